/*
 * Builds a key-to-value map once, filled by a subclass, caches it, and also derives from it an
 * array of the values sorted by key. getCache fills a ConcurrentHashMap under mapLock with
 * double-checked locking and publishes it only when fully filled. getSortedInfos builds on
 * getCache under a separate lock, and it requires String keys and IFieldInfo values. The sorted
 * array is built once, so entries merged in later do not appear in it. count adds an adjustable
 * extra amount to the subclass's base count.
 */
package ru.valvonex.mapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ObjectMap<Key, Value> {

    private final Object mapLock = new Object();
    private final Object infosLock = new Object();

    private volatile Map<Key, Value> cache = null;
    private volatile IFieldInfo[] sortedInfos = null;
    private volatile int extra = 0;

    /**
     * Copies only keys this map lacks, so existing entries win over m's. Calling m.getCache() may
     * first trigger m's own fill.
     */
    public void mergeFrom(ObjectMap<Key, Value> m) {
        synchronized (mapLock) {
            final Map<Key, Value> c = getCache();
            final Map<Key, Value> mc = m.getCache();
            for (Map.Entry<Key, Value> e : mc.entrySet()) {
                final Key k = e.getKey();
                if (!c.containsKey(k)) {
                    c.put(k, e.getValue());
                }
            }
        }
    }

    /**
     * The extra amount is added on top of getBaseCount() in count(); for example, a base of 5
     * after addExtra(2) gives 7. Negative values lower the count.
     */
    public void addExtra(int e) {
        synchronized (mapLock) {
            extra += e;
        }
    }

    public int count() {
        return getBaseCount() + extra;
    }

    public abstract <T> T getObject(Class<T> clazz);

    public abstract <T> T[] newArray(int len);

    public final  Map<Key, Value> getCache() {
        if (cache == null) {
            synchronized (mapLock) {
                if (cache == null) {
                    // The map is filled locally and assigned only afterwards, so a thread on the
                    // unlocked fast path never sees a half-filled map.
                    final Map<Key, Value> map = new ConcurrentHashMap<>();
                    fill(map);
                    cache = map;
                }
            }
        }
        return cache;
    }

    public final IFieldInfo[] getSortedInfos() {
        if (sortedInfos == null) {
            synchronized (infosLock) {
                if (sortedInfos == null) {
                    final List<Map.Entry<Key, Value>> list = new ArrayList<>(getCache().entrySet());
                    // Keys are cast to String, so a subclass with any other key type fails here
                    // with ClassCastException.
                    final Comparator<Map.Entry<Key, Value>> comparator = (e1, e2) -> ((String) e1.getKey()).compareTo((String) e2.getKey());
                    Collections.sort(list, comparator);
                    final IFieldInfo[] infos = new IFieldInfo[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        infos[i] = (IFieldInfo) list.get(i).getValue();
                    }
                    sortedInfos = infos;
                }
            }
        }
        return sortedInfos;
    }

    protected abstract void fill(Map<Key, Value> map);

    public abstract int getBaseCount();
}
