package ru.valvonex.tools.persisttask;

/**
 * A task that PersistTasksManager runs and the storage keeps until it succeeds; getKey identifies
 * the stored row.
 */
public interface PersistTask {
    boolean execute();

    String getKey();
}
