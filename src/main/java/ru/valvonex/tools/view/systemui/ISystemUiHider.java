package ru.valvonex.tools.view.systemui;

/**
 * Интерфейс для работы со скрытием/отображение элементов пользовательского
 * интерфейса на уровне системных вызовов.
 */
public interface ISystemUiHider {

}
