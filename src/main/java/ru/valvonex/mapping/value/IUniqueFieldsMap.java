package ru.valvonex.mapping.value;

/**
 * Builds a string from an object's registered key fields; objects giving equal strings are treated
 * as the same object.
 */
public interface IUniqueFieldsMap {
    /**
     * Уникальное представление объекта: конкатенация ключей, зарегистрированных для его класса и всех его суперклассов,
     * если класс реализует интерфейс UniqueObject. Одинаковые объекты имеют одинаковое представление.
     * Если класс объекта не реализует UniqueObject, возвращает пустую строку ("").
     *
     * @param objectClass - нужно передать самый "глубокий" класс (тот, который стоит
     *                    в самом конце иерархии где должен быть уникальным)
     */
    <T> String getUniqueString(T object, Class objectClass);
}
