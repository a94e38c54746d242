/*
 * Command subclass holding only its name; the suppression turns off the lint check asking for a
 * CREATOR field.
 */
package com.talnemex.tele2.models.app.command;

import android.annotation.SuppressLint;

import com.galbero.tv.base.command.Command;

@Deprecated
@SuppressLint("ParcelCreator")
public class OpenSmarttvCommand extends Command {

    public OpenSmarttvCommand(String name) {
        super(name);
    }

}
