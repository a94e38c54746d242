/*
 * Presenter contract for the screen's single action: suspend the current indent.
 */
package app.suspend.indent;

import app.presenter.Presenter;

public interface SuspendPresenter extends Presenter {
    void suspend();
}
