/*
 * Lets a presenter drive a content screen, with like handling added from LikeView. The presenter
 * reports loaded indents, services and purchase options through it, along with payment prompts and
 * errors, download starts and progress. It also signals reset, retry, refresh, cancel, close and
 * finish. Most results arrive together with the Command that produced them.
 */
package com.galbero.tv.ivi.iface;

import com.galbero.tv.base.data.model.app.DownloadItemInfo;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.ivi.model.PaymentParameterIvi;
import com.galbero.tv.ivi.model.VodItem;

import app.vod.command.OpenIviPlayerCommand2;

import app.presenter.PresenterView;
import app.presenter.like.LikeView;

import java.util.List;

public interface IviContentCallback extends PresenterView, LikeView {

    void onIndentLoaded(Command command, Indent indent);

    void showProgress(boolean show);

    void onReset();

    void showMessage(String message);

    void onDataUpdated();

    void onCancel();

    /**
     * The positive button label is passed as an int, not as a String.
     */
    void onPaymentRequired(Command command, String header, String message, int positiveBtnText);

    /**
     * Carries both the Command and whether fullscreen playback is now allowed.
     */
    void onBillingStateChanged(boolean allowFullscreen, Command command);

    void onRetry();

    void onServicesLoaded(Command command, List<ServiceItem> serviceItems);

    void onSubscriptionState(OpenIviPlayerCommand2 command);

    /**
     * Supplies the item together with the payment parameters the user can choose from.
     */
    void onVodPurchaseOptions(Command command, VodItem vodItem, List<PaymentParameterIvi> parameterIviList);

    /**
     * Gives both a text cause and a numeric code for the failure.
     */
    void onPaymentError(Command command, String cause, int code);

    void onDownloadStarted(DownloadItemInfo downloadItemInfo);

    void onClose();

    /**
     * The screen id comes with the list of payment parameters to offer on that screen.
     */
    void onPaymentOptions(int itsBuyScreenId, List<PaymentParameterIvi> paymentParameterIviList);

    void onFinished();

    void onRefresh();

    /** Whether the download action is offered for the content. */
    void setDownloadEnabled(boolean enabled);

    /** The content is ready: the download action shows again. */
    void hideLoading2();
}
