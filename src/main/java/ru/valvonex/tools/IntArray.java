package ru.valvonex.tools;

import java.util.Arrays;

/** A growable list of ints (CountTimerThreshold keeps its event times in one). */
public class IntArray {
    private int[] values = new int[8];
    private int size;

    public void add(int value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    public int get(int index) {
        if (index >= size) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return values[index];
    }

    public int size() {
        return size;
    }

    /** Removes the entries from fromIndex (inclusive) to toIndex (exclusive). */
    public void removeRange(int fromIndex, int toIndex) {
        System.arraycopy(values, toIndex, values, fromIndex, size - toIndex);
        size -= toIndex - fromIndex;
    }
}
