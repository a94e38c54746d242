package ru.valvonex.models.screen.state;

import ru.valvonex.models.BaseValue;

/**
 * Base class of the screens' state models.
 */
public class ScreenState extends BaseValue {
}
