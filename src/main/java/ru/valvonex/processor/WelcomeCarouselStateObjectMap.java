/*
 * Maps a WelcomeCarouselState between JSON, a Parcel and other instances. fill registers three
 * entries: currentPage fills the int position, isPreviousButtonVisible fills hasNext, and
 * isWithoutFirstScreen fills hasPrevious. Each entry copies one field, sets it from the current
 * JSON token, and writes and reads it on a Parcel. The int goes through one writeInt, and each
 * flag is stored as one byte.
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
import ru.valvonex.models.screen.state.WelcomeCarouselState;

public final class WelcomeCarouselStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return -142406481;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new WelcomeCarouselState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new WelcomeCarouselState[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> fieldMap) {
        fieldMap.put("currentPage", new JacksonJsoner.FieldInfoInt<WelcomeCarouselState>() {
            @Override
            public void copyField(WelcomeCarouselState dest, WelcomeCarouselState src) {
                // position is a primitive int, so the copy is a plain value assignment, and later
                // changes to src do not reach dest.
                dest.position = src.position;
            }

            @Override
            public void parseJsonField(WelcomeCarouselState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.position = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(WelcomeCarouselState obj, Parcel parcel) {
                // This method reads one int from the parcel, paired with writeInt in
                // writeToParcel. Both sides must stay the same width.
                obj.position = parcel.readInt();
            }

            @Override
            public void writeToParcel(WelcomeCarouselState obj, Parcel parcel) {
                parcel.writeInt(obj.position);

            }
        });
        fieldMap.put("isPreviousButtonVisible", new JacksonJsoner.FieldInfoBoolean<WelcomeCarouselState>() {
            @Override
            public void copyField(WelcomeCarouselState dest, WelcomeCarouselState src) {
                // This entry ties the key isPreviousButtonVisible to hasNext. The key string alone
                // decides which JSON member lands here.
                dest.hasNext = src.hasNext;
            }

            @Override
            public void parseJsonField(WelcomeCarouselState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.hasNext = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(WelcomeCarouselState obj, Parcel parcel) {
                // Any byte other than 1 reads as false. A stored 1 gives true, and 0 or any other
                // value gives false.
                obj.hasNext = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(WelcomeCarouselState obj, Parcel parcel) {
                // Writes exactly one byte, 1 or 0, which is the single byte consumed by
                // readFromParcel above.
                parcel.writeByte((byte) (obj.hasNext ? 1 : 0));

            }
        });
        fieldMap.put("isWithoutFirstScreen", new JacksonJsoner.FieldInfoBoolean<WelcomeCarouselState>() {
            @Override
            public void copyField(WelcomeCarouselState dest, WelcomeCarouselState src) {
                // The key isWithoutFirstScreen is tied to hasPrevious. Both flag entries use the
                // same one-byte encoding, so each consumes exactly one byte from the parcel.
                dest.hasPrevious = src.hasPrevious;
            }

            @Override
            public void parseJsonField(WelcomeCarouselState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.hasPrevious = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(WelcomeCarouselState obj, Parcel parcel) {
                obj.hasPrevious = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(WelcomeCarouselState obj, Parcel parcel) {
                // true is written as 1 and false as 0, the only values the read side tells apart.
                parcel.writeByte((byte) (obj.hasPrevious ? 1 : 0));

            }
        });
    }
}
