/*
 * A purchasable certificate mapped from JSON: object reference, prices, types, duration, discount,
 * texts, currency and controls. The annotated fields map by their @Value keys. finishTime is
 * marked as a server field and goes through the custom readJson and writeJson as an ISO date-time
 * string.
 */
package ru.valvonex.models.billing;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.Controls;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DateUtils;

public final class IviCertificate extends BaseValue implements CustomJsonable {
    @Value(jsonKey = "key")
    public String key;

    @Value(jsonKey = "object_id")
    public int objectId;

    @Value(jsonKey = "object_type")
    public ObjectType objectType;

    @Deprecated
    @Value(jsonKey = "price")
    public float price;

    @Value(jsonKey = "credit_cash")
    public float creditCash;

    @Value(jsonKey = "certificate_type")
    public CertificateType certificateType;

    @Value(jsonKey = "ownership_type")
    public OwnershipType ownershipType;

    @Value(jsonKey = "duration_days")
    public int durationDays;

    /**
     * Filled from finish_time in readJson; a value of 0 suppresses output in writeJson.
     */
    @Value(serverField = true)
    public long finishTime;

    @Value(jsonKey = "discount_program")
    public Discount discountProgram;// Скидочная программа для сертификата, может быть null

    @Value(jsonKey = "subtitle")
    public String subtitle;

    @Value(jsonKey = "text")
    public String[] texts;

    @Value(jsonKey = "tech_pool_type")
    public int techPoolType;

    @Value(jsonKey = "currency")
    public String currency;

    @Value(jsonKey = "currency_symbol")
    public String currencySymbol;

    @Value(jsonKey = "controls")
    public Controls controls;

    /**
     * Reads only finish_time here, parsed into milliseconds.
     */
    @Override
    public void readJson(JsonableReader reader) throws IOException {
        finishTime = JacksonJsoner.parseDateTimeMillis(reader.getString("finish_time"));
    }

    /**
     * Skips finish_time in compact mode or when finishTime is 0.
     */
    @Override
    public void writeJson(JsonableWriter jsonObject) throws JSONException {
        if (!jsonObject.compact) {
            if (finishTime != 0) {
                jsonObject.putString("finish_time", DateUtils.formatIsoDateTime(finishTime));
            }
        }
    }
}
