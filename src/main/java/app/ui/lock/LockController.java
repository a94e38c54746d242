/*
 * Presenter contract with a single action that starts the lock check.
 */
package app.ui.lock;

import app.presenter.Presenter;

public interface LockController extends Presenter {

    void lock();
}
