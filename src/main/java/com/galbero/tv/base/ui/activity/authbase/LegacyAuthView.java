/*
 * Deprecated command listener that can also show a plain text message.
 */
package com.galbero.tv.base.ui.activity.authbase;

import com.galbero.tv.base.ui.activity.CommandListener;

@Deprecated
public interface LegacyAuthView extends CommandListener {

    @Deprecated
    void showLegacyMessage(String message);
}
