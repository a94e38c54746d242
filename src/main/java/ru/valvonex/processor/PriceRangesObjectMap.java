/*
 * Creates, copies, parses and moves through a parcel a price-range model: a currency string, an
 * integer discount and two nested price objects. fill registers one handler per field under its
 * wire name. The string and int fields are assigned directly. The nested prices are passed to
 * Copier, JacksonJsoner and Serializer together with Price.class, which names the type to build.
 * Each writeToParcel has a matching readFromParcel that reads the same kind of value.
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
import ru.valvonex.models.billing.Price;
import ru.valvonex.models.billing.PriceRanges;

public final class PriceRangesObjectMap extends ObjectMap<String, IFieldInfo>
{@Override
    public final <T> T getObject(final Class<T> clazz)
    {
        // Ignores clazz. Each call builds a fresh price-range object.
        return (T) new PriceRanges();
    }

    @Override
    public final <T> T[] newArray(final int length)
    {
        return (T[]) new PriceRanges[length];
    }

    @Override
    public int getBaseCount()
    {
        return -1697286518;
    }

    @Override
    public final void fill(final Map map)
    {
        map.put("currency", new JacksonJsoner.FieldInfo<PriceRanges, String>()
        {@Override
            public final void copyField(final PriceRanges to, final PriceRanges from)
            {
                to.currency = from.currency;
            }

            @Override
            public final void parseJsonField(final PriceRanges instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                instance.currency = jp.getValueAsString();
                // A JSON null or non-scalar currency leaves the field null, and the check guards
                // that case before interning. Interning makes repeated currency values share one
                // String.
                if (instance.currency != null) instance.currency = instance.currency.intern();
            }

            @Override
            public final void readFromParcel(final PriceRanges instance, final Parcel parcel)
            {
                instance.currency = parcel.readString();
                if (instance.currency != null) instance.currency = instance.currency.intern();
            }

            @Override
            public final void writeToParcel(final PriceRanges instance, final Parcel parcel)
            {
                parcel.writeString(instance.currency);
            }
        }
        );
        // The wire key discount_on_cheapest_price fills the Java field discountOnCheapestPrice. It
        // is an int read with readInt and written with writeInt, so the parcel path has no null
        // case.
        map.put("discount_on_cheapest_price", new JacksonJsoner.FieldInfoInt<PriceRanges>()
        {@Override
            public final void copyField(final PriceRanges to, final PriceRanges from)
            {
                to.discountOnCheapestPrice = from.discountOnCheapestPrice;
            }

            @Override
            public final void parseJsonField(final PriceRanges instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                instance.discountOnCheapestPrice = JacksonJsoner.readInt(jp);
            }

            @Override
            public final void readFromParcel(final PriceRanges instance, final Parcel parcel)
            {
                instance.discountOnCheapestPrice = parcel.readInt();
            }

            @Override
            public final void writeToParcel(final PriceRanges instance, final Parcel parcel)
            {
                parcel.writeInt(instance.discountOnCheapestPrice);
            }
        }
        );
        map.put("price", new JacksonJsoner.FieldInfo<PriceRanges, Price>()
        {@Override
            public final void copyField(final PriceRanges to, final PriceRanges from)
            {
                // The string and int fields are assigned by reference or value, but the nested
                // price is not. It goes through Copier.copyObject, with Price.class naming the
                // type to produce.
                to.price = Copier.copyObject(from.price, Price.class);
            }

            @Override
            public final void parseJsonField(final PriceRanges instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                // Both the parser and the node are passed on, so readObject can read the nested
                // object. Price.class tells it which model type to build.
                instance.price = JacksonJsoner.readObject(jp, node, Price.class);
            }

            @Override
            public final void readFromParcel(final PriceRanges instance, final Parcel parcel)
            {
                // Mirrors writeToParcel below, which passes the same Price.class to
                // Serializer.writeObject.
                instance.price = Serializer.readObject(parcel, Price.class);
            }

            @Override
            public final void writeToParcel(final PriceRanges instance, final Parcel parcel)
            {
                Serializer.writeObject(parcel, instance.price, Price.class);
            }
        }
        );
        // The user_price key maps to userPrice and is handled like price: a nested Price that is
        // copied, parsed and serialized through the same helpers.
        map.put("user_price", new JacksonJsoner.FieldInfo<PriceRanges, Price>()
        {@Override
            public final void copyField(final PriceRanges to, final PriceRanges from)
            {
                to.userPrice = Copier.copyObject(from.userPrice, Price.class);
            }

            @Override
            public final void parseJsonField(final PriceRanges instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                instance.userPrice = JacksonJsoner.readObject(jp, node, Price.class);
            }

            @Override
            public final void readFromParcel(final PriceRanges instance, final Parcel parcel)
            {
                instance.userPrice = Serializer.readObject(parcel, Price.class);
            }

            @Override
            public final void writeToParcel(final PriceRanges instance, final Parcel parcel)
            {
                Serializer.writeObject(parcel, instance.userPrice, Price.class);
            }
        }
        );
    }
}
