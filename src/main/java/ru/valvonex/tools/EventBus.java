package ru.valvonex.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's message bus. Model layers (given to initialize) get messages on one background
 * thread, in posting order, each until a layer returns true; subscribers (Handler.Callback, the
 * view side) get them on the main thread. sendModelMessage reaches the model layers only,
 * sendViewMessage the subscribers only, every other send both. getInstance is null until
 * initialize.
 */
public final class EventBus {

    public interface ModelLayerInterface extends Handler.Callback {
        void onCreate(Context context);
    }

    private static volatile EventBus instance;

    private final Context context;
    private final ModelLayerInterface[] layers;
    private final CopyOnWriteArrayList<Handler.Callback> subscribers = new CopyOnWriteArrayList<>();
    private final Handler modelHandler;
    private final Handler viewHandler;

    private EventBus(Context context, ModelLayerInterface[] layers) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.layers = layers;
        final HandlerThread thread = new NamedThreadFactory("event bus model").newHandlerThread();
        thread.setDaemon(true);
        thread.start();
        modelHandler = new Handler(thread.getLooper(), msg -> {
            for (ModelLayerInterface layer : this.layers) {
                if (layer != null && layer.handleMessage(msg)) {
                    return true;
                }
            }
            return true;
        });
        viewHandler = new Handler(Looper.getMainLooper(), msg -> {
            for (Handler.Callback subscriber : subscribers) {
                subscriber.handleMessage(msg);
            }
            return true;
        });
    }

    public static synchronized void initialize(Context context, ModelLayerInterface[] layers) {
        if (instance == null) {
            instance = new EventBus(context, layers != null ? layers : new ModelLayerInterface[0]);
        }
    }

    public static EventBus getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public Context getApplicationContext() {
        return context;
    }

    public void subscribe(Handler.Callback subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unsubscribe(Handler.Callback subscriber) {
        subscribers.remove(subscriber);
    }

    public void register(Handler.Callback subscriber) {
        subscribe(subscriber);
    }

    public void unregister(Handler.Callback subscriber) {
        unsubscribe(subscriber);
    }

    private static void send(Handler handler, int what, int arg1, int arg2, Object obj, Bundle data) {
        final Message msg = handler.obtainMessage(what, arg1, arg2, obj);
        if (data != null) {
            msg.setData(data);
        }
        handler.sendMessage(msg);
    }

    public void sendModelMessage(int what, Object obj) {
        send(modelHandler, what, 0, 0, obj, null);
    }

    public void sendViewMessage(int what, Object obj) {
        sendViewMessage(what, 0, 0, obj);
    }

    public void sendViewMessage(int what, int arg1, int arg2, Object obj) {
        send(viewHandler, what, arg1, arg2, obj, null);
    }

    public void sendBundleMessage(int what, int arg1, int arg2, Object obj, Bundle data) {
        send(modelHandler, what, arg1, arg2, obj, data);
        send(viewHandler, what, arg1, arg2, obj, data == null ? null : new Bundle(data));
    }

    public void sendMessageWithArgs(int what, int arg1, int arg2, Object obj) {
        sendBundleMessage(what, arg1, arg2, obj, null);
    }

    public void sendMessage(int what, Object obj) {
        sendMessageWithArgs(what, 0, 0, obj);
    }

    public void post(int what, Object obj) {
        sendMessage(what, obj);
    }

    public void sendEvent(int what, Object obj) {
        sendMessage(what, obj);
    }

    public void sendEvent(int what) {
        sendMessage(what, null);
    }

    public void sendEmptyMessage(int what) {
        sendMessage(what, null);
    }
}
