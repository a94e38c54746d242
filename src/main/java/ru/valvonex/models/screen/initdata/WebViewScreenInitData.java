/*
 * Holds the single URL that a web view screen opens with.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class WebViewScreenInitData extends ScreenInitData {
    @Value public String url;
}
