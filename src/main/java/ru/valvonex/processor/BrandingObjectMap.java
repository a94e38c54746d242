/*
 * Gives the mapping layer per-field handlers for Branding, covering six JSON keys: two string
 * arrays ("click_audit", "px_audit"), an array of nested BrandingImage objects ("files"), an int
 * ("id") and two strings ("description", "link"). Array fields are parsed through
 * JacksonJsoner.readCollection and turned into typed arrays. They are copied through
 * Copier.copyArray and parcelled through the Serializer array helpers, which name the element
 * class on both the write and the read side. Scalar strings are interned after both parsing and
 * parcel reads. Every readFromParcel must consume the same shape its writeToParcel wrote, or later
 * fields in the parcel would be read from the wrong position.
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
import ru.valvonex.models.content.Branding;
import ru.valvonex.models.content.BrandingImage;

public final class BrandingObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Always constructs a new Branding. The requested class is ignored and the result is cast
     * unchecked to T.
     */
    @Override
    public <T> T getObject(final Class<T> cls) {
        return (T) new Branding();
    }

    /**
     * Returns a Branding array of the requested length, with all elements null. A negative size
     * throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(final int size) {
        return (T[]) new Branding[size];
    }

    /**
     * Registers the six entries keyed by their JSON names. put overwrites any existing entry for a
     * key, so repeated calls leave six entries.
     */
    @Override
    public void fill(final Map<String, IFieldInfo> to) {

        // The JSON key "click_audit" fills the String array clickAudits.
        to.put("click_audit", new JacksonJsoner.FieldInfo<Branding, String[]>() {
                    @Override
                    public void copyField(final Branding to, final Branding from) {
                        // Goes through Copier.copyArray with String.class rather than assigning
                        // the reference, so the target's field is whatever array that helper
                        // returns.
                        to.clickAudits = Copier.copyArray(from.clickAudits, String.class);
                    }

                    @Override
                    public void parseJsonField(final Branding object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // toArray with a zero-length String array allocates a result sized to the
                        // collection. For example, a list of two audit URLs gives a String array
                        // of length 2, and an empty list gives an empty array.
                        object.clickAudits = JacksonJsoner.readCollection(parser, tree, String.class).toArray(new String[0]);
                    }

                    @Override
                    public void readFromParcel(final Branding object,
                                              final Parcel parcel) {
                        // Fills the array from the parcel. readStringArray must pair with the
                        // writeStringArray in writeToParcel.
                        object.clickAudits = Serializer.readStringArray(parcel);

                    }

                    @Override
                    public void writeToParcel(final Branding object,
                                               final Parcel parcel) {
                        // The String array is written through Serializer rather than element by
                        // element, and readStringArray must read back the same encoding.
                        Serializer.writeStringArray(parcel, object.clickAudits);
                    }
                }
        );
        // "description" is a plain string field. It is parsed and parcelled the same way as
        // "link".
        to.put("description", new JacksonJsoner.FieldInfo<Branding, String>() {
                    @Override
                    public void copyField(final Branding to, final Branding from) {
                        to.description = from.description;
                    }

                    @Override
                    public void parseJsonField(final Branding object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // Null comes back for a JSON null or a container, and other scalars come
                        // back as their text.
                        object.description = parser.getValueAsString();
                        if (object.description != null) {
                            object.description = object.description.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(final Branding object,
                                              final Parcel parcel) {
                        // Interned after the parcel read as well as after parsing, so both sources
                        // produce pooled strings. A null value skips intern, which would throw.
                        object.description = parcel.readString();
                        if (object.description != null) {
                            object.description = object.description.intern();
                        }

                    }

                    @Override
                    public void writeToParcel(final Branding object,
                                               final Parcel parcel) {
                        parcel.writeString(object.description);
                    }
                }
        );
        // The JSON key "files" fills brandingImages, an array of nested BrandingImage objects.
        to.put("files", new JacksonJsoner.FieldInfo<Branding, BrandingImage[]>() {
                    @Override
                    public void copyField(final Branding to, final Branding from) {
                        // Copies through Copier.copyArray with BrandingImage.class as the element
                        // type, instead of sharing the source array reference.
                        to.brandingImages = Copier.copyArray(from.brandingImages, BrandingImage.class);
                    }

                    @Override
                    public void parseJsonField(final Branding object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // Passes BrandingImage.class as the element type, and toArray(new
                        // BrandingImage[0]) then sizes the array to the collection. For example,
                        // three parsed files give a length-3 array.
                        object.brandingImages = JacksonJsoner.readCollection(parser, tree, BrandingImage.class).toArray(new BrandingImage[0]);
                    }

                    @Override
                    public void readFromParcel(final Branding object,
                                              final Parcel parcel) {
                        // readArray here and writeArray in writeToParcel must name the same
                        // element class, BrandingImage.
                        object.brandingImages = Serializer.readArray(parcel, BrandingImage.class);

                    }

                    @Override
                    public void writeToParcel(final Branding object,
                                               final Parcel parcel) {
                        // Serializer.writeArray is given the element class here, and readArray in
                        // readFromParcel must be given the same class.
                        Serializer.writeArray(parcel, object.brandingImages, BrandingImage.class);
                    }
                }
        );
        // "id" is a primitive int handled through the FieldInfoInt base.
        to.put("id", new JacksonJsoner.FieldInfoInt<Branding>() {
                    @Override
                    public void copyField(final Branding to, final Branding from) {
                        to.id = from.id;
                    }

                    @Override
                    public void parseJsonField(final Branding object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // The conversion of the token into an int is left entirely to
                        // JacksonJsoner.readInt.
                        object.id = JacksonJsoner.readInt(parser);
                    }

                    @Override
                    public void readFromParcel(final Branding object,
                                              final Parcel parcel) {
                        // This must stay an int read, to match the writeInt in writeToParcel.
                        object.id = parcel.readInt();

                    }

                    @Override
                    public void writeToParcel(final Branding object,
                                               final Parcel parcel) {
                        // A zero id is written like any other value and reads back as zero.
                        parcel.writeInt(object.id);
                    }
                }
        );
        // The "link" string field follows the same intern-on-read pattern as "description".
        to.put("link", new JacksonJsoner.FieldInfo<Branding, String>() {
                    @Override
                    public void copyField(final Branding to, final Branding from) {
                        to.link = from.link;
                    }

                    @Override
                    public void parseJsonField(final Branding object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // A JSON null or a non-scalar value leaves link null, and the null check
                        // below then skips interning.
                        object.link = parser.getValueAsString();
                        if (object.link != null) {
                            object.link = object.link.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(final Branding object,
                                              final Parcel parcel) {
                        // This read must stay a string read, to stay paired with writeString in
                        // writeToParcel.
                        object.link = parcel.readString();
                        if (object.link != null) {
                            object.link = object.link.intern();
                        }

                    }

                    @Override
                    public void writeToParcel(final Branding object,
                                               final Parcel parcel) {
                        parcel.writeString(object.link);
                    }
                }
        );
        // The JSON key "px_audit" fills the String array pxAudits, and is handled exactly like
        // "click_audit".
        to.put("px_audit", new JacksonJsoner.FieldInfo<Branding, String[]>() {
                    @Override
                    public void copyField(final Branding to, final Branding from) {
                        // Goes through Copier.copyArray with String.class, as clickAudits does.
                        to.pxAudits = Copier.copyArray(from.pxAudits, String.class);
                    }

                    @Override
                    public void parseJsonField(final Branding object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // The collection is converted to a String array of the same size, so an
                        // empty JSON list gives a zero-length array.
                        object.pxAudits = JacksonJsoner.readCollection(parser, tree, String.class).toArray(new String[0]);
                    }

                    @Override
                    public void readFromParcel(final Branding object,
                                              final Parcel parcel) {
                        // readStringArray must pair with the writeStringArray in writeToParcel.
                        object.pxAudits = Serializer.readStringArray(parcel);

                    }

                    @Override
                    public void writeToParcel(final Branding object,
                                               final Parcel parcel) {
                        // Writes through the same Serializer helper as clickAudits, so both audit
                        // arrays share one parcel encoding.
                        Serializer.writeStringArray(parcel, object.pxAudits);
                    }
                }
        );
    }

    /**
     * Returns a fixed constant that is not derived from the six registered entries.
     */
    @Override
    public int getBaseCount() {
        return -1786500287;
    }
}
