package ru.valvonex.mapping;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import ru.valvonex.mapping.value.TokenizedEnum;
import ru.valvonex.processor.Value;

/**
 * Writes models as JSON (org.json) from their public {@link Value} fields, under the same keys
 * that JacksonJsoner reads: the field's jsonKey, or else its name. Reading goes through
 * JacksonJsoner. toJson(Object) also names the object's class, so fromJson(String) can read it
 * back without being told the type.
 */
public final class Jsoner extends ValueHelper {

    static final String CLASS_KEY = "@class";

    public static class JsonableFieldInfo extends FieldInfo {
        private final Value value;

        public JsonableFieldInfo(Field field, Value value) {
            super(field);
            this.value = value;
        }

        public boolean hasExplicitName() {
            return value.jsonKey().length() > 0;
        }

        public String getName() {
            return hasExplicitName() ? value.jsonKey() : field.getName();
        }

        /** The field holds a model of its own, not a plain value. */
        public boolean isJsonable() {
            final Class<?> type = field.getType();
            return !type.isPrimitive() && !type.isEnum() && !type.isArray()
                    && !CharSequence.class.isAssignableFrom(type) && !Number.class.isAssignableFrom(type)
                    && type != Boolean.class && !Map.class.isAssignableFrom(type) && !Collection.class.isAssignableFrom(type);
        }

        public Class[] getValueClasses() {
            return value.alternatives();
        }
    }

    private static final BaseFieldsCache<JsonableFieldInfo> FIELDS = new BaseFieldsCache<JsonableFieldInfo>() {
        @Override
        public JsonableFieldInfo createFieldInfo(Class<?> clazz, Field field, Value annotation) {
            return new JsonableFieldInfo(field, annotation);
        }
    };

    public static Collection<JsonableFieldInfo> getFieldsInfo(Class<?> clazz) {
        return getFieldInfos(FIELDS, clazz);
    }

    public static List<FieldInfo> getFields(Class<?> clazz) {
        return new ArrayList<FieldInfo>(getFieldsInfo(clazz));
    }

    /** The local form (with the class name); null if the object cannot be written. */
    public static String toJson(Object object) {
        try {
            final JSONObject json = toJsonObject(object, true);
            json.put(CLASS_KEY, object.getClass().getName());
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** An array gives a JSON array, anything else an object; null if it cannot be written. */
    public static String toJson(Object object, boolean compact) {
        try {
            return String.valueOf(objectToJson(object, compact));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Reads what toJson(Object) wrote, as the class it names; null without a class name. */
    public static Object fromJson(String json) throws IOException {
        final String className;
        try {
            className = new JSONObject(json).optString(CLASS_KEY, null);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (className == null) {
            return null;
        }
        try {
            return JacksonJsoner.fromJson(json, Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    public static <T> T readObject(String json, Class<T> clazz) throws IOException {
        return JacksonJsoner.fromJson(json, clazz);
    }

    /**
     * Every field that reading takes goes in; a null field is left out when compact. A CustomJsonable then adds its
     * own keys.
     */
    public static JSONObject toJsonObject(Object object, boolean compact) throws JSONException {
        final JSONObject json = new JSONObject();
        final java.util.Set<String> explicitNames = new java.util.HashSet<>();
        for (JsonableFieldInfo info : getFieldsInfo(object.getClass())) {
            if (info.hasExplicitName()) {
                explicitNames.add(info.getName());
            }
        }
        for (JsonableFieldInfo info : getFieldsInfo(object.getClass())) {
            // Only the keys reading takes: a field the class's map does not read is left out, and a
            // key named by a field's jsonKey is not overwritten by another field of that name.
            if (!JacksonJsoner.readsKey(object.getClass(), info.getName())
                    || (!info.hasExplicitName() && explicitNames.contains(info.getName()))) {
                continue;
            }
            final Object value;
            try {
                value = info.field.get(object);
            } catch (IllegalAccessException e) {
                throw new JSONException(e.toString());
            }
            if (value != null) {
                json.put(info.getName(), objectToJson(value, compact));
            } else if (!compact) {
                json.put(info.getName(), JSONObject.NULL);
            }
        }
        if (object instanceof CustomJsonable) {
            final JsonableWriter writer = new JsonableWriter(json, compact);
            writer.begin();
            ((CustomJsonable) object).writeJson(writer);
            writer.end();
        }
        return json;
    }

    /** The JSON value for any field value: plain values as they are, the rest as arrays or objects. */
    public static Object objectToJson(Object value, boolean compact) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof CharSequence || value instanceof Character) {
            return value.toString();
        }
        if (value instanceof TokenizedEnum) {
            return ((TokenizedEnum) value).getToken();
        }
        if (value instanceof Enum) {
            return ((Enum) value).name();
        }
        if (value.getClass().isArray()) {
            final JSONArray array = new JSONArray();
            final int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                array.put(objectToJson(Array.get(value, i), compact));
            }
            return array;
        }
        if (value instanceof Collection) {
            return objectArrayToJson(((Collection<?>) value).toArray(), compact);
        }
        if (value instanceof Map) {
            final JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.put(String.valueOf(entry.getKey()), objectToJson(entry.getValue(), compact));
            }
            return json;
        }
        return toJsonObject(value, compact);
    }

    public static <T> JSONArray objectArrayToJson(T[] array, boolean compact) throws JSONException {
        return array == null ? null : (JSONArray) objectToJson(array, compact);
    }

    public static JSONArray stringArrayToJson(String[] array) {
        if (array == null) {
            return null;
        }
        final JSONArray json = new JSONArray();
        for (String s : array) {
            json.put(s);
        }
        return json;
    }

    public static JSONArray toJsonArray(int[] array) {
        final JSONArray json = new JSONArray();
        if (array != null) {
            for (int i : array) {
                json.put(i);
            }
        }
        return json;
    }

    /** A null map is left out. */
    public static void putMap(JSONObject json, String key, Map<String, Integer> map) throws JSONException {
        if (map != null) {
            json.put(key, objectToJson(map, true));
        }
    }
}
