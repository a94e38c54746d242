package app.ivi.serialdetail;

import app.ivi.data.IviService;

import h.a.d0.o;

public final class ItemIndexMapper implements o {
    public final IviService source;

    public ItemIndexMapper(IviService source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        // Input must be a non-null Integer; any other value throws when cast or unboxed.
        return source.loadVodItem(((Integer) obj).intValue());
    }
}
