/*
 * Builds a placeholder item set from fakeItemCount entries. Because Collections.nCopies repeats
 * one shared FakeStartTvVodItem object, the list it sets holds a single instance many times and
 * cannot be changed.
 */
package com.galbero.tv.starttv.data.model;

import com.galbero.tv.starttv.model.FakeStartTvVodItem;
import com.galbero.tv.starttv.model.StartTvVodItemSet2;

import java.util.Collections;
import java.util.List;

public class FakeStartVodItemSet extends StartTvVodItemSet2 {
    public static FakeStartVodItemSet create(int fakeItemCount) {
        List items = Collections.nCopies(fakeItemCount, new FakeStartTvVodItem());
        FakeStartVodItemSet set = new FakeStartVodItemSet();
        set.setItems(items);
        return set;
    }
}
