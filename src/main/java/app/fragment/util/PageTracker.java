/*
 * Tracks paged loading. createSnapshot() gives the next page number and the page size to request.
 * onItemsLoaded() counts each loaded page and marks the source exhausted once a page comes back
 * shorter than pageSize. reset() starts over. After exhaustion createSnapshot() returns null, so
 * callers must check for null before requesting.
 */
package app.fragment.util;

import java.util.List;

public class PageTracker {

    private final int pageSize;
    private int count = 0;
    private boolean exhausted = false;

    public PageTracker(int pageSize) {
        this.pageSize = pageSize;
    }

    public PageSnapshot createSnapshot() {
        if (exhausted) {
            return null;
        }
        return new PageSnapshot(count, pageSize);
    }

    public int getCount() {
        return count;
    }

    public boolean isExhausted() {
        return exhausted;
    }

    public void onItemsLoaded(List<?> items) {
        count++;
        // With pageSize 20, a page of 20 items keeps loading, while a page of 7 or an empty list
        // ends it; the count is incremented either way.
        if (items.size() < pageSize) {
            exhausted = true;
        }
    }

    public void reset() {
        count = 0;
        exhausted = false;
    }

    public static class PageSnapshot {
        private final int count;
        private final int pageSize;

        PageSnapshot(int count, int pageSize) {
            this.count = count;
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        /**
         * count is the number of pages already loaded, so pages are 1-based: after two loads this
         * returns 3.
         */
        public int getNextPage() {
            return count + 1;
        }
    }


}
