package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.persisttask.PersistTask;
import ru.valvonex.utils.NetworkUtils;

/**
 * Base for statistics tasks: execute runs the subclass's send and turns its outcome into the
 * boolean a PersistTask reports, and getKey returns a key taken from System.nanoTime when the
 * instance was built.
 */
public abstract class BaseStatSendAction implements PersistTask {
    @Value
    public String key = String.valueOf(System.nanoTime());

    protected abstract void send() throws Exception;

    @Override
    public boolean execute() {
        try {
            send();
            return true;
        } catch (Exception e) {
            L.logException(e);
            final EventBus eventBus = EventBus.getInstance();
            // After a failed send, the result is whatever the network check reports, given the
            // EventBus context, or null when there is no EventBus instance.
            return NetworkUtils.isNetworkConnected(eventBus != null ? eventBus.getContext() : null);
        }
    }

    @Override
    public String getKey() {
        return key;
    }
}
