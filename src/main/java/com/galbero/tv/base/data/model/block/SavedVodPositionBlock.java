/*
 * Block of SavedVodPositionHolder items that reports itself as updatable and needing
 * authorization, and opts out of fake placeholder items and endless loading.
 */
package com.galbero.tv.base.data.model.block;

import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;

public class SavedVodPositionBlock extends CollectionBlock<SavedVodPositionHolder>{

    @Override
    public SavedVodPositionHolder createFakeItem() {
        return null;
    }

    @Override
    public boolean updatable() {
        return true;
    }

    @Override
    public boolean useFake() {
        return false;
    }

    @Override
    public boolean authorizationRequired() {
        return true;
    }

    @Override
    public boolean isSupportEndless() {
        return false;
    }
}
