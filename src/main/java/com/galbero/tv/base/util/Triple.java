package com.galbero.tv.base.util;

/**
 * Immutable triple of values handed through Rx chains (download progress, indent with services and
 * a position, ...). Its parts are read as a / b / c by some callers and as first / second / third by
 * others: both name the same three values.
 */
public class Triple<A, B, C> {

    public final A a;
    public final B b;
    public final C c;

    public final A first;
    public final B second;
    public final C third;

    public Triple(A a, B b, C c) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.first = a;
        this.second = b;
        this.third = c;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Triple)) {
            return false;
        }
        Triple<?, ?, ?> other = (Triple<?, ?, ?>) o;
        return java.util.Objects.equals(a, other.a) && java.util.Objects.equals(b, other.b)
                && java.util.Objects.equals(c, other.c);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(a, b, c);
    }

    @Override
    public String toString() {
        return "Triple{" + a + ", " + b + ", " + c + '}';
    }
}
