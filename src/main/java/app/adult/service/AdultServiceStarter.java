/*
 * Does nothing on start; on stop it asks for adult live channel updates, but only while a network
 * is available. Without a network, the request is skipped and nothing retries it.
 */
package app.adult.service;

import android.content.Context;

import com.galbero.tv.base.service.command.ServiceIntents;
import com.galbero.tv.base.util.network.DeviceUtils;

import app.di.AppContainer;
import app.di.feature.Startable;

public class AdultServiceStarter implements Startable {
    @Override
    public void start() {}

    @Override
    public void stop() {
        Context context = AppContainer.getContext();
        if (DeviceUtils.isNetworkAvailable(context)) ServiceIntents.requestUpdateLiveChannels(context, "adult");
    }
}
