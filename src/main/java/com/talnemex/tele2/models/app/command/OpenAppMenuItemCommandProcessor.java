/*
 * Handles an OpenAppMenuItemCommand by opening the item in place when the second argument is a
 * MenuItemHost, or else by starting MenuItemActivity for that item id.
 */
package com.talnemex.tele2.models.app.command;

import androidx.fragment.app.d;

import com.galbero.tv.activity.menuitem.MenuItemActivity;
import com.galbero.tv.base.command.Command;
import com.galbero.tv.base.iface.CommandProcessor;
import com.talnemex.tele2.contact.MenuItemHost;

public class OpenAppMenuItemCommandProcessor implements CommandProcessor {
    @Override
    public void processCommand(Command command, d fragment) {
        // The cast is unchecked, so passing any other command type throws ClassCastException.
        OpenAppMenuItemCommand menuItemCommand = (OpenAppMenuItemCommand) command;
        if (fragment instanceof MenuItemHost) {
            ((MenuItemHost) fragment).openMenuItem(menuItemCommand.getItemId());
        } else {
            fragment.startActivity(MenuItemActivity.createIntent(fragment, menuItemCommand.getItemId()));
        }
    }
}
