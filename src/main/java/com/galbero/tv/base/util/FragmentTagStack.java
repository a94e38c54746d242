/*
 * Keeps an ordered list of fragment back-stack tags, root first, plus a counter that makes
 * generated tags unique. Callers push tags as they add fragments, then use popTag, resetToRoot or
 * clearAll to pop the FragmentManager back stack and the list together. saveState and restoreState
 * carry both the list and the counter through a Bundle under the constructor's key.
 */
package com.galbero.tv.base.util;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class FragmentTagStack {

    /**
     * Counts the tags handed out by nextTag; clearTags resets it to 0.
     */
    private int counter = 0;

    private List<String> tags = new ArrayList<>();

    /**
     * Bundle key for saved state; when it is null, saving and restoring do nothing.
     */
    private final String key;

    public FragmentTagStack(String key) {
        this.key = key;
    }

    public void popTag(FragmentManager fragmentManager) {

        // The last tag is dropped after popBackStackImmediate is called. An empty list is left unchanged.
        fragmentManager.popBackStackImmediate();
        if (!tags.isEmpty()) {
            tags.remove(tags.size() - 1);
        }
    }

    /**
     * Returns the live list, so changes made by callers alter the stack.
     */
    public List<String> getTags() {
        return tags;
    }

    public String getRootTag() {

        if (!tags.isEmpty()) {
            return tags.get(0);
        }
        return "";
    }

    public boolean hasTags() {
        return tags.size() != 0;
    }

    public boolean hasSingleTag() {
        return tags.size() == 1;
    }

    public void pushTag(String tag) {
        tags.add(tag);
    }

    public boolean isEmpty() {
        return tags.size() == 0;
    }

    public String nextTag(String name) {
        // The counter is incremented before use, so after clearTags the first call nextTag("home")
        // yields "home1".
        ++counter;
        return name.concat(Integer.toString(counter));
    }

    public void clearTags() {
        tags.clear();
        counter = 0;
    }

    public void resetToRoot(FragmentManager fragmentManager) {

        Preconditions.checkNotNull(fragmentManager, "manager");

        // pop all except the first (root) item
        for (int i = 0; i < tags.size(); ++i) {

            // Popping each tag after the root with POP_BACK_STACK_INCLUSIVE removes that entry and
            // everything above it. executePendingTransactions then applies the queued pops before
            // the list is rebuilt around the root.
            String fragmentTag = tags.get(i);

            if (i == 0) {
                continue;
            }

            fragmentManager.popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        fragmentManager.executePendingTransactions();

        String rootTag = getRootTag();
        clearTags();
        tags.add(rootTag);

        // clearTags set the counter to 0, so this leaves it at 1 and the next generated tag ends
        // in 2.
        ++counter;
    }

    public void clearAll(FragmentManager fragmentManager) {

        Preconditions.checkNotNull(fragmentManager, "manager");

        // pop all items
        for (String fragmentTag : tags) {
            fragmentManager.popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        fragmentManager.executePendingTransactions();
        clearTags();
    }

    public void restoreState(Bundle savedState) {

        Bundle state = null;

        if (savedState != null && key != null) {
            state = savedState.getBundle(key);
        }

        // With no bundle under the key, the current tags and counter are kept. A bundle without a
        // tag list still restores the counter.
        if (state != null) {

            counter = state.getInt("counter", 0);

            ArrayList<String> tags = state.getStringArrayList("tags");

            if (tags != null) {
                this.tags.clear();
                this.tags.addAll(tags);
            }
        }
    }

    public void saveState(Bundle state) {

        if (key != null) {

            Bundle tagsStateBundle = new Bundle();
            tagsStateBundle.putInt("counter", counter);
            // The tags are copied into a new ArrayList because putStringArrayList takes that type.
            tagsStateBundle.putStringArrayList("tags", new ArrayList<>(tags));
            state.putBundle(key, tagsStateBundle);
        }
    }
}
