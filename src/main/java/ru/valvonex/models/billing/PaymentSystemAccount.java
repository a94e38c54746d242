/*
 * Holds a saved payment-system account that PaymentOption links to. Its fields are bound by
 * @Value, and CustomJsonable also handles the expiry by hand. readJson turns the "expires" string
 * into a long through JacksonJsoner.parseDateTimeMillis. writeJson writes a non-zero value back as
 * an ISO date-time string in non-compact output.
 */
package ru.valvonex.models.billing;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DateUtils;

@SuppressWarnings("unused")
public final class PaymentSystemAccount extends BaseValue implements CustomJsonable {

    @Value(jsonKey = "id")
    public long id;
    @Value(jsonKey = "ps_key")
    public PsKey psKey;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "expires")//parsed as timestamp
    public long expires;
    @Value(jsonKey = "expiring")
    public boolean expiring;
    @Value(jsonKey = "ps_type")
    public String psType;
    @Value(jsonKey = "bank_key")
    public String bankKey;
    @Value(jsonKey = "ps_title")
    public String psTitle;
    /**
     * Unlike expires, this time stays the raw string from JSON and is never parsed.
     */
    @Value(jsonKey = "last_successful_payment_time")
    public String lastSuccessfulPaymentTime;

    @Override
    public void readJson(JsonableReader jsonableReader) throws IOException {
        expires = JacksonJsoner.parseDateTimeMillis(jsonableReader.getString("expires"));
    }

    @Override
    public void writeJson(JsonableWriter jsonableWriter) throws JSONException {
        // Compact output skips the expiry.
        if(!jsonableWriter.compact){
            // A zero expiry is treated as absent, so the key is omitted.
            if(expires != 0) {
                jsonableWriter.putString("expires", DateUtils.formatIsoDateTime(expires));
            }
        }
    }
}
