package app.playback.indent;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.CommandListener;
import com.galbero.tv.base.util.rx.LoggingObserver;

import e.g.k.e_2;

import java.util.List;

/**
 * Routes one indent lookup result to the matching CommandListener callback for the command, then
 * calls onFinished.
 */
public class IndentStatusObserver extends LoggingObserver<e_2<Indent, List<ServiceItem>>> {

    private final Command command;
    private final CommandListener activity;
    private final e.g.k.a<Indent> indentCallback;

    public IndentStatusObserver(final CommandListener activity, final Command command, final e.g.k.a<Indent> indentCallback) {
        this.activity = activity;
        this.command = command;
        this.indentCallback = indentCallback;
    }

    @Override
    public void onNext(final e_2<Indent, List<ServiceItem>> indentListPair2) {

        // Either part of the pair may be null, and each combination of nulls goes to a different
        // callback.
        Indent indent = indentListPair2.a;
        List<ServiceItem> serviceItems = indentListPair2.b;

        boolean serviceItemUsed = false;

        if (indent != null) {

            // Only the on and pending-off statuses use the indent callback, and only they count as
            // using the service item.
            if (indent.isStatusOn() || indent.isStatusPendingOff()) {
                indentCallback.accept(indent);
                serviceItemUsed = true;
            } else if (indent.isStatusSuspend()) {
                activity.onIndentSuspended(indent, command);
            } else if (indent.isStatusProcessing()) {
                activity.onIndentProcessing(indent, command);
            } else if (indent.isStatusOff()) {
                // An off indent with no service items ends with no activity callback at all.
                if (serviceItems != null) {
                    activity.onServiceItemsAvailable(serviceItems, command);
                }
            } else {
                // Any status not matched above counts as inactive.
                activity.onIndentInactive(indent, command);
            }

        } else if (serviceItems != null) {
            activity.onServiceItemsAvailable(serviceItems, command);
        } else {
            activity.onIndentUnavailable(command);
        }

        // Runs after every successful result, whichever branch was taken.
        onFinished(serviceItemUsed);
    }

    @Override
    public void onError(final Throwable e) {
        super.onError(e);
        // A failed lookup counts as an unavailable indent, and onFinished is not called.
        activity.onIndentUnavailable(command);
    }

    /**
     * Hook for subclasses; the flag is true only when the indent callback was used.
     */
    protected void onFinished(final boolean usedServiceItem) {

    }
}
