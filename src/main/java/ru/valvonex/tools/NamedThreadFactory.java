package ru.valvonex.tools;

import android.os.HandlerThread;
import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory that names every thread it makes ("name-1", "name-2" ...); it also makes
 * HandlerThreads of the same name. Low priority and daemon flags apply to later threads.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger counter = new AtomicInteger();
    private volatile boolean daemon;
    private volatile boolean lowPriority;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        final Thread thread = new Thread(runnable, name + "-" + counter.incrementAndGet());
        thread.setDaemon(daemon);
        thread.setPriority(lowPriority ? Thread.MIN_PRIORITY : Thread.NORM_PRIORITY);
        return thread;
    }

    /** A HandlerThread named after this factory, not started. */
    public HandlerThread newHandlerThread() {
        final HandlerThread thread = new HandlerThread(name + "-" + counter.incrementAndGet(),
                lowPriority ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
        thread.setDaemon(daemon);
        return thread;
    }

    public HandlerThread createHandlerThread() {
        return newHandlerThread();
    }

    /** Threads made from now on are daemon threads. */
    public void setDaemon() {
        daemon = true;
    }

    /** Threads made from now on run at background priority. */
    public void setLowPriority() {
        lowPriority = true;
    }

    public void setPriority() {
        setLowPriority();
    }

    /** Background worker set-up: daemon threads at background priority. */
    public void configure() {
        setDaemon();
        setLowPriority();
    }

    public void prepare() {
        configure();
    }
}
