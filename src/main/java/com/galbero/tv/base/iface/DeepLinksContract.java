/*
 * Pairs a view that can close itself or receive a Command with a handler that takes an Intent or a
 * Uri and returns a boolean.
 */
package com.galbero.tv.base.iface;

import android.content.Intent;
import android.net.Uri;

import com.galbero.tv.base.command.Command;

public interface DeepLinksContract {

    interface View {
        void dismiss();

        void handleCommand(Command command);
    }

    interface DeepLinkHandler extends DeepLinkCallback {
        boolean handleIntent(Intent intent);

        boolean handleUri(Uri link);
    }
}
