package app.presenter.like;

import com.galbero.tv.base.util.rx.LoggingMaybeObserver;

public class ToggleObserver extends LoggingMaybeObserver<Boolean> {
    private final LikeView view;

    public ToggleObserver(LikeView view) {
        this.view = view;
    }

    /**
     * Mirrors LikeObserver: onStart() marks not liked, and an error restores liked and shows the error.
     */
    protected void onStart() {
        super.onStart();
        this.view.setLiked(false);
    }

    public void onError(Throwable t) {
        super.onError(t);
        this.view.showLikeError();
        this.view.setLiked(true);
    }

    /**
     * The Boolean result is ignored.
     */
    public void onSuccess(Boolean value) {
    }
}
