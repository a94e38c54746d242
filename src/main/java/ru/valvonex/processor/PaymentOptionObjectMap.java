/*
 * Registers, for the PaymentOption billing model, one handler per JSON key that copies, parses and
 * parcels a single field, so a generic ObjectMap-based mapper can process the object field by
 * field. fill puts thirteen entries into the supplied map, keyed by the snake_case wire name. Each
 * entry is an anonymous JacksonJsoner.FieldInfo whose four methods touch only its own field.
 * String fields are interned after reading, enums go through a token lookup, and nested objects
 * are handed by class to Copier, JacksonJsoner and Serializer. getObject and newArray give the
 * mapper blank instances and arrays to fill.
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
import ru.valvonex.models.billing.CustomParams;
import ru.valvonex.models.billing.PaymentOption;
import ru.valvonex.models.billing.PaymentSystemAccount;
import ru.valvonex.models.billing.PsKey;
import ru.valvonex.models.billing.PsMethod;

public final class PaymentOptionObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a fixed literal required by the ObjectMap override. It is not derived from the
     * entries added in fill, so adding or removing a field here leaves it unchanged.
     */
    @Override
    public int getBaseCount() {
        return -1949414170;
    }

    /**
     * Adds the entries with Map.put, so a second call replaces each handler instead of duplicating
     * it. The keys are snake_case wire names, while the handlers write camelCase fields, so
     * changing a JSON key means changing only its string here. Each handler's writeToParcel must
     * write exactly what its readFromParcel reads back, or the parcel data will no longer
     * round-trip.
     */
    @Override
    public void fill(Map map) {
        map.put("cashback_price", new JacksonJsoner.FieldInfo<PaymentOption, String>() {
            // Strings are immutable, so sharing the source reference is a complete copy and no new
            // String is made.
            @Override
            public void copyField(PaymentOption option, PaymentOption source) {
                option.cashbackPrice = source.cashbackPrice;
            }

            // getValueAsString returns the text of a JSON string and the textual form of other
            // scalars, so a number 199 becomes "199", while a JSON null gives null. The null check
            // is needed because calling intern on null throws NullPointerException. Interning lets
            // equal price texts share one instance.
            @Override
            public void parseJsonField(PaymentOption option, JsonParser parser, JsonNode node) throws IOException {
                option.cashbackPrice = parser.getValueAsString();
                if (option.cashbackPrice != null) {
                    option.cashbackPrice = option.cashbackPrice.intern();
                }
            }

            // If the parcel yields null, intern is skipped and the field stays null. Otherwise the
            // value is interned exactly as on the JSON path, so both sources produce shared
            // instances.
            @Override
            public void readFromParcel(PaymentOption option, Parcel parcel) {
                option.cashbackPrice = parcel.readString();
                if (option.cashbackPrice != null) {
                    option.cashbackPrice = option.cashbackPrice.intern();
                }
            }

            @Override
            public void writeToParcel(PaymentOption option, Parcel parcel) {
                parcel.writeString(option.cashbackPrice);
            }
        });
        // currency uses the same string handling as cashback_price: a shared reference on copy,
        // and interning after a non-null parse or parcel read.
        map.put("currency", new JacksonJsoner.FieldInfo<PaymentOption, String>() {
            @Override
            public void copyField(PaymentOption option, PaymentOption source) {
                option.currency = source.currency;
            }

            @Override
            public void parseJsonField(PaymentOption option, JsonParser parser, JsonNode node) throws IOException {
                option.currency = parser.getValueAsString();
                if (option.currency != null) {
                    option.currency = option.currency.intern();
                }
            }

            @Override
            public void readFromParcel(PaymentOption option, Parcel parcel) {
                option.currency = parcel.readString();
                if (option.currency != null) {
                    option.currency = option.currency.intern();
                }
            }

            @Override
            public void writeToParcel(PaymentOption option, Parcel parcel) {
                parcel.writeString(option.currency);
            }
        });
        // FieldInfoInt is used because the field is a primitive int. It has no null state, so none
        // of these methods checks for null, and readInt and writeInt must stay paired for the
        // parcel to read back correctly.
        map.put("discount_percent", new JacksonJsoner.FieldInfoInt<PaymentOption>() {
            @Override
            public void copyField(PaymentOption option, PaymentOption source) {
                option.discountPercent = source.discountPercent;
            }

            @Override
            public void parseJsonField(PaymentOption option, JsonParser parser, JsonNode node) throws IOException {
                option.discountPercent = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(PaymentOption option, Parcel parcel) {
                option.discountPercent = parcel.readInt();
            }

            @Override
            public void writeToParcel(PaymentOption option, Parcel parcel) {
                parcel.writeInt(option.discountPercent);
            }
        });
        // The finish time is kept as the raw source text. No date parsing or validation happens in
        // this handler, so malformed values pass through unchanged.
        map.put("discount_program_finish_time", new JacksonJsoner.FieldInfo<PaymentOption, String>() {
            @Override
            public void copyField(PaymentOption option, PaymentOption source) {
                option.discountProgramFinishTime = source.discountProgramFinishTime;
            }

            @Override
            public void parseJsonField(PaymentOption option, JsonParser parser, JsonNode node) throws IOException {
                option.discountProgramFinishTime = parser.getValueAsString();
                if (option.discountProgramFinishTime != null) {
                    option.discountProgramFinishTime = option.discountProgramFinishTime.intern();
                }
            }

            @Override
            public void readFromParcel(PaymentOption option, Parcel parcel) {
                option.discountProgramFinishTime = parcel.readString();
                if (option.discountProgramFinishTime != null) {
                    option.discountProgramFinishTime = option.discountProgramFinishTime.intern();
                }
            }

            @Override
            public void writeToParcel(PaymentOption option, Parcel parcel) {
                parcel.writeString(option.discountProgramFinishTime);
            }
        });
        // The program title follows the same interned-string pattern as the other text fields.
        map.put("discount_program_title", new JacksonJsoner.FieldInfo<PaymentOption, String>() {
            @Override
            public void copyField(PaymentOption option, PaymentOption source) {
                option.discountProgramTitle = source.discountProgramTitle;
            }

            @Override
            public void parseJsonField(PaymentOption option, JsonParser parser, JsonNode node) throws IOException {
                option.discountProgramTitle = parser.getValueAsString();
                if (option.discountProgramTitle != null) {
                    option.discountProgramTitle = option.discountProgramTitle.intern();
                }
            }

            @Override
            public void readFromParcel(PaymentOption option, Parcel parcel) {
                option.discountProgramTitle = parcel.readString();
                if (option.discountProgramTitle != null) {
                    option.discountProgramTitle = option.discountProgramTitle.intern();
                }
            }

            @Override
            public void writeToParcel(PaymentOption option, Parcel parcel) {
                parcel.writeString(option.discountProgramTitle);
            }
        });
        // Unlike the string fields, the nested account is not assigned directly. copyField stores
        // whatever Copier.copyObject returns for PaymentSystemAccount instead of the source's
        // reference.
        map.put("payment_system_account", new JacksonJsoner.FieldInfo<PaymentOption, PaymentSystemAccount>() {
            @Override
            public void copyField(PaymentOption option, PaymentOption source) {
                option.paymentSystemAccount = Copier.copyObject(source.paymentSystemAccount, PaymentSystemAccount.class);
            }

            // JacksonJsoner.readObject builds the nested value from the parser and node, given the
            // target class. No interning applies because the value is not a String.
            @Override
            public void parseJsonField(PaymentOption option, JsonParser parser, JsonNode node) throws IOException {
                option.paymentSystemAccount = JacksonJsoner.readObject(parser, node, PaymentSystemAccount.class);
            }

            @Override
            public void readFromParcel(PaymentOption option, Parcel parcel) {
                option.paymentSystemAccount = Serializer.readObject(parcel, PaymentSystemAccount.class);
            }

            // Both writeObject and readObject are given PaymentSystemAccount.class. The two sides
            // must keep naming the same class for the parcel data to read back.
            @Override
            public void writeToParcel(PaymentOption option, Parcel parcel) {
                Serializer.writeObject(parcel, option.paymentSystemAccount, PaymentSystemAccount.class);
            }
        });
        // personal_account_price is handled like price: raw text, interned when non-null.
        map.put("personal_account_price", new JacksonJsoner.FieldInfo<PaymentOption, String>() {
            @Override
            public void copyField(PaymentOption option, PaymentOption source) {
                option.personalAccountPrice = source.personalAccountPrice;
            }

            @Override
            public void parseJsonField(PaymentOption option, JsonParser parser, JsonNode node) throws IOException {
                option.personalAccountPrice = parser.getValueAsString();
                if (option.personalAccountPrice != null) {
                    option.personalAccountPrice = option.personalAccountPrice.intern();
                }
            }

            @Override
            public void readFromParcel(PaymentOption option, Parcel parcel) {
                option.personalAccountPrice = parcel.readString();
                if (option.personalAccountPrice != null) {
                    option.personalAccountPrice = option.personalAccountPrice.intern();
                }
            }

            @Override
            public void writeToParcel(PaymentOption option, Parcel parcel) {
                parcel.writeString(option.personalAccountPrice);
            }
        });
        // Prices are stored as text, not numbers. No rounding or numeric parsing happens in any of
        // these handlers.
        map.put("price", new JacksonJsoner.FieldInfo<PaymentOption, String>() {
            @Override
            public void copyField(PaymentOption option, PaymentOption source) {
                option.price = source.price;
            }

            @Override
            public void parseJsonField(PaymentOption option, JsonParser parser, JsonNode node) throws IOException {
                option.price = parser.getValueAsString();
                if (option.price != null) {
                    option.price = option.price.intern();
                }
            }

            @Override
            public void readFromParcel(PaymentOption option, Parcel parcel) {
                option.price = parcel.readString();
                if (option.price != null) {
                    option.price = option.price.intern();
                }
            }

            @Override
            public void writeToParcel(PaymentOption option, Parcel parcel) {
                parcel.writeString(option.price);
            }
        });
        // The display name uses the same interned-string handling.
        map.put("ps_display_name", new JacksonJsoner.FieldInfo<PaymentOption, String>() {
            @Override
            public void copyField(PaymentOption option, PaymentOption source) {
                option.psDisplayName = source.psDisplayName;
            }

            @Override
            public void parseJsonField(PaymentOption option, JsonParser parser, JsonNode node) throws IOException {
                option.psDisplayName = parser.getValueAsString();
                if (option.psDisplayName != null) {
                    option.psDisplayName = option.psDisplayName.intern();
                }
            }

            @Override
            public void readFromParcel(PaymentOption option, Parcel parcel) {
                option.psDisplayName = parcel.readString();
                if (option.psDisplayName != null) {
                    option.psDisplayName = option.psDisplayName.intern();
                }
            }

            @Override
            public void writeToParcel(PaymentOption option, Parcel parcel) {
                parcel.writeString(option.psDisplayName);
            }
        });
        // Enum constants are singletons, so copying the reference yields an equal value.
        map.put("ps_key", new JacksonJsoner.FieldInfo<PaymentOption, PsKey>() {
            @Override
            public void copyField(PaymentOption option, PaymentOption source) {
                option.psKey = source.psKey;
            }

            // The raw token text, which may be null, goes to lookupEnumToken with PsKey.class. How
            // an unknown or null token maps to a constant is decided there, not in this handler.
            @Override
            public void parseJsonField(PaymentOption option, JsonParser parser, JsonNode node) throws IOException {
                option.psKey = JacksonJsoner.lookupEnumToken(parser.getValueAsString(), PsKey.class);
            }

            @Override
            public void readFromParcel(PaymentOption option, Parcel parcel) {
                option.psKey = Serializer.readEnum(parcel, PsKey.class);
            }

            // writeEnum takes no class argument, but readEnum needs PsKey.class to rebuild the
            // constant on the reading side.
            @Override
            public void writeToParcel(PaymentOption option, Parcel parcel) {
                Serializer.writeEnum(parcel, option.psKey);
            }
        });
        // ps_method follows the ps_key enum pattern, with PsMethod as the target type in lookup
        // and parcel reads.
        map.put("ps_method", new JacksonJsoner.FieldInfo<PaymentOption, PsMethod>() {
            @Override
            public void copyField(PaymentOption option, PaymentOption source) {
                option.psMethod = source.psMethod;
            }

            @Override
            public void parseJsonField(PaymentOption option, JsonParser parser, JsonNode node) throws IOException {
                option.psMethod = JacksonJsoner.lookupEnumToken(parser.getValueAsString(), PsMethod.class);
            }

            @Override
            public void readFromParcel(PaymentOption option, Parcel parcel) {
                option.psMethod = Serializer.readEnum(parcel, PsMethod.class);
            }

            @Override
            public void writeToParcel(PaymentOption option, Parcel parcel) {
                Serializer.writeEnum(parcel, option.psMethod);
            }
        });
        // purchase_params follows the nested-object pattern of payment_system_account, with
        // CustomParams as the class for copying, parsing and parceling.
        map.put("purchase_params", new JacksonJsoner.FieldInfo<PaymentOption, CustomParams>() {
            @Override
            public void copyField(PaymentOption option, PaymentOption source) {
                option.purchaseParams = Copier.copyObject(source.purchaseParams, CustomParams.class);
            }

            @Override
            public void parseJsonField(PaymentOption option, JsonParser parser, JsonNode node) throws IOException {
                option.purchaseParams = JacksonJsoner.readObject(parser, node, CustomParams.class);
            }

            @Override
            public void readFromParcel(PaymentOption option, Parcel parcel) {
                option.purchaseParams = Serializer.readObject(parcel, CustomParams.class);
            }

            @Override
            public void writeToParcel(PaymentOption option, Parcel parcel) {
                Serializer.writeObject(parcel, option.purchaseParams, CustomParams.class);
            }
        });
        // user_price is handled like the other price strings.
        map.put("user_price", new JacksonJsoner.FieldInfo<PaymentOption, String>() {
            @Override
            public void copyField(PaymentOption option, PaymentOption source) {
                option.userPrice = source.userPrice;
            }

            @Override
            public void parseJsonField(PaymentOption option, JsonParser parser, JsonNode node) throws IOException {
                option.userPrice = parser.getValueAsString();
                if (option.userPrice != null) {
                    option.userPrice = option.userPrice.intern();
                }
            }

            @Override
            public void readFromParcel(PaymentOption option, Parcel parcel) {
                option.userPrice = parcel.readString();
                if (option.userPrice != null) {
                    option.userPrice = option.userPrice.intern();
                }
            }

            @Override
            public void writeToParcel(PaymentOption option, Parcel parcel) {
                parcel.writeString(option.userPrice);
            }
        });
    }

    /**
     * Ignores cls and returns a new PaymentOption cast to T. The cast is unchecked, so a caller
     * asking for another class gets a ClassCastException only where the result is used as that
     * type.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new PaymentOption();
    }

    /**
     * Creates an array of the given length holding only nulls, for the mapper to fill. Size 0
     * gives an empty array, and a negative size throws NegativeArraySizeException. The cast to T[]
     * is unchecked in the same way as in getObject.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new PaymentOption[size];
    }
}
