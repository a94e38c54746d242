/*
 * Creates, copies, parses from JSON and moves through a parcel the screen state of a
 * problem-category list: a loading flag plus an array of item states. fill registers the two
 * handlers by key. The item array goes through Copier, JacksonJsoner and Serializer together with
 * the item class, which tells them the element type.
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
import ru.valvonex.models.screen.state.ProblemCategoriesListState;
import ru.valvonex.models.screen.state.ProblemCategoryItemState;

public final class ProblemCategoriesListStateObjectMap extends ObjectMap<String, IFieldInfo>
{@Override
    public final <T> T getObject(final Class<T> clazz)
    {
        // Ignores clazz and returns a fresh list state on each call.
        return (T) new ProblemCategoriesListState();
    }

    @Override
    public final <T> T[] newArray(final int length)
    {
        return (T[]) new ProblemCategoriesListState[length];
    }

    @Override
    public int getBaseCount()
    {
        return 519203635;
    }

    @Override
    public final void fill(final Map map)
    {
        map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<ProblemCategoriesListState>()
        {@Override
            public final void copyField(final ProblemCategoriesListState to, final ProblemCategoriesListState from)
            {
                to.isLoading = from.isLoading;
            }

            @Override
            public final void parseJsonField(final ProblemCategoriesListState instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                instance.isLoading = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public final void readFromParcel(final ProblemCategoriesListState instance, final Parcel parcel)
            {
                // The flag travels as a single byte. writeToParcel stores 1 for true and 0 for
                // false, and only a byte equal to 1 reads back as true, so a byte of 2 would read
                // as false.
                instance.isLoading = parcel.readByte() == 1;
            }

            @Override
            public final void writeToParcel(final ProblemCategoriesListState instance, final Parcel parcel)
            {
                parcel.writeByte((byte) (instance.isLoading ? 1 : 0));
            }
        }
        );
        map.put("items", new JacksonJsoner.FieldInfo<ProblemCategoriesListState, ProblemCategoryItemState[]>()
        {@Override
            public final void copyField(final ProblemCategoriesListState to, final ProblemCategoriesListState from)
            {
                // The element class goes to Copier.copyArray along with the source array, so the
                // field receives an array typed for item states.
                to.items = Copier.copyArray(from.items, ProblemCategoryItemState.class);
            }

            @Override
            public final void parseJsonField(final ProblemCategoriesListState instance, final JsonParser jp, final JsonNode node) throws IOException
            {
                // readCollection returns a collection. Passing a zero-length item array to toArray
                // makes Java allocate a new array of the right element type, sized to the
                // collection, so three parsed items give an array of length 3.
                instance.items = JacksonJsoner.readCollection(jp, node, ProblemCategoryItemState.class).toArray(new ProblemCategoryItemState[0]);
            }

            @Override
            public final void readFromParcel(final ProblemCategoriesListState instance, final Parcel parcel)
            {
                instance.items = Serializer.readArray(parcel, ProblemCategoryItemState.class);
            }

            @Override
            public final void writeToParcel(final ProblemCategoriesListState instance, final Parcel parcel)
            {
                // Pairs with readFromParcel above, which reads the same item class back through
                // Serializer.readArray.
                Serializer.writeArray(parcel, instance.items, ProblemCategoryItemState.class);
            }
        }
        );
    }
}
