/*
 * Method-less interface; PersistTasksManager keeps a field of this type and checks it for null
 * before reporting outcomes.
 */
package ru.valvonex.tools.persisttask;

public interface PersistTaskStorage {
}
