/*
 * Contract an activity offers to BaseActivityPresenter: the presenter reads the screen name and
 * flags from it and calls back to send commands or show a banner.
 */
package com.galbero.tv.base.ui.activity.base;

import com.galbero.tv.base.data.model.app.WinkBanner;
import com.galbero.tv.base.data.model.command.Command;

@Deprecated
public interface ActivityHost {
    void dismissNoConnection();

    String getScreenName();

    boolean isNetworkCheckEnabled();

    void openCommand(Command command);

    void sendCommand(Command command);

    boolean shouldShowWinkBanner();

    void showWinkBanner(WinkBanner banner);
}
