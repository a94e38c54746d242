/*
 * Actions the detail screen triggers on top of the base presenter lifecycle.
 */
package app.service.detail;

import app.presenter.Presenter;

public interface ServiceDetailPresenter extends Presenter {
    void refreshService();
    void loadServiceById(int id);

    void onActionButtonClick();
}
