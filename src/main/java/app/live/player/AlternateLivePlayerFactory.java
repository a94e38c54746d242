/*
 * Creates the FilmLivePlayer presenter for live playback from the player presenter and initial
 * item; LiveTvBindings registers it for the dikoetv provider code.
 */
package app.live.player;

import com.galbero.tv.livetv.ui.activity.liveplayer.BaseLivePlayerPresenter;
import com.galbero.tv.livetv.ui.activity.liveplayer.FilmLivePlayer;
import com.talnemex.tele2.contact.LivePlayerContract;

import f.d.a.m.player.LivePlayerPresenter;
import f.d.a.m.player.PlayerBehavior;
import f.d.a.m.player.PlayerBehaviorFactory;

public class AlternateLivePlayerFactory implements PlayerBehaviorFactory {
    @Override
    public BaseLivePlayerPresenter create(LivePlayerPresenter presenter, LivePlayerContract.Item initialItem, PlayerBehavior behavior) {
        return new FilmLivePlayer(presenter, initialItem);
    }
}
