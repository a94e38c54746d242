/*
 * Registers handlers for seven JSON keys of ContactsState: the two strings email and phone, and
 * five booleans. Each of the five boolean keys writes to a field with a different name; for
 * example, isCanShowEmail fills isPhoneVisible and isConfirmed fills isEmailVisible. Each handler
 * copies one field between two objects, parses it from Jackson, and reads or writes it on a
 * Parcel. Booleans travel as one byte, which is 1 for true and 0 for false, and strings are
 * interned when non-null. A maintainer changing a field must keep its key, its four handler
 * methods and its Parcel encoding in step.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.screen.state.ContactsState;

public final class ContactsStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // Always a new ContactsState, whatever clazz is.
        return (T) new ContactsState();
    }

    @Override
    public <T> T[] newArray(int length) {
        // Creates a ContactsState array of the given length, with null entries.
        return (T[]) new ContactsState[length];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // email is the key and the field, as a String that can be null.
        map.put("email", new JacksonJsoner.FieldInfo<ContactsState, String>() {
            @Override
            public void copyField(ContactsState to, ContactsState from) {
                to.email =
                        from.email;
            }

            @Override
            public void parseJsonField(ContactsState object, JsonParser jp, JsonNode root) throws IOException {
                // A JSON null sets email to null, and the intern step below is then skipped.
                object.email = jp.getValueAsString();
                if (object.email != null) {
                    object.email =
                            object.email.intern();
                }
            }

            @Override
            public void readFromParcel(ContactsState to, ru.valvonex.mapping.Parcel parcel) {
                // This reads from the parcel into to. It must consume the String
                // that writeToParcel writes for this field.
                to.email =
                        parcel.readString();
                if (to.email != null) {
                    to.email =
                            to.email.intern();
                }
            }

            @Override
            public void writeToParcel(ContactsState from, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(from.email);
            }
        });
        // The key isCanShowAddEmail is bound to isSupportVisible.
        map.put("isCanShowAddEmail", new JacksonJsoner.FieldInfoBoolean<ContactsState>() {
            @Override
            public void copyField(ContactsState to, ContactsState from) {
                to.isSupportVisible =
                        from.isSupportVisible;
            }

            @Override
            public void parseJsonField(ContactsState object, JsonParser jp, JsonNode root) throws IOException {
                // Reads the value of the current token into the flag through
                // JacksonJsoner.readBoolean.
                object.isSupportVisible =
                        JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ContactsState to, ru.valvonex.mapping.Parcel parcel) {
                // Only the byte 1 gives true; a 0, or any other value, gives false.
                to.isSupportVisible =
                        parcel.readByte(

                        ) == 1;
            }

            @Override
            public void writeToParcel(ContactsState from, ru.valvonex.mapping.Parcel parcel) {
                // Written as a single byte, 1 or 0, to match the == 1 test in readFromParcel.
                parcel.writeByte((byte)
                        (from.isSupportVisible ? 1 : 0));
            }
        });
        // The key isCanShowAddPhone is bound to isFeedbackVisible.
        map.put("isCanShowAddPhone", new JacksonJsoner.FieldInfoBoolean<ContactsState>() {
            @Override
            public void copyField(ContactsState to, ContactsState from) {
                to.isFeedbackVisible =
                        from.isFeedbackVisible;
            }

            @Override
            public void parseJsonField(ContactsState object, JsonParser jp, JsonNode root) throws IOException {
                object.isFeedbackVisible =
                        JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ContactsState to, ru.valvonex.mapping.Parcel parcel) {
                to.isFeedbackVisible =
                        parcel.readByte(

                        ) == 1;
            }

            @Override
            public void writeToParcel(ContactsState from, ru.valvonex.mapping.Parcel parcel) {
                // For example, true becomes (byte) 1, and readFromParcel compares that byte with 1
                // to restore true; false becomes 0.
                parcel.writeByte((byte)
                        (from.isFeedbackVisible ? 1 : 0));
            }
        });
        // The key isCanShowEmail is bound to isPhoneVisible, not to isEmailVisible.
        map.put("isCanShowEmail", new JacksonJsoner.FieldInfoBoolean<ContactsState>() {
            @Override
            public void copyField(ContactsState to, ContactsState from) {
                to.isPhoneVisible =
                        from.isPhoneVisible;
            }

            @Override
            public void parseJsonField(ContactsState object, JsonParser jp, JsonNode root) throws IOException {
                object.isPhoneVisible =
                        JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ContactsState to, ru.valvonex.mapping.Parcel parcel) {
                // A single readByte, paired with the single writeByte below for the same field.
                to.isPhoneVisible =
                        parcel.readByte(

                        ) == 1;
            }

            @Override
            public void writeToParcel(ContactsState from, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeByte((byte)
                        (from.isPhoneVisible ? 1 : 0));
            }
        });
        // The key isCanShowPhone is bound to isChatVisible.
        map.put("isCanShowPhone", new JacksonJsoner.FieldInfoBoolean<ContactsState>() {
            @Override
            public void copyField(ContactsState to, ContactsState from) {
                to.isChatVisible =
                        from.isChatVisible;
            }

            @Override
            public void parseJsonField(ContactsState object, JsonParser jp, JsonNode root) throws IOException {
                object.isChatVisible =
                        JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ContactsState to, ru.valvonex.mapping.Parcel parcel) {
                to.isChatVisible =
                        parcel.readByte(

                        ) == 1;
            }

            @Override
            public void writeToParcel(ContactsState from, ru.valvonex.mapping.Parcel parcel) {
                // One byte per flag, so the five flags take five bytes in total.
                parcel.writeByte((byte)
                        (from.isChatVisible ? 1 : 0));
            }
        });
        // The key isConfirmed is bound to isEmailVisible; every method of this handler touches
        // only that field.
        map.put("isConfirmed", new JacksonJsoner.FieldInfoBoolean<ContactsState>() {
            @Override
            public void copyField(ContactsState to, ContactsState from) {
                to.isEmailVisible =
                        from.isEmailVisible;
            }

            @Override
            public void parseJsonField(ContactsState object, JsonParser jp, JsonNode root) throws IOException {
                object.isEmailVisible =
                        JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ContactsState to, ru.valvonex.mapping.Parcel parcel) {
                // Restores isEmailVisible as true only when the byte is exactly 1.
                to.isEmailVisible =
                        parcel.readByte(

                        ) == 1;
            }

            @Override
            public void writeToParcel(ContactsState from, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeByte((byte)
                        (from.isEmailVisible ? 1 : 0));
            }
        });
        // phone is a String that can be null, handled the same way as email.
        map.put("phone", new JacksonJsoner.FieldInfo<ContactsState, String>() {
            @Override
            public void copyField(ContactsState to, ContactsState from) {
                to.phone =
                        from.phone;
            }

            @Override
            public void parseJsonField(ContactsState object, JsonParser jp, JsonNode root) throws IOException {
                object.phone = jp.getValueAsString();
                if (object.phone != null) {
                    object.phone =
                            object.phone.intern();
                }
            }

            @Override
            public void readFromParcel(ContactsState to, ru.valvonex.mapping.Parcel parcel) {
                // Reads the string written by writeToParcel for phone and may return null.
                to.phone =
                        parcel.readString();
                // intern is called only on a non-null phone, to avoid a NullPointerException.
                if (to.phone != null) {
                    to.phone =
                            to.phone.intern();
                }
            }

            @Override
            public void writeToParcel(ContactsState from, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(from.phone);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant, unaffected by fill or by any ContactsState.
        return 815447560;
    }
}
