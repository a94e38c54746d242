/*
 * Base for popup init data; its constructor turns both inherited flags on for every subclass.
 */
package ru.valvonex.models.screen.initdata;

public class PopupScreenInitData extends ScreenInitData {
    public PopupScreenInitData() {
        cancelable = true;
        dismissOnTouch = true;
    }
}
