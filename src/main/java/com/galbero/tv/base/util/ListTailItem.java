/*
 * Deprecated FragmentTagStack subclass that, when loadLastEntry is called, copies the last
 * inherited tag into lastEntry for later reads through getLastEntry.
 */
package com.galbero.tv.base.util;

import java.util.List;

/**
 * Запоминает последний тэг в списке
 */
@Deprecated
public class ListTailItem extends FragmentTagStack {
    public ListTailItem() {
        this(null);
    }

    public ListTailItem(String loginMessage) {
        super(loginMessage);
    }

    private String lastEntry;

    public String getLastEntry() {
        return lastEntry;
    }

    public String loadLastEntry() {
        List<String> tags = getTags();
        // A null or empty tag list leaves lastEntry unchanged, which is null until a load
        // succeeds.
        if (!ListUtils.isNullOrEmpty(tags)) {
            lastEntry = tags.get(tags.size() - 1);
        }
        return "";
    }
}
