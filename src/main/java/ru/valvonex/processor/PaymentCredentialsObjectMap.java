/*
 * Maps the two string fields of PaymentCredentials, email and msisdn, for copying between
 * instances, JSON parsing and Parcel round trips. fill registers one handler per key, and each
 * handler touches only its own field. getObject and newArray provide new PaymentCredentials
 * instances and arrays. Both fields follow the same path: the text of the JSON token or the parcel
 * string, interned when it is non-null.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.user.PaymentCredentials;

public final class PaymentCredentialsObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        return -95092022;
    }

    @Override
    public <T> T getObject(Class<T> cls) {
        // A new PaymentCredentials is returned whichever class is passed.
        return (T)new PaymentCredentials();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new PaymentCredentials[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        map.put("email", new JacksonJsoner.FieldInfo<PaymentCredentials, String>() {

            @Override
            public void copyField(PaymentCredentials to, PaymentCredentials from) {
                // Copying the reference is enough here, since a String cannot be changed in place.
                to.email = from.email;
            }

            @Override
            public void parseJsonField(PaymentCredentials paymentCredentials, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null yields null here, and the check below keeps intern from being called
                // on it.
                paymentCredentials.email = jp.getValueAsString();
                // intern hands back the pooled instance, so equal emails read from many objects
                // share one String.
                if (paymentCredentials.email != null)
                    paymentCredentials.email = paymentCredentials.email.intern();
            }

            @Override
            public void readFromParcel(PaymentCredentials paymentCredentials, Parcel dest) {
                paymentCredentials.email = dest.readString();
                if (paymentCredentials.email != null)
                    paymentCredentials.email = paymentCredentials.email.intern();
            }

            @Override
            public void writeToParcel(PaymentCredentials paymentCredentials, Parcel source) {
                // email is written as it is, null included, and readFromParcel reads it back with
                // readString.
                source.writeString(paymentCredentials.email);
            }
        });
        map.put("msisdn", new JacksonJsoner.FieldInfo<PaymentCredentials, String>() {

            @Override
            public void copyField(PaymentCredentials to, PaymentCredentials from) {
                to.msisdn = from.msisdn;
            }

            @Override
            public void parseJsonField(PaymentCredentials paymentCredentials, JsonParser jp, JsonNode node) throws IOException {
                // Same as email: the token text, interned only when it is non-null.
                paymentCredentials.msisdn = jp.getValueAsString();
                if (paymentCredentials.msisdn != null)
                    paymentCredentials.msisdn = paymentCredentials.msisdn.intern();
            }

            @Override
            public void readFromParcel(PaymentCredentials paymentCredentials, Parcel dest) {
                // The string is read back in the same slot that writeToParcel writes it to. Null
                // is kept.
                paymentCredentials.msisdn = dest.readString();
                if (paymentCredentials.msisdn != null)
                    paymentCredentials.msisdn = paymentCredentials.msisdn.intern();
            }

            @Override
            public void writeToParcel(PaymentCredentials paymentCredentials, Parcel source) {
                // msisdn is written with writeString, which readFromParcel pairs with readString.
                source.writeString(paymentCredentials.msisdn);
            }
        });
    }
}
