package ru.valvonex.mapping.value;

import java.util.Map;

/**
 * Gives, for each enum class, the map from token or name string to constant.
 */
public interface IEnumTokensMap {
    /**
     * @param enumClass класс перечисления
     * @return словарь токенов, соотвествующих членам перечисления. Если enum реализует TokenizedEnum, то члены помещаются по ключу из getToken(),
     * если нет - по ключу name(); для TokenizedEnum по пустой строке ("") помещается значение по умолчанию (getDefaultValue() первого member'а).
     */
    Map<String, ? extends Enum<?>> getEnumTokens(Class<? extends Enum<?>> enumClass);
}
