/*
 * Keys match only when they are the very same object. Guava's identity Equivalence wraps each key
 * before it goes into one LinkedHashMap held by the entry set, so iteration follows insertion
 * order. The overridden map methods all read or write that inner map, and iteration unwraps each
 * key into a WrappedEntry view. Two keys that are equal but distinct objects are kept as separate
 * entries.
 */
package com.galbero.tv.base.util.identity;

import com.google.common.base.Equivalence;
import com.google.common.collect.Iterators;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Map that compares keys by identity and keeps insertion order.
 */
public class IdentityMap<K, T> extends AbstractMap<K, T> {
    private static Equivalence<Object> identityEquivalence = Equivalence.identity();
    private EntrySet entries = new EntrySet();

    @Override
    public boolean containsKey(Object key) {
        // Goes through the entry set's contains, which wraps its argument as a key rather than
        // treating it as an entry.
        return this.entries.contains(key);
    }

    @Override
    public Set<Entry<K, T>> entrySet() {
        return this.entries;
    }

    @Override
    public T get(Object key) {
        return this.entries.wrappedMap.get(identityEquivalence.wrap(key));
    }

    @Override
    public T put(K key, T value) {
        return this.entries.wrappedMap.put(identityEquivalence.wrap(key), value);
    }

    @Override
    public T remove(Object key) {
        return this.entries.wrappedMap.remove(identityEquivalence.wrap(key));
    }

    public class EntrySet extends AbstractSet<Entry<K, T>> {
        /**
         * Putting a key that is already present replaces its value but keeps its first-insertion
         * position.
         */
        Map<Equivalence.Wrapper<K>, T> wrappedMap = new LinkedHashMap();

        @Override
        public boolean contains(Object o) {
            return this.wrappedMap.containsKey(IdentityMap.identityEquivalence.wrap(o));
        }

        @Override
        public boolean add(Entry<K, T> kEntry) {
            Equivalence.Wrapper<K> wrapped = IdentityMap.identityEquivalence.wrap(kEntry.getKey());
            this.wrappedMap.put(wrapped, kEntry.getValue());
            // Returns true even when the key was already present and only its value changed.
            return true;
        }

        @Override
        public Iterator<Entry<K, T>> iterator() {
            // Each step makes a new WrappedEntry over the live inner entry, so setValue writes
            // through to the map.
            return Iterators.transform(this.wrappedMap.entrySet().iterator(), entry -> new WrappedEntry(entry));
        }

        @Override
        public int size() {
            return this.wrappedMap.size();
        }
    }

    public class WrappedEntry implements Entry<K, T> {
        final Entry<Equivalence.Wrapper<K>, T> delegate;

        WrappedEntry(Entry<Equivalence.Wrapper<K>, T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public K getKey() {
            return this.delegate.getKey().get();
        }

        @Override
        public T getValue() {
            return this.delegate.getValue();
        }

        @Override
        public T setValue(T value) {
            return this.delegate.setValue(value);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Entry)) {
                return false;
            }
            Entry<?, ?> other = (Entry<?, ?>) o;
            // The key is compared by reference to match the map's key rule, while the value is
            // compared with equals.
            return getKey() == other.getKey() && Objects.equals(getValue(), other.getValue());
        }

        @Override
        public int hashCode() {
            // Matches equals by using the key's identity hash XOR the value's hash, the same form
            // as Map.Entry but keyed by identity.
            return System.identityHashCode(getKey()) ^ Objects.hashCode(getValue());
        }
    }

}
