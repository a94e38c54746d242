package com.galbero.tv.base.util;

/**
 * Splits an endless list into pages of a fixed size ("show more" loading). Pages count from 1, as the callers'
 * scroll listeners and page-1 checks do; a page covers the items start..end (inclusive), start = (page - 1) * pageSize.
 */
public class LazyLoadManagerOld {

    private final int pageSize;

    public LazyLoadManagerOld(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Nothing to reset: each range is computed from its page number alone. */
    public void reset() {
    }

    public int getPageSize() {
        return pageSize;
    }

    public Page getInitialPage() {
        return getPage(1);
    }

    public Page getPage(int page) {
        return new Page(page, pageSize, (page - 1) * pageSize);
    }

    public PageRange getInitialRange() {
        return getRange(1);
    }

    public PageRange getFirstRange() {
        return getRange(1);
    }

    public PageRange getRange(int page) {
        return new PageRange(page, pageSize);
    }

    public static PageInfo createPageInfo(int page, int pageSize) {
        return new PageInfo(page, (page - 1) * pageSize, pageSize);
    }

    /** A page as page number, item count and first item's offset. */
    public static class Page {
        public final int page;
        public final int limit;
        public final int offset;

        public Page(int page, int limit, int offset) {
            this.page = page;
            this.limit = limit;
            this.offset = offset;
        }
    }

    /** A page as first item's offset and item count. */
    public static class PageInfo {
        public final int page;
        public final int offset;
        public final int limit;

        public PageInfo(int page, int offset, int limit) {
            this.page = page;
            this.offset = offset;
            this.limit = limit;
        }
    }

    /** A page as the inclusive item range start..end; index is the first item's index. */
    public static class PageRange {
        public final int page;
        public final int pageSize;
        public final int index;
        public final int start;
        public final int end;

        public PageRange(int page, int pageSize) {
            this.page = page;
            this.pageSize = pageSize;
            this.start = (page - 1) * pageSize;
            this.index = start;
            this.end = start + pageSize - 1;
        }
    }
}
