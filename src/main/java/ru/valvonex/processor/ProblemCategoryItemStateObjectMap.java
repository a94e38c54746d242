/*
 * Creates, copies, parses from JSON and moves through a parcel the screen state of a single
 * problem-category item. It has two string fields, iconName and title, and two int fields, iconRes
 * and id. fill gives each its own handler under a camel-case key that matches the Java field name.
 * Strings are interned after every read and ints are copied as plain values, so no field here
 * needs a helper for nested data. Each parcel write has a read of the same kind, which keeps the
 * two paths symmetric.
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
import ru.valvonex.models.screen.state.ProblemCategoryItemState;

public final class ProblemCategoryItemStateObjectMap extends ObjectMap<String, IFieldInfo>
{@Override
    public final <T> T getObject(final Class<T> clazz)
    {
        // Ignores clazz and returns a new, empty item state.
        return (T) new ProblemCategoryItemState();
    }

    @Override
    public final <T> T[] newArray(final int length)
    {
        // Every slot of the new array starts as null and is left for the caller to fill.
        return (T[]) new ProblemCategoryItemState[length];
    }

    @Override
    public int getBaseCount()
    {
        return 307456170;
    }

    @Override
    public final void fill(final Map map)
    {
        map.put("iconName", new JacksonJsoner.FieldInfo<ProblemCategoryItemState, String>()
        {@Override
            public final void copyField(final ProblemCategoryItemState to, final ProblemCategoryItemState from)
            {
                to.iconName = from.iconName;
            }

            @Override
            public final void parseJsonField(final ProblemCategoryItemState instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                instance.iconName = jp.getValueAsString();
                // getValueAsString returns null for a JSON null, object or array, and the check
                // keeps intern from throwing in that case. Interned names are shared by all items
                // that use the same icon.
                if (instance.iconName != null) instance.iconName = instance.iconName.intern();
            }

            @Override
            public final void readFromParcel(final ProblemCategoryItemState instance, final Parcel parcel)
            {
                instance.iconName = parcel.readString();
                if (instance.iconName != null) instance.iconName = instance.iconName.intern();
            }

            @Override
            public final void writeToParcel(final ProblemCategoryItemState instance, final Parcel parcel)
            {
                parcel.writeString(instance.iconName);
            }
        }
        );
        map.put("iconRes", new JacksonJsoner.FieldInfoInt<ProblemCategoryItemState>()
        {@Override
            public final void copyField(final ProblemCategoryItemState to, final ProblemCategoryItemState from)
            {
                // Both int fields are copied by value, so from here on the target holds its own
                // copy.
                to.iconRes = from.iconRes;
            }

            @Override
            public final void parseJsonField(final ProblemCategoryItemState instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                // The number is read through JacksonJsoner.readInt rather than from the parser
                // directly, as every int field in this file is.
                instance.iconRes = JacksonJsoner.readInt(jp);
            }

            @Override
            public final void readFromParcel(final ProblemCategoryItemState instance, final Parcel parcel)
            {
                instance.iconRes = parcel.readInt();
            }

            @Override
            public final void writeToParcel(final ProblemCategoryItemState instance, final Parcel parcel)
            {
                parcel.writeInt(instance.iconRes);
            }
        }
        );
        map.put("id", new JacksonJsoner.FieldInfoInt<ProblemCategoryItemState>()
        {@Override
            public final void copyField(final ProblemCategoryItemState to, final ProblemCategoryItemState from)
            {
                to.id = from.id;
            }

            @Override
            public final void parseJsonField(final ProblemCategoryItemState instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                instance.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public final void readFromParcel(final ProblemCategoryItemState instance, final Parcel parcel)
            {
                // The id is an int, so it travels as one readInt and writeInt pair and is never
                // null.
                instance.id = parcel.readInt();
            }

            @Override
            public final void writeToParcel(final ProblemCategoryItemState instance, final Parcel parcel)
            {
                parcel.writeInt(instance.id);
            }
        }
        );
        map.put("title", new JacksonJsoner.FieldInfo<ProblemCategoryItemState, String>()
        {@Override
            public final void copyField(final ProblemCategoryItemState to, final ProblemCategoryItemState from)
            {
                to.title = from.title;
            }

            @Override
            public final void parseJsonField(final ProblemCategoryItemState instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                instance.title = jp.getValueAsString();
                // Uses the same null guard and interning as iconName, so titles repeated across
                // items share one String.
                if (instance.title != null) instance.title = instance.title.intern();
            }

            @Override
            public final void readFromParcel(final ProblemCategoryItemState instance, final Parcel parcel)
            {
                instance.title = parcel.readString();
                if (instance.title != null) instance.title = instance.title.intern();
            }

            @Override
            public final void writeToParcel(final ProblemCategoryItemState instance, final Parcel parcel)
            {
                parcel.writeString(instance.title);
            }
        }
        );
    }
}
