package app.presenter;

/**
 * Screen states a presenter drives: loading, content, empty, loading finished, error cleared.
 */
public interface PresenterView {
    void showLoading();

    void showContent();

    void showEmpty();

    default void hideLoading() {
    }

    default void hideError() {
    }
}
