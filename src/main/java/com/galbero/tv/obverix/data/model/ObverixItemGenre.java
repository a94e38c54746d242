/*
 * Pairs an item id with a genre id; the constructor takes the item id first even though the genre
 * field is declared first.
 */
package com.galbero.tv.obverix.data.model;

public class ObverixItemGenre {

    private int mGenreId;
    private int mItemId;

    public ObverixItemGenre(int itemId, int genreId) {
        mItemId = itemId;
        mGenreId = genreId;
    }

    public int getGenreId() {
        return mGenreId;
    }

    public int getItemId() {
        return mItemId;
    }

    public void setGenreId(int genreId) {
        mGenreId = genreId;
    }

    public void setItemId(int itemId) {
        mItemId = itemId;
    }
}
