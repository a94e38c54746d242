/*
 * Callbacks for the outcome of a Command: its selection, an Indent being opened, alerted or
 * cancelled, a loaded service list, or failure. Each call passes the command it concerns.
 */
package com.galbero.tv.base.ui.activity;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;

import java.util.List;

public interface CommandListener {

    void onCommandSelected(final Command command);

    void onIndentOpened(final Indent indent, final Command command);

    void onIndentAlert(final Indent indent, final Command command);

    void onIndentCancelled(final Indent indent, final Command command);

    void onServiceListLoaded(List<ServiceItem> serviceItems, final Command command);

    void onCommandFailed(final Command command);
}
