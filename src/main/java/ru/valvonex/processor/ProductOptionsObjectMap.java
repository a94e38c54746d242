/*
 * Creates, copies, parses from JSON and moves through a parcel a product-options model: two
 * purchase arrays, a nested price-range object and an array of purchase options. fill registers
 * one handler per field under its snake-case wire key. Every field here holds nested data, so each
 * handler delegates to Copier, JacksonJsoner or Serializer and passes the element or object class
 * that tells them what type to build. The price_ranges value has the same type as the price-range
 * model, whose own fields hold nested prices.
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
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.PriceRanges;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.billing.PurchaseOption;

public final class ProductOptionsObjectMap extends ObjectMap<String, IFieldInfo>
{@Override
    public final <T> T getObject(final Class<T> clazz)
    {
        // Ignores clazz and returns a fresh options object on every call.
        return (T) new ProductOptions();
    }

    @Override
    public final <T> T[] newArray(final int length)
    {
        return (T[]) new ProductOptions[length];
    }

    @Override
    public int getBaseCount()
    {
        return -2105821965;
    }

    @Override
    public final void fill(final Map map)
    {
        // pending_purchases and purchases hold the same element type but are separate fields, each
        // with its own handler. The key decides which array a JSON list fills.
        map.put("pending_purchases", new JacksonJsoner.FieldInfo<ProductOptions, IviPurchase[]>()
        {@Override
            public final void copyField(final ProductOptions to, final ProductOptions from)
            {
                to.pendingPurchases = Copier.copyArray(from.pendingPurchases, IviPurchase.class);
            }

            @Override
            public final void parseJsonField(final ProductOptions instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                // toArray with an empty typed array returns an array sized to the parsed
                // collection, so a JSON list of two purchases becomes an array of length 2 of the
                // purchase type.
                instance.pendingPurchases = JacksonJsoner.readCollection(jp, node, IviPurchase.class).toArray(new IviPurchase[0]);
            }

            @Override
            public final void readFromParcel(final ProductOptions instance, final Parcel parcel)
            {
                instance.pendingPurchases = Serializer.readArray(parcel, IviPurchase.class);
            }

            @Override
            public final void writeToParcel(final ProductOptions instance, final Parcel parcel)
            {
                Serializer.writeArray(parcel, instance.pendingPurchases, IviPurchase.class);
            }
        }
        );
        map.put("price_ranges", new JacksonJsoner.FieldInfo<ProductOptions, PriceRanges>()
        {@Override
            public final void copyField(final ProductOptions to, final ProductOptions from)
            {
                // This field holds a single nested object, not an array. It therefore uses
                // copyObject, readObject and writeObject instead of the array helpers used by the
                // other three fields.
                to.priceRanges = Copier.copyObject(from.priceRanges, PriceRanges.class);
            }

            @Override
            public final void parseJsonField(final ProductOptions instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                instance.priceRanges = JacksonJsoner.readObject(jp, node, PriceRanges.class);
            }

            @Override
            public final void readFromParcel(final ProductOptions instance, final Parcel parcel)
            {
                instance.priceRanges = Serializer.readObject(parcel, PriceRanges.class);
            }

            @Override
            public final void writeToParcel(final ProductOptions instance, final Parcel parcel)
            {
                Serializer.writeObject(parcel, instance.priceRanges, PriceRanges.class);
            }
        }
        );
        map.put("purchase_options", new JacksonJsoner.FieldInfo<ProductOptions, PurchaseOption[]>()
        {@Override
            public final void copyField(final ProductOptions to, final ProductOptions from)
            {
                // The element class goes along with the array, so the copy is typed for purchase
                // options.
                to.purchaseOptions = Copier.copyArray(from.purchaseOptions, PurchaseOption.class);
            }

            @Override
            public final void parseJsonField(final ProductOptions instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                instance.purchaseOptions = JacksonJsoner.readCollection(jp, node, PurchaseOption.class).toArray(new PurchaseOption[0]);
            }

            @Override
            public final void readFromParcel(final ProductOptions instance, final Parcel parcel)
            {
                instance.purchaseOptions = Serializer.readArray(parcel, PurchaseOption.class);
            }

            @Override
            public final void writeToParcel(final ProductOptions instance, final Parcel parcel)
            {
                // Pairs with Serializer.readArray and the same element class in readFromParcel
                // above.
                Serializer.writeArray(parcel, instance.purchaseOptions, PurchaseOption.class);
            }
        }
        );
        map.put("purchases", new JacksonJsoner.FieldInfo<ProductOptions, IviPurchase[]>()
        {@Override
            public final void copyField(final ProductOptions to, final ProductOptions from)
            {
                to.purchases = Copier.copyArray(from.purchases, IviPurchase.class);
            }

            @Override
            public final void parseJsonField(final ProductOptions instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                // Uses the same conversion as pending_purchases, but assigns the result to
                // purchases. Each toArray call returns its own array, so the two fields never
                // share an array object.
                instance.purchases = JacksonJsoner.readCollection(jp, node, IviPurchase.class).toArray(new IviPurchase[0]);
            }

            @Override
            public final void readFromParcel(final ProductOptions instance, final Parcel parcel)
            {
                instance.purchases = Serializer.readArray(parcel, IviPurchase.class);
            }

            @Override
            public final void writeToParcel(final ProductOptions instance, final Parcel parcel)
            {
                Serializer.writeArray(parcel, instance.purchases, IviPurchase.class);
            }
        }
        );
    }
}
