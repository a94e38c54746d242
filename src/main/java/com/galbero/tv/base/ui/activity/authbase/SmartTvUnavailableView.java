/*
 * Callback that tells the user a command is unavailable on smart TVs, with the server's error
 * title.
 */
package com.galbero.tv.base.ui.activity.authbase;

import com.galbero.tv.base.data.model.command.SmartTvCompatibleCommand;

public interface SmartTvUnavailableView {

    void showSmartTvUnavailable(SmartTvCompatibleCommand smartTvCommand, String serverErrorTitle);
}
