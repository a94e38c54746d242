/*
 * Contract shared by the remote and local TV connections: connect, disconnect, send an event with
 * a success flag, and manage connection and play/pause observers.
 */
package com.galbero.tv.base.smarttv.connection;

import com.galbero.tv.base.smarttv.data.Event;

public interface Connection {
    void connect();

    void disconnect(boolean fromUser);

    boolean sendEvent(Event<?> event);

    void addObserver(ConnectionObserver observer);

    void removeObserver(ConnectionObserver observer);

    void addPlayPauseObserver(PlayPauseObserver observer);

    void removePlayPauseObserver(PlayPauseObserver observer);
}
