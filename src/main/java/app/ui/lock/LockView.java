/*
 * Screen callbacks for the lock flow: loading, success and failure.
 */
package app.ui.lock;

import app.presenter.PresenterView;

public interface LockView extends PresenterView {

    void showLoading();

    void showUnlocked();
    void showLockError();

}
