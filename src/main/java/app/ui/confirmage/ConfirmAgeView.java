/*
 * Callbacks the confirm-age presenter uses to report success or failure.
 */
package app.ui.confirmage;

import app.presenter.PresenterView;

public interface ConfirmAgeView extends PresenterView {
    void onConfirmed();

    void onConfirmError(Throwable throwable);
}
