// Stand-in for com.google.android.gms.tasks.Task (Play services, not on Maven Central): a task that
// is already complete with its result.
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
