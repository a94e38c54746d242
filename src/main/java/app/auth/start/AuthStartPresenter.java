/*
 * Presenter contract that adds a single action, starting authorization.
 */
package app.auth.start;

import app.presenter.Presenter;

public interface AuthStartPresenter extends Presenter {

    void startAuthorization();
}
