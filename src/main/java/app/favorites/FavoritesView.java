/*
 * Category screen view plus one call that empties the block list before reloading.
 */
package app.favorites;

import app.categories.CategoryScreenView;

public interface FavoritesView extends CategoryScreenView {
    void clearBlocks();
}
