package app.presenter.like;

import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;

public class LikeObserver extends LoggingMaybeObserver<LikeInfo> {
    private final LikeView view;

    public LikeObserver(LikeView view) {
        this.view = view;
    }

    /**
     * Runs after the parent's onStart() and marks the item liked. onError shows the error and reverts to
     * not liked.
     */
    protected void onStart() {
        super.onStart();
        this.view.setLiked(true);
    }

    public void onError(Throwable t) {
        super.onError(t);
        this.view.showLikeError();
        this.view.setLiked(false);
    }

    /**
     * A returned LikeInfo leaves the view unchanged.
     */
    public void onSuccess(LikeInfo value) {
    }
}
