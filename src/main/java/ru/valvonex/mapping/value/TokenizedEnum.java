package ru.valvonex.mapping.value;

/**
 * Перечисление, реализующее этот интерфейс, регистрируется в EnumTokensMap не по имени, а по токену.
 */
public interface TokenizedEnum<E extends Enum<E>> {
    /**
     * @return возвращает строковое представление члена перечисления - (для отправки и парсинга от сервера)
     */
    String getToken();

    /**
     * @return возвращает дефолтное значение этого перечисления
     */
    E getDefaultValue();
}
