/*
 * Creates this provider's live player presenter, handing it the previously active player so it can
 * decide whether to show its placeholder.
 */
package app.rtk.player;

import com.galbero.tv.livetv.ui.activity.liveplayer.BaseLivePlayerPresenter;
import com.talnemex.tele2.contact.LivePlayerContract;

import f.d.a.m.player.LivePlayerPresenter;
import f.d.a.m.player.PlayerBehavior;
import f.d.a.m.player.PlayerBehaviorFactory;

public class RtkPlayerFactory implements PlayerBehaviorFactory {

    @Override
    public BaseLivePlayerPresenter create(LivePlayerPresenter view, LivePlayerContract.Item model, PlayerBehavior currentPlayer) {
        return new RtkLivePlayer(view, model, currentPlayer);
    }
}
