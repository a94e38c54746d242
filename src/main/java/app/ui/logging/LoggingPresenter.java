/*
 * Adds to Presenter a single action that flips log sending.
 */
package app.ui.logging;

import app.presenter.Presenter;

public interface LoggingPresenter extends Presenter {
    void toggleLogging();
}
