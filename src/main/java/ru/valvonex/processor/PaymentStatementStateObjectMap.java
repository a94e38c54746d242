/*
 * Maps the single JSON key showButton onto the visible flag of PaymentStatementState, with copy,
 * JSON parse and a one-byte parcel encoding, plus factories for new instances and arrays.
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
import ru.valvonex.models.screen.state.PaymentStatementState;

public final class PaymentStatementStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        return 64711720;
    }

    @Override
    public void fill(Map map) {
        // The key showButton differs from the field name visible, so renaming either one needs
        // only its own change.
        map.put("showButton", new JacksonJsoner.FieldInfoBoolean<PaymentStatementState>() {
            @Override
            public void copyField(PaymentStatementState state, PaymentStatementState source) {
                state.visible = source.visible;
            }

            @Override
            public void parseJsonField(PaymentStatementState state, JsonParser parser, JsonNode node) throws IOException {
                state.visible = JacksonJsoner.readBoolean(parser);
            }

            // Only byte 1 reads as true. Every other byte, including 0, reads as false, which
            // matches writeToParcel writing 1 or 0.
            @Override
            public void readFromParcel(PaymentStatementState state, Parcel parcel) {
                state.visible = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(PaymentStatementState state, Parcel parcel) {
                parcel.writeByte(state.visible ? (byte)1 : (byte)0);
            }
        });
    }

    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new PaymentStatementState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new PaymentStatementState[size];
    }
}
