package ru.valvonex.tools.view.interfaces;

/**
 * интерфейс для обработки происходящего при нажатии на кнопку "назад"
 */
public interface BackPressHandler {

}
