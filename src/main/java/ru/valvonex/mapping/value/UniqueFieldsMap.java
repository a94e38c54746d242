package ru.valvonex.mapping.value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Хранит информацию об уникальных полях. Создает уникальное представление объекта, при условии если он реализует UniqueObject.
 */
public abstract class UniqueFieldsMap implements IUniqueFieldsMap {
    // создаётся при первом вызове getUniqueString, затем заполняется в initialize()
    private volatile Map<Class<?>, UniqueKey> keysByClass;
    // становится true только после initialize(), поэтому map до её заполнения не читается
    private volatile boolean initialized;

    private final Map<Class<?>, List<UniqueKey>> listsByClass = new ConcurrentHashMap<>();

    @Override
    public <T> String getUniqueString(T object, Class objectClass) {
        // keysByClass is created just before initialize() so registerKey calls made inside it have
        // a map to write to; registerKey before the first lookup would hit a null map. The first
        // lookups run initialize() once under the lock, and none reads the map before it is filled.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    keysByClass = new HashMap<>();
                    initialize();
                    initialized = true;
                }
            }
        }

        // The key list is worked out once per class and cached; a class not implementing
        // UniqueObject caches an empty list and always gets "".
        List<UniqueKey> keys = listsByClass.get(objectClass);
        if (keys == null) {
            keys = new ArrayList<>();
            if (UniqueObject.class.isAssignableFrom(objectClass)) {
                // The class's own key comes first, then superclass keys from nearest to farthest.
                UniqueKey<T> baseKey = keysByClass.get(objectClass);
                if (baseKey != null) {
                    keys.add(baseKey);
                }
                for (Class<?> parent = objectClass.getSuperclass(); parent != null && !Object.class.equals(parent); parent = parent.getSuperclass()) {
                    UniqueKey<T> key = keysByClass.get(parent);
                    if (key != null) {
                        keys.add(key);
                    }
                }
            }
            // Cached only once complete, so a lookup at the same time never reads a list still
            // being filled.
            listsByClass.put(objectClass, keys);
        }

        if (!keys.isEmpty()) {
            StringBuilder uniqueString = new StringBuilder();
            for (int n = 0; n < keys.size(); n++) {
                uniqueString.append(keys.get(n).keyOf(object));
            }
            // Parts are joined with no separator: a class key giving "7" and a parent key giving
            // "x" yield "7x". Interning makes equal strings the same instance.
            return uniqueString.toString().intern();
        }
        return "";
    }

    protected abstract void initialize();

    /**
     * A second key for the same class replaces the first.
     */
    public <T> void registerKey(Class<T> forClass, UniqueKey<T> key) {
        keysByClass.put(forClass, key);
    }
}
