/*
 * Replaces a throwable's stack trace with the frames kept by c, and does so only when the check on
 * field a returns true.
 */
package org.mockito.internal.exceptions.a;

import java.io.Serializable;

public class a implements Serializable {

    private final j.b.a.b a = new j.b.c.a.b();
    private final c b = new c();

    public void a(Throwable throwable) {
        if (!a.a()) {
            return;
        }

        StackTraceElement[] cleaned = b.a(throwable.getStackTrace(), true);
        throwable.setStackTrace(cleaned);
    }

}
