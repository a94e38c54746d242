/*
 * Supplies the app menu wrapped in a ResponseApp result-or-error envelope.
 */
package com.galbero.tv.base.data;

import com.galbero.tv.base.data.model.app.AppMenu;
import com.galbero.tv.base.data.model.app.ResponseApp;

public interface AppMenuProvider {
    ResponseApp<AppMenu> getAppMenu();
}
