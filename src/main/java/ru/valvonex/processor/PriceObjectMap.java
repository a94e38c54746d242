/*
 * Creates, copies, parses from JSON and moves through a parcel the min and max string fields of a
 * price model. fill registers one handler per field under its wire name. Each handler pairs a
 * parcel write with a read of the same kind, so the two paths stay symmetric.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.billing.Price;

public final class PriceObjectMap extends ObjectMap<String, IFieldInfo>
{@Override
    public final <T> T getObject(final Class<T> clazz)
    {
        // Ignores clazz and returns a new, empty price on each call.
        return (T) new Price();
    }

    @Override
    public final <T> T[] newArray(final int length)
    {
        return (T[]) new Price[length];
    }

    @Override
    public int getBaseCount()
    {
        return -95092022;
    }

    @Override
    public final void fill(final Map map)
    {
        // Both bounds are kept as strings, not numbers. A JSON number such as 199 arrives through
        // getValueAsString as the text "199", and parcels carry it with writeString and
        // readString.
        map.put("max", new JacksonJsoner.FieldInfo<Price, String>()
        {@Override
            public final void copyField(final Price to, final Price from)
            {
                to.max = from.max;
            }

            @Override
            public final void parseJsonField(final Price instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                instance.max = jp.getValueAsString();
                // A JSON null leaves max null, and intern would throw on it, so the check is
                // needed. Non-null values are interned so that repeated prices share one instance.
                if (instance.max != null) instance.max = instance.max.intern();
            }

            @Override
            public final void readFromParcel(final Price instance, final Parcel parcel)
            {
                instance.max = parcel.readString();
                if (instance.max != null) instance.max = instance.max.intern();
            }

            @Override
            public final void writeToParcel(final Price instance, final Parcel parcel)
            {
                parcel.writeString(instance.max);
            }
        }
        );
        map.put("min", new JacksonJsoner.FieldInfo<Price, String>()
        {@Override
            public final void copyField(final Price to, final Price from)
            {
                // Strings are immutable, so copying the reference gives the target a value that no
                // later change to the source can alter.
                to.min = from.min;
            }

            @Override
            public final void parseJsonField(final Price instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                instance.min = jp.getValueAsString();
                if (instance.min != null) instance.min = instance.min.intern();
            }

            @Override
            public final void readFromParcel(final Price instance, final Parcel parcel)
            {
                instance.min = parcel.readString();
                if (instance.min != null) instance.min = instance.min.intern();
            }

            @Override
            public final void writeToParcel(final Price instance, final Parcel parcel)
            {
                parcel.writeString(instance.min);
            }
        }
        );
    }
}
