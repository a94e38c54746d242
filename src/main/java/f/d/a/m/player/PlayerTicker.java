/*
 * Runs a once-per-second progress tick for the presenter on the Handler's looper thread. schedule
 * starts the chain, each tick reposts itself, and cancel stops it.
 */
package f.d.a.m.player;

import android.os.Handler;
import android.os.Message;

class PlayerTicker implements Handler.Callback {

    private static final int MSG_TICK = 100;

    private final Handler handler;
    private final LivePlayerPresenter presenter;

    PlayerTicker(LivePlayerPresenter presenter) {
        this.presenter = presenter;
        // The Handler binds to the looper of the constructing thread, which must have one, and
        // ticks run there.
        handler = new Handler(this);
    }

    synchronized void schedule() {
        // The hasMessages check keeps repeated schedule calls from stacking several tick chains.
        if (!handler.hasMessages(MSG_TICK)) {
            handler.sendEmptyMessageDelayed(MSG_TICK, 1000L);
        }
    }

    void cancel() {
        handler.removeMessages(MSG_TICK);
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what != MSG_TICK) {
            return false;
        }

        handler.sendEmptyMessageDelayed(MSG_TICK, 1000L);
        presenter.onProgressTick();

        return true;
    }
}
