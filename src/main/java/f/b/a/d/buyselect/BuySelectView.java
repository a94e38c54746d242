/*
 * Adds the callbacks the service-selection presenter needs on top of BuyView: retrying when
 * offline, showing a chosen popup screen and reporting purchase errors.
 */
package f.b.a.d.buyselect;

import com.galbero.tv.base.data.model.app.Error;
import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.ServiceItem;

import f.b.a.d.buy.BuyView;

import java.util.List;

public interface BuySelectView extends BuyView {

    void retryPendingPurchase();

    void onPopupConfirmed(ServiceItem item, PopupScreen popupScreen, List<ServiceItem> items);

    void onPurchaseError(int statusCode, Error error );
}
