/*
 * Adapts the repository lookup to an RxJava Function: apply casts the incoming id to Integer and
 * returns the loaded item or null.
 */
package app.vod.command;

import app.ivi.data.IviService;

import io.reactivex.functions.Function;

public final class ItemIdMapper implements Function {
    public final IviService repository;

    public ItemIdMapper(IviService repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object id) {
        return repository.loadVodItemOrNull(((Integer) id).intValue());
    }
}
