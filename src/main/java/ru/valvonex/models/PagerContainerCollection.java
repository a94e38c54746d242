/*
 * Paging state for a list of collections, with the same loading flags and page counters as the
 * other pager containers. writeSerializable writes only the items list, under the key "items".
 * readSerializable reads only that key back.
 */
package ru.valvonex.models;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.models.content.CollectionInfo;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public final class PagerContainerCollection extends BaseValue implements CustomSerializable {
    @Value public boolean canLoadingElse;
    @Value public int categoryId;
    @Value public int genreId;
    @Value public boolean isLoading;
    @Value public int lastLoadedPage;
    @Value public int loadingPage;

    @Value
    public int offset;

    @Value
    public int total;

    @Value
    public volatile boolean loading = false;

    @Value
    public volatile boolean hasMore = true;

    @Value
    public volatile int pageNumber = -1;

    @Value
    public volatile int totalPages = -1;

    public List<CollectionInfo> items;

    public PagerContainerCollection() {
        items = new ArrayList<>();
    }

    @Override
    public void writeSerializable(SerializableWriter out) {
        // items must be non-null here. The list is turned into an array for the writer, in list
        // order.
        out.writeObjectArray("items", items.toArray(new CollectionInfo[items.size()]));
    }

    @Override
    public void readSerializable(SerializableReader in) {
        // Asserts that the array is non-null, then replaces items with a list built from it,
        // dropping whatever the old list held.
        CollectionInfo[] itemsArray = in.readObjectArray("items", CollectionInfo.class);
        Assert.assertNotNull(itemsArray);
        items = ArrayUtils.toList(itemsArray);
    }
}
