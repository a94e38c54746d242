/*
 * Holds the URL for a web view screen and a showProgress flag.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class WebViewScreenState extends ScreenState {

    @Value
    public String url;
    @Value
    public boolean showProgress;
}
