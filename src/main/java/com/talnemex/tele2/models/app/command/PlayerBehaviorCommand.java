/*
 * Abstract base whose two constructors, from a name or from a Parcel, pass straight to Command.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;

import com.galbero.tv.base.command.Command;

public abstract class PlayerBehaviorCommand extends Command {

    public PlayerBehaviorCommand(String name) {
        super(name);
    }

    protected PlayerBehaviorCommand(Parcel source) {
        super(source);
    }
}
