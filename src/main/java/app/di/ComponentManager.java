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
}
