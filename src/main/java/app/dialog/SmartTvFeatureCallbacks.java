/*
 * Host callbacks for smart TV dialogs: a selected command or dismissal.
 */
package app.dialog;

import com.galbero.tv.base.data.model.command.Command;

public interface SmartTvFeatureCallbacks {
    void onCommandSelected(Command command);
    void onDismissed();
}
