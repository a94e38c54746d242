/*
 * Gives the mapping layer three field handlers for ChangeCardParams, each able to copy its field
 * from another instance, parse it from JSON and move it through a Parcel. The card payment option
 * is a nested PaymentOption handled through Copier, JacksonJsoner and Serializer with that class.
 * The link-card flag is a boolean stored as one byte, and the title is an interned String.
 * getObject and newArray create the instances and arrays the handlers work on.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.billing.PaymentOption;
import ru.valvonex.models.screen.initdata.ChatInitData.ChangeCardParams;

public final class ChangeCardParamsObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * cls is ignored; the result is always a new ChangeCardParams.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new ChangeCardParams();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ChangeCardParams[size];
    }

    @Override
    public int getBaseCount() {
        return -1266644980;
    }

    @Override
    public void fill(Map map) {
        map.put("cardPaymentOption", new JacksonJsoner.FieldInfo<ChangeCardParams, PaymentOption>() {
            @Override
            public void copyField(ChangeCardParams object, ChangeCardParams from) {
                object.cardPaymentOption = Copier.copyObject(from.cardPaymentOption, PaymentOption.class);
            }

            @Override
            public void parseJsonField(ChangeCardParams object, JsonParser jp, JsonNode node) throws java.io.IOException {
                // The nested PaymentOption is parsed with its class passed explicitly, and the
                // parcel pair below passes the same class, so reading mirrors writing.
                object.cardPaymentOption = JacksonJsoner.readObject(jp, node, PaymentOption.class);
            }

            @Override
            public void readFromParcel(ChangeCardParams object, Parcel parcel) {
                object.cardPaymentOption = Serializer.readObject(parcel, PaymentOption.class);
            }

            @Override
            public void writeToParcel(ChangeCardParams object, Parcel parcel) {
                Serializer.writeObject(parcel, object.cardPaymentOption, PaymentOption.class);
            }
        });
        map.put("isTitleLinkCard", new JacksonJsoner.FieldInfoBoolean<ChangeCardParams>() {
            @Override
            public void copyField(ChangeCardParams object, ChangeCardParams from) {
                object.isTitleLinkCard = from.isTitleLinkCard;
            }

            @Override
            public void parseJsonField(ChangeCardParams object, JsonParser jp, JsonNode node) throws java.io.IOException {
                object.isTitleLinkCard = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ChangeCardParams object, Parcel parcel) {
                // A byte of 1 means true and any other value means false, matching the 1 or 0
                // written below.
                object.isTitleLinkCard = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(ChangeCardParams object, Parcel parcel) {
                parcel.writeByte((byte) (object.isTitleLinkCard ? 1 : 0));
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<ChangeCardParams, String>() {
            @Override
            public void copyField(ChangeCardParams object, ChangeCardParams from) {
                object.title = from.title;
            }

            @Override
            public void parseJsonField(ChangeCardParams object, JsonParser jp, JsonNode node) throws java.io.IOException {
                // A null from getValueAsString stays null, and other titles are interned so that
                // equal ones share one instance.
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(ChangeCardParams object, Parcel parcel) {
                // Uses the same null guard as the JSON path, needed because intern cannot be
                // called on null.
                object.title = parcel.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void writeToParcel(ChangeCardParams object, Parcel parcel) {
                // May write null; the reader above handles that case.
                parcel.writeString(object.title);
            }
        });
    }
}
