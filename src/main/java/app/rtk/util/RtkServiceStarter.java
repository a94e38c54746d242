/*
 * Starts RtkRestApiService with a fixed action string set on the intent, through a plain
 * startService call on the given context.
 */
package app.rtk.util;

import android.content.Context;
import android.content.Intent;

import com.galbero.tv.rostelecom.service.RtkRestApiService;

public class RtkServiceStarter {

    public static void startUpdateService(Context context) {
        final Intent intent = new Intent(context, RtkRestApiService.class);
        intent.setAction("com.talnemex.tele2.services.ACTION_REQUEST_UPDATE_RT_CHANNELS");
        context.startService(intent);
    }
}
