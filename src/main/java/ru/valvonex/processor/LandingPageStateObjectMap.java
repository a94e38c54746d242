/*
 * Registers sixteen handlers for LandingPageState, one per JSON key: seven text fields, two ints,
 * five booleans and two object arrays. fill puts them into the caller's map, and each handler then
 * copies its field from one instance to another, sets it from the current Jackson token, or reads
 * or writes it in a Parcel. The text fields share one pattern: getValueAsString or readString,
 * then intern unless the value is null. Booleans travel as a single byte, and the arrays pass
 * through Serializer and Copier helpers that are given the element class. getObject and newArray
 * create the empty LandingPageState objects and arrays the framework fills.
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
import ru.valvonex.models.landing.BlockFeature;
import ru.valvonex.models.screen.state.LandingPageState;
import ru.valvonex.models.user.MultiPageLandingCollectionItem;

/**
 * Like the other maps, this class keeps no state, so each handler depends only on the objects,
 * parser or parcel passed to it.
 */
public final class LandingPageStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // A hard-coded constant. Adding or removing one of the sixteen handlers does not change
        // it.
        return 1255291888;
    }

    /**
     * Keys are put in alphabetical order, but whether that order survives depends on the Map
     * implementation the caller passes in.
     */
    @Override
    public void fill(Map<String, IFieldInfo> model) {
        model.put("accentButtonText", new JacksonJsoner.FieldInfo<LandingPageState, String>() {

            @Override public void copyField(LandingPageState out, LandingPageState in) {
                // Strings are immutable, so copying the reference gives out the same text, and
                // neither instance can change the other's value.
                out.accentButtonText = in.accentButtonText;
            }

            @Override public void parseJsonField(LandingPageState out, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString returns null for a JSON null, which leaves the field null. It
                // turns a number such as 5 into the text "5".
                out.accentButtonText = jp.getValueAsString();
                // The null check guards intern, which would throw NullPointerException on null.
                if (out.accentButtonText != null) out.accentButtonText = out.accentButtonText.intern();
            }

            // readFromParcel reads from the parcel here, and the matching writeToParcel writes.
            // The string read must line up with the writeString in the paired method.
            @Override public void readFromParcel(LandingPageState object, Parcel out) {
                object.accentButtonText = out.readString();
                if (object.accentButtonText != null) object.accentButtonText = object.accentButtonText.intern();
            }

            @Override public void writeToParcel(LandingPageState object, Parcel in) {
                in.writeString(object.accentButtonText);
            }
        });
        model.put("backgroundImage", new JacksonJsoner.FieldInfo<LandingPageState, String>() {

            @Override public void copyField(LandingPageState out, LandingPageState in) {
                out.backgroundImage = in.backgroundImage;
            }

            @Override public void parseJsonField(LandingPageState out, JsonParser jp, JsonNode node) throws IOException {
                // Uses the same parse-then-intern path as accentButtonText. Interning means many
                // states holding the same image string share one instance.
                out.backgroundImage = jp.getValueAsString();
                if (out.backgroundImage != null) out.backgroundImage = out.backgroundImage.intern();
            }

            @Override public void readFromParcel(LandingPageState object, Parcel out) {
                object.backgroundImage = out.readString();
                if (object.backgroundImage != null) object.backgroundImage = object.backgroundImage.intern();
            }

            @Override public void writeToParcel(LandingPageState object, Parcel in) {
                in.writeString(object.backgroundImage);
            }
        });
        model.put("description", new JacksonJsoner.FieldInfo<LandingPageState, String>() {

            @Override public void copyField(LandingPageState out, LandingPageState in) {
                out.description = in.description;
            }

            @Override public void parseJsonField(LandingPageState out, JsonParser jp, JsonNode node) throws IOException {
                out.description = jp.getValueAsString();
                if (out.description != null) out.description = out.description.intern();
            }

            @Override public void readFromParcel(LandingPageState object, Parcel out) {
                object.description = out.readString();
                // Interning on the parcel side as well keeps values read back from a Parcel
                // identical in behaviour to values parsed from JSON.
                if (object.description != null) object.description = object.description.intern();
            }

            @Override public void writeToParcel(LandingPageState object, Parcel in) {
                in.writeString(object.description);
            }
        });
        model.put("features", new JacksonJsoner.FieldInfo<LandingPageState, BlockFeature[]>() {

            @Override public void copyField(LandingPageState out, LandingPageState in) {
                // Copier.copyArray is given BlockFeature.class, unlike the String fields above,
                // which are simply assigned.
                out.features = Copier.copyArray(in.features, BlockFeature.class);
            }

            @Override public void parseJsonField(LandingPageState out, JsonParser jp, JsonNode node) throws IOException {
                // toArray(new BlockFeature[0]) makes a new array sized to the collection, so an
                // empty collection from readCollection leaves the field as a zero-length array,
                // not null.
                out.features = JacksonJsoner.readCollection(jp, node, BlockFeature.class).toArray(new BlockFeature[0]);
            }

            @Override public void readFromParcel(LandingPageState object, Parcel out) {
                // This must use the same element class as the Serializer.writeArray call in
                // writeToParcel, or the parcel stream falls out of step.
                object.features = Serializer.readArray(out, BlockFeature.class);
            }

            @Override public void writeToParcel(LandingPageState object, Parcel in) {
                Serializer.writeArray(in, object.features, BlockFeature.class);
            }
        });
        // Follows the same array pattern, with MultiPageLandingCollectionItem as the element class
        // in all four operations. Changing the element type means changing all four together.
        model.put("galleryWidgetCollection", new JacksonJsoner.FieldInfo<LandingPageState, MultiPageLandingCollectionItem[]>() {

            @Override public void copyField(LandingPageState out, LandingPageState in) {
                out.galleryWidgetCollection = Copier.copyArray(in.galleryWidgetCollection, MultiPageLandingCollectionItem.class);
            }

            @Override public void parseJsonField(LandingPageState out, JsonParser jp, JsonNode node) throws IOException {
                out.galleryWidgetCollection = JacksonJsoner.readCollection(jp, node, MultiPageLandingCollectionItem.class).toArray(new MultiPageLandingCollectionItem[0]);
            }

            @Override public void readFromParcel(LandingPageState object, Parcel out) {
                object.galleryWidgetCollection = Serializer.readArray(out, MultiPageLandingCollectionItem.class);
            }

            @Override public void writeToParcel(LandingPageState object, Parcel in) {
                Serializer.writeArray(in, object.galleryWidgetCollection, MultiPageLandingCollectionItem.class);
            }
        });
        // header and subHeader are separate keys. isSubHeaderVisible is its own boolean and is not
        // set from either text field.
        model.put("header", new JacksonJsoner.FieldInfo<LandingPageState, String>() {

            @Override public void copyField(LandingPageState out, LandingPageState in) {
                out.header = in.header;
            }

            @Override public void parseJsonField(LandingPageState out, JsonParser jp, JsonNode node) throws IOException {
                out.header = jp.getValueAsString();
                if (out.header != null) out.header = out.header.intern();
            }

            @Override public void readFromParcel(LandingPageState object, Parcel out) {
                object.header = out.readString();
                if (object.header != null) object.header = object.header.intern();
            }

            @Override public void writeToParcel(LandingPageState object, Parcel in) {
                in.writeString(object.header);
            }
        });
        model.put("headerImage", new JacksonJsoner.FieldInfo<LandingPageState, String>() {

            @Override public void copyField(LandingPageState out, LandingPageState in) {
                out.headerImage = in.headerImage;
            }

            @Override public void parseJsonField(LandingPageState out, JsonParser jp, JsonNode node) throws IOException {
                out.headerImage = jp.getValueAsString();
                if (out.headerImage != null) out.headerImage = out.headerImage.intern();
            }

            @Override public void readFromParcel(LandingPageState object, Parcel out) {
                object.headerImage = out.readString();
                if (object.headerImage != null) object.headerImage = object.headerImage.intern();
            }

            @Override public void writeToParcel(LandingPageState object, Parcel in) {
                in.writeString(object.headerImage);
            }
        });
        // Each handler variant matches its field's Java type: the int fields here use
        // FieldInfoInt, the booleans use FieldInfoBoolean, and everything else uses FieldInfo with
        // the value type named.
        model.put("id", new JacksonJsoner.FieldInfoInt<LandingPageState>() {

            @Override public void copyField(LandingPageState out, LandingPageState in) {
                out.id = in.id;
            }

            @Override public void parseJsonField(LandingPageState out, JsonParser jp, JsonNode node) throws IOException {
                // Goes through JacksonJsoner.readInt rather than getValueAsString, so no null
                // check or interning applies, because an int field has no null state.
                out.id = JacksonJsoner.readInt(jp);
            }

            @Override public void readFromParcel(LandingPageState object, Parcel out) {
                // An int takes four bytes in the parcel, and readInt must match the writeInt in
                // writeToParcel.
                object.id = out.readInt();
            }

            @Override public void writeToParcel(LandingPageState object, Parcel in) {
                in.writeInt(object.id);
            }
        });
        model.put("info", new JacksonJsoner.FieldInfo<LandingPageState, String>() {

            @Override public void copyField(LandingPageState out, LandingPageState in) {
                out.info = in.info;
            }

            @Override public void parseJsonField(LandingPageState out, JsonParser jp, JsonNode node) throws IOException {
                out.info = jp.getValueAsString();
                if (out.info != null) out.info = out.info.intern();
            }

            @Override public void readFromParcel(LandingPageState object, Parcel out) {
                object.info = out.readString();
                if (object.info != null) object.info = object.info.intern();
            }

            @Override public void writeToParcel(LandingPageState object, Parcel in) {
                in.writeString(object.info);
            }
        });
        model.put("isSubHeaderVisible", new JacksonJsoner.FieldInfoBoolean<LandingPageState>() {

            @Override public void copyField(LandingPageState out, LandingPageState in) {
                out.isSubHeaderVisible = in.isSubHeaderVisible;
            }

            @Override public void parseJsonField(LandingPageState out, JsonParser jp, JsonNode node) throws IOException {
                // readBoolean yields a primitive boolean, so after parsing the field is either
                // true or false and never unset.
                out.isSubHeaderVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override public void readFromParcel(LandingPageState object, Parcel out) {
                // Only a byte of 1 gives true, so a byte of 2 in the stream would read as false.
                object.isSubHeaderVisible = out.readByte() == 1;
            }

            @Override public void writeToParcel(LandingPageState object, Parcel in) {
                // Writes exactly one byte, 1 or 0, which the read side compares against 1.
                in.writeByte((byte)(object.isSubHeaderVisible ? 1 : 0));
            }
        });
        model.put("pageCount", new JacksonJsoner.FieldInfoInt<LandingPageState>() {

            @Override public void copyField(LandingPageState out, LandingPageState in) {
                out.pageCount = in.pageCount;
            }

            @Override public void parseJsonField(LandingPageState out, JsonParser jp, JsonNode node) throws IOException {
                // pageCount is parsed like id, and the two int fields share the same
                // four-operation pattern.
                out.pageCount = JacksonJsoner.readInt(jp);
            }

            @Override public void readFromParcel(LandingPageState object, Parcel out) {
                object.pageCount = out.readInt();
            }

            @Override public void writeToParcel(LandingPageState object, Parcel in) {
                in.writeInt(object.pageCount);
            }
        });
        // The four show flags and isSubHeaderVisible share one boolean pattern, and each flag is
        // parcelled as a single byte in its own handler.
        model.put("showAccentButton", new JacksonJsoner.FieldInfoBoolean<LandingPageState>() {

            @Override public void copyField(LandingPageState out, LandingPageState in) {
                out.showAccentButton = in.showAccentButton;
            }

            @Override public void parseJsonField(LandingPageState out, JsonParser jp, JsonNode node) throws IOException {
                out.showAccentButton = JacksonJsoner.readBoolean(jp);
            }

            @Override public void readFromParcel(LandingPageState object, Parcel out) {
                object.showAccentButton = out.readByte() == 1;
            }

            @Override public void writeToParcel(LandingPageState object, Parcel in) {
                in.writeByte((byte)(object.showAccentButton ? 1 : 0));
            }
        });
        model.put("showActivateCertificateLink", new JacksonJsoner.FieldInfoBoolean<LandingPageState>() {

            @Override public void copyField(LandingPageState out, LandingPageState in) {
                out.showActivateCertificateLink = in.showActivateCertificateLink;
            }

            @Override public void parseJsonField(LandingPageState out, JsonParser jp, JsonNode node) throws IOException {
                out.showActivateCertificateLink = JacksonJsoner.readBoolean(jp);
            }

            @Override public void readFromParcel(LandingPageState object, Parcel out) {
                object.showActivateCertificateLink = out.readByte() == 1;
            }

            @Override public void writeToParcel(LandingPageState object, Parcel in) {
                in.writeByte((byte)(object.showActivateCertificateLink ? 1 : 0));
            }
        });
        model.put("showInfo", new JacksonJsoner.FieldInfoBoolean<LandingPageState>() {

            @Override public void copyField(LandingPageState out, LandingPageState in) {
                out.showInfo = in.showInfo;
            }

            @Override public void parseJsonField(LandingPageState out, JsonParser jp, JsonNode node) throws IOException {
                out.showInfo = JacksonJsoner.readBoolean(jp);
            }

            @Override public void readFromParcel(LandingPageState object, Parcel out) {
                object.showInfo = out.readByte() == 1;
            }

            @Override public void writeToParcel(LandingPageState object, Parcel in) {
                in.writeByte((byte)(object.showInfo ? 1 : 0));
            }
        });
        model.put("showSignInLink", new JacksonJsoner.FieldInfoBoolean<LandingPageState>() {

            @Override public void copyField(LandingPageState out, LandingPageState in) {
                out.showSignInLink = in.showSignInLink;
            }

            @Override public void parseJsonField(LandingPageState out, JsonParser jp, JsonNode node) throws IOException {
                out.showSignInLink = JacksonJsoner.readBoolean(jp);
            }

            @Override public void readFromParcel(LandingPageState object, Parcel out) {
                object.showSignInLink = out.readByte() == 1;
            }

            @Override public void writeToParcel(LandingPageState object, Parcel in) {
                in.writeByte((byte)(object.showSignInLink ? 1 : 0));
            }
        });
        // subHeader uses the same string handling as header. Its visibility lives in
        // isSubHeaderVisible, which this handler never touches.
        model.put("subHeader", new JacksonJsoner.FieldInfo<LandingPageState, String>() {

            @Override public void copyField(LandingPageState out, LandingPageState in) {
                out.subHeader = in.subHeader;
            }

            @Override public void parseJsonField(LandingPageState out, JsonParser jp, JsonNode node) throws IOException {
                out.subHeader = jp.getValueAsString();
                if (out.subHeader != null) out.subHeader = out.subHeader.intern();
            }

            @Override public void readFromParcel(LandingPageState object, Parcel out) {
                object.subHeader = out.readString();
                // Because the parcel side interns too, a subHeader read back from a Parcel shares
                // the pooled instance with an equal one parsed from JSON.
                if (object.subHeader != null) object.subHeader = object.subHeader.intern();
            }

            @Override public void writeToParcel(LandingPageState object, Parcel in) {
                in.writeString(object.subHeader);
            }
        });
    }

    @Override
    public <T> T getObject(Class<T> typeInfo) {
        // typeInfo is not consulted. Every call returns a fresh LandingPageState, cast unchecked
        // to T.
        return (T) new LandingPageState();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Creates a LandingPageState[] of the given length filled with nulls. A negative length
        // throws NegativeArraySizeException.
        return (T[]) new LandingPageState[size];
    }
}
