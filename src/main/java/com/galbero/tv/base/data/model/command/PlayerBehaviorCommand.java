/*
 * Abstract Command subclass with no state of its own: both constructors forward the session id or
 * the parcel straight to Command.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;

public abstract class PlayerBehaviorCommand extends Command {

    public PlayerBehaviorCommand(String sessionId) {
        super(sessionId);
    }

    protected PlayerBehaviorCommand(Parcel in) {
        super(in);
    }
}
