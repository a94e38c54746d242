/*
 * Mutable holder of a titled, identified group of DownloadItem entries. The setters store values
 * as passed, with no checks, and the getters return them unchanged, so the list may be null.
 */
package com.galbero.tv.base.data.model.app;

import java.util.List;

public class DownloadBlock {
    private String mId;
    private String mTitle;
    private List<DownloadItem> mItems;

    public String getId() {
        return mId;
    }

    public List<DownloadItem> getItems() {
        return mItems;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setItems(List<DownloadItem> items) {
        mItems = items;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
