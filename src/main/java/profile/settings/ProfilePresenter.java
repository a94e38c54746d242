/*
 * Presenter contract for the profile screen; it adds no methods to Presenter.
 */
package profile.settings;

import app.presenter.Presenter;

public interface ProfilePresenter extends Presenter {
}
