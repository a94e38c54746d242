/*
 * View contract that receives a command together with a flag marking whether it came while
 * unauthorized.
 */
package com.talnemex.tele2.contact;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.authbase.AuthView;

public interface CommandView extends AuthView{
    void handleCommand(boolean unauthorized, Command command);
}
