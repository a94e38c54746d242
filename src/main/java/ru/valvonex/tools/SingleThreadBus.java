/*
 * Runs a Handler.Callback on a single background HandlerThread. start builds a fresh thread and
 * handler and may be called again to replace them. postMessage sends through whichever handler is
 * current and silently drops messages posted before the first start.
 */
package ru.valvonex.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ThreadUtils;

public class SingleThreadBus {
    private volatile Handler handler;
    private final NamedThreadFactory threadFactory;
    private final Handler.Callback callback;

    public SingleThreadBus(NamedThreadFactory threadFactory, Handler.Callback callback) {
        Assert.assertNotNull(threadFactory);
        Assert.assertNotNull(callback);
        this.threadFactory = threadFactory;
        this.callback = callback;
    }

    public void postMessage(int what, Object obj) {
        final Handler localHandler = this.handler;
        if (localHandler != null) {
            final Message msg = localHandler.obtainMessage(what, obj);
            localHandler.sendMessage(msg);
        }
    }

    public SingleThreadBus start() {
        final HandlerThread thread = threadFactory.newHandlerThread();
        thread.start();
        final Handler oldHandler = this.handler;
        this.handler = ThreadUtils.createHandler(thread, callback);
        // The new handler is published before the old looper quits. quitSafely still handles
        // messages already due on the old thread and discards delayed ones.
        if (oldHandler != null) {
            oldHandler.getLooper().quitSafely();
        }
        return this;
    }

}
