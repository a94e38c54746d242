/*
 * Looks up the field descriptions, keyed by name, for a model class.
 */
package ru.valvonex.mapping.value;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.ObjectMap;

public interface IValueMap {
    ObjectMap<String, IFieldInfo> getFieldsInfo(Class<?> objectClass);
}
