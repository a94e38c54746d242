package ru.valvonex.mapping;

import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.valvonex.mapping.value.IUniqueFieldsMap;
import ru.valvonex.mapping.value.IValueMap;

/**
 * Binary form of the models over {@link Parcel}, driven by the field tables of the value map.
 * An object is a null flag, then its table's version (ObjectMap.count()) and every field in key
 * order through IFieldInfo.writeToParcel, then the entries of a CustomSerializable. Arrays are an
 * int length (-1 for null) and their elements.
 */
public final class Serializer extends ValueHelper {

    /** Objects met while reading JSON that have a unique key, by that key. */
    public static final Map<String, Object> UNIQUE_OBJECTS = new ConcurrentHashMap<>();

    private static IValueMap valueMap;
    private static IUniqueFieldsMap uniqueFieldsMap;

    /** The stored field table differs from the class's current one. */
    public static class VersionChangedException extends RuntimeException {
        public VersionChangedException(Class<?> clazz, int stored, int current) {
            super(clazz.getName() + ": stored version " + stored + ", current " + current);
        }
    }

    public static void setValueMap(IValueMap map) {
        valueMap = map;
    }

    public static void setUniqueFieldsMap(IUniqueFieldsMap map) {
        uniqueFieldsMap = map;
    }

    // ---- whole byte arrays

    public static byte[] serialize(Object object, Class<?> clazz) {
        final Parcel parcel = Parcel.create();
        write(parcel, object, clazz);
        return parcel.toByteArray();
    }

    public static <T> T deserialize(byte[] data, Class<T> clazz) {
        return read(parcelOf(data), clazz);
    }

    public static byte[] toBytes(Object object, Class<?> clazz) {
        return serialize(object, clazz);
    }

    public static <T> T fromBytes(byte[] data, Class<T> clazz) {
        return deserialize(data, clazz);
    }

    public static byte[] serializeArray(Object[] objects, Class<?> clazz) {
        final Parcel parcel = Parcel.create();
        writeArray(parcel, objects, clazz);
        return parcel.toByteArray();
    }

    public static <T> T[] deserializeArray(byte[] data, Class<T> clazz) {
        return readArray(parcelOf(data), clazz);
    }

