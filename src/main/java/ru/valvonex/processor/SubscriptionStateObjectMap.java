/*
 * Builds the field table used to copy, parse and parcel SubscriptionState objects: fill puts one
 * handler per JSON key into the caller's map, and each handler reads or writes exactly one field
 * of the object it is given. getObject and newArray supply the empty instance and array that the
 * handlers then fill. Nested objects go through Copier, JacksonJsoner and Serializer with a class
 * token, strings are interned, booleans travel as one byte, and the two enum fields use the enum
 * helpers. Most keys differ from the fields they set, for example "caption" sets price, so the
 * handler body, not the key, tells which field is touched.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.billing.PsIcons;
import ru.valvonex.models.billing.PsMethod;
import ru.valvonex.models.screen.state.BankCardState;
import ru.valvonex.models.screen.state.SubscriptionState;
import ru.valvonex.models.user.Balance;

/**
 * Declares no fields of its own, so all state lives in the SubscriptionState passed to each
 * handler and in the map that fill writes to.
 */
public final class SubscriptionStateObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * The type argument is ignored: every call returns a new SubscriptionState, and the unchecked
     * cast only fails where a caller uses the result as some other class.
     */
    @Override
    public <T> T getObject(Class<T> type) {
        return (T)new SubscriptionState();
    }

    /**
     * Returns an array of the requested length with every slot null; a negative size throws
     * NegativeArraySizeException, and the cast is unchecked like the one in getObject.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[])new SubscriptionState[size];
    }

    /**
     * Returns the same fixed constant on every call; nothing in this class reads it.
     */
    @Override
    public int getBaseCount() {
        return -1798297994;
    }

    /**
     * Registers 19 handlers under distinct keys: three nested objects, four strings, ten booleans
     * and two enums. The map is raw, so put accepts these anonymous FieldInfo values without a
     * cast, and an entry already in m under one of these keys is replaced.
     */
    @Override
    public void fill(Map m) {
        // balance is a nested object, so each of its four methods hands the work to a mapping
        // helper together with Balance.class instead of assigning or reading the value itself.
        m.put("balance", new JacksonJsoner.FieldInfo<SubscriptionState, Balance>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                // Goes through Copier.copyObject rather than plain assignment, which would leave
                // copyTo and copyFrom holding the same Balance reference.
                copyTo.balance = Copier.copyObject(copyFrom.balance, Balance.class);
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                // Both the parser and the field's JsonNode are passed on; which of them readObject
                // consumes is decided by that helper, and this handler only stores its result.
                objectNode.balance = JacksonJsoner.readObject(jp, fieldJsonNode, Balance.class);
            }

            // This method takes balance out of pp, and writeToParcel below puts it in. Both must
            // use the same Serializer call and class, or the parcel goes out of step for every
            // later field.
            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                object.balance = Serializer.readObject(pp, Balance.class);
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                Serializer.writeObject(pp, object.balance, Balance.class);
            }
        });
        // The JSON key "caption" is stored in the price field; copy, parse and both parcel methods
        // all use price, so changing the field means changing all four.
        m.put("caption", new JacksonJsoner.FieldInfo<SubscriptionState, String>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.price = copyFrom.price;
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                // Jackson's getValueAsString returns null for a JSON null or for an object or
                // array token, so price can end up null after this line.
                final String string = jp.getValueAsString();
                objectNode.price = string;
                // string and price are equal at this point, so the null check keeps intern from
                // being called on null; interning makes every parsed copy of the same text share
                // one String instance, for example two states both parsed with price "99" end up
                // holding the same object.
                if(objectNode.price != null) objectNode.price = string.intern();
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                final String value = pp.readString();
                object.price = value;
                // Mirrors the JSON path: a null from readString is stored as null, and only a
                // non-null value is interned.
                if(object.price !=  null)  object.price = value.intern();
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                // Writes price unchanged, null included; it is read back by readString in
                // readFromParcel, so the two must stay at the same position in the parcel.
                pp.writeString(object.price);
            }
        });
        m.put("cardState", new JacksonJsoner.FieldInfo<SubscriptionState, BankCardState>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.bankCard = Copier.copyObject(copyFrom.bankCard, BankCardState.class);
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                objectNode.bankCard = JacksonJsoner.readObject(jp, fieldJsonNode, BankCardState.class);
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                object.bankCard = Serializer.readObject(pp, BankCardState.class);
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                Serializer.writeObject(pp, object.bankCard, BankCardState.class);
            }
        });
        // The key "cardsEnabled" sets isBalanceVisible. This and the other FieldInfoBoolean
        // handlers below share one encoding: the JSON value goes through JacksonJsoner.readBoolean
        // and the parcel holds a single byte.
        m.put("cardsEnabled", new JacksonJsoner.FieldInfoBoolean<SubscriptionState>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.isBalanceVisible = copyFrom.isBalanceVisible;
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                // readBoolean reads the parser's current value; its result is stored straight into
                // the primitive field, so this flag has no null state.
                objectNode.isBalanceVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                // Only a byte equal to 1 decodes as true; 0 and any other byte decode as false, so
                // a parcel read out of step can yield false rather than an error.
                object.isBalanceVisible = pp.readByte() == 1;
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                // Writes 1 for true and 0 for false, which is the exact value readFromParcel
                // compares against.
                pp.writeByte((byte) (object.isBalanceVisible ? 1 : 0));
            }
        });
        // extensionMessage sets renewalDate, kept as a plain interned string exactly like price;
        // nothing here parses it as a date.
        m.put("extensionMessage", new JacksonJsoner.FieldInfo<SubscriptionState, String>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.renewalDate = copyFrom.renewalDate;
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                final String string = jp.getValueAsString();
                objectNode.renewalDate = string;
                if(objectNode.renewalDate != null) objectNode.renewalDate = string.intern();
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                final String value = pp.readString();
                object.renewalDate = value;
                if(object.renewalDate !=  null)  object.renewalDate = value.intern();
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                pp.writeString(object.renewalDate);
            }
        });
        // From here to isVisible the keys set booleans under other names: hasActiveSubscription
        // sets isPaymentAvailable, hasCardPsAccounts sets isPromoApplied, hasInactiveSubscription
        // sets isRenewable, hasProblemWithSubscription sets isChangeAllowed,
        // hasProblemWithSubscriptionShort sets isUpgradeAvailable, isOverdue sets isTrial,
        // isRenewAvailable sets isCancellable and isVisible sets isAutoRenewEnabled.
        m.put("hasActiveSubscription", new JacksonJsoner.FieldInfoBoolean<SubscriptionState>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.isPaymentAvailable = copyFrom.isPaymentAvailable;
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                objectNode.isPaymentAvailable = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                object.isPaymentAvailable = pp.readByte() == 1;
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                pp.writeByte((byte) (object.isPaymentAvailable ? 1 : 0));
            }
        });
        m.put("hasCardPsAccounts", new JacksonJsoner.FieldInfoBoolean<SubscriptionState>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.isPromoApplied = copyFrom.isPromoApplied;
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                objectNode.isPromoApplied = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                object.isPromoApplied = pp.readByte() == 1;
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                pp.writeByte((byte) (object.isPromoApplied ? 1 : 0));
            }
        });
        m.put("hasInactiveSubscription", new JacksonJsoner.FieldInfoBoolean<SubscriptionState>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.isRenewable = copyFrom.isRenewable;
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                objectNode.isRenewable = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                object.isRenewable = pp.readByte() == 1;
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                pp.writeByte((byte) (object.isRenewable ? 1 : 0));
            }
        });
        m.put("hasProblemWithSubscription", new JacksonJsoner.FieldInfoBoolean<SubscriptionState>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.isChangeAllowed = copyFrom.isChangeAllowed;
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                objectNode.isChangeAllowed = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                object.isChangeAllowed = pp.readByte() == 1;
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                pp.writeByte((byte) (object.isChangeAllowed ? 1 : 0));
            }
        });
        // hasProblemWithSubscriptionShort is a separate key from hasProblemWithSubscription and
        // fills a different field, isUpgradeAvailable; a JSON object may carry either or both.
        m.put("hasProblemWithSubscriptionShort", new JacksonJsoner.FieldInfoBoolean<SubscriptionState>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.isUpgradeAvailable = copyFrom.isUpgradeAvailable;
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                objectNode.isUpgradeAvailable = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                object.isUpgradeAvailable = pp.readByte() == 1;
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                pp.writeByte((byte) (object.isUpgradeAvailable ? 1 : 0));
            }
        });
        // isLoading is the only boolean here whose key and field share a name.
        m.put("isLoading", new JacksonJsoner.FieldInfoBoolean<SubscriptionState>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.isLoading = copyFrom.isLoading;
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                objectNode.isLoading = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                object.isLoading = pp.readByte() == 1;
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                pp.writeByte((byte) (object.isLoading ? 1 : 0));
            }
        });
        // isOverdue fills isTrial; search for the field name, not the key, when tracing where this
        // flag is set.
        m.put("isOverdue", new JacksonJsoner.FieldInfoBoolean<SubscriptionState>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.isTrial = copyFrom.isTrial;
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                objectNode.isTrial = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                object.isTrial = pp.readByte() == 1;
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                pp.writeByte((byte) (object.isTrial ? 1 : 0));
            }
        });
        m.put("isRenewAvailable", new JacksonJsoner.FieldInfoBoolean<SubscriptionState>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.isCancellable = copyFrom.isCancellable;
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                objectNode.isCancellable = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                object.isCancellable = pp.readByte() == 1;
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                pp.writeByte((byte) (object.isCancellable ? 1 : 0));
            }
        });
        // isVisible sets isAutoRenewEnabled, not a visibility field; the balance visibility flag
        // is set by cardsEnabled above.
        m.put("isVisible", new JacksonJsoner.FieldInfoBoolean<SubscriptionState>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.isAutoRenewEnabled = copyFrom.isAutoRenewEnabled;
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                objectNode.isAutoRenewEnabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                object.isAutoRenewEnabled = pp.readByte() == 1;
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                pp.writeByte((byte) (object.isAutoRenewEnabled ? 1 : 0));
            }
        });
        // psIcons sets paymentIcons and, like balance, delegates every step to the helpers with
        // PsIcons.class.
        m.put("psIcons", new JacksonJsoner.FieldInfo<SubscriptionState, PsIcons>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.paymentIcons = Copier.copyObject(copyFrom.paymentIcons, PsIcons.class);
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                objectNode.paymentIcons = JacksonJsoner.readObject(jp, fieldJsonNode, PsIcons.class);
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                object.paymentIcons = Serializer.readObject(pp, PsIcons.class);
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                Serializer.writeObject(pp, object.paymentIcons, PsIcons.class);
            }
        });
        // psMethod sets paymentMethod. copyField assigns the reference with no Copier call, and
        // the JSON text is turned into a PsMethod by lookupEnumToken rather than readObject.
        m.put("psMethod", new JacksonJsoner.FieldInfo<SubscriptionState, PsMethod>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.paymentMethod = copyFrom.paymentMethod;
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                // A null text from getValueAsString is passed to lookupEnumToken unchanged; what
                // it yields for null or unmatched text is left to that helper.
                objectNode.paymentMethod = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), PsMethod.class);
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                // readEnum here and writeEnum in writeToParcel must stay a matched pair, or later
                // fields in the parcel are read from the wrong position.
                object.paymentMethod = Serializer.readEnum(pp, PsMethod.class);
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                Serializer.writeEnum(pp, object.paymentMethod);
            }
        });
        // renewalPsMethod sets alternativePaymentMethod with the same enum handling as psMethod;
        // the two fields are read and written independently.
        m.put("renewalPsMethod", new JacksonJsoner.FieldInfo<SubscriptionState, PsMethod>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.alternativePaymentMethod = copyFrom.alternativePaymentMethod;
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                objectNode.alternativePaymentMethod = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), PsMethod.class);
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                object.alternativePaymentMethod = Serializer.readEnum(pp, PsMethod.class);
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                Serializer.writeEnum(pp, object.alternativePaymentMethod);
            }
        });
        // status sets subtitle; like the other string fields it is interned after parsing and
        // after reading from the parcel, and stored as null when the value is null.
        m.put("status", new JacksonJsoner.FieldInfo<SubscriptionState, String>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.subtitle = copyFrom.subtitle;
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                final String string = jp.getValueAsString();
                objectNode.subtitle = string;
                if(objectNode.subtitle != null) objectNode.subtitle = string.intern();
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                final String value = pp.readString();
                object.subtitle = value;
                if(object.subtitle !=  null)  object.subtitle = value.intern();
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                pp.writeString(object.subtitle);
            }
        });
        // title is the only string key whose field has the same name.
        m.put("title", new JacksonJsoner.FieldInfo<SubscriptionState, String>() {
            @Override
            public void copyField(SubscriptionState copyTo, SubscriptionState copyFrom) {
                copyTo.title = copyFrom.title;
            }

            @Override
            public void parseJsonField(SubscriptionState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                final String string = jp.getValueAsString();
                objectNode.title = string;
                if(objectNode.title != null) objectNode.title = string.intern();
            }

            @Override
            public void readFromParcel(SubscriptionState object, Parcel pp) {
                final String value = pp.readString();
                object.title = value;
                if(object.title !=  null)  object.title = value.intern();
            }

            @Override
            public void writeToParcel(SubscriptionState object, Parcel pp) {
                // Each writeToParcel call appends one field, so the handlers must be run for
                // writing in the same order as for reading; that order comes from whoever iterates
                // the handlers, not from these methods.
                pp.writeString(object.title);
            }
        });
    }
}
