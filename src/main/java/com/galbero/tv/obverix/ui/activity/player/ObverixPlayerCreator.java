package com.galbero.tv.obverix.ui.activity.player;

import com.galbero.tv.livetv.ui.activity.liveplayer.BaseLivePlayerPresenter;
import com.talnemex.tele2.contact.LivePlayerContract;

import f.d.a.m.player.LivePlayerPresenter;
import f.d.a.m.player.PlayerBehavior;
import f.d.a.m.player.PlayerBehaviorFactory;

/**
 * Holds factory method for the player presenter
 */

public class ObverixPlayerCreator implements PlayerBehaviorFactory {
    /**
     * Always returns an ObverixSimplePlayerPresenter for the item. The current behaviour is not
     * consulted.
     */
    @Override
    public BaseLivePlayerPresenter create(LivePlayerPresenter presenter, LivePlayerContract.Item item, PlayerBehavior current) {
        return new ObverixSimplePlayerPresenter(presenter, item);
    }
}
