/*
 * Block holding sets of VOD items. Instead of making single fake items, it fills itself with fake
 * sets, one per tape up to the binder's maximum tape count. Its hasData check treats any such fake
 * set as meaning real data has not arrived.
 */
package com.galbero.tv.starttv.data.model.block;

import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.starttv.data.model.FakeStartVodItemSet;
import com.galbero.tv.starttv.model.StartTvVodItemSet2;
import com.google.common.collect.Iterables;

import app.starttv.block.collection.VodCollectionBlockBinder;

public class StartVodSetCollectionBlock extends BaseCollectionBlock<StartTvVodItemSet2> {

    private StartTvVodItemSet2 createFakeSet(int fakeItemCount) {
        return FakeStartVodItemSet.create(fakeItemCount);
    }

    @Override
    public StartTvVodItemSet2 createFakeItem() {
        // do nothing
        return null;
    }

    @Override
    public void makeFakeItems(int fakeItemCount) {
        // The add loop locks on the items list itself, so other code that synchronizes on that
        // same list cannot interleave its changes with this batch.
        synchronized (getItems()) {
            // Appends VodCollectionBlockBinder.getMaxTapeCount() sets, each holding fakeItemCount
            // placeholder items. For example, 3 tapes and 5 items add 3 sets of 5.
            for (int i = 0; i < VodCollectionBlockBinder.getMaxTapeCount(); i++) {
                StartTvVodItemSet2 item = createFakeSet(fakeItemCount);
                getItems().add(item);
            }
        }
    }

    public boolean hasData() {
        boolean noNullOrEmpty = !ListUtils.isNullOrEmpty(getItems());
        if (noNullOrEmpty) {
            // A single FakeStartVodItemSet anywhere in the list makes hasData false. A null or
            // empty list is also false.
            boolean allItemsNotFake = Iterables.all(getItems(), item -> !(item instanceof FakeStartVodItemSet));
            return allItemsNotFake;
        }
        return noNullOrEmpty;
    }

    @Override
    public boolean isSupportEndless() {
        return false;
    }
}
