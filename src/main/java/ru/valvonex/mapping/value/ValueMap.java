/*
 * Lazily builds a map from model class to field descriptions on the first non-null lookup. The
 * subclass fills a temporary map in registerFields, each class then merges the maps of its
 * registered ancestors, and the result is published as a concurrent map. An unregistered class is
 * served from a copy of its nearest registered ancestor's fields, which is cached under that
 * class.
 */
package ru.valvonex.mapping.value;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.utils.ReflectUtils;

/**
 * Содержит единый "словарь" всех полей моделей.
 */
public abstract class ValueMap implements IValueMap {
    private final Object lock = new Object();
    private volatile Map<Class<?>, ObjectMap<String, IFieldInfo>> fieldsByClass = null;

    @Override
    public ObjectMap<String, IFieldInfo> getFieldsInfo(Class<?> objectClass) {
        if (objectClass == null) {
            return null;
        }
        if (fieldsByClass == null) {
            synchronized (lock) {
                if (fieldsByClass == null) {
                    // Filled privately and assigned only once complete, so readers that skip the
                    // lock never see a half-merged map.
                    HashMap<Class<?>, ObjectMap<String, IFieldInfo>> tempMap = new HashMap<>();
                    registerFields(tempMap);

                    for (Class<?> currClass : tempMap.keySet()) {
                        ObjectMap<String, IFieldInfo> map = tempMap.get(currClass);
                        // Walks every ancestor up to Object, not just the direct parent: for C
                        // extends B extends A, with B and A both registered, C merges from both.
                        for (Class<?> parent = currClass.getSuperclass(); parent != null && !Object.class.equals(parent); parent = parent.getSuperclass()) {
                            ObjectMap<String, IFieldInfo> parentMap = tempMap.get(parent);
                            if (parentMap != null) {
                                map.mergeFrom(parentMap);
                                map.addExtra(parentMap.getBaseCount());
                            }
                        }
                    }

                    fieldsByClass = new ConcurrentHashMap<>(tempMap);
                }
            }
        }

        ObjectMap<String, IFieldInfo> objectMap = fieldsByClass.get(objectClass);
        if (objectMap == null) {
            Class<?> parent = objectClass;
            // The walk starts at objectClass itself, already known to be absent, so the first hit
            // is the nearest registered superclass; if none is found, null is returned and nothing
            // is cached.
            while (parent != null && parent != Object.class) {
                objectMap = fieldsByClass.get(parent);
                if (objectMap != null) {
                    ObjectMap<String, IFieldInfo> newMap = new EmptyFieldsClassMap();
                    newMap.mergeFrom(objectMap);
                    newMap.addExtra(objectMap.getBaseCount());
                    objectMap = newMap;
                    // Takes the same lock as initialization; since the map is concurrent, readers
                    // outside the lock can see the new entry at once.
                    synchronized (lock) {
                        fieldsByClass.put(objectClass, objectMap);
                    }
                    break;
                }
                parent = parent.getSuperclass();
            }
        }

        return objectMap;
    }

    /**
     * Для каждого класса-модели помещает в HashMap его поля IFieldInfo.
     * Поля суперклассов затем добавляются к полям потомков автоматически.
     */
    public abstract void registerFields(HashMap<Class<?>, ObjectMap<String, IFieldInfo>> fieldMaps);

    /**
     * Holds fields copied from an ancestor: it creates objects by reflection, fills nothing
     * itself, reports a base count of zero and returns null from newArray.
     */
    private static class EmptyFieldsClassMap extends ObjectMap<String, IFieldInfo> {
        @Override
        public <T> T getObject(Class<T> clazz) {
            return ReflectUtils.newInstance(clazz);
        }

        @Override
        protected void fill(Map<String, IFieldInfo> map) {
        }

        @Override
        public <T> T[] newArray(int length) {
            return null;
        }

        @Override
        public int getBaseCount() {
            return 0;
        }
    }
}
