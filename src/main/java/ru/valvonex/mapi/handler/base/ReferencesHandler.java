package ru.valvonex.mapi.handler.base;

import ru.valvonex.mapi.handler.ParameterHandler;

/**
 * Интерфейс, обрабатывающий ссылочные типы параметра
 * T - тип хранимых значений.
 */
public interface ReferencesHandler<T> extends ParameterHandler {

}
