/*
 * On application start, launches the provider's update service through RtkServiceStarter, but only
 * on devices DeviceUtils reports as supported; stop does nothing.
 */
package app.rtk.provider;

import android.content.Context;

import com.galbero.tv.base.util.network.DeviceUtils;

import app.di.AppContainer;
import app.di.feature.Startable;
import app.rtk.util.RtkServiceStarter;

public class RtkStartupHandler implements Startable {

    @Override
    public void stop() {
        // do nothing
    }

    @Override
    public void start() {
        Context context = AppContainer.getContext();
        if (DeviceUtils.isSupported(context)) {
            RtkServiceStarter.startUpdateService(context);
        }
    }
}
