/*
 * Describes how each serialized field of a CollectionInfo is copied, parsed from JSON, and moved
 * into and out of a Parcel. fill registers one handler per field in the supplied map, keyed by an
 * external name. Each handler is an anonymous subclass of a JacksonJsoner field-info type with
 * four matching operations: copyField, parseJsonField, readFromParcel and writeToParcel. getObject
 * and newArray give callers fresh CollectionInfo instances and arrays to fill. Within each
 * handler, readFromParcel must take back exactly what writeToParcel put in, in the same order, so
 * the two sides always have to change together.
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
import ru.valvonex.models.MapContainer;
import ru.valvonex.models.content.Branding;
import ru.valvonex.models.content.CardlistContent;
import ru.valvonex.models.content.CollectionInfo;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.Image;

/**
 * Declares no fields of its own, so every call to fill builds a new set of handler objects rather
 * than reusing earlier ones.
 */
public final class CollectionInfoObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> requiredClass) {
        // The requiredClass argument is ignored, and every call returns a new, empty
        // CollectionInfo. Because the cast to T is unchecked, a caller expecting some other type
        // only fails where it uses the result.
        return (T) new CollectionInfo();
    }

    @Override
    public <T> T[] newArray(int length) {
        // Allocates a CollectionInfo array of the given length with every slot null. A length of 0
        // gives an empty array, and a negative length throws NegativeArraySizeException.
        return (T[]) new CollectionInfo[length];
    }

    @Override
    public void fill(Map info_list) {
        // Booleans cross the Parcel as a single byte: writeToParcel stores 1 for true and 0 for
        // false. readFromParcel treats only 1 as true, so any other byte, such as 2, reads back as
        // false.
        info_list.put("CanLoadElse", new JacksonJsoner.FieldInfoBoolean<CollectionInfo>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.canLoadElse = src.canLoadElse;
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.canLoadElse = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                // readByte here pairs with writeByte in writeToParcel below; changing the width on
                // one side alone breaks the round trip for this field.
                obj.canLoadElse = dest.readByte() == 1;
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                dest.writeByte(object.canLoadElse ? (byte) 1 : (byte) 0);
            }
        });
        info_list.put("IsLoading", new JacksonJsoner.FieldInfoBoolean<CollectionInfo>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.isLoading = src.isLoading;
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.isLoading = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.isLoading = dest.readByte() == 1;
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                dest.writeByte(object.isLoading ? (byte) 1 : (byte) 0);
            }
        });
        // Int fields are copied, parsed and streamed without any conversion. readInt pairs with
        // writeInt, so a page number of 3 written from one instance reads back as 3 into another.
        info_list.put("LastLoadedPage", new JacksonJsoner.FieldInfoInt<CollectionInfo>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.lastLoadedPage = src.lastLoadedPage;
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.lastLoadedPage = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                // No range check is applied, so negative or zero page numbers from the Parcel are
                // stored exactly as read.
                obj.lastLoadedPage = dest.readInt();
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                dest.writeInt(object.lastLoadedPage);
            }
        });
        info_list.put("LoadingPage", new JacksonJsoner.FieldInfoInt<CollectionInfo>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.loadingPage = src.loadingPage;
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.loadingPage = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.loadingPage = dest.readInt();
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                dest.writeInt(object.loadingPage);
            }
        });
        info_list.put("PageSize", new JacksonJsoner.FieldInfoInt<CollectionInfo>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.pageSize = src.pageSize;
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.pageSize = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.pageSize = dest.readInt();
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                dest.writeInt(object.pageSize);
            }
        });
        // PaidTypes and content_paid_types use the same ContentPaidType helpers but fill two
        // separate fields, paidTypes and contentPaidTypes, so editing one handler leaves the other
        // field untouched.
        info_list.put("PaidTypes", new JacksonJsoner.FieldInfo<CollectionInfo, ContentPaidType[]>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                // Goes through Copier.copyArray with the element class instead of the plain
                // assignment that the int, boolean and String handlers use.
                dst.paidTypes = Copier.copyArray(src.paidTypes, ContentPaidType.class);
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                // The JSON path, the Parcel read and the Parcel write all receive
                // ContentPaidType.class, so all three agree on the element type.
                obj.paidTypes = JacksonJsoner.readEnumArray(jp, ContentPaidType.class);
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.paidTypes = Serializer.readEnumArray(dest, ContentPaidType.class);
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                Serializer.writeEnumArray(dest, object.paidTypes, ContentPaidType.class);
            }
        });
        // Every String field follows one pattern: the value is read as text, and only a non-null
        // result is interned. A null value therefore stays null, while equal strings parsed across
        // many collections end up as one shared instance.
        info_list.put("abstract", new JacksonJsoner.FieldInfo<CollectionInfo, String>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.abstractText = src.abstractText;
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.abstractText = jp.getValueAsString();
                // The null check comes first because calling intern on a null reference would
                // throw NullPointerException.
                if (obj.abstractText != null) obj.abstractText = obj.abstractText.intern();
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.abstractText = dest.readString();
                if (obj.abstractText != null) obj.abstractText = obj.abstractText.intern();
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                // Written as is, with no intern call; interning happens only on the reading side.
                dest.writeString(object.abstractText);
            }
        });
        info_list.put("background_color", new JacksonJsoner.FieldInfo<CollectionInfo, String>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.backgroundColor = src.backgroundColor;
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.backgroundColor = jp.getValueAsString();
                if (obj.backgroundColor != null) obj.backgroundColor = obj.backgroundColor.intern();
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.backgroundColor = dest.readString();
                if (obj.backgroundColor != null) obj.backgroundColor = obj.backgroundColor.intern();
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                dest.writeString(object.backgroundColor);
            }
        });
        // The key branding fills the field brandings. Parsing gathers the elements through
        // readCollection and copies them into a Branding array sized to that collection, so an
        // empty collection gives a zero-length array.
        info_list.put("branding", new JacksonJsoner.FieldInfo<CollectionInfo, Branding[]>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.brandings = Copier.copyArray(src.brandings, Branding.class);
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.brandings = JacksonJsoner.readCollection(jp, tree, Branding.class).toArray(new Branding[0]);
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                // readArray and writeArray both take Branding.class, which keeps the element type
                // on the two sides of the Parcel in step.
                obj.brandings = Serializer.readArray(dest, Branding.class);
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                Serializer.writeArray(dest, object.brandings, Branding.class);
            }
        });
        info_list.put("catalog_count", new JacksonJsoner.FieldInfoInt<CollectionInfo>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.catalogCount = src.catalogCount;
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.catalogCount = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.catalogCount = dest.readInt();
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                dest.writeInt(object.catalogCount);
            }
        });
        // The key content fills cardlistContents and takes the same collection-to-array path as
        // branding and images, with CardlistContent as the element type.
        info_list.put("content", new JacksonJsoner.FieldInfo<CollectionInfo, CardlistContent[]>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.cardlistContents = Copier.copyArray(src.cardlistContents, CardlistContent.class);
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.cardlistContents = JacksonJsoner.readCollection(jp, tree, CardlistContent.class).toArray(new CardlistContent[0]);
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.cardlistContents = Serializer.readArray(dest, CardlistContent.class);
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                Serializer.writeArray(dest, object.cardlistContents, CardlistContent.class);
            }
        });
        info_list.put("content_paid_types", new JacksonJsoner.FieldInfo<CollectionInfo, ContentPaidType[]>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.contentPaidTypes = Copier.copyArray(src.contentPaidTypes, ContentPaidType.class);
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.contentPaidTypes = JacksonJsoner.readEnumArray(jp, ContentPaidType.class);
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.contentPaidTypes = Serializer.readEnumArray(dest, ContentPaidType.class);
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                Serializer.writeEnumArray(dest, object.contentPaidTypes, ContentPaidType.class);
            }
        });
        // extendParams is the only handler that records a runtime type. writeToParcel stores the
        // class name first and the object second, and readFromParcel reads them back in that
        // order, so a MapContainer subclass comes back as that subclass.
        info_list.put("extendParams", new JacksonJsoner.FieldInfo<CollectionInfo, MapContainer>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                // Copying uses the source's runtime class, so a subclass instance is copied as
                // that subclass. When the source is null there is no instance to ask, so
                // MapContainer.class is passed along with the null value.
                final Class requiredClass = (src.mapContainer == null) ? MapContainer.class : src.mapContainer.getClass();
                dst.mapContainer = Copier.copyObject(src.mapContainer, requiredClass);
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                // JSON parsing always asks for the base MapContainer type, so only the Parcel and
                // copy paths can keep a subclass.
                obj.mapContainer = JacksonJsoner.readObject(jp, tree, MapContainer.class);
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                // The type name must be read before the object, matching the order in which
                // writeToParcel writes them.
                final String typeName = dest.readString();
                Class cls;
                try {
                    // Any failure to resolve the name, including a null name or a class not
                    // present at runtime, is caught here. The read then falls back to
                    // MapContainer.class, so Serializer.readObject always gets a class to read
                    // with.
                    cls = Class.forName(typeName);
                } catch (Exception ex) {
                    cls = MapContainer.class;
                }
                obj.mapContainer = (MapContainer) Serializer.readObject(dest, cls);
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                // A null field still writes the MapContainer name, so the reader always finds a
                // type string ahead of the object data.
                final Class requiredClass = (object.mapContainer == null) ? MapContainer.class : object.mapContainer.getClass();
                final String typeName = requiredClass.getName();
                dest.writeString(typeName);
                Serializer.writeObject(dest, object.mapContainer, requiredClass);
            }
        });
        // The key id fills collectionId and uses the same plain int handling as the paging fields.
        info_list.put("id", new JacksonJsoner.FieldInfoInt<CollectionInfo>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.collectionId = src.collectionId;
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.collectionId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.collectionId = dest.readInt();
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                dest.writeInt(object.collectionId);
            }
        });
        // Same shape as branding, with Image as the element type for the collection, the array and
        // both Parcel helpers.
        info_list.put("images", new JacksonJsoner.FieldInfo<CollectionInfo, Image[]>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.images = Copier.copyArray(src.images, Image.class);
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.images = JacksonJsoner.readCollection(jp, tree, Image.class).toArray(new Image[0]);
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.images = Serializer.readArray(dest, Image.class);
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                Serializer.writeArray(dest, object.images, Image.class);
            }
        });
        // poster is a single Image, and the class is fixed to Image.class on every path. Unlike
        // extendParams, no type name goes into the Parcel ahead of it.
        info_list.put("poster", new JacksonJsoner.FieldInfo<CollectionInfo, Image>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.poster = Copier.copyObject(src.poster, Image.class);
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.poster = JacksonJsoner.readObject(jp, tree, Image.class);
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.poster = Serializer.readObject(dest, Image.class);
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                Serializer.writeObject(dest, object.poster, Image.class);
            }
        });
        // purchasable uses the same one-byte encoding as CanLoadElse and IsLoading, where only a
        // stored 1 reads back as true.
        info_list.put("purchasable", new JacksonJsoner.FieldInfoBoolean<CollectionInfo>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.purchasable = src.purchasable;
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.purchasable = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.purchasable = dest.readByte() == 1;
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                dest.writeByte(object.purchasable ? (byte) 1 : (byte) 0);
            }
        });
        // The key restrict fills restrictLevel, and the value is stored as read, with no range
        // check here.
        info_list.put("restrict", new JacksonJsoner.FieldInfoInt<CollectionInfo>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.restrictLevel = src.restrictLevel;
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.restrictLevel = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.restrictLevel = dest.readInt();
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                dest.writeInt(object.restrictLevel);
            }
        });
        // sort, sortIviRatingModel and sortIviRatingPart are three separate String fields with
        // identical handling; changing one key affects only its own field.
        info_list.put("sort", new JacksonJsoner.FieldInfo<CollectionInfo, String>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.sort = src.sort;
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.sort = jp.getValueAsString();
                if (obj.sort != null) obj.sort = obj.sort.intern();
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.sort = dest.readString();
                if (obj.sort != null) obj.sort = obj.sort.intern();
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                dest.writeString(object.sort);
            }
        });
        info_list.put("sortIviRatingModel", new JacksonJsoner.FieldInfo<CollectionInfo, String>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.sortIviRatingModel = src.sortIviRatingModel;
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.sortIviRatingModel = jp.getValueAsString();
                if (obj.sortIviRatingModel != null) obj.sortIviRatingModel = obj.sortIviRatingModel.intern();
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.sortIviRatingModel = dest.readString();
                if (obj.sortIviRatingModel != null) obj.sortIviRatingModel = obj.sortIviRatingModel.intern();
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                dest.writeString(object.sortIviRatingModel);
            }
        });
        info_list.put("sortIviRatingPart", new JacksonJsoner.FieldInfo<CollectionInfo, String>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.sortIviRatingPart = src.sortIviRatingPart;
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.sortIviRatingPart = jp.getValueAsString();
                if (obj.sortIviRatingPart != null) obj.sortIviRatingPart = obj.sortIviRatingPart.intern();
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.sortIviRatingPart = dest.readString();
                if (obj.sortIviRatingPart != null) obj.sortIviRatingPart = obj.sortIviRatingPart.intern();
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                dest.writeString(object.sortIviRatingPart);
            }
        });
        // The key title fills collectionTitle, following the same read-then-intern pattern as the
        // other String fields.
        info_list.put("title", new JacksonJsoner.FieldInfo<CollectionInfo, String>() {
            @Override
            public void copyField(CollectionInfo dst, CollectionInfo src) {
                dst.collectionTitle = src.collectionTitle;
            }

            @Override
            public void parseJsonField(CollectionInfo obj, JsonParser jp, JsonNode tree) throws IOException {
                obj.collectionTitle = jp.getValueAsString();
                if (obj.collectionTitle != null) obj.collectionTitle = obj.collectionTitle.intern();
            }

            @Override
            public void readFromParcel(CollectionInfo obj, Parcel dest) {
                obj.collectionTitle = dest.readString();
                // The null guard is split across two lines but behaves the same as in the other
                // String handlers.
                if (obj.collectionTitle != null)
                    obj.collectionTitle = obj.collectionTitle.intern();
            }

            @Override
            public void writeToParcel(CollectionInfo object, Parcel dest) {
                dest.writeString(object.collectionTitle);
            }
        });
    }

    /**
     * Returns a fixed constant that does not depend on any handler registered in fill.
     */
    @Override
    public int getBaseCount() {
        return -1401295694;
    }
}
