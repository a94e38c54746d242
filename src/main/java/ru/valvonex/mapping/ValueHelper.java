/*
 * Reflection helpers for mapping objects whose public fields carry the Value annotation.
 * getFieldInfos scans a class's public, non-final, non-static annotated fields once, turns each
 * into a record through the cache's own factory method, and stores the list per class in the
 * shared cache. FieldInfo wraps one field and memoizes its annotation lookups. fieldValuesEqual
 * compares one field across two objects, falling back to element-wise arraysEqual for array types,
 * and createInstance builds objects through a public no-argument constructor.
 */
package ru.valvonex.mapping;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.valvonex.processor.Value;
import ru.valvonex.utils.Assert;

public abstract class ValueHelper {

    /**
     * Compares element by element through java.lang.reflect.Array, which boxes primitives, so
     * int[]{1,2} and int[]{1,2} give Integer pairs that are equal; nested arrays are compared with
     * equals, which is identity for arrays.
     */
    public static boolean arraysEqual(Object first, Object second) {
        if (first == second) return true;
        if (Array.getLength(first) != Array.getLength(second)) return false;
        for (int i = 0; i < Array.getLength(first); i++) {
            final Object x = Array.get(first, i), y = Array.get(second, i);
            if (x == null ? y != null : !x.equals(y)) return false;
        }
        return true;
    }

    public static <T> T createInstance(Class<T> producer) {
        Assert.assertNotNull(producer);

        System.currentTimeMillis();
        try {
            // getConstructor finds only a public no-argument constructor, so a class with just a
            // private or parameterized one ends in the NoSuchMethodException branch.
            final Constructor<T> constructor = producer.getConstructor();

            final T result = constructor.newInstance();

            return result;
        } catch (IllegalArgumentException e) {
            throw new RuntimeException("Not reachable", e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Class " + producer + " cannot be instantiated", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Constructor is not visible", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Exception in empty constructor has throwed", e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("There is no empty constructor in " + producer);
        }
    }

    /**
     * Reads the field from both objects; two nulls count as equal, exactly one null as unequal,
     * and arrays are compared by content rather than by equals.
     */
    public static boolean fieldValuesEqual(Object aObj, Object bObj, Field field) {
        try {
            Object a = field.get(aObj);
            Object b = field.get(bObj);

            if (a != null || b != null) {
                // so at least a or b is not null, so if one of them is null then they are not equals
                if (a == null || b == null) return false;
                return field.getType().isArray() ? arraysEqual(a, b) : a.equals(b);
            } else return true; // they are both null - they are equal
        } catch (IllegalArgumentException e) {
            throw new RuntimeException("Not reachable");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Not reachable");
        }
    }

    public static final Collection<Class<?>> BOXED_TYPES = new HashSet<Class<?>>() {{
        add(Boolean.class);
        add(Integer.class);
        add(Float.class);
        add(Double.class);
        add(Long.class);
        add(Byte.class);
    }};

    /**
     * Maps each class to its scanned field records; subclasses decide how a record is built and
     * may return null to leave a field out.
     */
    public static abstract class BaseFieldsCache<F extends FieldInfo>
            extends ConcurrentHashMap<Class<?>, Collection<F>> {
        protected BaseFieldsCache() {
        }

        public abstract F createFieldInfo(Class<?> clazz, Field field, Value annotation);
    }

    /**
     * Builds the list on first request and returns the cached list afterwards; the whole
     * check-and-build runs under the cache's lock, so two threads asking for the same class scan
     * it only once.
     */
    protected static <F extends FieldInfo> Collection<F> getFieldInfos(BaseFieldsCache<F> fieldsCache, Class<?> clazz) {
        Assert.assertNotNull(clazz);
        Collection<F> result;
        synchronized (fieldsCache) {
            if (fieldsCache.containsKey(clazz)) {
                result = fieldsCache.get(clazz);
            } else {
                // only public fields
                final Field[] publicFields = clazz.getFields();
                result = new ArrayList<F>(publicFields.length);

                for (Field publicField : publicFields) {
                    final int modifiers = publicField.getModifiers();
                    if (Modifier.isFinal(modifiers) || Modifier.isStatic(modifiers)) continue;
                    final Value annotation = publicField.getAnnotation(Value.class);
                    if (annotation != null) {
                        final F fieldInfo = fieldsCache.createFieldInfo(clazz, publicField, annotation);
                        if (fieldInfo != null) result.add(fieldInfo);
                    }
                }
                ((ArrayList<F>) result).trimToSize();
                fieldsCache.put(clazz, result);
            }
        }
        return result;
    }

    public static class FieldInfo {
        /**
         * Keys are compared by identity, which is enough because each annotation type has one
         * Class object per class loader.
         */
        private final Map<Class, Boolean> presenceCache = new IdentityHashMap<Class, Boolean>();
        private final Map<Class, Annotation> annotationCache = new IdentityHashMap<Class, Annotation>();
        public final Field field;

        public FieldInfo(Field field) {
            this.field = field;
        }

        /**
         * True only for boolean, int, long, float, double and String; other primitives such as
         * byte or char give false.
         */
        protected static boolean isPrimitiveOrString(Class<?> clazz) {
            return boolean.class == clazz ||
                    int.class == clazz ||
                    long.class == clazz ||
                    float.class == clazz ||
                    double.class == clazz ||
                    String.class == clazz;
        }

        /**
         * Presence is checked first, so a null in annotationCache only means the annotation has
         * not been fetched yet, never that it is absent.
         */
        public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
            if (isAnnotationPresent(annotationClass)) {
                Annotation annotation = annotationCache.get(annotationClass);
                if (annotation == null) {
                    annotation = field.getAnnotation(annotationClass);
                    annotationCache.put(annotationClass, annotation);
                }
                return (T) annotation;
            } else {
                return null;
            }
        }

        /**
         * The result is cached as a Boolean so that a cached false can be told apart from a
         * missing entry, which get returns as null.
         */
        public boolean isAnnotationPresent(Class<? extends Annotation> clazz) {
            Boolean presenceValue = presenceCache.get(clazz);
            if (presenceValue != null) return presenceValue;
            else {
                boolean actualValue = field.isAnnotationPresent(clazz);
                presenceCache.put(clazz, actualValue);
                return actualValue;
            }
        }
    }

    public static class UnknownFieldTypeException extends Exception {
        public UnknownFieldTypeException(Class<?> fieldType) {
            // Uses a readable name for arrays, so int[] yields "int[]" instead of the JVM form
            // "[I".
            super(!fieldType.isArray() ? fieldType.getName() : (fieldType.getComponentType().getName() + "[]"));
        }
    }

    public static class IncompatibleTypesException extends RuntimeException {}
}
