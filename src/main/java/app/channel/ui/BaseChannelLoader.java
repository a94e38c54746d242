/*
 * Opens a tapped channel from a collection block. It reports the tap to analytics when the current
 * screen has a name, and builds an open-channel command tagged with that screen name. For the
 * "adult" provider it wraps that command in an adult-content command, then hands the result to the
 * activity.
 */
package app.channel.ui;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.OpenAdultCommand;
import com.galbero.tv.base.data.model.command.OpenChannelCommand;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AnalyticsTracker;

import app.presenter.Presenter;
import app.blocks.banner.BlockListAdapter;
import app.blocks.banner.CollectionBlockBinder;
import app.ui.fragments.BaseScreenFragment;

abstract class BaseChannelLoader extends CollectionBlockBinder {
    BaseChannelLoader(BaseActivity activity, BaseScreenFragment blocksScreen, Presenter presenter, BlockListAdapter adapter) {
        super(activity, blocksScreen, presenter, adapter);
    }

    void openChannel(ChannelItem channelItem) {
        BaseActivity activity = getActivity();
        String fromScreen = activity.getScreenName();
        final String id = channelItem.getId();
        final String provider = channelItem.getProvider();
        final String title = channelItem.getTitle();
        // No analytics event is sent when the activity has no screen name, but the command below
        // is still built with that null source.
        if (fromScreen != null) {
            AnalyticsTracker.sendTapChannel(activity, id, provider, channelItem.getProviders(), title);
        }
        Command openTvChannelCommand = new OpenChannelCommand(id, provider, fromScreen);
        // The provider match is exact and case-sensitive; the wrapper keeps the plain command
        // inside it and adds the title and source screen.
        if ("adult".equals(provider)) {
            openTvChannelCommand = new OpenAdultCommand(openTvChannelCommand, null, title, fromScreen);
        }
        activity.openCommand(openTvChannelCommand);
    }
}
