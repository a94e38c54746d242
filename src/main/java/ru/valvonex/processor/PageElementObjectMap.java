/*
 * Maps three JSON keys of a PageElement to its fields: element_type, text and text_type. Two of
 * the fields are enums. They are parsed by looking up the token's text among the enum's constants,
 * travel through a Parcel via Serializer's enum helpers, and are copied by sharing the constant.
 * The text field is a String that is interned after parsing or parcel reading. The remaining
 * methods hand out empty PageElement arrays and new instances.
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
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.billing.subscription.ElementType;
import ru.valvonex.models.billing.subscription.PageElement;
import ru.valvonex.models.billing.subscription.TextType;

public final class PageElementObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public void fill(Map map) {
        map.put("element_type", new JacksonJsoner.FieldInfo<PageElement, ElementType>() {
            @Override
            public void copyField(PageElement objectTo, PageElement objectFrom) {
                // Enum constants are singletons, so assigning the reference is a complete copy.
                objectTo.elementType = objectFrom.elementType;
            }

            @Override
            public void parseJsonField(PageElement to, JsonParser jp, JsonNode node) throws IOException {
                // The current token is read as text and matched to an ElementType constant by
                // lookupEnumToken; a JSON null reaches it as a null string.
                to.elementType = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), ElementType.class);
            }

            @Override
            public void readFromParcel(PageElement object, Parcel parcel) {
                // readEnum takes the class explicitly because writeEnum below receives only the
                // value.
                object.elementType = Serializer.readEnum(parcel, ElementType.class);
            }

            @Override
            public void writeToParcel(PageElement object, Parcel parcel) {
                Serializer.writeEnum(parcel, object.elementType);
            }
        });
        map.put("text", new JacksonJsoner.FieldInfo<PageElement, String>() {
            @Override
            public void copyField(PageElement objectTo, PageElement objectFrom) {
                objectTo.text = objectFrom.text;
            }

            @Override
            public void parseJsonField(PageElement to, JsonParser jp, JsonNode node) throws IOException {
                to.text = jp.getValueAsString();
                // Interning is skipped for null, since intern is an instance method and would
                // throw on a null reference.
                if (to.text != null) to.text = to.text.intern();
            }

            @Override
            public void readFromParcel(PageElement object, Parcel parcel) {
                object.text = parcel.readString();
                if (object.text != null) object.text = object.text.intern();
            }

            @Override
            public void writeToParcel(PageElement object, Parcel parcel) {
                parcel.writeString(object.text);
            }
        });
        map.put("text_type", new JacksonJsoner.FieldInfo<PageElement, TextType>() {
            @Override
            public void copyField(PageElement objectTo, PageElement objectFrom) {
                objectTo.textType = objectFrom.textType;
            }

            @Override
            public void parseJsonField(PageElement to, JsonParser jp, JsonNode node) throws IOException {
                // TextType is resolved the same way as element_type, from the token's string form.
                to.textType = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), TextType.class);
            }

            @Override
            public void readFromParcel(PageElement object, Parcel parcel) {
                object.textType = Serializer.readEnum(parcel, TextType.class);
            }

            @Override
            public void writeToParcel(PageElement object, Parcel parcel) {
                Serializer.writeEnum(parcel, object.textType);
            }
        });
    }

    @Override
    public <T> T[] newArray(int size) {
        // The cast to T[] is unchecked, so T must be PageElement or a supertype; all slots start
        // null.
        return (T[]) new PageElement[size];
    }

    @Override
    public <T> T getObject(Class<T> componentType) {
        // componentType is not consulted, and the result is always a new PageElement.
        return (T) new PageElement();
    }

    @Override
    public int getBaseCount() {
        return 734114970;
    }
}
