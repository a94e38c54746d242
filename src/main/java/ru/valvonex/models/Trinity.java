/*
 * A generic, mutable triple with three independently typed public fields. Java serialization
 * succeeds at runtime only if the values it holds are serializable too.
 */
package ru.valvonex.models;

import java.io.Serializable;

public class Trinity<F, S, T> implements Serializable {

    /** Any object. */
    public F first;
    /** Any object. */
    public S second;
    /** Any object. */
    public T third;

    @Override
    public String toString() {
        // Prints, for example, Trinity{First=a, Second=null, Third=3}, with null fields shown as
        // null.
        return "Trinity{First=" + first + ", Second=" + second + ", Third=" + third + '}';
    }
}
