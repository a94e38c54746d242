package app.presenter;

/**
 * Screen states a presenter drives: error, content, empty, and loading finished.
 */
public interface PresenterView {
    void showError5();

    void showContent();

    void showEmpty();

    void hideLoading();
}
