package ru.valvonex.modelutils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ru.valvonex.tools.EventBus;

/**
 * Tells whether an app link from an ad can be opened on this device.
 */
public final class UrlSchemeHelper {

    private UrlSchemeHelper() {
    }

    /**
     * True when some installed activity answers ACTION_VIEW for the uri. Before the SDK's EventBus
     * exists there is no context to ask, so nothing can be handled.
     */
    public static boolean canHandleUri(Uri uri) {
        final EventBus bus = EventBus.getInstance();
        if (uri == null || bus == null) {
            return false;
        }
        final Context context = bus.getApplicationContext();
        return new Intent(Intent.ACTION_VIEW, uri).resolveActivity(context.getPackageManager()) != null;
    }
}