    /** A Bundle goes through Android's own parcel. */
    public static byte[] serializeBundle(Bundle bundle) {
        final android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public static Bundle deserializeBundle(byte[] data) {
        final android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return parcel.readBundle(Serializer.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    private static Parcel parcelOf(byte[] data) {
        final Parcel parcel = new Parcel();
        parcel.setData(data, 0, data.length);
        parcel.setPosition(0);
        return parcel;
    }

    // ---- objects

    public static void writeIsNull(Parcel parcel, Object value) {
        parcel.writeByte(value == null ? (byte) 1 : (byte) 0);
    }

    public static boolean readIsNull(Parcel parcel) {
        return parcel.readByte() == 1;
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readByte() == 1;
    }

    public static void writeObject(Parcel parcel, Object value, Class<?> clazz) {
        write(parcel, value, clazz);
    }

    public static <T> T readObject(Parcel parcel, Class<T> clazz) {
        return read(parcel, clazz);
    }

    @SuppressWarnings("unchecked")
    public static void write(Parcel parcel, Object value, Class<?> clazz) {
        writeIsNull(parcel, value);
        if (value == null) {
            return;
        }
        if (clazz == String.class) {
            parcel.writeString((String) value);
        } else if (clazz == Boolean.class) {
            parcel.writeByte((Boolean) value ? (byte) 1 : (byte) 0);
        } else if (clazz == Integer.class) {
            parcel.writeInt((Integer) value);
        } else if (clazz == Long.class) {
            parcel.writeLong((Long) value);
        } else if (clazz == Float.class) {
            parcel.writeFloat((Float) value);
        } else if (clazz == Double.class) {
            parcel.writeDouble((Double) value);
        } else if (clazz == Byte.class) {
            parcel.writeByte((Byte) value);
        } else if (clazz.isEnum()) {
            parcel.writeString(((Enum<?>) value).name());
        } else if (CharSequence.class.isAssignableFrom(clazz)) {
            // Spanned text keeps its spans through Android's own parcel form.
            final android.os.Parcel p = android.os.Parcel.obtain();
            try {
                TextUtils.writeToParcel((CharSequence) value, p, 0);
                writeByteArray(parcel, p.marshall());
            } finally {
                p.recycle();
            }
        } else if (clazz.isArray()) {
            writeArray(parcel, (Object[]) value, clazz.getComponentType());
        } else {
            final ObjectMap<String, IFieldInfo> objectMap = valueMap.getFieldsInfo(clazz);
            if (objectMap != null) {
                parcel.writeInt(objectMap.count());
                for (IFieldInfo info : objectMap.getSortedInfos()) {
                    info.writeToParcel(value, parcel);
                }
            } else {
                parcel.writeInt(0);
            }
            if (value instanceof CustomSerializable) {
                final SerializableWriter writer = new SerializableWriter(parcel);
                writer.startEntries();
                ((CustomSerializable) value).writeSerializable(writer);
                writer.finish();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T read(Parcel parcel, Class<T> clazz) {
        if (readIsNull(parcel)) {
            return null;
        }
        final Object result;
        if (clazz == String.class) {
            result = parcel.readString();
        } else if (clazz == Boolean.class) {
            result = parcel.readByte() == 1;
        } else if (clazz == Integer.class) {
            result = parcel.readInt();
        } else if (clazz == Long.class) {
            result = parcel.readLong();
        } else if (clazz == Float.class) {
            result = parcel.readFloat();
        } else if (clazz == Double.class) {
            result = parcel.readDouble();
        } else if (clazz == Byte.class) {
            result = parcel.readByte();
        } else if (clazz.isEnum()) {
            result = enumOf(parcel.readString(), (Class) clazz);
        } else if (CharSequence.class.isAssignableFrom(clazz)) {
            final byte[] bytes = readByteArray(parcel);
            final android.os.Parcel p = android.os.Parcel.obtain();
            try {
                p.unmarshall(bytes, 0, bytes.length);
                p.setDataPosition(0);
                result = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(p);
            } finally {
                p.recycle();
            }
        } else if (clazz.isArray()) {
            result = readArray(parcel, clazz.getComponentType());
        } else {
            final ObjectMap<String, IFieldInfo> objectMap = valueMap.getFieldsInfo(clazz);
            final int version = parcel.readInt();
            if (objectMap != null) {
                if (version != objectMap.count()) {
                    throw new VersionChangedException(clazz, version, objectMap.count());
                }
                result = objectMap.getObject(clazz);
                for (IFieldInfo info : objectMap.getSortedInfos()) {
                    info.readFromParcel(result, parcel);
                }
            } else {
                result = createInstance(clazz);
            }
            if (result instanceof CustomSerializable) {
                final SerializableReader reader = new SerializableReader(parcel);
                reader.readIndex();
                try {
                    ((CustomSerializable) result).readSerializable(reader);
                } catch (java.io.IOException e) {
                    throw new RuntimeException(e);
                }
                reader.restorePosition();
            }
        }
        return (T) result;
    }

    // ---- arrays

    public static void writeArray(Parcel parcel, Object[] array, Class<?> clazz) {
        if (array == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(array.length);
        for (Object element : array) {
            write(parcel, element, clazz);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] readArray(Parcel parcel, Class<T> clazz) {
        final int length = parcel.readInt();
        if (length < 0) {
            return null;
        }
        final T[] array = (T[]) Array.newInstance(clazz, length);
        for (int i = 0; i < length; i++) {
            array[i] = read(parcel, clazz);
        }
        return array;
    }

    public static void writeStringArray(Parcel parcel, String[] array) {
        if (array == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(array.length);
        parcel.writeStrings(array);
    }

    public static String[] readStringArray(Parcel parcel) {
        final int length = parcel.readInt();
        if (length < 0) {
            return null;
        }
        final String[] array = new String[length];
        parcel.readStrings(array);
        return array;
    }

    public static void writeIntArray(Parcel parcel, int[] array) {
        if (array == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(array.length);
        parcel.writeInts(array);
    }

    public static int[] readIntArray(Parcel parcel) {
        final int length = parcel.readInt();
        if (length < 0) {
            return null;
        }
        final int[] array = new int[length];
        parcel.readInts(array);
        return array;
    }

    public static void writeBooleanArray(Parcel parcel, boolean[] array) {
        if (array == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(array.length);
        parcel.writeBooleans(array);
    }

    public static boolean[] readBooleanArray(Parcel parcel) {
        final int length = parcel.readInt();
        if (length < 0) {
            return null;
        }
        final boolean[] array = new boolean[length];
        parcel.readBooleans(array);
        return array;
    }

    public static void writeByteArray(Parcel parcel, byte[] array) {
        if (array == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(array.length);
        parcel.writeBytes(array);
    }

    public static byte[] readByteArray(Parcel parcel) {
        final int length = parcel.readInt();
        if (length < 0) {
            return null;
        }
        final byte[] array = new byte[length];
        if (length > 0) {
            parcel.readBytes(array);
        }
        return array;
    }

    // ---- enums

    public static <E extends Enum<E>> void writeEnum(Parcel parcel, E value) {
        parcel.writeString(value == null ? null : value.name());
    }

    public static <E extends Enum<E>> E readEnum(Parcel parcel, Class<E> clazz) {
        return enumOf(parcel.readString(), clazz);
    }

    public static <E extends Enum<E>> void writeEnumArray(Parcel parcel, E[] array, Class<E> clazz) {
        if (array == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(array.length);
        for (E element : array) {
            writeEnum(parcel, element);
        }
    }

    @SuppressWarnings("unchecked")
    public static <E extends Enum<E>> E[] readEnumArray(Parcel parcel, Class<E> clazz) {
        final int length = parcel.readInt();
        if (length < 0) {
            return null;
        }
        final E[] array = (E[]) Array.newInstance(clazz, length);
        for (int i = 0; i < length; i++) {
            array[i] = readEnum(parcel, clazz);
        }
        return array;
    }

    /** A name the enum no longer has reads as null. */
    private static <E extends Enum<E>> E enumOf(String name, Class<E> clazz) {
        if (name == null) {
            return null;
        }
        try {
            return Enum.valueOf(clazz, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
