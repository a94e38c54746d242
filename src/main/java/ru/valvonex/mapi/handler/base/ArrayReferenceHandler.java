package ru.valvonex.mapi.handler.base;

import ru.valvonex.mapi.handler.ParameterHandler;

/**
 * Интерфейс, обрабатывающий массив значений ссылочного типа
 * T - тип хранимых значений.
 */
public interface ArrayReferenceHandler<T> extends ParameterHandler {

}
