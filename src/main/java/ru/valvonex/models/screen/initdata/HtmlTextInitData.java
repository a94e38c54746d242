/*
 * Screen init data for a text screen, made only of strings: titles, description, text, footer,
 * button text and several URLs, each null unless set.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class HtmlTextInitData extends ScreenInitData {
    @Value public String description;
    @Value public String htmlImageBaseUrl;
    @Value public String htmlLink;
    @Value public String screenTitle;

    @Value public String url;
    @Value public String title;
    @Value public String text;
    @Value public String footer;
    @Value public String buttonText;
}
