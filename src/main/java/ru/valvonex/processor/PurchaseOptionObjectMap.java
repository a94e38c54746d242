/*
 * Registers a handler for each field of a PurchaseOption under a snake_case key, and each handler
 * moves that one field in four ways: object to object, from a Jackson JSON token, from a Parcel
 * and to a Parcel. getObject and newArray create the empty instances and arrays the handlers later
 * fill. The handlers keep no state of their own and change only the objects passed to them. A
 * field's readFromParcel must consume exactly what its writeToParcel produced, or every field read
 * after it will be misaligned.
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
import ru.valvonex.models.billing.BillingPurchase;
import ru.valvonex.models.billing.ObjectType;
import ru.valvonex.models.billing.OwnershipType;
import ru.valvonex.models.billing.PaymentOption;
import ru.valvonex.models.billing.PriceRanges;
import ru.valvonex.models.billing.ProductQuality;
import ru.valvonex.models.billing.PurchaseOption;
import ru.valvonex.models.billing.UpsalePurchase;

/**
 * Binds the generic ObjectMap contract to PurchaseOption, with String keys and IFieldInfo handlers
 * as values.
 */
public final class PurchaseOptionObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Returns a fixed constant; nothing in this class uses or derives it.
        return 439615782;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is ignored, so the result is always a fresh PurchaseOption, and the
        // unchecked cast succeeds only when T is PurchaseOption or a supertype of it.
        return (T) new PurchaseOption();
    }

    @Override
    public <T> T[] newArray(int length) {
        // The new array holds only nulls; a negative length throws NegativeArraySizeException.
        return (T[]) new PurchaseOption[length];
    }

    @Override
    public void fill(Map map) {
        // The boxed Boolean goes through the generic object helpers with Boolean.class, unlike
        // primitive flags such as change_card, which are stored as a single byte.
        map.put("affiliate_subscription", new JacksonJsoner.FieldInfo<PurchaseOption, Boolean>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                // Unlike the String and enum fields, which are shared by plain assignment, this
                // value goes through Copier.
                to.affiliateSubscription = Copier.copyObject(from.affiliateSubscription, Boolean.class);
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                // Receives both the streaming parser and the parsed node, so readObject can read
                // from whichever it needs.
                object.affiliateSubscription = JacksonJsoner.readObject(jp, node, Boolean.class);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.affiliateSubscription = Serializer.readObject(p, Boolean.class);
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                Serializer.writeObject(p, object.affiliateSubscription, Boolean.class);
            }
        });
        // Nested object field; all four operations delegate to the shared helpers with
        // BillingPurchase.class as the target type.
        map.put("billing_purchase", new JacksonJsoner.FieldInfo<PurchaseOption, BillingPurchase>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.billingPurchase = Copier.copyObject(from.billingPurchase, BillingPurchase.class);
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.billingPurchase = JacksonJsoner.readObject(jp, node, BillingPurchase.class);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.billingPurchase = Serializer.readObject(p, BillingPurchase.class);
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                Serializer.writeObject(p, object.billingPurchase, BillingPurchase.class);
            }
        });
        // Template for every String field in this map: plain assignment when copying, and
        // interning after JSON or Parcel reads.
        map.put("bonus_info", new JacksonJsoner.FieldInfo<PurchaseOption, String>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                // Strings are immutable, so sharing the reference gives a full copy.
                to.bonusInfo = from.bonusInfo;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                // Jackson returns the text of any scalar token, so a JSON number 5 arrives as "5",
                // while a JSON null, object or array yields null.
                object.bonusInfo = jp.getValueAsString();
                if (object.bonusInfo != null) {
                    // Interning makes equal values decoded from many responses share one instance.
                    // The null check is needed because calling intern on null would throw
                    // NullPointerException.
                    object.bonusInfo = object.bonusInfo.intern();
                }
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                // The null check below covers a null string read back from the Parcel.
                object.bonusInfo = p.readString();
                if (object.bonusInfo != null) {
                    object.bonusInfo = object.bonusInfo.intern();
                }
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                // Writes the raw field, which may be null; the matching read is readString in
                // readFromParcel.
                p.writeString(object.bonusInfo);
            }
        });
        map.put("bundle_subscription", new JacksonJsoner.FieldInfo<PurchaseOption, Boolean>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.bundleSubscription = Copier.copyObject(from.bundleSubscription, Boolean.class);
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.bundleSubscription = JacksonJsoner.readObject(jp, node, Boolean.class);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.bundleSubscription = Serializer.readObject(p, Boolean.class);
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                Serializer.writeObject(p, object.bundleSubscription, Boolean.class);
            }
        });
        // FieldInfoBoolean handler for a primitive boolean, stored in a Parcel as one byte.
        map.put("change_card", new JacksonJsoner.FieldInfoBoolean<PurchaseOption>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.changeCard = from.changeCard;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                // readBoolean consumes the current token through the parser alone; the node
                // argument is not used.
                object.changeCard = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                // Only byte 1 reads as true, so 0 gives false and any other value, such as 2, also
                // gives false.
                object.changeCard = p.readByte() == 1;
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                // Writes exactly one byte, which matches the single readByte above; writing any
                // other width would shift every field read after it.
                p.writeByte(object.changeCard ? (byte) 1 : (byte) 0);
            }
        });
        // Same String pattern as bonus_info: shared on copy, interned after each read.
        map.put("currency", new JacksonJsoner.FieldInfo<PurchaseOption, String>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.currency = from.currency;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.currency = jp.getValueAsString();
                if (object.currency != null) {
                    object.currency = object.currency.intern();
                }
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.currency = p.readString();
                if (object.currency != null) {
                    object.currency = object.currency.intern();
                }
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                p.writeString(object.currency);
            }
        });
        // Same String pattern; the key uses an underscore while the field is currencySymbol.
        map.put("currency_symbol", new JacksonJsoner.FieldInfo<PurchaseOption, String>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.currencySymbol = from.currencySymbol;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.currencySymbol = jp.getValueAsString();
                if (object.currencySymbol != null) {
                    object.currencySymbol = object.currencySymbol.intern();
                }
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.currencySymbol = p.readString();
                if (object.currencySymbol != null) {
                    object.currencySymbol = object.currencySymbol.intern();
                }
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                p.writeString(object.currencySymbol);
            }
        });
        // Another one-byte boolean, encoded the same way as change_card.
        map.put("downloadable", new JacksonJsoner.FieldInfoBoolean<PurchaseOption>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.downloadable = from.downloadable;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.downloadable = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.downloadable = p.readByte() == 1;
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                p.writeByte(object.downloadable ? (byte) 1 : (byte) 0);
            }
        });
        // FieldInfoInt handler for a primitive int, copied by value and stored with writeInt and
        // readInt as one int.
        map.put("duration", new JacksonJsoner.FieldInfoInt<PurchaseOption>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.duration = from.duration;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                // readInt takes its value from the parser's current token; the node argument is
                // not used.
                object.duration = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                // Consumes one int, matching the single writeInt below.
                object.duration = p.readInt();
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                p.writeInt(object.duration);
            }
        });
        map.put("long_subscription", new JacksonJsoner.FieldInfoBoolean<PurchaseOption>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.longSubscription = from.longSubscription;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.longSubscription = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.longSubscription = p.readByte() == 1;
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                p.writeByte(object.longSubscription ? (byte) 1 : (byte) 0);
            }
        });
        // Int identifier handled like duration; both Parcel sides use exactly one int.
        map.put("object_id", new JacksonJsoner.FieldInfoInt<PurchaseOption>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.objectId = from.objectId;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.objectId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.objectId = p.readInt();
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                p.writeInt(object.objectId);
            }
        });
        // Same String pattern, with interning after the JSON and Parcel reads.
        map.put("object_title", new JacksonJsoner.FieldInfo<PurchaseOption, String>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.objectTitle = from.objectTitle;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.objectTitle = jp.getValueAsString();
                if (object.objectTitle != null) {
                    object.objectTitle = object.objectTitle.intern();
                }
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.objectTitle = p.readString();
                if (object.objectTitle != null) {
                    object.objectTitle = object.objectTitle.intern();
                }
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                p.writeString(object.objectTitle);
            }
        });
        // Enum field: JSON supplies a text token that is resolved to a constant, and the Parcel
        // side uses the dedicated enum helpers.
        map.put("object_type", new JacksonJsoner.FieldInfo<PurchaseOption, ObjectType>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                // Enum constants are singletons, so copying the reference is a full copy.
                to.objectType = from.objectType;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                // The token is first turned into a string with getValueAsString, so a numeric
                // token reaches the lookup as its text, for example "1".
                object.objectType = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), ObjectType.class);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                // readEnum and writeEnum form a pair; the Parcel form of the value is whatever
                // writeEnum produces.
                object.objectType = Serializer.readEnum(p, ObjectType.class);
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                Serializer.writeEnum(p, object.objectType);
            }
        });
        // Same String pattern; equal hashes parsed from many responses will share one instance.
        map.put("option_hash", new JacksonJsoner.FieldInfo<PurchaseOption, String>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.optionHash = from.optionHash;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.optionHash = jp.getValueAsString();
                if (object.optionHash != null) {
                    object.optionHash = object.optionHash.intern();
                }
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.optionHash = p.readString();
                if (object.optionHash != null) {
                    object.optionHash = object.optionHash.intern();
                }
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                p.writeString(object.optionHash);
            }
        });
        // Enum field handled exactly like object_type, but with OwnershipType.class.
        map.put("ownership_type", new JacksonJsoner.FieldInfo<PurchaseOption, OwnershipType>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.ownershipType = from.ownershipType;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.ownershipType = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), OwnershipType.class);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.ownershipType = Serializer.readEnum(p, OwnershipType.class);
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                Serializer.writeEnum(p, object.ownershipType);
            }
        });
        // Array field: Copier copies it, JSON arrives as a collection that is turned into an
        // array, and the Parcel side uses the array helpers.
        map.put("payment_options", new JacksonJsoner.FieldInfo<PurchaseOption, PaymentOption[]>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                // copyArray is given the element class PaymentOption.class, not the array type.
                to.paymentOptions = Copier.copyArray(from.paymentOptions, PaymentOption.class);
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                // toArray with a zero-length PaymentOption array returns a new array of that exact
                // type, sized to the collection. For example, three parsed options give a
                // PaymentOption[3], and an empty collection gives a zero-length array.
                object.paymentOptions = JacksonJsoner.readCollection(jp, node, PaymentOption.class).toArray(new PaymentOption[0]);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                // readArray must read exactly what writeArray below wrote for the same element
                // type.
                object.paymentOptions = Serializer.readArray(p, PaymentOption.class);
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                Serializer.writeArray(p, object.paymentOptions, PaymentOption.class);
            }
        });
        // One-byte boolean, same encoding as change_card.
        map.put("preorder", new JacksonJsoner.FieldInfoBoolean<PurchaseOption>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.preorder = from.preorder;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.preorder = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.preorder = p.readByte() == 1;
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                p.writeByte(object.preorder ? (byte) 1 : (byte) 0);
            }
        });
        // Stored as a String, not a number. A JSON number 199 is kept as the text "199" and then
        // interned.
        map.put("price", new JacksonJsoner.FieldInfo<PurchaseOption, String>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.price = from.price;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.price = jp.getValueAsString();
                if (object.price != null) {
                    object.price = object.price.intern();
                }
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.price = p.readString();
                if (object.price != null) {
                    object.price = object.price.intern();
                }
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                p.writeString(object.price);
            }
        });
        // Nested object handled like billing_purchase, with PriceRanges.class.
        map.put("price_ranges", new JacksonJsoner.FieldInfo<PurchaseOption, PriceRanges>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.priceRanges = Copier.copyObject(from.priceRanges, PriceRanges.class);
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.priceRanges = JacksonJsoner.readObject(jp, node, PriceRanges.class);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.priceRanges = Serializer.readObject(p, PriceRanges.class);
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                Serializer.writeObject(p, object.priceRanges, PriceRanges.class);
            }
        });
        // Same String pattern as bonus_info.
        map.put("product_identifier", new JacksonJsoner.FieldInfo<PurchaseOption, String>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.productIdentifier = from.productIdentifier;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.productIdentifier = jp.getValueAsString();
                if (object.productIdentifier != null) {
                    object.productIdentifier = object.productIdentifier.intern();
                }
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.productIdentifier = p.readString();
                if (object.productIdentifier != null) {
                    object.productIdentifier = object.productIdentifier.intern();
                }
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                p.writeString(object.productIdentifier);
            }
        });
        // Same String pattern as bonus_info.
        map.put("product_title", new JacksonJsoner.FieldInfo<PurchaseOption, String>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.productTitle = from.productTitle;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.productTitle = jp.getValueAsString();
                if (object.productTitle != null) {
                    object.productTitle = object.productTitle.intern();
                }
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.productTitle = p.readString();
                if (object.productTitle != null) {
                    object.productTitle = object.productTitle.intern();
                }
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                p.writeString(object.productTitle);
            }
        });
        // Enum field resolved through lookupEnumToken and the Parcel enum helpers, with
        // ProductQuality.class.
        map.put("quality", new JacksonJsoner.FieldInfo<PurchaseOption, ProductQuality>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.quality = from.quality;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.quality = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), ProductQuality.class);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.quality = Serializer.readEnum(p, ProductQuality.class);
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                Serializer.writeEnum(p, object.quality);
            }
        });
        // Int field; the value is stored exactly as read, with no conversion of units.
        map.put("renew_period_seconds", new JacksonJsoner.FieldInfoInt<PurchaseOption>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.renewPeriodSeconds = from.renewPeriodSeconds;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.renewPeriodSeconds = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.renewPeriodSeconds = p.readInt();
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                p.writeInt(object.renewPeriodSeconds);
            }
        });
        // Int field handled like duration: direct copy and one int each way in the Parcel.
        map.put("renewal_initial_period", new JacksonJsoner.FieldInfoInt<PurchaseOption>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.renewalInitialPeriod = from.renewalInitialPeriod;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.renewalInitialPeriod = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.renewalInitialPeriod = p.readInt();
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                p.writeInt(object.renewalInitialPeriod);
            }
        });
        // Kept as a String, like price, and interned after reads.
        map.put("renewal_price", new JacksonJsoner.FieldInfo<PurchaseOption, String>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.renewalPrice = from.renewalPrice;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.renewalPrice = jp.getValueAsString();
                if (object.renewalPrice != null) {
                    object.renewalPrice = object.renewalPrice.intern();
                }
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.renewalPrice = p.readString();
                if (object.renewalPrice != null) {
                    object.renewalPrice = object.renewalPrice.intern();
                }
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                p.writeString(object.renewalPrice);
            }
        });
        // One-byte boolean; only byte 1 reads back as true.
        map.put("trial", new JacksonJsoner.FieldInfoBoolean<PurchaseOption>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.trial = from.trial;
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                object.trial = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.trial = p.readByte() == 1;
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                p.writeByte(object.trial ? (byte) 1 : (byte) 0);
            }
        });
        // The key differs from the field name upsalePurchases, and lookups in this map use the
        // key.
        map.put("upsale_from_purchases", new JacksonJsoner.FieldInfo<PurchaseOption, UpsalePurchase[]>() {
            @Override
            public void copyField(PurchaseOption to, PurchaseOption from) {
                to.upsalePurchases = Copier.copyArray(from.upsalePurchases, UpsalePurchase.class);
            }

            @Override
            public void parseJsonField(PurchaseOption object, JsonParser jp, JsonNode node) throws IOException {
                // Same collection-to-array conversion as payment_options; an empty collection
                // gives a zero-length UpsalePurchase array.
                object.upsalePurchases = JacksonJsoner.readCollection(jp, node, UpsalePurchase.class).toArray(new UpsalePurchase[0]);
            }

            @Override
            public void readFromParcel(PurchaseOption object, Parcel p) {
                object.upsalePurchases = Serializer.readArray(p, UpsalePurchase.class);
            }

            @Override
            public void writeToParcel(PurchaseOption object, Parcel p) {
                // Paired with readArray above; both sides must use UpsalePurchase.class so the
                // element format matches.
                Serializer.writeArray(p, object.upsalePurchases, UpsalePurchase.class);
            }
        });
    }
}
