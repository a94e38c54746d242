/*
 * Presenter contract for the promo screen: connecting a promo by id.
 */
package app.ui.lanvitec;

import app.presenter.Presenter;

public interface LanviTecPresenter extends Presenter {

    void connectPromo(int id);
}
