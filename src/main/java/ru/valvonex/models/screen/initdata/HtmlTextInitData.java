package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

/**
 * All fields are strings with no default, so each is null until set.
 */
public class HtmlTextInitData extends ScreenInitData {
    @Value public String url;
    @Value public String title;
    @Value public String text;
    @Value public String footer;
    @Value public String buttonText;
}
