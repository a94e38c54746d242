// Stand-in for com.google.android.gms.tasks.Tasks (Play services, not on Maven Central): await of a
// completed stand-in Task.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <T> T await(Task<T> task) {
        return task.getResult();
    }
}
