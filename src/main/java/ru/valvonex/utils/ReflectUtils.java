package ru.valvonex.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** The value of the named field, declared in the object's class or one of its superclasses. */
    public static Object getFieldValue(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                final Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(fieldName);
    }

    /** A new object through the class's no-argument constructor, private ones too. */
    public static <T> T newInstance(Class<T> clazz) {
        try {
            final Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("can't create " + clazz, e);
        }
    }

    /** "Class{field=value, ...}" over the instance fields of the class and its superclasses. */
    public static String objectToString(Object object) {
        if (object == null) {
            return "null";
        }
        final StringBuilder sb = new StringBuilder(object.getClass().getSimpleName()).append('{');
        boolean first = true;
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                if (!first) {
                    sb.append(", ");
                }
                first = false;
                sb.append(field.getName()).append('=');
                try {
                    field.setAccessible(true);
                    final Object value = field.get(object);
                    sb.append(value != null && value.getClass().isArray() ? arrayString(value) : String.valueOf(value));
                } catch (Exception e) {
                    sb.append('?');
                }
            }
        }
        return sb.append('}').toString();
    }

    /** The object's fields, then for a throwable each cause's fields in turn. */
    public static String toDetailedString(Object object) {
        final StringBuilder sb = new StringBuilder(objectToString(object));
        if (object instanceof Throwable) {
            Throwable cause = ((Throwable) object).getCause();
            while (cause != null && cause != object) {
                sb.append("\ncaused by ").append(objectToString(cause));
                object = cause;
                cause = cause.getCause();
            }
        }
        return sb.toString();
    }

    private static String arrayString(Object array) {
        final int length = java.lang.reflect.Array.getLength(array);
        final StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(java.lang.reflect.Array.get(array, i));
        }
        return sb.append(']').toString();
    }
}
