/*
 * Adds to Presenter a single confirm action that starts the age-confirmation request.
 */
package app.ui.confirmage;

import app.presenter.Presenter;

public interface ConfirmAgePresenter extends Presenter{
    void confirm();
}
