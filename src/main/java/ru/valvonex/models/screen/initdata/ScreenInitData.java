package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Базовый класс для данных инициализации экрана.
 */
public class ScreenInitData extends BaseValue {
    /**
     * Both flags start false here. PopupScreenInitData sets them to true.
     */
    @Value public boolean cancelable;
    @Value public boolean dismissOnTouch;
}
