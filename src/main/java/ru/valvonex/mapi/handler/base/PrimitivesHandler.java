package ru.valvonex.mapi.handler.base;

import ru.valvonex.mapi.handler.ParameterHandler;

/**
 * Интерфейс, обрабатывающий примитивные типы параметров
 */
public interface PrimitivesHandler extends ParameterHandler {

}
