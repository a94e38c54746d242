/*
 * Callback for deleting one item; DownloadsFragment forwards it to its presenter.
 */
package app.download.ui;

public interface DeleteCallback {
    void requestDelete(String itemId, Integer vodId, String vodItemId, String provider, boolean isFilm);
}
