/*
 * Creates, copies, parses from JSON and moves through a parcel a problem-category model, with
 * handlers for an icon string, a numeric id and a title. fill registers each handler under its
 * wire key. String values are interned on every read, and the id is handled as a plain int. Key
 * names and Java field names differ in one case. Renaming a field must therefore leave its key
 * unchanged, because the key is what matches incoming JSON.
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
import ru.valvonex.models.problemcategories.ProblemCategory;

public final class ProblemCategoryObjectMap extends ObjectMap<String, IFieldInfo>
{@Override
    public final <T> T getObject(final Class<T> clazz)
    {
        // Ignores clazz and returns a new category on each call.
        return (T) new ProblemCategory();
    }

    @Override
    public final <T> T[] newArray(final int length)
    {
        return (T[]) new ProblemCategory[length];
    }

    @Override
    public int getBaseCount()
    {
        return 1876667855;
    }

    @Override
    public final void fill(final Map map)
    {
        map.put("icon", new JacksonJsoner.FieldInfo<ProblemCategory, String>()
        {@Override
            public final void copyField(final ProblemCategory to, final ProblemCategory from)
            {
                to.icon = from.icon;
            }

            @Override
            public final void parseJsonField(final ProblemCategory instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                instance.icon = jp.getValueAsString();
                // A JSON null or non-scalar icon leaves the field null and skips intern, which
                // would throw on null. Any other value is interned.
                if (instance.icon != null) instance.icon = instance.icon.intern();
            }

            @Override
            public final void readFromParcel(final ProblemCategory instance, final Parcel parcel)
            {
                instance.icon = parcel.readString();
                if (instance.icon != null) instance.icon = instance.icon.intern();
            }

            @Override
            public final void writeToParcel(final ProblemCategory instance, final Parcel parcel)
            {
                parcel.writeString(instance.icon);
            }
        }
        );
        // The wire key is "id", but the value goes into categoryId. JSON {"id": 7} sets categoryId
        // to 7, and writeToParcel sends categoryId.
        map.put("id", new JacksonJsoner.FieldInfoInt<ProblemCategory>()
        {@Override
            public final void copyField(final ProblemCategory to, final ProblemCategory from)
            {
                to.categoryId = from.categoryId;
            }

            @Override
            public final void parseJsonField(final ProblemCategory instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                // Parsed through JacksonJsoner.readInt rather than the parser's own accessor, as
                // the other int fields in these maps are.
                instance.categoryId = JacksonJsoner.readInt(jp);
            }

            @Override
            public final void readFromParcel(final ProblemCategory instance, final Parcel parcel)
            {
                instance.categoryId = parcel.readInt();
            }

            @Override
            public final void writeToParcel(final ProblemCategory instance, final Parcel parcel)
            {
                parcel.writeInt(instance.categoryId);
            }
        }
        );
        map.put("title", new JacksonJsoner.FieldInfo<ProblemCategory, String>()
        {@Override
            public final void copyField(final ProblemCategory to, final ProblemCategory from)
            {
                to.title = from.title;
            }

            @Override
            public final void parseJsonField(final ProblemCategory instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                instance.title = jp.getValueAsString();
                // Same guard as the icon: a null title stays null, and any other title is interned
                // so that equal titles share one instance.
                if (instance.title != null) instance.title = instance.title.intern();
            }

            @Override
            public final void readFromParcel(final ProblemCategory instance, final Parcel parcel)
            {
                instance.title = parcel.readString();
                if (instance.title != null) instance.title = instance.title.intern();
            }

            @Override
            public final void writeToParcel(final ProblemCategory instance, final Parcel parcel)
            {
                parcel.writeString(instance.title);
            }
        }
        );
    }
}
