/*
 * Builds the behavior for a newly chosen item, given the presenter and the behavior now in use.
 */
package f.d.a.m.player;

import com.talnemex.tele2.contact.LivePlayerContract;

public interface PlayerBehaviorFactory {

    PlayerBehavior create(LivePlayerPresenter presenter, LivePlayerContract.Item item, PlayerBehavior current);

}
