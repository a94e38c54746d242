/*
 * Routes the result of a combined indent and service-list load to the matching CommandListener
 * callback for the command it was built with. With an indent, its status picks the path: on or
 * pending-off goes to the indent callback, suspend cancels, processing opens, off shows the
 * service list if one came with it, and any other status raises an alert. Without an indent, a
 * service list is shown if present; otherwise the command counts as selected, which is also the
 * fallback on error. onFinished is a subclass hook run after each onNext.
 */
package app.playback.indent;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.CommandListener;
import com.galbero.tv.base.util.rx.LoggingObserver;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

import java.util.List;

public class IndentStatusObserver extends LoggingObserver<Pair<Indent, List<ServiceItem>>> {

    private final Command command;
    private final CommandListener activity;
    private final Consumer<Indent> indentCallback;

    public IndentStatusObserver(final CommandListener activity, final Command command, final Consumer<Indent> indentCallback) {
        this.activity = activity;
        this.command = command;
        this.indentCallback = indentCallback;
    }

    @Override
    public void onNext(final Pair<Indent, List<ServiceItem>> indentListPair2) {

        Indent indent = indentListPair2.first;
        List<ServiceItem> serviceItems = indentListPair2.second;

        boolean serviceItemUsed = false;

        if (indent != null) {

            if (indent.isStatusOn() || indent.isStatusPendingOff()) {
                indentCallback.accept(indent);
                // Only this branch marks the result as used; every other path passes false to
                // onFinished.
                serviceItemUsed = true;
            } else if (indent.isStatusSuspend()) {
                activity.onIndentCancelled(indent, command);
            } else if (indent.isStatusProcessing()) {
                activity.onIndentOpened(indent, command);
            } else if (indent.isStatusOff()) {
                // An off indent with no service list triggers no callback at all.
                if (serviceItems != null) {
                    activity.onServiceListLoaded(serviceItems, command);
                }
            } else {
                activity.onIndentAlert(indent, command);
            }

        } else if (serviceItems != null) {
            activity.onServiceListLoaded(serviceItems, command);
        } else {
            activity.onCommandSelected(command);
        }

        onFinished(serviceItemUsed);
    }

    @Override
    public void onError(final Throwable e) {
        super.onError(e);
        activity.onCommandSelected(command);
    }

    protected void onFinished(final boolean usedServiceItem) {

    }
}
