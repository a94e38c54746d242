/*
 * Builds, per enum class, a lookup from string keys to enum constants. A subclass fills it by
 * calling registerEnum inside initialize, which the constructor runs before any subclass field
 * initializers. getEnumTokens then returns the stored map, or null for a class never registered.
 */
package ru.valvonex.mapping.value;

import java.util.HashMap;
import java.util.Map;

import ru.valvonex.utils.ArrayUtils;

/**
 * Хранит информацию для перечислений: токены для каждого member.
 */
public abstract class EnumTokensMap implements IEnumTokensMap {
    private final Map<Class<? extends Enum<?>>, Map<String, ? extends Enum<?>>> tokensByEnum = new HashMap<>();

    public EnumTokensMap() {
        initialize();
    }

    @Override
    public Map<String, ? extends Enum<?>> getEnumTokens(Class<? extends Enum<?>> enumClass) {
        return tokensByEnum.get(enumClass);
    }

    protected abstract void initialize();

    public <T extends Enum<?>> void registerEnum(Class<T> enumClass) {
        // Registering the same class again reuses its stored map, so new keys are added and equal
        // keys overwrite earlier entries.
        Map<String, T> tokens = (Map<String, T>) tokensByEnum.get(enumClass);
        if (tokens == null) {
            tokens = new HashMap<>();
        }

        T[] values = enumClass.getEnumConstants();
        if (!ArrayUtils.isEmptyArray(values)) {
            if (TokenizedEnum.class.isAssignableFrom(enumClass)) {
                for (T enumValue : values) {
                    tokens.put(((TokenizedEnum) enumValue).getToken(), enumValue);
                }
                // The empty-string key holds whatever the first constant returns from
                // getDefaultValue; a constant whose own token is "" is replaced there.
                tokens.put("", (T) ((TokenizedEnum) values[0]).getDefaultValue());
            } else {
                for (T enumValue : values) {
                    tokens.put(enumValue.name(), enumValue);
                }
            }
        }
        tokensByEnum.put(enumClass, tokens);
    }
}
