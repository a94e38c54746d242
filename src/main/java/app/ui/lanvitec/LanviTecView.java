/*
 * Callbacks through which the promo screen learns connection results and failures.
 */
package app.ui.lanvitec;

import app.presenter.PresenterView;

public interface LanviTecView extends PresenterView {


    void showConnected(boolean trial);

    void showServiceError(boolean withPlayer);

    void showNetworkError(boolean withPlayer);
}
