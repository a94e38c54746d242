/*
 * Adds a connect step, for popup screens of type "connect", to the service purchase presenter
 * contract.
 */
package app.tv.android.main.ui.screen.cancelpopup;

import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.ServiceItem;

import f.b.a.d.buyselect.ServiceBuyPresenter;

import java.util.List;

public interface CancelPopupPresenter extends ServiceBuyPresenter {

    void connect(PopupScreen popup, List<ServiceItem> services);
}
