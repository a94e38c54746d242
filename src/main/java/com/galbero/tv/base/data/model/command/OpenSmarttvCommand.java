/*
 * Command subclass that adds nothing beyond the session id it passes to the Command constructor.
 */
package com.galbero.tv.base.data.model.command;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
@Deprecated
public class OpenSmarttvCommand extends Command {

	public OpenSmarttvCommand(String sessionId){
		super(sessionId);
	}
}
