/*
 * Presenter callback that marks when a command starts and hands back the Command when it finishes.
 */
package com.galbero.tv.ivi.iface;

import com.galbero.tv.base.data.model.command.Command;

import app.presenter.Presenter;

public interface IviCommandCallback extends Presenter{

    void onCommandStarted();

    void onCommandFinished(Command command);
}
