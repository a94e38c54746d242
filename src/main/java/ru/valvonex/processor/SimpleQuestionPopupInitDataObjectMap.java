/*
 * Creates empty SimpleQuestionPopupInitData objects and arrays, and fills a caller-supplied map
 * with seven field handlers keyed by property name. Several keys differ from the fields they set.
 * "pageUiId" sets title, "pageUiTitle" sets message, "selectedAnswer" sets popupCode, "subtitle"
 * sets negativeButton, "title" sets positiveButton and "data" sets payload. String fields are
 * interned when non-null; the two enum fields go through JacksonJsoner.lookupEnumToken and
 * Serializer's enum helpers; popupCode is a plain int. The payload is untyped: its runtime class
 * name is written to the Parcel ahead of the value and resolved again on read, so that the
 * matching Serializer routine can be chosen.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.constants.PopupSubtypes;
import ru.valvonex.constants.PopupTypes;
import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.initdata.SimpleQuestionPopupInitData;

public final class SimpleQuestionPopupInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is not used; every call returns a fresh SimpleQuestionPopupInitData.
        return (T)new SimpleQuestionPopupInitData();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Returns an array of nulls; a negative size throws NegativeArraySizeException.
        return (T[])new SimpleQuestionPopupInitData[size];
    }

    @Override
    public void fill(Map map) {
             // The key "data" drives the payload field, which is declared as Object and can hold
             // any type.
             map.put("data", new JacksonJsoner.FieldInfo<SimpleQuestionPopupInitData, java.lang.Object>() {

                                @Override
                                public void copyField(SimpleQuestionPopupInitData to,
                                                      SimpleQuestionPopupInitData from) {
                                    // Uses the payload's runtime class so Copier can handle the
                                    // concrete type. For example, an Integer payload passes
                                    // Integer.class, while a null payload passes Object.class.
                                    final Class<?> clazz = (from.payload == null) ? Object.class
                                            : from.payload.getClass();
                                    to.payload = Copier.copyObject(from.payload, (Class<Object>) clazz);
                                }

                                @Override
                                public void parseJsonField(SimpleQuestionPopupInitData object,
                                                           JsonParser jp, JsonNode node) throws IOException {
                                    // Parses with Object.class as the target, so the resulting
                                    // runtime type depends on how JacksonJsoner.readObject maps
                                    // the JSON value.
                                    object.payload = JacksonJsoner.readObject(jp, node, Object.class);
                                }

                                @Override
                                public void readFromParcel(SimpleQuestionPopupInitData object,
                                                          Parcel out) {
                                    // the concrete class name is stored before the value
                                    final String className = out.readString();
                                    // Starts unassigned and is set in exactly one of the two
                                    // branches below.
                                    Class<?> clazz;
                                    try {
                                        // Resolves the stored name, such as "java.lang.Integer",
                                        // to its Class. A null or unknown name throws, which the
                                        // catch turns into Object.class.
                                        clazz = Class.forName(className);
                                    } catch (Exception e) {
                                        // Falling back to Object.class lets the value still be
                                        // read when its class cannot be loaded, instead of the
                                        // read failing.
                                        clazz = Object.class;
                                    }
                                    // The class chosen above must match what writeToParcel used,
                                    // so that the same number of bytes is read as was written.
                                    object.payload = Serializer.readObject(out, clazz);
                                }

                                @Override
                                public void writeToParcel(SimpleQuestionPopupInitData object,
                                                           Parcel in) {
                                    // A null payload is recorded as Object.class, so the read side
                                    // resolves "java.lang.Object" and asks Serializer for an
                                    // Object.
                                    final Class<?> clazz = (object.payload == null) ? Object.class
                                            : object.payload.getClass();
                                    // The class name comes first, because readFromParcel needs it
                                    // before it can read the value.
                                    in.writeString(clazz.getName());
                                    // Writes the value using the same class whose name was just
                                    // stored. For example, an Integer payload is written as
                                    // "java.lang.Integer" followed by Serializer's Integer form.
                                    Serializer.writeObject(in, object.payload, clazz);
                                }
                            });
             // The key "pageUiId" maps to the title field.
             map.put("pageUiId", new JacksonJsoner.FieldInfo<SimpleQuestionPopupInitData, String>() {

                                @Override
                                public void copyField(SimpleQuestionPopupInitData to, SimpleQuestionPopupInitData from) {
                                    to.title = from.title;
                                }

                                @Override
                                public void parseJsonField(final SimpleQuestionPopupInitData object, final JsonParser jp, final JsonNode node) throws IOException {
                                    // A JSON null, object or array gives null, and only a non-null
                                    // title is interned.
                                    object.title = jp.getValueAsString();
                                    if (object.title != null) {
                                        object.title = object.title.intern();
                                    }
                                }

                                @Override
                                public void readFromParcel(SimpleQuestionPopupInitData object, Parcel out) {
                                    // Reads the one string written for title; interning shares the
                                    // instance with equal strings.
                                    object.title = out.readString();
                                    if (object.title != null) {
                                        object.title = object.title.intern();
                                    }
                                }

                                @Override
                                public void writeToParcel(SimpleQuestionPopupInitData object, Parcel in) {
                                    in.writeString(object.title);
                                }
                            });
             // The key "pageUiTitle" maps to the message field.
             map.put("pageUiTitle", new JacksonJsoner.FieldInfo<SimpleQuestionPopupInitData, String>() {

                                @Override
                                public void copyField(SimpleQuestionPopupInitData to, SimpleQuestionPopupInitData from) {
                                    to.message = from.message;
                                }

                                @Override
                                public void parseJsonField(final SimpleQuestionPopupInitData object, final JsonParser jp, final JsonNode node) throws IOException {
                                    // The same null check before intern as the other string
                                    // fields.
                                    object.message = jp.getValueAsString();
                                    if (object.message != null) {
                                        object.message = object.message.intern();
                                    }
                                }

                                @Override
                                public void readFromParcel(SimpleQuestionPopupInitData object, Parcel out) {
                                    // Interns only a non-null message; a null written by
                                    // writeToParcel comes back as null.
                                    object.message = out.readString();
                                    if (object.message != null) {
                                        object.message = object.message.intern();
                                    }
                                }

                                @Override
                                public void writeToParcel(SimpleQuestionPopupInitData object, Parcel in) {
                                    in.writeString(object.message);
                                }
                            });
             // The enum field popupSubtype is keyed by its own name.
             map.put("popupSubtype", new JacksonJsoner.FieldInfo<SimpleQuestionPopupInitData, PopupSubtypes>() {

                                @Override
                                public void copyField(SimpleQuestionPopupInitData to, SimpleQuestionPopupInitData from) {
                                    to.popupSubtype = from.popupSubtype;
                                }

                                @Override
                                public void parseJsonField(final SimpleQuestionPopupInitData object, final JsonParser jp, final JsonNode node) throws IOException {
                                    // The JSON value is taken as text and passed to
                                    // lookupEnumToken together with the enum class, so the match
                                    // is done by token string.
                                    object.popupSubtype = JacksonJsoner.lookupEnumToken(jp
                                            .getValueAsString(), PopupSubtypes.class);
                                }

                                @Override
                                public void readFromParcel(SimpleQuestionPopupInitData object, Parcel out) {
                                    // Reads with the same PopupSubtypes class that the write side
                                    // encodes, so the two must stay in step.
                                    object.popupSubtype = Serializer.readEnum(out, PopupSubtypes.class);
                                }

                                @Override
                                public void writeToParcel(SimpleQuestionPopupInitData object, Parcel in) {
                                    // Serializer.writeEnum is given the value itself, which may be
                                    // null, and the enum type is fixed on the read side.
                                    Serializer.writeEnum(in, object.popupSubtype);
                                }
                            });
             // popupType follows the same token and Serializer pattern as popupSubtype, but with
             // PopupTypes.
             map.put("popupType", new JacksonJsoner.FieldInfo<SimpleQuestionPopupInitData, PopupTypes>() {

                                @Override
                                public void copyField(SimpleQuestionPopupInitData to, SimpleQuestionPopupInitData from) {
                                    to.popupType = from.popupType;
                                }

                                @Override
                                public void parseJsonField(final SimpleQuestionPopupInitData object, final JsonParser jp, final JsonNode node) throws IOException {
                                    // Converts the JSON text to a PopupTypes constant through
                                    // lookupEnumToken.
                                    object.popupType = JacksonJsoner.lookupEnumToken(jp
                                            .getValueAsString(), PopupTypes.class);
                                }

                                @Override
                                public void readFromParcel(SimpleQuestionPopupInitData object, Parcel out) {
                                    // Must read with PopupTypes.class, matching what writeToParcel
                                    // stores for this field.
                                    object.popupType = Serializer.readEnum(out, PopupTypes.class);
                                }

                                @Override
                                public void writeToParcel(SimpleQuestionPopupInitData object, Parcel in) {
                                    Serializer.writeEnum(in, object.popupType);
                                }
                            });
             // The key "selectedAnswer" maps to the int field popupCode.
             map.put("selectedAnswer", new JacksonJsoner.FieldInfoInt<SimpleQuestionPopupInitData>() {

                                @Override
                                public void copyField(SimpleQuestionPopupInitData to, SimpleQuestionPopupInitData from) {
                                    to.popupCode = from.popupCode;
                                }

                                @Override
                                public void parseJsonField(final SimpleQuestionPopupInitData object, final JsonParser jp, final JsonNode node) throws IOException {
                                    // Parses through JacksonJsoner.readInt into the primitive
                                    // popupCode, so the field cannot hold null.
                                    object.popupCode = JacksonJsoner.readInt(jp);
                                }

                                @Override
                                public void readFromParcel(SimpleQuestionPopupInitData object, Parcel out) {
                                    // Reads exactly one int, the value writeInt stored below.
                                    object.popupCode = out.readInt();
                                }

                                @Override
                                public void writeToParcel(SimpleQuestionPopupInitData object, Parcel in) {
                                    in.writeInt(object.popupCode);
                                }
                            });
             // The key "subtitle" maps to negativeButton.
             map.put("subtitle", new JacksonJsoner.FieldInfo<SimpleQuestionPopupInitData, String>() {

                                @Override
                                public void copyField(SimpleQuestionPopupInitData to, SimpleQuestionPopupInitData from) {
                                    to.negativeButton = from.negativeButton;
                                }

                                @Override
                                public void parseJsonField(final SimpleQuestionPopupInitData object, final JsonParser jp, final JsonNode node) throws IOException {
                                    // negativeButton stays null for a JSON null, object or array;
                                    // otherwise it is interned.
                                    object.negativeButton = jp.getValueAsString();
                                    if (object.negativeButton != null) {
                                        object.negativeButton = object.negativeButton.intern();
                                    }
                                }

                                @Override
                                public void readFromParcel(SimpleQuestionPopupInitData object, Parcel out) {
                                    // Only a non-null negativeButton is interned after the Parcel
                                    // read.
                                    object.negativeButton = out.readString();
                                    if (object.negativeButton != null) {
                                        object.negativeButton = object.negativeButton.intern();
                                    }
                                }

                                @Override
                                public void writeToParcel(SimpleQuestionPopupInitData object, Parcel in) {
                                    in.writeString(object.negativeButton);
                                }
                            });
             // The key "title" maps to positiveButton, while title itself is filled under
             // "pageUiId".
             map.put("title", new JacksonJsoner.FieldInfo<SimpleQuestionPopupInitData, String>() {

                                @Override
                                public void copyField(SimpleQuestionPopupInitData to, SimpleQuestionPopupInitData from) {
                                    to.positiveButton = from.positiveButton;
                                }

                                @Override
                                public void parseJsonField(final SimpleQuestionPopupInitData object, final JsonParser jp, final JsonNode node) throws IOException {
                                    // positiveButton follows the same rule: null stays null, and
                                    // any other value is interned.
                                    object.positiveButton = jp.getValueAsString();
                                    if (object.positiveButton != null) {
                                        object.positiveButton = object.positiveButton.intern();
                                    }
                                }

                                @Override
                                public void readFromParcel(SimpleQuestionPopupInitData object, Parcel out) {
                                    // Reads the one string written for positiveButton and interns
                                    // it if present.
                                    object.positiveButton = out.readString();
                                    if (object.positiveButton != null) {
                                        object.positiveButton = object.positiveButton.intern();
                                    }
                                }

                                @Override
                                public void writeToParcel(SimpleQuestionPopupInitData object, Parcel in) {
                                    in.writeString(object.positiveButton);
                                }
                            });
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant; nothing here derives it from the seven handlers.
        return -1328968938;
    }
}
