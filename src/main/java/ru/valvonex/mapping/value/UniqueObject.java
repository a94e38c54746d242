package ru.valvonex.mapping.value;

/**
 * Объект, для класса которого UniqueFieldsMap строит уникальное представление.
 */
public interface UniqueObject {
    /**
     * UniqueFieldsMap only checks that the class implements this interface, not what this method
     * returns.
     */
    boolean isUnique();
}
