/*
 * Supplies the field handlers that a generic ObjectMap layer uses to create, copy, parse from JSON
 * and move through a Parcel the ButtonsState model. getObject and newArray build instances and
 * arrays, and fill registers fourteen anonymous handlers in the caller's map, one per field. Each
 * handler implements copyField, parseJsonField, readFromParcel and writeToParcel on the dObj it is
 * given, and keeps no state of its own. Encodings follow the field type: strings use writeString
 * and readString and are interned, booleans become one byte, the icon an int, button states go
 * through Serializer's enum calls, and informer states through its object calls.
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
import ru.valvonex.models.screen.ContentButtonState;
import ru.valvonex.models.screen.state.ButtonsState;
import ru.valvonex.models.screen.state.InformerState;

public final class ButtonsStateObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Returns a fixed constant that is not derived from the handlers registered in fill, so adding
     * or removing a field leaves it unchanged.
     */
    @Override
    public int getBaseCount() {
        return 648876707;
    }

    /**
     * Ignores objectClass and always returns a fresh ButtonsState; because the cast is unchecked,
     * a caller that asks for an unrelated type gets a ClassCastException only where it uses the
     * result.
     */
    @Override
    public <T> T getObject(Class<T> objectClass) {
        return (T) new ButtonsState();
    }

    /**
     * The array's runtime type is always ButtonsState[], so assigning the result to an array of an
     * unrelated type fails with ClassCastException at the caller; size 0 gives an empty array and
     * a negative size throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ButtonsState[size];
    }

    /**
     * Adds one handler per field under a string key; Map.put replaces any handler already stored
     * under the same key, so calling fill twice on one map still leaves fourteen entries, not
     * twenty-eight.
     */
    @Override
    public void fill(Map mapping) {
        // Unlike the string and enum handlers, this one passes the nested value to Copier,
        // JacksonJsoner and Serializer helpers, and every one of those calls is given
        // InformerState.class.
        mapping.put("firstButtonInformerState", new JacksonJsoner.FieldInfo<ButtonsState, InformerState>() {
            @Override
            public void copyField(ButtonsState dObj, ButtonsState srcObj) {
                // copyField goes through Copier.copyObject instead of assigning srcObj's
                // reference, the way the string and enum fields of this map are copied.
                dObj.firstButtonInformerState = Copier.copyObject(srcObj.firstButtonInformerState, InformerState.class
                );
            }

            @Override
            public void parseJsonField(ButtonsState dObj, JsonParser jp, JsonNode node) throws IOException {
                // The nested object is read with both the parser and the current node, whereas the
                // string fields only take jp.getValueAsString().
                dObj.firstButtonInformerState = JacksonJsoner.readObject(jp, node, InformerState.class
                );
            }

            @Override
            public void readFromParcel(ButtonsState dObj, Parcel to) {
                dObj.firstButtonInformerState = Serializer.readObject(to, InformerState.class
                );
            }

            @Override
            public void writeToParcel(ButtonsState dObj, Parcel from) {
                Serializer.writeObject(from, dObj.firstButtonInformerState, InformerState.class
                );
            }
        });
        // Enum constants are single instances, so copying the reference in copyField is the same
        // as copying the value.
        mapping.put("firstButtonState", new JacksonJsoner.FieldInfo<ButtonsState, ContentButtonState>() {
            @Override
            public void copyField(ButtonsState dObj, ButtonsState srcObj) {
                dObj.firstButtonState = srcObj.firstButtonState;
            }

            @Override
            public void parseJsonField(ButtonsState dObj, JsonParser jp, JsonNode node) throws IOException {
                // The text of the current token is looked up as a ContentButtonState; for a JSON
                // null getValueAsString returns null, and that null is passed on to
                // lookupEnumToken as it is.
                dObj.firstButtonState = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), ContentButtonState.class);
            }

            @Override
            public void readFromParcel(ButtonsState dObj, Parcel to) {
                // This must stay paired with Serializer.writeEnum in writeToParcel. Using
                // different calls would misread every later value in the parcel.
                dObj.firstButtonState = Serializer.readEnum(to, ContentButtonState.class);
            }

            @Override
            public void writeToParcel(ButtonsState dObj, Parcel from) {
                Serializer.writeEnum(from, dObj.firstButtonState);
            }
        });
        mapping.put("firstButtonSubTitle", new JacksonJsoner.FieldInfo<ButtonsState, String>() {
            @Override
            public void copyField(ButtonsState dObj, ButtonsState srcObj) {
                dObj.firstButtonSubTitle = srcObj.firstButtonSubTitle;
            }

            @Override
            public void parseJsonField(ButtonsState dObj, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString gives the token's text, or null for a JSON null, an array or an
                // object; numbers and booleans come back as text, so a JSON 5 is stored as "5".
                dObj.firstButtonSubTitle = jp.getValueAsString();
                // intern swaps the string for the JVM's canonical copy of equal text, so equal
                // titles across many objects share one instance; the null check is needed because
                // calling intern on null throws NullPointerException.
                if (null != dObj.firstButtonSubTitle) dObj.firstButtonSubTitle = dObj.firstButtonSubTitle.intern();
            }

            @Override
            public void readFromParcel(ButtonsState dObj, Parcel to) {
                // Strings read from the parcel get the same null check and interning as strings
                // parsed from JSON, so both paths end in the same canonical instances.
                dObj.firstButtonSubTitle = to.readString();
                if (null != dObj.firstButtonSubTitle) dObj.firstButtonSubTitle = dObj.firstButtonSubTitle.intern();
            }

            @Override
            public void writeToParcel(ButtonsState dObj, Parcel from) {
                // This is the writing half for this field. It must stay writeString to match
                // readString in readFromParcel.
                from.writeString(dObj.firstButtonSubTitle);
            }
        });
        mapping.put("firstButtonTitle", new JacksonJsoner.FieldInfo<ButtonsState, String>() {
            @Override
            public void copyField(ButtonsState dObj, ButtonsState srcObj) {
                dObj.firstButtonTitle = srcObj.firstButtonTitle;
            }

            @Override
            public void parseJsonField(ButtonsState dObj, JsonParser jp, JsonNode node) throws IOException {
                dObj.firstButtonTitle = jp.getValueAsString();
                if (null != dObj.firstButtonTitle) dObj.firstButtonTitle = dObj.firstButtonTitle.intern();
            }

            @Override
            public void readFromParcel(ButtonsState dObj, Parcel to) {
                dObj.firstButtonTitle = to.readString();
                if (null != dObj.firstButtonTitle) dObj.firstButtonTitle = dObj.firstButtonTitle.intern();
            }

            @Override
            public void writeToParcel(ButtonsState dObj, Parcel from) {
                from.writeString(dObj.firstButtonTitle);
            }
        });
        // Booleans travel as one byte: writeToParcel stores 1 for true and 0 for false.
        mapping.put("isButtonsStubVisible", new JacksonJsoner.FieldInfoBoolean<ButtonsState>() {
            @Override
            public void copyField(ButtonsState dObj, ButtonsState srcObj) {
                dObj.isButtonsStubVisible = srcObj.isButtonsStubVisible;
            }

            @Override
            public void parseJsonField(ButtonsState dObj, JsonParser jp, JsonNode node) throws IOException {
                dObj.isButtonsStubVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ButtonsState dObj, Parcel to) {
                // Only a byte equal to exactly 1 reads back as true; 0, or any other value such as
                // 2, reads as false.
                dObj.isButtonsStubVisible = (to.readByte() == 1);
            }

            @Override
            public void writeToParcel(ButtonsState dObj, Parcel from) {
                // The conditional yields the int 1 or 0, which the cast narrows to a byte without
                // loss.
                from.writeByte((byte) (dObj.isButtonsStubVisible ? 1 : 0));
            }
        });
        mapping.put("isLoading", new JacksonJsoner.FieldInfoBoolean<ButtonsState>() {
            @Override
            public void copyField(ButtonsState dObj, ButtonsState srcObj) {
                dObj.isLoading = srcObj.isLoading;
            }

            @Override
            public void parseJsonField(ButtonsState dObj, JsonParser jp, JsonNode node) throws IOException {
                dObj.isLoading = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ButtonsState dObj, Parcel to) {
                dObj.isLoading = (to.readByte() == 1);
            }

            @Override
            public void writeToParcel(ButtonsState dObj, Parcel from) {
                from.writeByte((byte) (dObj.isLoading ? 1 : 0));
            }
        });
        // Same one-byte boolean encoding as isButtonsStubVisible and isLoading.
        mapping.put("isManySubsTest", new JacksonJsoner.FieldInfoBoolean<ButtonsState>() {
            @Override
            public void copyField(ButtonsState dObj, ButtonsState srcObj) {
                dObj.isManySubsTest = srcObj.isManySubsTest;
            }

            @Override
            public void parseJsonField(ButtonsState dObj, JsonParser jp, JsonNode node) throws IOException {
                dObj.isManySubsTest = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ButtonsState dObj, Parcel to) {
                dObj.isManySubsTest = (to.readByte() == 1);
            }

            @Override
            public void writeToParcel(ButtonsState dObj, Parcel from) {
                from.writeByte((byte) (dObj.isManySubsTest ? 1 : 0));
            }
        });
        // The price is kept as text and interned like the titles; a JSON number such as 199
        // arrives as "199" through getValueAsString.
        mapping.put("priceForFirstButton", new JacksonJsoner.FieldInfo<ButtonsState, String>() {
            @Override
            public void copyField(ButtonsState dObj, ButtonsState srcObj) {
                dObj.priceForFirstButton = srcObj.priceForFirstButton;
            }

            @Override
            public void parseJsonField(ButtonsState dObj, JsonParser jp, JsonNode node) throws IOException {
                dObj.priceForFirstButton = jp.getValueAsString();
                if (null != dObj.priceForFirstButton) dObj.priceForFirstButton = dObj.priceForFirstButton.intern();
            }

            @Override
            public void readFromParcel(ButtonsState dObj, Parcel to) {
                dObj.priceForFirstButton = to.readString();
                if (null != dObj.priceForFirstButton) dObj.priceForFirstButton = dObj.priceForFirstButton.intern();
            }

            @Override
            public void writeToParcel(ButtonsState dObj, Parcel from) {
                from.writeString(dObj.priceForFirstButton);
            }
        });
        mapping.put("priceForSecondButton", new JacksonJsoner.FieldInfo<ButtonsState, String>() {
            @Override
            public void copyField(ButtonsState dObj, ButtonsState srcObj) {
                dObj.priceForSecondButton = srcObj.priceForSecondButton;
            }

            @Override
            public void parseJsonField(ButtonsState dObj, JsonParser jp, JsonNode node) throws IOException {
                dObj.priceForSecondButton = jp.getValueAsString();
                if (null != dObj.priceForSecondButton) dObj.priceForSecondButton = dObj.priceForSecondButton.intern();
            }

            @Override
            public void readFromParcel(ButtonsState dObj, Parcel to) {
                dObj.priceForSecondButton = to.readString();
                if (null != dObj.priceForSecondButton) dObj.priceForSecondButton = dObj.priceForSecondButton.intern();
            }

            @Override
            public void writeToParcel(ButtonsState dObj, Parcel from) {
                from.writeString(dObj.priceForSecondButton);
            }
        });
        // The icon is a primitive int, so no null case arises: JSON goes through
        // JacksonJsoner.readInt, the parcel through writeInt and readInt, and copyField copies the
        // value.
        mapping.put("secondButtonIcon", new JacksonJsoner.FieldInfoInt<ButtonsState>() {
            @Override
            public void copyField(ButtonsState dObj, ButtonsState srcObj) {
                dObj.secondButtonIcon = srcObj.secondButtonIcon;
            }

            @Override
            public void parseJsonField(ButtonsState dObj, JsonParser jp, JsonNode node) throws IOException {
                dObj.secondButtonIcon = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ButtonsState dObj, Parcel to) {
                dObj.secondButtonIcon = to.readInt();
            }

            @Override
            public void writeToParcel(ButtonsState dObj, Parcel from) {
                from.writeInt(dObj.secondButtonIcon);
            }
        });
        // Mirrors firstButtonInformerState for the second button, with the same Copier,
        // JacksonJsoner and Serializer calls and the same InformerState.class.
        mapping.put("secondButtonInformerState", new JacksonJsoner.FieldInfo<ButtonsState, InformerState>() {
            @Override
            public void copyField(ButtonsState dObj, ButtonsState srcObj) {
                // As for the first button, the nested state is passed through Copier.copyObject
                // rather than shared by reference.
                dObj.secondButtonInformerState = Copier.copyObject(srcObj.secondButtonInformerState, InformerState.class
                );
            }

            @Override
            public void parseJsonField(ButtonsState dObj, JsonParser jp, JsonNode node) throws IOException {
                dObj.secondButtonInformerState = JacksonJsoner.readObject(jp, node, InformerState.class
                );
            }

            @Override
            public void readFromParcel(ButtonsState dObj, Parcel to) {
                // This reads from `to` and pairs with Serializer.writeObject in writeToParcel,
                // using the same InformerState.class.
                dObj.secondButtonInformerState = Serializer.readObject(to, InformerState.class
                );
            }

            @Override
            public void writeToParcel(ButtonsState dObj, Parcel from) {
                Serializer.writeObject(from, dObj.secondButtonInformerState, InformerState.class
                );
            }
        });
        // Same enum handling as firstButtonState: reference copy, lookup by token text for JSON,
        // and Serializer enum calls for the parcel.
        mapping.put("secondButtonState", new JacksonJsoner.FieldInfo<ButtonsState, ContentButtonState>() {
            @Override
            public void copyField(ButtonsState dObj, ButtonsState srcObj) {
                dObj.secondButtonState = srcObj.secondButtonState;
            }

            @Override
            public void parseJsonField(ButtonsState dObj, JsonParser jp, JsonNode node) throws IOException {
                dObj.secondButtonState = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), ContentButtonState.class);
            }

            @Override
            public void readFromParcel(ButtonsState dObj, Parcel to) {
                dObj.secondButtonState = Serializer.readEnum(to, ContentButtonState.class);
            }

            @Override
            public void writeToParcel(ButtonsState dObj, Parcel from) {
                Serializer.writeEnum(from, dObj.secondButtonState);
            }
        });
        // The last two handlers repeat the string pattern: reference copy, getValueAsString or
        // readString followed by a null-checked intern, and writeString.
        mapping.put("secondButtonSubTitle", new JacksonJsoner.FieldInfo<ButtonsState, String>() {
            @Override
            public void copyField(ButtonsState dObj, ButtonsState srcObj) {
                dObj.secondButtonSubTitle = srcObj.secondButtonSubTitle;
            }

            @Override
            public void parseJsonField(ButtonsState dObj, JsonParser jp, JsonNode node) throws IOException {
                dObj.secondButtonSubTitle = jp.getValueAsString();
                if (null != dObj.secondButtonSubTitle) dObj.secondButtonSubTitle = dObj.secondButtonSubTitle.intern();
            }

            @Override
            public void readFromParcel(ButtonsState dObj, Parcel to) {
                dObj.secondButtonSubTitle = to.readString();
                if (null != dObj.secondButtonSubTitle) dObj.secondButtonSubTitle = dObj.secondButtonSubTitle.intern();
            }

            @Override
            public void writeToParcel(ButtonsState dObj, Parcel from) {
                from.writeString(dObj.secondButtonSubTitle);
            }
        });
        mapping.put("secondButtonTitle", new JacksonJsoner.FieldInfo<ButtonsState, String>() {
            @Override
            public void copyField(ButtonsState dObj, ButtonsState srcObj) {
                dObj.secondButtonTitle = srcObj.secondButtonTitle;
            }

            @Override
            public void parseJsonField(ButtonsState dObj, JsonParser jp, JsonNode node) throws IOException {
                dObj.secondButtonTitle = jp.getValueAsString();
                if (null != dObj.secondButtonTitle) dObj.secondButtonTitle = dObj.secondButtonTitle.intern();
            }

            @Override
            public void readFromParcel(ButtonsState dObj, Parcel to) {
                dObj.secondButtonTitle = to.readString();
                if (null != dObj.secondButtonTitle) dObj.secondButtonTitle = dObj.secondButtonTitle.intern();
            }

            @Override
            public void writeToParcel(ButtonsState dObj, Parcel from) {
                from.writeString(dObj.secondButtonTitle);
            }
        });
    }
}
