/*
 * Maps a lookup type plus a string tag to a holder. The holder returns either the instance given
 * at registration or one built reflectively through a public no-argument constructor. register
 * stores each holder in a per-type tag map and, when needList is set, also in a per-type list that
 * getAll prefers. Every lookup ends in getTagged, which throws when nothing is registered;
 * contains answers the same question without throwing. Untagged calls use one fixed default tag.
 */
package app.di;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComponentManagerImpl implements ComponentManager {
    // cacheMode 1 keeps a soft reference, 2 a strong one; other modes keep only the given instance
    private class ComponentHolder<T> {
        /**
         * The class to construct, taken from register's classType, which may differ from the type
         * used as the lookup key.
         */
        Class<T> type;
        private final int cacheMode;
        SoftReference<T> softRef;
        T value;

        ComponentHolder(Class<T> type, T instance, int cacheMode) {
            this.type = type;
            this.cacheMode = cacheMode;
            if (cacheMode == 1) {
                this.softRef = new SoftReference<>(instance);
            } else {
                this.value = instance;
            }
        }

        /**
         * Tries the strong value first, then a live soft reference, and constructs only when both
         * are empty. Example: register(Foo, tag, FooImpl, null, 2, false) builds FooImpl on the
         * first get and returns that same object afterwards. With cacheMode 0 and a null object,
         * every call builds a new FooImpl.
         */
        T getInstance() {
            if (value != null)
                return value;

            // A cleared soft reference falls through to construction, so a mode-1 component can be
            // replaced by a new instance after garbage collection.
            if (softRef != null) {
                T val = softRef.get();
                if (val != null)
                    return val;
            }

            // Requires a public no-argument constructor on type. Any reflective failure, including
            // an exception thrown inside that constructor, is wrapped in a RuntimeException.
            try {
                T val = type.getConstructor().newInstance();
                if (cacheMode == 1) {
                    softRef = new SoftReference<>(val);
                } else if (cacheMode == 2) {
                    value = val;
                }
                return val;
            } catch (Exception e) {
                throw new RuntimeException("Cant instantiate component", e);
            }
        }
    }

    /**
     * Lookup type to tag to holder. A later register with the same type and tag replaces the
     * earlier holder here.
     */
    private HashMap<Class, HashMap<String, ComponentHolder>> componentsByTag = new HashMap<>();
    /**
     * Holders registered with needList, kept in registration order. Duplicates are kept, so
     * re-registering a tag with needList leaves both the old and the new holder in this list.
     */
    private HashMap<Class, List<ComponentHolder>> listedComponents = new HashMap<>();

    @Override
    public <T> T get(Class<T> type) {
        // Uses the same reserved tag that registerDefault writes under, so it finds only default
        // registrations.
        return getTagged(type, "____DEFAULT__TAG____");
    }

    @Override
    public <T> List<T> getAll(Class<T> type) {
        // If any holder for the type was registered with needList, only those are returned.
        // Otherwise every tagged holder is returned in HashMap order, which is unspecified. An
        // unknown type gives an empty list, not an exception.
        List<ComponentHolder> cp = listedComponents.get(type);
        List<T> result;
        if (cp != null) {
            result = new ArrayList<>(cp.size());
            for (ComponentHolder holder : cp) {
                result.add((T) holder.getInstance());
            }
            return result;
        } else {
            result = new ArrayList<>(1);
            HashMap<String, ComponentHolder> hm = componentsByTag.get(type);
            if (hm != null) {
                for (String tag : hm.keySet()) {
                    result.add((T) hm.get(tag).getInstance());
                }
            }
            return result;
        }
    }

    @Override
    public boolean contains(Class type, String tag) {
        HashMap<String, ComponentHolder> hm = componentsByTag.get(type);
        // register never stores a null holder, so a non-null entry means the type and tag are
        // registered.
        return hm != null && hm.get(tag) != null;
    }

    @Override
    public <T> T getTagged(Class<T> type, String tag) {
        HashMap<String, ComponentHolder> hm = componentsByTag.get(type);
        if (hm != null) {
            ComponentHolder<T> obj = (ComponentHolder<T>) hm.get(tag);
            if (obj != null) {
                return obj.getInstance();
            }
        }
        // A missing type and a missing tag both end here, with the type name and the tag in the
        // message.
        throw new RuntimeException("No component registered for " + type.getName() + " tag:" + tag);
    }

    @Override
    public <T> void register(Class type, String tag, Class<T> classType, T object, int cacheMode, boolean needList) {
        if (componentsByTag.get(type) == null) {
            componentsByTag.put(type, new HashMap<>());
        }
        ComponentHolder holder = new ComponentHolder<>(classType, object, cacheMode);
        // The same holder object goes into both maps, so whatever getInstance caches is shared
        // between tagged lookups and getAll.
        componentsByTag.get(type).put(tag, holder);
        if (needList) {
            if (listedComponents.get(type) == null) {
                listedComponents.put(type, new ArrayList<>(1));
            }
            listedComponents.get(type).add(holder);
        }
    }

    @Override
    public <T> void registerDefault(Class type, Class<T> classtype, T object, int cacheMode, boolean needList) {
        register(type, "____DEFAULT__TAG____", classtype, object, cacheMode, needList);
    }

    /**
     * This and each following lookup name delegate unchanged to getTagged, so they all throw on a
     * missing registration.
     */
    @Override
    public <T> T get(Class<T> type, String tag) {
        return getTagged(type, tag);
    }

    @Override
    public <T> T getByKey(Class<T> type, String key) {
        return getTagged(type, key);
    }

    @Override
    public <T> T find(Class<T> type, String key) {
        return getTagged(type, key);
    }

    @Override
    public <T> T getForProvider(Class<T> type, String provider) {
        return getTagged(type, provider);
    }

    @Override
    public <T> T getHandler(Class<T> type, String key) {
        return getTagged(type, key);
    }

    @Override
    public <T> T getNamed(Class<T> type, String name) {
        return getTagged(type, name);
    }

    @Override
    public <T> T getService(Class<T> type, String name) {
        return getTagged(type, name);
    }

    @Override
    public <T> T getFeature(Class<T> type, String name) {
        return getTagged(type, name);
    }

    @Override
    public <T> T lookup(Class<T> type, String name) {
        return getTagged(type, name);
    }

    @Override
    public <T> T resolve(Class<T> type, String name) {
        return getTagged(type, name);
    }

    /**
     * These checks all delegate to contains and never throw.
     */
    @Override
    public boolean isSupported(Class type, String tag) {
        return contains(type, tag);
    }

    @Override
    public boolean hasHandler(Class type, String tag) {
        return contains(type, tag);
    }

    @Override
    public boolean has(Class type, String tag) {
        return contains(type, tag);
    }

    @Override
    public boolean hasNamed(Class type, String tag) {
        return contains(type, tag);
    }

    @Override
    public boolean isRegistered(Class type, String tag) {
        return contains(type, tag);
    }

    @Override
    public <T> void registerNamed(Class type, String tag, Class<T> classType, T object, int cacheMode, boolean needList) {
        register(type, tag, classType, object, cacheMode, needList);
    }

    @Override
    public <T> void register(Class type, Class<T> classType, T object, int cacheMode, boolean needList) {
        registerDefault(type, classType, object, cacheMode, needList);
    }
}
