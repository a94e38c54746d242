/*
 * Formats stack traces, either one frame as "method .(file:line)" or a whole throwable as
 * printStackTrace text. sneakyThrow rethrows any throwable without a throws declaration.
 */
package ru.valvonex.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionsUtils {
    /**
     * Accepts frames whose class name does not start with io.reactivex.
     */
    private static final Checker<StackTraceElement> checkerIviSource = new Checker<StackTraceElement>() {
        @Override
        public boolean accept(StackTraceElement item) {
            return !item.getClassName().startsWith("io.reactivex");
        }
    };

    private static final Checker<StackTraceElement> checkerIviPckg = new Checker<StackTraceElement>() {
        @Override
        public boolean accept(StackTraceElement item) {
            // Accepts only frames whose class name starts with ru.valvonex.
            return item.getClassName().startsWith("ru.valvonex");
        }
    };

    public static StringBuilder appendStackTraceElement(final StringBuilder result, final StackTraceElement element) {
        result.append(element.getMethodName());
        result.append(" .(");
        result.append(element.getFileName());
        result.append(":");
        result.append(element.getLineNumber());
        result.append(")");
        return result;
    }

    @SuppressWarnings("javadoc")
    public static String getStackTraceString(final Throwable t) {
        // A null throwable gives a fixed placeholder text instead of throwing.
        if (t == null) {
            return "[empty throwable]";
        }
        final StringWriter sw = new StringWriter();
        final PrintWriter writer = new PrintWriter(sw);
        // Anything thrown while printing is swallowed, so partial text may be returned.
        try {
            t.printStackTrace(writer);
        } catch (final Throwable ignored) {
        }
        return sw.toString();
    }

    @SuppressWarnings({"unchecked", "RedundantArrayCreation"})
    public static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        // The cast to T is erased, so any throwable, checked or not, leaves here without the
        // caller having to declare it.
        throw (T) t;
    }
}
