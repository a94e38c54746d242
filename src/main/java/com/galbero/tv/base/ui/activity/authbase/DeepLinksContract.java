package com.galbero.tv.base.ui.activity.authbase;

import com.galbero.tv.base.data.model.command.Command;

/**
 * Contract between {@link AuthBaseActivity} and the deep link handlers, which receive this view.
 */
public interface DeepLinksContract {

    interface View {

        void openCommand(Command command);

        /**
         * AuthBaseActivity shows the feedback form as an info dialog under the feedback tag.
         */
        void showFeedback();
    }
}
