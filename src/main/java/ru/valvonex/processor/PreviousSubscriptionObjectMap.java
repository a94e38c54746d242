/*
 * Creates, copies, parses from JSON and moves through a parcel a previous-subscription model, with
 * one handler per field stored under its wire name. fill links each key to four operations:
 * copyField, parseJsonField, readFromParcel and writeToParcel. getObject and newArray supply fresh
 * instances and typed arrays, and the field handlers then run on them.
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
import ru.valvonex.models.billing.subscription.PreviousSubscription;

public final class PreviousSubscriptionObjectMap extends ObjectMap<String, IFieldInfo>
{@Override
    public final <T> T getObject(final Class<T> clazz)
    {
        // The clazz argument is ignored. Every call returns a new model instance, whatever class
        // is passed, and the cast to T is unchecked.
        return (T) new PreviousSubscription();
    }

    @Override
    public final <T> T[] newArray(final int length)
    {
        // Builds an array of the concrete model type with every slot set to null. A length of 0
        // gives an empty array, and a negative length throws NegativeArraySizeException.
        return (T[]) new PreviousSubscription[length];
    }

    @Override
    public int getBaseCount()
    {
        return -1513615276;
    }

    @Override
    public final void fill(final Map map)
    {
        // The key "object_id" is the wire name, while the Java field is objectId. The parcel side
        // uses readInt and writeInt, so one int is read back where one int was written.
        map.put("object_id", new JacksonJsoner.FieldInfoInt<PreviousSubscription>()
        {@Override
            public final void copyField(final PreviousSubscription to, final PreviousSubscription from)
            {
                to.objectId = from.objectId;
            }

            @Override
            public final void parseJsonField(final PreviousSubscription instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                instance.objectId = JacksonJsoner.readInt(jp);
            }

            @Override
            public final void readFromParcel(final PreviousSubscription instance, final Parcel parcel)
            {
                instance.objectId = parcel.readInt();
            }

            @Override
            public final void writeToParcel(final PreviousSubscription instance, final Parcel parcel)
            {
                parcel.writeInt(instance.objectId);
            }
        }
        );
        map.put("title", new JacksonJsoner.FieldInfo<PreviousSubscription, String>()
        {@Override
            public final void copyField(final PreviousSubscription to, final PreviousSubscription from)
            {
                to.title = from.title;
            }

            @Override
            public final void parseJsonField(final PreviousSubscription instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                instance.title = jp.getValueAsString();
                // getValueAsString returns null for a JSON null or a non-scalar token, and the
                // check stops intern from throwing in that case. Non-null titles are interned so
                // that equal values share one String instance.
                if (instance.title != null) instance.title = instance.title.intern();
            }

            @Override
            public final void readFromParcel(final PreviousSubscription instance, final Parcel parcel)
            {
                instance.title = parcel.readString();
                if (instance.title != null) instance.title = instance.title.intern();
            }

            @Override
            public final void writeToParcel(final PreviousSubscription instance, final Parcel parcel)
            {
                parcel.writeString(instance.title);
            }
        }
        );
    }
}
