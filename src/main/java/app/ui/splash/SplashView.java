/*
 * Callbacks SplashPresenter uses to report start-up success with promo data, a failure, or a
 * missing network.
 */
package app.ui.splash;

import com.galbero.tv.base.data.model.app.LanviTec;
import com.galbero.tv.base.data.model.bradbury.RequiredAppVersion;

public interface SplashView {
    void showPromo(final LanviTec lanviTec, RequiredAppVersion mAppVersion);

    void showError(final Throwable t);

    void onNoNetwork();
}
