/*
 * Presenter type for text dialogs; declares no members of its own.
 */
package f.b.a.d.s0.b.dialog;

import app.presenter.Presenter;

public interface DialogPresenter extends Presenter {
    // marker
}
