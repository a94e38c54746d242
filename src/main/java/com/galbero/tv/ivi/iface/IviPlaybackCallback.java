/*
 * Reports playback-side events to a listener: updates to services, indent and subscription,
 * purchase options and requirements, payment errors, loading state and saved progress. It shares
 * several signatures with IviContentCallback, but is declared separately and does not extend it.
 */
package com.galbero.tv.ivi.iface;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.ivi.model.PaymentParameterIvi;
import com.galbero.tv.ivi.model.VodItem;

import app.vod.command.OpenIviPlayerCommand2;

import java.util.List;

public interface IviPlaybackCallback {

    /**
     * There are two service callbacks, one for updates and one for the first load (see
     * onServicesLoaded below), and both carry the Command.
     */
    void onServicesUpdated(Command command, List<ServiceItem> services);

    void onVodPurchaseOptions(Command command, VodItem vodItem, List<PaymentParameterIvi> parameterIviList);

    void onIndentUpdated(Command command, Indent indent);

    /**
     * Gives the saved playback position together with the id it belongs to.
     */
    void onProgressSaved(long position, int id);

    void onSubscriptionUpdated(OpenIviPlayerCommand2 command);

    void onPaymentError(Command command, String message, int code);

    /**
     * True while loading is in progress and false once it ends.
     */
    void onLoadingChanged(boolean loading);

    void onServicesLoaded(Command command, List<ServiceItem> services);

    void onPurchaseRequired(Command command, String header, String message, int positiveBtnText);

    /**
     * Reports the favourite state of the shown item.
     */
    void onLikeChanged(boolean liked);
}
