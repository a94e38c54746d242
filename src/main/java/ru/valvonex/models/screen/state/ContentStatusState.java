/*
 * Describes a content status line with text, title, colour and count, and a Type that separates
 * new episodes coming from additional materials.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ContentStatusState extends ScreenState {
    @Value public int color;
    @Value public String text;


    @Value public Type type;
    @Value public int count;
    @Value public String title;

    public enum Type {
        NEW_EPISODES_COMING,
        ADDITIONAL_MATERIALS
    }
}
