/*
 * Favorites collection that requires authorization, can be updated and uses no placeholders.
 * useFake is false and createFakeItem returns null, so makeFakeItems adds nothing.
 */
package com.galbero.tv.base.data.model.block;

import com.galbero.tv.base.data.model.app.FavoriteHolder;

public class FavoritesBlock extends CollectionBlock<FavoriteHolder> {
    @Override
    public boolean authorizationRequired() {
        return true;
    }

    @Override
    public boolean updatable() {
        return true;
    }

    @Override
    public boolean isSupportEndless() {
        return false;
    }

    @Override
    public boolean useFake() {
        return false;
    }

    @Override
    public FavoriteHolder createFakeItem() {
        return null;
    }
}
