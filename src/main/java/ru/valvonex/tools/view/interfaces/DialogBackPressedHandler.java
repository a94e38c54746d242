package ru.valvonex.tools.view.interfaces;

/**
 * Интерфейс используется для обработки нажатия на кнопку "Назад" для диалога.
 */
public interface DialogBackPressedHandler {

}
