/*
 * Binds to a media controller service, registers a listener stub under a client id once the
 * binding completes, and reports connection changes to a MediaControlsListener. onServiceConnected
 * stores the service proxy and marks the connection live under the lock. disconnect, called
 * directly or after a dead remote object, releases the service, unbinds and clears the proxy. The
 * connected flag lets that teardown run at most once per connection.
 */
package ru.valvonex.player.cast;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.player.MediaControllerService;
import ru.valvonex.player.MediaControlsListenerService;

/***
 *
 * Helper class for make service and gui interaction
 */
public class MediaRemoteController implements ServiceConnection {

    /**
     * Set to true on connect and flipped back only by compareAndSet in disconnect, so a second
     * disconnect call finds false and does nothing.
     */
    private AtomicBoolean connected = new AtomicBoolean(false);

    private Object lock = new Object();

    private Context context;

    private volatile MediaControllerService service;

     MediaControlsListener listener;

    private MediaControlsListenerService.Stub listenerStub;

    private String clientId;

    public interface MediaControlsListener {
        void    onConnected();

        void    onDisconnected();

        void    onPrevious();

        void    onPause();

        void    onStop();

        void    onPlay();

        void    onNext();

        void onVolumeChanged(float val);
    }

    /**
     * Only a DeadObjectException, which means the remote process is gone, triggers teardown; any
     * other remote error is ignored here.
     */
    private void handleRemoteError(RemoteException e) {
        if (e instanceof DeadObjectException) {
            disconnect();
        }
    }

    public void    disconnect() {
        synchronized (lock) {
            if (connected.compareAndSet(true, false)) {
                try {
                    if (service != null) {
                        service.release();
                    }
                } catch (RemoteException e) {
                    handleRemoteError(e);
                }

                context.unbindService(this);
                service = null;
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (lock) {
            service = MediaControllerService.Stub.asInterface(binder);
            connected.set(true);

            try {
                service.registerListener(listenerStub, clientId);
            } catch (RemoteException e) {
                // A failure here can reach disconnect, which takes the same lock again; Java
                // monitors are reentrant, so this thread does not block itself.
                handleRemoteError(e);
            }
        }
        // Called after the synchronized block, so the listener's code never runs while the lock is
        // held.
        listener.onConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        listener.onDisconnected();
        synchronized (lock) {
            service = null;
        }
    }
}
