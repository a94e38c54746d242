/*
 * Maps each JSON key of a purchase record onto an IviPurchase field through direct field access,
 * so generic mapping code can create, copy, parse and serialize purchases. getObject and newArray
 * supply fresh instances and arrays, and fill registers one IFieldInfo per key. Each entry bundles
 * four operations on a single field: copyField between two purchases, parseJsonField from a
 * Jackson parser, and readFromParcel and writeToParcel against a Parcel. Primitives, strings and
 * enums are assigned directly, while nested objects and arrays pass a class token to the Copier,
 * JacksonJsoner and Serializer helpers.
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
import ru.valvonex.models.billing.BillingObjectStatus;
import ru.valvonex.models.billing.CustomParams;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.ObjectType;
import ru.valvonex.models.billing.OwnershipType;
import ru.valvonex.models.billing.PaymentInfo;
import ru.valvonex.models.billing.subscription.CurrentSubscriptionAttributes;
import ru.valvonex.models.billing.subscription.PageElement;
import ru.valvonex.models.billing.subscription.PreviousSubscription;

public final class IviPurchaseObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * The cls argument is ignored, so every call yields a new, empty IviPurchase whatever class is
     * asked for; the unchecked cast means a caller expecting an unrelated type gets a
     * ClassCastException where the result is used, not here.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new IviPurchase();
    }

    /**
     * Returns a fixed constant with no computation; nothing in this class reads it, so keep the
     * value unchanged unless every user of getBaseCount is adjusted with it.
     */
    @Override
    public int getBaseCount() {
        return 1085363473;
    }

    /**
     * Creates an IviPurchase array of the requested length with every slot null; a negative length
     * throws NegativeArraySizeException, and the unchecked cast is only sound when T is
     * IviPurchase or one of its supertypes.
     */
    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new IviPurchase[length];
    }

    /**
     * Registers 29 entries keyed by the snake_case JSON name, not the Java field name, so a JSON
     * key with no entry here maps to nothing; calling put twice with the same key keeps only the
     * later entry.
     */
    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // Nested object entry: unlike the primitive entries, each operation passes
        // CurrentSubscriptionAttributes.class so the helper knows which type to build, and copy,
        // parse, read and write must all name the same class.
        map.put("current_subscription_attributes", new JacksonJsoner.FieldInfo<IviPurchase, CurrentSubscriptionAttributes>() {
           @Override
           public void copyField(IviPurchase dest, IviPurchase source) {
               // Goes through Copier.copyObject with the class token instead of assigning the
               // reference, unlike the primitive, String and enum entries, which share the source
               // value directly.
               dest.currentSubscriptionAttributes = Copier.copyObject(source.currentSubscriptionAttributes, CurrentSubscriptionAttributes.class);
           }

           @Override
           public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
               // Only the object and collection entries hand _node to JacksonJsoner; the primitive
               // readers below take just the parser.
               obj.currentSubscriptionAttributes = JacksonJsoner.<CurrentSubscriptionAttributes>readObject(jp, _node, CurrentSubscriptionAttributes.class);
           }

           // This method reads from the parcel into obj. The matching
           // writeToParcel does the writing, so the two must stay mirror images.
           @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.currentSubscriptionAttributes = Serializer.readObject(out, CurrentSubscriptionAttributes.class);
            }

           // This method writes obj's value into the parcel. It must emit
           // exactly what readFromParcel above consumes.
           @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
               Serializer.writeObject(in, obj.currentSubscriptionAttributes, CurrentSubscriptionAttributes.class);
            }
       });
        // First of the boolean entries; downloadable, expired, is_confidence_period, is_overdue,
        // is_preorder, is_trial_active and renew_enabled all follow this same pattern, so a change
        // to the encoding must be made in each of them.
        map.put("downloadable", new JacksonJsoner.FieldInfoBoolean<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.downloadable = source.downloadable;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.downloadable = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                // Only a byte equal to 1 becomes true: a byte of 1 reads as true, 0 reads as
                // false, and any other value such as 2 also reads as false.
                obj.downloadable = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                // Emits exactly 1 or 0, so a true value travels as byte 1 and reads back as true,
                // and false travels as 0 and reads back as false.
                in.writeByte(obj.downloadable ? (byte)1 : (byte)0);
            }
        });
        map.put("expired", new JacksonJsoner.FieldInfoBoolean<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.expired = source.expired;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.expired = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.expired = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeByte(obj.expired ? (byte)1 : (byte)0);
            }
        });
        // Long entry: JSON goes through readLong and the parcel through writeLong and readLong,
        // and both parcel sides must keep the same width, since reading an int where a long was
        // written would leave the remaining bytes for the next field.
        map.put("finish_time", new JacksonJsoner.FieldInfoLong<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.finishTime = source.finishTime;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.finishTime = JacksonJsoner.readLong(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.finishTime = out.readLong();
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeLong(obj.finishTime);
            }
        });
        map.put("first_watch_time", new JacksonJsoner.FieldInfoLong<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.firstWatchTime = source.firstWatchTime;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.firstWatchTime = JacksonJsoner.readLong(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.firstWatchTime = out.readLong();
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeLong(obj.firstWatchTime);
            }
        });
        // Int entry: id, object_id, renew_period_seconds, renewal_initial_period and user_id all
        // pair readInt from JSON with writeInt and readInt on the parcel.
        map.put("id", new JacksonJsoner.FieldInfoInt<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.id = source.id;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.id = out.readInt();
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeInt(obj.id);
            }
        });
        // The JSON key drops the is_ prefix on the Java side, so this entry fills
        // confidencePeriod; is_overdue and is_trial_active do the same, while is_preorder keeps it
        // as isPreorder.
        map.put("is_confidence_period", new JacksonJsoner.FieldInfoBoolean<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.confidencePeriod = source.confidencePeriod;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.confidencePeriod = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.confidencePeriod = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeByte(obj.confidencePeriod ? (byte)1 : (byte)0);
            }
        });
        map.put("is_overdue", new JacksonJsoner.FieldInfoBoolean<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.overdue = source.overdue;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.overdue = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.overdue = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeByte(obj.overdue ? (byte)1 : (byte)0);
            }
        });
        map.put("is_preorder", new JacksonJsoner.FieldInfoBoolean<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                // This field keeps the is prefix, unlike overdue, confidencePeriod and trialActive
                // in the neighbouring entries.
                dest.isPreorder = source.isPreorder;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.isPreorder = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.isPreorder = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeByte(obj.isPreorder ? (byte)1 : (byte)0);
            }
        });
        map.put("is_trial_active", new JacksonJsoner.FieldInfoBoolean<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.trialActive = source.trialActive;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.trialActive = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.trialActive = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeByte(obj.trialActive ? (byte)1 : (byte)0);
            }
        });
        map.put("next_renewal_try_time", new JacksonJsoner.FieldInfoLong<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.nextRenewalTryTime = source.nextRenewalTryTime;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.nextRenewalTryTime = JacksonJsoner.readLong(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.nextRenewalTryTime = out.readLong();
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeLong(obj.nextRenewalTryTime);
            }
        });
        map.put("object_id", new JacksonJsoner.FieldInfoInt<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.objectId = source.objectId;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.objectId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.objectId = out.readInt();
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeInt(obj.objectId);
            }
        });
        // String entry: copyField shares the reference, which is enough because String is
        // immutable.
        map.put("object_title", new JacksonJsoner.FieldInfo<IviPurchase, String>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.objectTitle = source.objectTitle;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                // Jackson's getValueAsString returns null for a JSON null, so objectTitle can be
                // null here and the intern call must stay guarded.
                obj.objectTitle = jp.getValueAsString();
                // Interning makes equal titles share one String instance, so two purchases parsed
                // with the same title hold the identical object afterwards.
                if (obj.objectTitle != null) obj.objectTitle = obj.objectTitle.intern();
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.objectTitle = out.readString();
                // The parcel path interns too, so titles from JSON and from a parcel end up as the
                // same canonical instances.
                if (obj.objectTitle != null) obj.objectTitle = obj.objectTitle.intern();
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeString(obj.objectTitle);
            }
        });
        // Enum entry: JSON carries the constant as a string token resolved by lookupEnumToken,
        // while the parcel side uses Serializer's enum helpers; ownership_type and status follow
        // the same pattern.
        map.put("object_type", new JacksonJsoner.FieldInfo<IviPurchase, ObjectType>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.objectType = source.objectType;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                // A JSON null reaches lookupEnumToken as a null string, because getValueAsString
                // returns null for it.
                obj.objectType = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), ObjectType.class);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.objectType = Serializer.readEnum(out, ObjectType.class);
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                Serializer.writeEnum(in, obj.objectType);
            }
        });
        // Another nested object, handled like current_subscription_attributes, with
        // CustomParams.class as the token in all four operations.
        map.put("options", new JacksonJsoner.FieldInfo<IviPurchase, CustomParams>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.options = Copier.copyObject(source.options, CustomParams.class);
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.options = JacksonJsoner.<CustomParams>readObject(jp, _node, CustomParams.class);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.options = Serializer.readObject(out, CustomParams.class);
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                Serializer.writeObject(in, obj.options, CustomParams.class);
            }
        });
        map.put("ownership_type", new JacksonJsoner.FieldInfo<IviPurchase, OwnershipType>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.ownershipType = source.ownershipType;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.ownershipType = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), OwnershipType.class);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.ownershipType = Serializer.readEnum(out, OwnershipType.class);
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                Serializer.writeEnum(in, obj.ownershipType);
            }
        });
        // Array entry: the JSON side builds a collection and converts it, while the copy and
        // parcel sides work on the array directly with PageElement.class as the element type.
        map.put("page_elements", new JacksonJsoner.FieldInfo<IviPurchase, PageElement[]>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.pageElements = Copier.copyArray(source.pageElements, PageElement.class);
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                // Passing a zero-length PageElement array lets toArray allocate a correctly typed
                // array of the collection's size: three parsed elements give PageElement[3], and
                // an empty JSON array gives a length-0 array.
                obj.pageElements = JacksonJsoner.readCollection(jp, _node, PageElement.class).toArray(new PageElement[0]);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.pageElements = Serializer.readArray(out, PageElement.class);
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                // writeArray and readArray must name the same element class, or the parcel will be
                // read back as the wrong type.
                Serializer.writeArray(in, obj.pageElements, PageElement.class);
            }
        });
        // Nested object handled like current_subscription_attributes, with PaymentInfo.class as
        // the token in all four operations.
        map.put("payment_info", new JacksonJsoner.FieldInfo<IviPurchase, PaymentInfo>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.paymentInfo = Copier.copyObject(source.paymentInfo, PaymentInfo.class);
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.paymentInfo = JacksonJsoner.<PaymentInfo>readObject(jp, _node, PaymentInfo.class);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.paymentInfo = Serializer.readObject(out, PaymentInfo.class);
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                Serializer.writeObject(in, obj.paymentInfo, PaymentInfo.class);
            }
        });
        // Same array handling as page_elements, with PreviousSubscription as the element type
        // throughout.
        map.put("previous_subscriptions", new JacksonJsoner.FieldInfo<IviPurchase, PreviousSubscription[]>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.previousSubscriptions = Copier.copyArray(source.previousSubscriptions, PreviousSubscription.class);
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.previousSubscriptions = JacksonJsoner.readCollection(jp, _node, PreviousSubscription.class).toArray(new PreviousSubscription[0]);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.previousSubscriptions = Serializer.readArray(out, PreviousSubscription.class);
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                Serializer.writeArray(in, obj.previousSubscriptions, PreviousSubscription.class);
            }
        });
        // Same string handling as object_title: a JSON null is kept as null, and any non-null
        // value from JSON or a parcel is interned.
        map.put("product_id", new JacksonJsoner.FieldInfo<IviPurchase, String>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.productId = source.productId;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.productId = jp.getValueAsString();
                if (obj.productId != null) obj.productId = obj.productId.intern();
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.productId = out.readString();
                if (obj.productId != null) obj.productId = obj.productId.intern();
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeString(obj.productId);
            }
        });
        // Long entry handled like finish_time; start_time and update_time below work the same way.
        map.put("purchase_time", new JacksonJsoner.FieldInfoLong<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.purchaseTime = source.purchaseTime;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.purchaseTime = JacksonJsoner.readLong(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.purchaseTime = out.readLong();
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeLong(obj.purchaseTime);
            }
        });
        map.put("renew_enabled", new JacksonJsoner.FieldInfoBoolean<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.renewEnabled = source.renewEnabled;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.renewEnabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.renewEnabled = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeByte(obj.renewEnabled ? (byte)1 : (byte)0);
            }
        });
        map.put("renew_period_seconds", new JacksonJsoner.FieldInfoInt<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.renewPeriodSeconds = source.renewPeriodSeconds;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.renewPeriodSeconds = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.renewPeriodSeconds = out.readInt();
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeInt(obj.renewPeriodSeconds);
            }
        });
        // Int entry like id; the parcel read and write must both stay int-sized.
        map.put("renewal_initial_period", new JacksonJsoner.FieldInfoInt<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.renewalInitialPeriod = source.renewalInitialPeriod;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.renewalInitialPeriod = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.renewalInitialPeriod = out.readInt();
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeInt(obj.renewalInitialPeriod);
            }
        });
        // The only float entry: JSON goes through readFloat and the parcel through writeFloat and
        // readFloat, so both sides must keep float width.
        map.put("renewal_price", new JacksonJsoner.FieldInfoFloat<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.renewalPrice = source.renewalPrice;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.renewalPrice = JacksonJsoner.readFloat(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.renewalPrice = out.readFloat();
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeFloat(obj.renewalPrice);
            }
        });
        map.put("start_time", new JacksonJsoner.FieldInfoLong<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.startTime = source.startTime;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.startTime = JacksonJsoner.readLong(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.startTime = out.readLong();
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeLong(obj.startTime);
            }
        });
        // Enum entry like object_type, resolving the JSON token against BillingObjectStatus.
        map.put("status", new JacksonJsoner.FieldInfo<IviPurchase, BillingObjectStatus>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.status = source.status;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.status = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), BillingObjectStatus.class);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.status = Serializer.readEnum(out, BillingObjectStatus.class);
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                Serializer.writeEnum(in, obj.status);
            }
        });
        map.put("update_time", new JacksonJsoner.FieldInfoLong<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.updateTime = source.updateTime;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.updateTime = JacksonJsoner.readLong(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.updateTime = out.readLong();
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeLong(obj.updateTime);
            }
        });
        // Last registered entry; an int handled like id, with user_id as the JSON key and userId
        // as the field.
        map.put("user_id", new JacksonJsoner.FieldInfoInt<IviPurchase>() {
            @Override
            public void copyField(IviPurchase dest, IviPurchase source) {
                dest.userId = source.userId;
            }

            @Override
            public void parseJsonField(IviPurchase obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.userId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(IviPurchase obj, Parcel out) {
                obj.userId = out.readInt();
            }

            @Override
            public void writeToParcel(IviPurchase obj, Parcel in) {
                in.writeInt(obj.userId);
            }
        });
    }
}
