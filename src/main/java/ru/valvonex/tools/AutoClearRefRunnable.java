package ru.valvonex.tools;

import ru.valvonex.utils.Assert;

/**
 * простой Runnable хранящий следующий Runnable. После запуска сам себя освобождает.
 * индиффирентный к потоку запуска
 */
public class AutoClearRefRunnable implements Runnable {

    private Runnable pendingRunnable;

    @Override
    public void run() {
        // The field is cleared before the call, so this object no longer holds the runnable while
        // it runs or if it throws.
        Runnable runnable = pendingRunnable;
        pendingRunnable = null;
        Assert.runSafely(runnable);
    }
}
