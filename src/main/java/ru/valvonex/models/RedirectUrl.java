/*
 * Holds a single redirect URL, read from the redirect_url JSON key.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class RedirectUrl extends BaseValue {

    @Value(jsonKey = "redirect_url")
    public String url;

}
