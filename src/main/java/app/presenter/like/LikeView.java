/*
 * Callbacks that LikeObserver and ToggleObserver use to show errors and set the liked state.
 */
package app.presenter.like;

public interface LikeView {
    void showLikeError();

    void setLiked(boolean liked);
}
