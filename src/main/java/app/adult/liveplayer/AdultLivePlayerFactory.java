/*
 * Supplies the adult live player presenter to the player lookup, which finds it under the "adult"
 * key.
 */
package app.adult.liveplayer;

import com.galbero.tv.livetv.ui.activity.liveplayer.BaseLivePlayerPresenter;
import com.talnemex.tele2.contact.LivePlayerContract;

import f.d.a.m.player.LivePlayerPresenter;
import f.d.a.m.player.PlayerBehavior;
import f.d.a.m.player.PlayerBehaviorFactory;

public class AdultLivePlayerFactory implements PlayerBehaviorFactory {
    /**
     * The playerBehavior argument is ignored, so every call returns a new AdultLivePlayer built
     * from the presenter and item alone.
     */
    @Override
    public BaseLivePlayerPresenter create(LivePlayerPresenter presenter, LivePlayerContract.Item exec, PlayerBehavior playerBehavior) {
        return new AdultLivePlayer(presenter, exec);
    }
}
