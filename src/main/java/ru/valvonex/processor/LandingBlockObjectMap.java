/*
 * Registers how each LandingBlock field is copied, parsed from JSON and moved through a Parcel,
 * keyed by its snake_case JSON name. getObject and newArray supply the fresh instances and arrays
 * that these callbacks fill. Three kinds of entry appear. String fields are interned after every
 * non-null read, so repeated values share one instance. The int id uses a FieldInfoInt entry. The
 * nested LandingImage objects and the LandingWidget array delegate to Copier, JacksonJsoner and
 * Serializer, passing the element class. In each entry, writeToParcel and readFromParcel use the
 * same family of calls, so a value is read back the way it was written.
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
import ru.valvonex.models.landing.LandingBlock;
import ru.valvonex.models.landing.LandingImage;
import ru.valvonex.models.landing.LandingWidget;

public final class LandingBlockObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Per-class constant that getBaseCount returns unchanged; it is negative, unlike the values in
     * some sibling maps.
     */
    public static final int BASE_TYPE_IDENTIFIER = -727157400;

    @Override
    public  <T> T getObject(Class<T> cls) {
        // The requested class is ignored. The result is usable only when T is LandingBlock or a
        // supertype; otherwise the unchecked cast fails later with a ClassCastException where the
        // caller assigns it.
        return (T) new LandingBlock();
    }

    @Override
    public  <T>  T[] newArray(int i) {
        // Creates a LandingBlock[] of length i with every slot null, ready to fill; a negative i
        // throws NegativeArraySizeException.
        return (T[]) new LandingBlock[i];
    }

    @Override
    public void fill(Map<String, IFieldInfo> arrayMap) {
        // The map key is the JSON property name, while the field it drives is
        // additionalIconDesignSystem. This string is what ties the two together, so renaming
        // either one must update it.
        arrayMap.put("additional_icon_design_system", new JacksonJsoner.FieldInfo<LandingBlock, String>() {
            @Override
            public void copyField(LandingBlock out, LandingBlock in) {
                // Strings are immutable, so having out share in's reference is enough here.
                out.additionalIconDesignSystem = in.additionalIconDesignSystem;
            }

            @Override
            public void parseJsonField(LandingBlock landingBlock, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString gives the token's text for scalar values and null for a JSON
                // null or for an object or array token, so the field can end up null.
                landingBlock.additionalIconDesignSystem = jp.getValueAsString();
                // This guard is required because intern is an instance method, and calling it on
                // null would throw NullPointerException.
                if (landingBlock.additionalIconDesignSystem != null) {
                    // intern swaps in the JVM's pooled instance, so equal strings read for many
                    // blocks share one object instead of each holding its own.
                    landingBlock.additionalIconDesignSystem = landingBlock.additionalIconDesignSystem.intern();
                }
            }

            @Override
            public void readFromParcel(LandingBlock landingBlock, Parcel parcel) {
                // Fills the field from the parcel. The parcel carries no keys, so reads must
                // follow the same order and types that writeToParcel writes.
                landingBlock.additionalIconDesignSystem = parcel.readString();
                // The parcel path interns the same way as the JSON path, so restored objects share
                // strings just as parsed ones do.
                if (landingBlock.additionalIconDesignSystem != null) {
                    landingBlock.additionalIconDesignSystem = landingBlock.additionalIconDesignSystem.intern();
                }
            }

            @Override
            public void writeToParcel(LandingBlock landingBlock, Parcel  parcel) {
                // Counterpart of readFromParcel above. Any change to one side must be mirrored in
                // the other.
                parcel.writeString(landingBlock.additionalIconDesignSystem);
            }
        });
        // The first nested LandingImage entry. Unlike the String entries, each callback passes
        // LandingImage.class so that the helper knows which type to build or write.
        arrayMap.put("additional_icon_image", new JacksonJsoner.FieldInfo<LandingBlock, LandingImage>() {
            @Override
            public void copyField(LandingBlock out, LandingBlock in) {
                // Goes through Copier.copyObject with the element class instead of a direct
                // reference assignment.
                out.additionalIconImage = Copier.copyObject(in.additionalIconImage, LandingImage.class);
            }

            @Override
            public void parseJsonField(LandingBlock landingBlock, JsonParser jp, JsonNode node) throws IOException {
                // readObject receives the parser, the current node and the target class, and
                // returns the LandingImage built from the current JSON value.
                landingBlock.additionalIconImage = JacksonJsoner.readObject(jp, node, LandingImage.class);
            }

            @Override
            public void readFromParcel(LandingBlock landingBlock, Parcel parcel) {
                // The class given to Serializer.readObject must be the same one that
                // writeToParcel passes to Serializer.writeObject.
                landingBlock.additionalIconImage = Serializer.readObject(parcel, LandingImage.class);
            }

            @Override
            public void writeToParcel(LandingBlock landingBlock, Parcel  parcel) {
                Serializer.writeObject(parcel, landingBlock.additionalIconImage, LandingImage.class);
            }
        });
        // background_image follows the same LandingImage pattern as additional_icon_image, bound
        // to its own field backgroundImage.
        arrayMap.put("background_image", new JacksonJsoner.FieldInfo<LandingBlock, LandingImage>() {
            @Override
            public void copyField(LandingBlock out, LandingBlock in) {
                out.backgroundImage = Copier.copyObject(in.backgroundImage, LandingImage.class);
            }

            @Override
            public void parseJsonField(LandingBlock landingBlock, JsonParser jp, JsonNode node) throws IOException {
                landingBlock.backgroundImage = JacksonJsoner.readObject(jp, node, LandingImage.class);
            }

            @Override
            public void readFromParcel(LandingBlock landingBlock, Parcel parcel) {
                landingBlock.backgroundImage = Serializer.readObject(parcel, LandingImage.class);
            }

            @Override
            public void writeToParcel(LandingBlock landingBlock, Parcel  parcel) {
                Serializer.writeObject(parcel, landingBlock.backgroundImage, LandingImage.class);
            }
        });
        // The narrow variant is kept in a separate field, backgroundImageNarrow; the entries never
        // touch each other's field, so either can be set without the other.
        arrayMap.put("background_image_narrow", new JacksonJsoner.FieldInfo<LandingBlock, LandingImage>() {
            @Override
            public void copyField(LandingBlock out, LandingBlock in) {
                out.backgroundImageNarrow = Copier.copyObject(in.backgroundImageNarrow, LandingImage.class);
            }

            @Override
            public void parseJsonField(LandingBlock landingBlock, JsonParser jp, JsonNode node) throws IOException {
                landingBlock.backgroundImageNarrow = JacksonJsoner.readObject(jp, node, LandingImage.class);
            }

            @Override
            public void readFromParcel(LandingBlock landingBlock, Parcel parcel) {
                landingBlock.backgroundImageNarrow = Serializer.readObject(parcel, LandingImage.class);
            }

            @Override
            public void writeToParcel(LandingBlock landingBlock, Parcel  parcel) {
                Serializer.writeObject(parcel, landingBlock.backgroundImageNarrow, LandingImage.class);
            }
        });
        // A plain String entry: it is copied by reference, read with getValueAsString or
        // readString, and interned in both read paths when not null.
        arrayMap.put("block_type", new JacksonJsoner.FieldInfo<LandingBlock, String>() {
            @Override
            public void copyField(LandingBlock out, LandingBlock in) {
                out.blockType = in.blockType;
            }

            @Override
            public void parseJsonField(LandingBlock landingBlock, JsonParser jp, JsonNode node) throws IOException {
                landingBlock.blockType = jp.getValueAsString();
                if (landingBlock.blockType != null) {
                    landingBlock.blockType = landingBlock.blockType.intern();
                }
            }

            @Override
            public void readFromParcel(LandingBlock landingBlock, Parcel parcel) {
                landingBlock.blockType = parcel.readString();
                if (landingBlock.blockType != null) {
                    landingBlock.blockType = landingBlock.blockType.intern();
                }
            }

            @Override
            public void writeToParcel(LandingBlock landingBlock, Parcel  parcel) {
                parcel.writeString(landingBlock.blockType);
            }
        });
        // disclaimer uses the same String pattern. A null value stays null in both read paths,
        // because interning is skipped for it.
        arrayMap.put("disclaimer", new JacksonJsoner.FieldInfo<LandingBlock, String>() {
            @Override
            public void copyField(LandingBlock out, LandingBlock in) {
                out.disclaimer = in.disclaimer;
            }

            @Override
            public void parseJsonField(LandingBlock landingBlock, JsonParser jp, JsonNode node) throws IOException {
                landingBlock.disclaimer = jp.getValueAsString();
                if (landingBlock.disclaimer != null) {
                    landingBlock.disclaimer = landingBlock.disclaimer.intern();
                }
            }

            @Override
            public void readFromParcel(LandingBlock landingBlock, Parcel parcel) {
                landingBlock.disclaimer = parcel.readString();
                if (landingBlock.disclaimer != null) {
                    landingBlock.disclaimer = landingBlock.disclaimer.intern();
                }
            }

            @Override
            public void writeToParcel(LandingBlock landingBlock, Parcel  parcel) {
                parcel.writeString(landingBlock.disclaimer);
            }
        });
        // The JSON key groot_identifier maps to the field grootIdentifier, and the entry is
        // handled like the other String entries.
        arrayMap.put("groot_identifier", new JacksonJsoner.FieldInfo<LandingBlock, String>() {
            @Override
            public void copyField(LandingBlock out, LandingBlock in) {
                out.grootIdentifier = in.grootIdentifier;
            }

            @Override
            public void parseJsonField(LandingBlock landingBlock, JsonParser jp, JsonNode node) throws IOException {
                landingBlock.grootIdentifier = jp.getValueAsString();
                if (landingBlock.grootIdentifier != null) {
                    landingBlock.grootIdentifier = landingBlock.grootIdentifier.intern();
                }
            }

            @Override
            public void readFromParcel(LandingBlock landingBlock, Parcel parcel) {
                landingBlock.grootIdentifier = parcel.readString();
                if (landingBlock.grootIdentifier != null) {
                    landingBlock.grootIdentifier = landingBlock.grootIdentifier.intern();
                }
            }

            @Override
            public void writeToParcel(LandingBlock landingBlock, Parcel  parcel) {
                parcel.writeString(landingBlock.grootIdentifier);
            }
        });
        // The JSON key and the field share the name hru here. Otherwise the entry is identical to
        // the other String entries.
        arrayMap.put("hru", new JacksonJsoner.FieldInfo<LandingBlock, String>() {
            @Override
            public void copyField(LandingBlock out, LandingBlock in) {
                out.hru = in.hru;
            }

            @Override
            public void parseJsonField(LandingBlock landingBlock, JsonParser jp, JsonNode node) throws IOException {
                landingBlock.hru = jp.getValueAsString();
                if (landingBlock.hru != null) {
                    landingBlock.hru = landingBlock.hru.intern();
                }
            }

            @Override
            public void readFromParcel(LandingBlock landingBlock, Parcel parcel) {
                landingBlock.hru = parcel.readString();
                if (landingBlock.hru != null) {
                    landingBlock.hru = landingBlock.hru.intern();
                }
            }

            @Override
            public void writeToParcel(LandingBlock landingBlock, Parcel  parcel) {
                parcel.writeString(landingBlock.hru);
            }
        });
        // id is the only int in this map, so it uses FieldInfoInt and primitive int calls. No null
        // check is needed, because a primitive field cannot be null.
        arrayMap.put("id", new JacksonJsoner.FieldInfoInt<LandingBlock>() {
            @Override
            public void copyField(LandingBlock out, LandingBlock in) {
                out.id = in.id;
            }

            @Override
            public void parseJsonField(LandingBlock landingBlock, JsonParser jp, JsonNode node) throws IOException {
                // The token conversion is done by JacksonJsoner.readInt; this callback only stores
                // the result.
                landingBlock.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(LandingBlock landingBlock, Parcel parcel) {
                landingBlock.id = parcel.readInt();
            }

            @Override
            public void writeToParcel(LandingBlock landingBlock, Parcel  parcel) {
                parcel.writeInt(landingBlock.id);
            }
        });
        // main_icon_image is another nested LandingImage, handled through Copier.copyObject,
        // JacksonJsoner.readObject and Serializer like the other image fields.
        arrayMap.put("main_icon_image", new JacksonJsoner.FieldInfo<LandingBlock, LandingImage>() {
            @Override
            public void copyField(LandingBlock out, LandingBlock in) {
                out.mainIconImage = Copier.copyObject(in.mainIconImage, LandingImage.class);
            }

            @Override
            public void parseJsonField(LandingBlock landingBlock, JsonParser jp, JsonNode node) throws IOException {
                landingBlock.mainIconImage = JacksonJsoner.readObject(jp, node, LandingImage.class);
            }

            @Override
            public void readFromParcel(LandingBlock landingBlock, Parcel parcel) {
                landingBlock.mainIconImage = Serializer.readObject(parcel, LandingImage.class);
            }

            @Override
            public void writeToParcel(LandingBlock landingBlock, Parcel  parcel) {
                Serializer.writeObject(parcel, landingBlock.mainIconImage, LandingImage.class);
            }
        });
        // main_text is a String entry of the common pattern: shared reference on copy and
        // interning after each non-null read.
        arrayMap.put("main_text", new JacksonJsoner.FieldInfo<LandingBlock, String>() {
            @Override
            public void copyField(LandingBlock out, LandingBlock in) {
                out.mainText = in.mainText;
            }

            @Override
            public void parseJsonField(LandingBlock landingBlock, JsonParser jp, JsonNode node) throws IOException {
                landingBlock.mainText = jp.getValueAsString();
                if (landingBlock.mainText != null) {
                    landingBlock.mainText = landingBlock.mainText.intern();
                }
            }

            @Override
            public void readFromParcel(LandingBlock landingBlock, Parcel parcel) {
                landingBlock.mainText = parcel.readString();
                if (landingBlock.mainText != null) {
                    landingBlock.mainText = landingBlock.mainText.intern();
                }
            }

            @Override
            public void writeToParcel(LandingBlock landingBlock, Parcel  parcel) {
                parcel.writeString(landingBlock.mainText);
            }
        });
        // subtitle is a String entry handled the same way as main_text.
        arrayMap.put("subtitle", new JacksonJsoner.FieldInfo<LandingBlock, String>() {
            @Override
            public void copyField(LandingBlock out, LandingBlock in) {
                out.subtitle = in.subtitle;
            }

            @Override
            public void parseJsonField(LandingBlock landingBlock, JsonParser jp, JsonNode node) throws IOException {
                landingBlock.subtitle = jp.getValueAsString();
                if (landingBlock.subtitle != null) {
                    landingBlock.subtitle = landingBlock.subtitle.intern();
                }
            }

            @Override
            public void readFromParcel(LandingBlock landingBlock, Parcel parcel) {
                landingBlock.subtitle = parcel.readString();
                if (landingBlock.subtitle != null) {
                    landingBlock.subtitle = landingBlock.subtitle.intern();
                }
            }

            @Override
            public void writeToParcel(LandingBlock landingBlock, Parcel  parcel) {
                parcel.writeString(landingBlock.subtitle);
            }
        });
        // title is a String entry with the same handling as subtitle.
        arrayMap.put("title", new JacksonJsoner.FieldInfo<LandingBlock, String>() {
            @Override
            public void copyField(LandingBlock out, LandingBlock in) {
                out.title = in.title;
            }

            @Override
            public void parseJsonField(LandingBlock landingBlock, JsonParser jp, JsonNode node) throws IOException {
                landingBlock.title = jp.getValueAsString();
                if (landingBlock.title != null) {
                    landingBlock.title = landingBlock.title.intern();
                }
            }

            @Override
            public void readFromParcel(LandingBlock landingBlock, Parcel parcel) {
                landingBlock.title = parcel.readString();
                if (landingBlock.title != null) {
                    landingBlock.title = landingBlock.title.intern();
                }
            }

            @Override
            public void writeToParcel(LandingBlock landingBlock, Parcel  parcel) {
                parcel.writeString(landingBlock.title);
            }
        });
        // widgets is the only array-valued field. Its callbacks use the array and collection
        // variants of the helpers, with LandingWidget.class as the element type.
        arrayMap.put("widgets", new JacksonJsoner.FieldInfo<LandingBlock, LandingWidget[]>() {
            @Override
            public void copyField(LandingBlock out, LandingBlock in) {
                // Uses Copier.copyArray with the element class instead of assigning in.widgets
                // directly.
                out.widgets = Copier.copyArray(in.widgets, LandingWidget.class);
            }

            @Override
            public void parseJsonField(LandingBlock landingBlock, JsonParser jp, JsonNode node) throws IOException {
                // readCollection yields a collection, and toArray with a zero-length LandingWidget
                // array makes Java allocate a LandingWidget[] of the right size; for example,
                // three parsed widgets give a new array of length 3.
                landingBlock.widgets = JacksonJsoner.readCollection(jp, node, LandingWidget.class).toArray(new LandingWidget[0]);
            }

            @Override
            public void readFromParcel(LandingBlock landingBlock, Parcel parcel) {
                // The parcel side reads the array directly through Serializer.readArray, so no
                // intermediate collection is built here.
                landingBlock.widgets = Serializer.readArray(parcel, LandingWidget.class);
            }

            @Override
            public void writeToParcel(LandingBlock landingBlock, Parcel  parcel) {
                Serializer.writeArray(parcel, landingBlock.widgets, LandingWidget.class);
            }
        });
        // with_subscription and without_subscription are separate String fields, and each entry
        // reads and writes only its own field.
        arrayMap.put("with_subscription", new JacksonJsoner.FieldInfo<LandingBlock, String>() {
            @Override
            public void copyField(LandingBlock out, LandingBlock in) {
                out.withSubscription = in.withSubscription;
            }

            @Override
            public void parseJsonField(LandingBlock landingBlock, JsonParser jp, JsonNode node) throws IOException {
                landingBlock.withSubscription = jp.getValueAsString();
                if (landingBlock.withSubscription != null) {
                    landingBlock.withSubscription = landingBlock.withSubscription.intern();
                }
            }

            @Override
            public void readFromParcel(LandingBlock landingBlock, Parcel parcel) {
                landingBlock.withSubscription = parcel.readString();
                if (landingBlock.withSubscription != null) {
                    landingBlock.withSubscription = landingBlock.withSubscription.intern();
                }
            }

            @Override
            public void writeToParcel(LandingBlock landingBlock, Parcel  parcel) {
                parcel.writeString(landingBlock.withSubscription);
            }
        });
        // Mirror of the with_subscription entry, bound to withoutSubscription.
        arrayMap.put("without_subscription", new JacksonJsoner.FieldInfo<LandingBlock, String>() {
            @Override
            public void copyField(LandingBlock out, LandingBlock in) {
                out.withoutSubscription = in.withoutSubscription;
            }

            @Override
            public void parseJsonField(LandingBlock landingBlock, JsonParser jp, JsonNode node) throws IOException {
                landingBlock.withoutSubscription = jp.getValueAsString();
                if (landingBlock.withoutSubscription != null) {
                    landingBlock.withoutSubscription = landingBlock.withoutSubscription.intern();
                }
            }

            @Override
            public void readFromParcel(LandingBlock landingBlock, Parcel parcel) {
                landingBlock.withoutSubscription = parcel.readString();
                if (landingBlock.withoutSubscription != null) {
                    landingBlock.withoutSubscription = landingBlock.withoutSubscription.intern();
                }
            }

            @Override
            public void writeToParcel(LandingBlock landingBlock, Parcel  parcel) {
                parcel.writeString(landingBlock.withoutSubscription);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns BASE_TYPE_IDENTIFIER as it is.
        return BASE_TYPE_IDENTIFIER;
    }
}
