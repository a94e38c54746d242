/*
 * Callbacks EmailPresenter uses to drive the dialog's input, loader and outcomes.
 */
package app.email;

public interface EmailView {
    void showEmail(String email);

    void showError(String errorMsg);

    void hideLoading();

    void showLoading();

    void onEmailDone();

    void onEmailUpdated();

}
