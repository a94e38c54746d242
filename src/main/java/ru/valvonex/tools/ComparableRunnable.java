package ru.valvonex.tools;

/**
 * Реализация Runnable, с хранением времени создания. Более поздние идут первыми.
 */
public abstract class ComparableRunnable<T extends ComparableRunnable<T>> implements Runnable, Comparable<T> {

    private final long creationTime = System.currentTimeMillis();

    @Override
    public int compareTo(final T o) {
        // Newer first: a larger creationTime sorts earlier. Tasks created in the same millisecond
        // compare as equal.
        return creationTime > ((ComparableRunnable<T>) o).creationTime ? -1 : creationTime == ((ComparableRunnable<T>) o).creationTime ? 0 : 1;
    }
}
