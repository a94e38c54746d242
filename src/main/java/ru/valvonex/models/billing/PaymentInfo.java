/*
 * Holds one payment record whose fields are bound to JSON keys by @Value. The expiry is also
 * handled by hand through CustomJsonable. readJson reads the "expires" string and stores it as a
 * long through JacksonJsoner.parseDateTimeMillis. writeJson turns that long back into an ISO
 * date-time string with DateUtils. The two methods keep the wire form a string while code reads
 * and compares a number.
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

public final class PaymentInfo extends BaseValue implements CustomJsonable {
    @Value(jsonKey = "ps_key")
    public PsKey psKey;
    @Value(jsonKey = "ps_method")
    public PsMethod psMethod;
    @Value(jsonKey = "ps_display_name")
    public String psDisplayName;
    @Value(jsonKey = "user_price")
    public float userPrice;
    @Value(jsonKey = "price")
    public float price;
    @Value(jsonKey = "currency")
    public String currency;
    @Value(jsonKey = "expires")//parsed as timestamp
    public long expires;
    @Value(jsonKey = "expiring")
    public boolean expiring;
    @Value(jsonKey = "account_id")
    public long accountId;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "bank_key")
    public String bankKey;
    @Value(jsonKey = "ps_type")
    public String psType;
    @Value(jsonKey = "renewal_ps_key")
    public PsKey renewalPsKey;
    @Value(jsonKey = "renewal_ps_method")
    public PsMethod renewalPsMethod;
    @Value(jsonKey = "ps_icons")
    public PsIcons psIcons;

    @Value(jsonKey = "currency_symbol")
    public String currencySymbol;

    @Override
    public void readJson(JsonableReader jsonableReader) throws IOException {
        expires = JacksonJsoner.parseDateTimeMillis(jsonableReader.getString("expires"));
    }

    @Override
    public void writeJson(JsonableWriter jsonableWriter) throws JSONException {
        // Compact output leaves "expires" out entirely.
        if(!jsonableWriter.compact){
            // Zero means no expiry was read, so the key is left out instead of formatting a zero
            // timestamp.
            if(expires != 0) {
                jsonableWriter.putString("expires", DateUtils.formatIsoDateTime(expires));
            }
        }
    }
}
