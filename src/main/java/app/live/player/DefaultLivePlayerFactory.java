/*
 * Creates the RegularLivePlayer presenter for live playback from the player presenter and initial
 * item; LiveTvBindings registers it for the "bbl" provider tag.
 */
package app.live.player;

import com.galbero.tv.livetv.ui.activity.liveplayer.BaseLivePlayerPresenter;
import com.galbero.tv.livetv.ui.activity.liveplayer.RegularLivePlayer;
import com.talnemex.tele2.contact.LivePlayerContract;

import f.d.a.m.player.LivePlayerPresenter;
import f.d.a.m.player.PlayerBehavior;
import f.d.a.m.player.PlayerBehaviorFactory;

public class DefaultLivePlayerFactory implements PlayerBehaviorFactory {
    @Override
    public BaseLivePlayerPresenter create(LivePlayerPresenter presenter, LivePlayerContract.Item initialItem, PlayerBehavior playerBehavior) {
        return new RegularLivePlayer(presenter, initialItem);
    }
}
