/*
 * Callbacks through which VodPurchasePresenter reports the purchase outcome for a paid item. Each
 * method matches one outcome: item with payment parameters, suspended subscription, processing,
 * alert, service choice, or content already available.
 */
package ivi.vod.purchase;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.ivi.model.PaymentParameterIvi;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;

import java.util.List;

public interface PurchaseView {
    void onVodItemLoaded(VodItem vodItem, List<PaymentParameterIvi> paymentParameters);

    void showSuspendedDialog(VodItemInfo vodItemInfo, Indent indent);

    /**
     * VodPurchasePresenter passes the indent's error message, its connect-button title and its id,
     * in that order.
     */
    void showProcessingDialog(String errorMessage, String title, int indentNumber);

    /**
     * Receives the indent's alert dialog title and the indent id.
     */
    void showAlertDialog(String alertStatusDialogTitle, int indentId);

    void showServiceOptions(VodItemInfo vodItemInfo, List<ServiceItem> serviceItems);

    void openPurchasedContent(VodItemInfo vodItemInfo);


}
