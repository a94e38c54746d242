/*
 * Deep-copies objects and arrays. copyArray builds a new array and sends each non-null element
 * through copyObject, except for enum and String elements. copyObject returns boxed values as they
 * are. For other types it asks the static valueMap for field info. With field info, it lets each
 * IFieldInfo copy its field into an instance supplied by the map. Without it, createAndCopy copies
 * the fields by reflection. In both cases a CustomCloneable result then gets copyFrom.
 */
package ru.valvonex.mapping;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

import ru.valvonex.mapping.value.IValueMap;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

/**
 * Helper for deep copy objects
 */
public final class Copier extends ValueHelper {

    /**
     * Shared by every copy. It is null until setValueMap is called, and copyObject dereferences it
     * for any non-boxed type, so it must be set first.
     */
    private static IValueMap valueMap;

    /** Method create a copy of array */
    public static <T> T[] copyArray(T[] array, final Class<T> clazz) {
        T[] result;
        if (array == null) {
            result = null;
        } else {
            result = ArrayUtils.newArray(clazz, array.length);
            // Enum and String elements are shared by reference: a String[] {"a", null} becomes a
            // new array holding the same "a" and null. For other element types each non-null
            // element is copied, and nulls stay null.
            boolean useDeepCopy = !clazz.isPrimitive() && !clazz.isEnum() && !clazz.equals(String.class);
            int i = 0;
            for (T element : array) {
                if (useDeepCopy) {
                    if (element != null) {
                        result[i] = copyObject(element, clazz);
                    }
                } else {
                    result[i] = element;
                }
                i++;
            }
        }

        return result;
    }

    /** Method create a copy of object */
    public static <T> T copyObject(final T from, final Class<T> clazz) {
        T result = null;
        if (from != null) {
            if (BOXED_TYPES.contains(clazz)) {
                return from;
            }

            ObjectMap<String, IFieldInfo> objectMap = valueMap.getFieldsInfo(clazz);
            // Without field info the object is copied reflectively; otherwise the instance from
            // objectMap.getObject is filled field by field below.
            if (objectMap == null) {
                result = createAndCopy(from);
            } else {
                result = objectMap.getObject(clazz);
            }

            Map<String, IFieldInfo> fields = objectMap != null ? objectMap.getCache() : null;
            if (fields != null && !fields.isEmpty()) {
                for (IFieldInfo fieldInfo : fields.values()) {
                    fieldInfo.copyField(result, from);
                }
            }

            // Runs after field copying in both paths, so copyFrom sees the copied fields and may
            // overwrite them.
            if (result instanceof CustomCloneable) {
                ((CustomCloneable) result).copyFrom(from);
            }
        }
        return result;
    }

    private static <T> T createAndCopy(T from) {
        Assert.assertNotNull(from);
        // Uses the runtime class of from, not the requested clazz, so a subclass instance is
        // copied as that subclass.
        Class fromClazz = from.getClass();
        Object to = createInstance(fromClazz);
        copyFields(to, from);
        return (T) to;
    }

    private static <T> void copyFields(T to, T from) throws IncompatibleTypesException {
        Assert.assertNotNull(to);
        Assert.assertNotNull(from);

        Class c = to.getClass();
        Assert.assertNotNull(c);
        List<FieldInfo> allFields = Jsoner.getFields(c);
        for (FieldInfo fieldInfo : allFields) {
            try {
                Class<?> fieldType = fieldInfo.field.getType();
                // Primitive array fields are copied element by element, other array fields go through
                // copyArray; any other field value is shared by reference with from.
                if (fieldType.isArray() && fieldType.getComponentType().isPrimitive()) {
                    Object array = fieldInfo.field.get(from);
                    Object copy = null;
                    if (array != null) {
                        copy = Array.newInstance(fieldType.getComponentType(), Array.getLength(array));
                        System.arraycopy(array, 0, copy, 0, Array.getLength(array));
                    }
                    fieldInfo.field.set(to, copy);
                } else if (fieldType.isArray()) {
                    Object array = fieldInfo.field.get(from);
                    fieldInfo.field.set(to, copyArray((Object[]) array, (Class<Object>) fieldType.getComponentType()));
                } else {
                    fieldInfo.field.set(to, fieldInfo.field.get(from));
                }
            } catch (IllegalAccessException e) {
                // An inaccessible field aborts the whole copy with an unchecked exception that
                // names the field and the class.
                throw new RuntimeException("Field " + fieldInfo.field.getName()
                        + " in class " + to.getClass().getSimpleName() + " is not accessible", e);
            }
        }
    }

    public static void setValueMap(IValueMap valueMap) {
        Copier.valueMap = valueMap;
    }
}
