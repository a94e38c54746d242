/*
 * Common contract for handlers that act on a command inside the current activity.
 */
package app.command.handler;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.base.BaseActivity;

public interface CommandHandler {
    void handle(BaseActivity activity, Command command);
}
