/*
 * Extends CollectionBlock with a lookup of the "urlapi" data parameter and a contentLoaded flag
 * that callers set and read.
 */
package com.galbero.tv.starttv.data.model.block;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.block.CollectionBlock;
import com.galbero.tv.base.util.ListUtils;

public abstract class BaseCollectionBlock<T> extends CollectionBlock<T> {

    public String getUrlApi() {
        String res = null;
        // The result is null when the params are null or empty, or when none is named "urlapi".
        // The first match wins.
        if (!ListUtils.isNullOrEmpty(getDataParams())) {
            for (HttpParam el : getDataParams()) {
                if ("urlapi".equals(el.getName())) {
                    res = el.getValue();
                    break;
                }
            }
        }
        return res;
    }

    private boolean contentLoaded;

    public boolean isContentLoaded() {
        return contentLoaded;
    }

    public void setContentLoaded(boolean contentLoaded) {
        this.contentLoaded = contentLoaded;
    }
}
