package com.galbero.logger;

/**
 * Log tags by class: the same rule as {@link LogUtil#tagFor(Class)}.
 */
public final class LogTags {

    private LogTags() {
    }

    public static String of(Class<?> cls) {
        return LogUtil.tagFor(cls);
    }
}
