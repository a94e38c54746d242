/*
 * Contract the presenter uses to drive the detail screen: description and channels, refresh panel,
 * action button, errors, and navigation to payment, recharge or the service.
 */
package app.service.detail;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceDescription;
import com.galbero.tv.base.data.model.app.ServiceItem;

import app.presenter.PresenterView;

import java.util.List;

public interface ServiceDetailView extends PresenterView{
    void showChannelTitles(List<String> list);

    void showRefreshPurchase(String refreshStatusString, String refreshButtonString, boolean refreshPurchaseVisible);

    void openPaymentPage();

    void showRechargeDialog(int statusCode, ServiceItem serviceItem);

    void showError(String errorMessage);

    void showDescription(ServiceDescription detailDescription, Indent indent);

    /**
     * In the fragment, a true second argument hides the button.
     */
    void setActionButton(String actionButtonTitle, boolean actionButtonEnabled);

    void openService(ServiceItem currentServiceItem);
}
