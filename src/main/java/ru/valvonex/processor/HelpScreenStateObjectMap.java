/*
 * Lets the mapping layer create HelpScreenState objects and arrays, and registers two field
 * handlers that each copy, parse from JSON, and read or write through a parcel one nested state
 * object. The JSON keys "faqState" and "pyrusChatState" differ from the Java fields faq and chat.
 * Renaming a field therefore means changing the assignments here, while renaming a key changes the
 * wire format. Each nested value is passed to Copier, JacksonJsoner and Serializer together with
 * its class literal.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.state.FAQState;
import ru.valvonex.models.screen.state.HelpScreenState;
import ru.valvonex.models.screen.state.PyrusChatState;

public final class HelpScreenStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new HelpScreenState();
    }

    @Override
    public int getBaseCount() {
        return -2014876617;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        //noinspection unchecked
        return (T[]) new HelpScreenState[size];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map parameters) {

        parameters.put("faqState", new JacksonJsoner.FieldInfo<HelpScreenState, FAQState>() {

            @Override
            public void copyField(HelpScreenState to, HelpScreenState from) {
                // The copy goes through Copier.copyObject with the FAQState class rather than the
                // plain reference assignment used for strings and primitives in these maps.
                to.faq = Copier.copyObject(from.faq, FAQState.class);
            }

            @Override
            public void parseJsonField(HelpScreenState object, JsonParser jp, JsonNode node) throws IOException {
                object.faq = JacksonJsoner.readObject(jp, node, FAQState.class);
            }

            @Override
            public void readFromParcel(HelpScreenState object, Parcel parcel) {
                object.faq = Serializer.readObject(parcel, FAQState.class);
            }

            @Override
            public void writeToParcel(HelpScreenState object, Parcel parcel) {
                // readFromParcel and writeToParcel both name FAQState, and they must keep doing so
                // for the data written here to be read back into faq.
                Serializer.writeObject(parcel, object.faq, FAQState.class);
            }
        });
        // Same pattern as faqState, for the chat field: the class literal PyrusChatState appears
        // in all four methods and must change in all of them if the field type changes.
        parameters.put("pyrusChatState", new JacksonJsoner.FieldInfo<HelpScreenState, PyrusChatState>() {

            @Override
            public void copyField(HelpScreenState to, HelpScreenState from) {
                to.chat = Copier.copyObject(from.chat, PyrusChatState.class);
            }

            @Override
            public void parseJsonField(HelpScreenState object, JsonParser jp, JsonNode node) throws IOException {
                object.chat = JacksonJsoner.readObject(jp, node, PyrusChatState.class);
            }

            @Override
            public void readFromParcel(HelpScreenState object, Parcel parcel) {
                object.chat = Serializer.readObject(parcel, PyrusChatState.class);
            }

            @Override
            public void writeToParcel(HelpScreenState object, Parcel parcel) {
                Serializer.writeObject(parcel, object.chat, PyrusChatState.class);
            }
        });
    }
}
