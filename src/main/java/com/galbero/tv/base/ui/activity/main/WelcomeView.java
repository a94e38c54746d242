/*
 * Receives welcome results from WelcomePresenter: a list, possibly null, or an error, each with
 * the presenter's command.
 */
package com.galbero.tv.base.ui.activity.main;

import com.galbero.tv.base.data.model.app.WelcomeScreen;
import com.galbero.tv.base.data.model.command.Command;

import java.util.List;

public interface WelcomeView {
    void showWelcomeScreens(List<WelcomeScreen> welcomeScreenList, Command command);

    void showWelcomeError(Throwable throwable, Command command);
}
