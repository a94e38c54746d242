/*
 * Adds email submission to the base Presenter lifecycle that EmailFragment drives.
 */
package app.email;

import app.presenter.Presenter;

public interface EmailPresenterContract extends Presenter {

    void submitEmail(String email);

}
