/*
 * VOD collection block that splits its data params into id params and other HTTP params on first
 * use. It also reports itself as not expandable.
 */
package com.galbero.tv.ivi.data.model.block;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.ivi.model.FakeVodItem;
import com.galbero.tv.ivi.model.VodItem;

import java.util.ArrayList;
import java.util.List;

public class RecommendedTele2Block extends VodCollectionBlock {

    private List<HttpParam> mHttpParams;
    private List<HttpParam> mMovieIds;

    /**
     * Rebuilds both lists when either one is null, then keeps them. Later changes to
     * getDataParams() are not picked up. Example: params [id A, q, id B] give mMovieIds [A, B] and
     * mHttpParams [q].
     */
    private void ensureHttpAndMovieIdParams() {
        if (mHttpParams == null || mMovieIds == null) {
            mHttpParams = new ArrayList<>();
            mMovieIds = new ArrayList<>();
            for (HttpParam param : getDataParams()) {
                if (param.isId()) {
                    mMovieIds.add(param);
                } else {
                    mHttpParams.add(param);
                }
            }
        }
    }

    public List<HttpParam> getHttpParams() {
        ensureHttpAndMovieIdParams();
        return mHttpParams;
    }

    public List<HttpParam> getMovieIds() {
        ensureHttpAndMovieIdParams();
        return mMovieIds;
    }

    /**
     * Overrides the parent so this block is never expandable.
     */
    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public VodItem createFakeItem() {
        return new FakeVodItem();
    }
}
