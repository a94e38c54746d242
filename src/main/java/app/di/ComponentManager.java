package app.di;

import java.util.List;

/**
 * Components are keyed by type plus tag; get and registerDefault use one fixed default tag.
 */
public interface ComponentManager {
    <T> T get(Class<T> type);

    <T> T getTagged(Class<T> type, String tag);

    boolean contains(Class type, String tag);

    <T> List<T> getAll(Class<T> type);

    <T> void register(Class type, String tag, Class<T> classtype, T object, int cacheMode, boolean needList);

    <T> void registerDefault(Class type, Class<T> classtype, T object, int cacheMode, boolean needList);

    /** The component registered for the type under the tag (a provider, command or block key); the other names below ask the same. */
    <T> T get(Class<T> type, String tag);

    <T> T getByKey(Class<T> type, String key);

    <T> T find(Class<T> type, String key);

    <T> T getForProvider(Class<T> type, String provider);

    <T> T getHandler(Class<T> type, String key);

    <T> T getNamed(Class<T> type, String name);

    <T> T getService(Class<T> type, String name);

    <T> T getFeature(Class<T> type, String name);

    <T> T lookup(Class<T> type, String name);

    <T> T resolve(Class<T> type, String name);

    /** Whether a component is registered for the type under the tag; the same as contains. */
    boolean isSupported(Class type, String tag);

    boolean hasHandler(Class type, String tag);

    boolean has(Class type, String tag);

    boolean hasNamed(Class type, String tag);

    boolean isRegistered(Class type, String tag);

    /** The same as register. */
    <T> void registerNamed(Class type, String tag, Class<T> classtype, T object, int cacheMode, boolean needList);

    /** Without a tag: the same as registerDefault. */
    <T> void register(Class type, Class<T> classtype, T object, int cacheMode, boolean needList);
}
