/*
 * Registers handlers for seventeen string keys on Promo; each handler copies one field between two
 * instances, sets it from a Jackson parser, and reads or writes it through a Parcel. getObject and
 * newArray supply fresh Promo objects and arrays, and fill adds the entries to the caller's map.
 * Int and boolean fields are assigned or written directly, and single strings are interned when
 * non-null. Nested objects go through Copier, JacksonJsoner.readObject and Serializer together
 * with their class, and arrays use the matching array helpers of those three classes. For every
 * field, the Parcel read has to match its write in type.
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
import ru.valvonex.models.AdditionalData;
import ru.valvonex.models.Control;
import ru.valvonex.models.content.CollectionInfo;
import ru.valvonex.models.content.PromoCatalogFilters;
import ru.valvonex.models.content.UserlistContent;
import ru.valvonex.models.promo.Promo;
import ru.valvonex.models.promo.PromoImage;

/**
 * This class has no fields. All per-field logic lives in the anonymous handlers that fill creates
 * on each call.
 */
public final class PromoObjectMap extends ObjectMap<String, IFieldInfo> {
  @Override
  public <T> T getObject(Class<T> clazz) {
    // A new Promo is returned whatever clazz names. The unchecked cast pushes any mismatch to the
    // caller's use of the result.
    return (T)new Promo();
  }

  @Override
  public <T> T[] newArray(int size) {
    // Returns a Promo[] of length size with null slots, cast to T[] without a check.
    return (T[])new Promo[size];
  }

  @Override
  public void fill(Map map) {
    // additionalData is a nested object, so all four handlers pass AdditionalData.class to the
    // helper that does the work.
    map.put("additionalData", new JacksonJsoner.FieldInfo<Promo, AdditionalData>() {
      @Override
      public void copyField(Promo to, Promo from) {
        to.additionalData = Copier.copyObject(from.additionalData, AdditionalData.class);
      }

      @Override
      public void parseJsonField(Promo to, JsonParser jp, JsonNode j) throws IOException {
        // Object and collection handlers need the JsonNode as well as the parser, while the scalar
        // handlers ignore it.
        to.additionalData = JacksonJsoner.readObject(jp, j, AdditionalData.class);
      }

      @Override
      public void readFromParcel(Promo object, Parcel dest) {
        object.additionalData = Serializer.readObject(dest, AdditionalData.class);
      }

      @Override
      public void writeToParcel(Promo object, Parcel dest) {
        Serializer.writeObject(dest, object.additionalData, AdditionalData.class);
      }
    });
    // autoplay is written as a single byte, 1 or 0, and read back true only when the byte equals
    // 1.
    map.put("autoplay", new JacksonJsoner.FieldInfoBoolean<Promo>() {
      @Override
      public void copyField(Promo to, Promo from) {
        to.autoplay = from.autoplay;
      }

      @Override
      public void parseJsonField(Promo to, JsonParser jp, JsonNode __) throws IOException {
        to.autoplay = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(Promo object, Parcel dest) {
        object.autoplay = dest.readByte() == 1;
      }

      @Override
      public void writeToParcel(Promo object, Parcel dest) {
        dest.writeByte((byte) (object.autoplay ? 1 : 0));
      }
    });
    // The key click_audit maps to clickAudits, a String array. The copy, JSON and Parcel paths all
    // keep it an array.
    map.put("click_audit", new JacksonJsoner.FieldInfo<Promo, String[]>() {
      @Override
      public void copyField(Promo to, Promo from) {
        // copyArray is given the element type String, not the array type.
        to.clickAudits = Copier.copyArray(from.clickAudits, String.class);
      }

      @Override
      public void parseJsonField(Promo to, JsonParser jp, JsonNode j) throws IOException {
        // toArray with a zero-length String array only fixes the element type and returns a new
        // array sized to the collection. For example, three audit entries become a String[3], and
        // an empty collection becomes a String[0].
        to.clickAudits = JacksonJsoner.readCollection(jp, j, String.class).toArray(new String[0]);
      }

      @Override
      public void readFromParcel(Promo object, Parcel dest) {
        // String arrays use the dedicated readStringArray and writeStringArray instead of
        // readArray with a class. Unlike the single-string fields, their elements are not interned
        // here.
        object.clickAudits = Serializer.readStringArray(dest);
      }

      @Override
      public void writeToParcel(Promo object, Parcel dest) {
        Serializer.writeStringArray(dest, object.clickAudits);
      }
    });
    // The JSON key id fills promoId.
    map.put("id", new JacksonJsoner.FieldInfoInt<Promo>() {
      @Override
      public void copyField(Promo to, Promo from) {
        to.promoId = from.promoId;
      }

      @Override
      public void parseJsonField(Promo to, JsonParser jp, JsonNode __) throws IOException {
        to.promoId = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(Promo object, Parcel dest) {
        // This restores what writeToParcel stored: one int per int field. The same pairing holds
        // for object_id, seasonCompilationId and seasonNumber.
        object.promoId = dest.readInt();
      }

      @Override
      public void writeToParcel(Promo object, Parcel dest) {
        dest.writeInt(object.promoId);
      }
    });
    // images follows the click_audit pattern with PromoImage elements. Its Parcel side uses the
    // generic readArray and writeArray, which take the element class.
    map.put("images", new JacksonJsoner.FieldInfo<Promo, PromoImage[]>() {
      @Override
      public void copyField(Promo to, Promo from) {
        to.images = Copier.copyArray(from.images, PromoImage.class);
      }

      @Override
      public void parseJsonField(Promo to, JsonParser jp, JsonNode j) throws IOException {
        // The new PromoImage[0] argument makes toArray return a PromoImage[] of the collection's
        // size, not an Object[].
        to.images = JacksonJsoner.readCollection(jp, j, PromoImage.class).toArray(new PromoImage[0]);
      }

      @Override
      public void readFromParcel(Promo object, Parcel dest) {
        object.images = Serializer.readArray(dest, PromoImage.class);
      }

      @Override
      public void writeToParcel(Promo object, Parcel dest) {
        Serializer.writeArray(dest, object.images, PromoImage.class);
      }
    });
    map.put("link", new JacksonJsoner.FieldInfo<Promo, String>() {
      @Override
      public void copyField(Promo to, Promo from) {
        to.link = from.link;
      }

      @Override
      public void parseJsonField(Promo to, JsonParser jp, JsonNode __) throws IOException {
        to.link = jp.getValueAsString();
        // getValueAsString yields null for JSON null, objects and arrays. In that case link stays
        // null and only real text is interned.
        if (to.link != null) to.link = to.link.intern();
      }

      @Override
      public void readFromParcel(Promo object, Parcel dest) {
        object.link = dest.readString();
        if (object.link != null) object.link = object.link.intern();
      }

      @Override
      public void writeToParcel(Promo object, Parcel dest) {
        dest.writeString(object.link);
      }
    });
    // main_action fills mainAction, a Control, through the same object helpers, each given
    // Control.class.
    map.put("main_action", new JacksonJsoner.FieldInfo<Promo, Control>() {
      @Override
      public void copyField(Promo to, Promo from) {
        to.mainAction = Copier.copyObject(from.mainAction, Control.class);
      }

      @Override
      public void parseJsonField(Promo to, JsonParser jp, JsonNode j) throws IOException {
        to.mainAction = JacksonJsoner.readObject(jp, j, Control.class);
      }

      @Override
      public void readFromParcel(Promo object, Parcel dest) {
        object.mainAction = Serializer.readObject(dest, Control.class);
      }

      @Override
      public void writeToParcel(Promo object, Parcel dest) {
        Serializer.writeObject(dest, object.mainAction, Control.class);
      }
    });
    // object_id fills objectId as a plain int.
    map.put("object_id", new JacksonJsoner.FieldInfoInt<Promo>() {
      @Override
      public void copyField(Promo to, Promo from) {
        to.objectId = from.objectId;
      }

      @Override
      public void parseJsonField(Promo to, JsonParser jp, JsonNode __) throws IOException {
        to.objectId = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(Promo object, Parcel dest) {
        object.objectId = dest.readInt();
      }

      @Override
      public void writeToParcel(Promo object, Parcel dest) {
        dest.writeInt(object.objectId);
      }
    });
    // object_info is typed as java.lang.Object, so every helper here is given Object.class. The
    // concrete value produced is left to JacksonJsoner and Serializer.
    map.put("object_info", new JacksonJsoner.FieldInfo<Promo, java.lang.Object>() {
      @Override
      public void copyField(Promo to, Promo from) {
        to.objectInfo = Copier.copyObject(from.objectInfo, java.lang.Object.class);
      }

      @Override
      public void parseJsonField(Promo to, JsonParser jp, JsonNode j) throws IOException {
        to.objectInfo = JacksonJsoner.readObject(jp, j, java.lang.Object.class);
      }

      @Override
      public void readFromParcel(Promo object, Parcel dest) {
        object.objectInfo = Serializer.readObject(dest, java.lang.Object.class);
      }

      @Override
      public void writeToParcel(Promo object, Parcel dest) {
        Serializer.writeObject(dest, object.objectInfo, java.lang.Object.class);
      }
    });
    // Each object_info_ key fills its own typed field (collectionInfo, catalogFilters,
    // userlistContent), separate from objectInfo. Each of these fields is copied, parsed and
    // parceled independently with its own class.
    map.put("object_info_CollectionInfo", new JacksonJsoner.FieldInfo<Promo, CollectionInfo>() {
      @Override
      public void copyField(Promo to, Promo from) {
        to.collectionInfo = Copier.copyObject(from.collectionInfo, CollectionInfo.class);
      }

      @Override
      public void parseJsonField(Promo to, JsonParser jp, JsonNode j) throws IOException {
        to.collectionInfo = JacksonJsoner.readObject(jp, j, CollectionInfo.class);
      }

      @Override
      public void readFromParcel(Promo object, Parcel dest) {
        object.collectionInfo = Serializer.readObject(dest, CollectionInfo.class);
      }

      @Override
      public void writeToParcel(Promo object, Parcel dest) {
        Serializer.writeObject(dest, object.collectionInfo, CollectionInfo.class);
      }
    });
    // object_info_PromoCatalogFilters fills catalogFilters, using PromoCatalogFilters.class on
    // every path.
    map.put("object_info_PromoCatalogFilters", new JacksonJsoner.FieldInfo<Promo, PromoCatalogFilters>() {
      @Override
      public void copyField(Promo to, Promo from) {
        to.catalogFilters = Copier.copyObject(from.catalogFilters, PromoCatalogFilters.class);
      }

      @Override
      public void parseJsonField(Promo to, JsonParser jp, JsonNode j) throws IOException {
        to.catalogFilters = JacksonJsoner.readObject(jp, j, PromoCatalogFilters.class);
      }

      @Override
      public void readFromParcel(Promo object, Parcel dest) {
        object.catalogFilters = Serializer.readObject(dest, PromoCatalogFilters.class);
      }

      @Override
      public void writeToParcel(Promo object, Parcel dest) {
        Serializer.writeObject(dest, object.catalogFilters, PromoCatalogFilters.class);
      }
    });
    // object_info_UserlistContent fills userlistContent, using UserlistContent.class on every
    // path.
    map.put("object_info_UserlistContent", new JacksonJsoner.FieldInfo<Promo, UserlistContent>() {
      @Override
      public void copyField(Promo to, Promo from) {
        to.userlistContent = Copier.copyObject(from.userlistContent, UserlistContent.class);
      }

      @Override
      public void parseJsonField(Promo to, JsonParser jp, JsonNode j) throws IOException {
        to.userlistContent = JacksonJsoner.readObject(jp, j, UserlistContent.class);
      }

      @Override
      public void readFromParcel(Promo object, Parcel dest) {
        object.userlistContent = Serializer.readObject(dest, UserlistContent.class);
      }

      @Override
      public void writeToParcel(Promo object, Parcel dest) {
        Serializer.writeObject(dest, object.userlistContent, UserlistContent.class);
      }
    });
    // px_audit mirrors click_audit but stores into pxAudits. The same zero-length-array conversion
    // and string-array Parcel helpers apply.
    map.put("px_audit", new JacksonJsoner.FieldInfo<Promo, String[]>() {
      @Override
      public void copyField(Promo to, Promo from) {
        to.pxAudits = Copier.copyArray(from.pxAudits, String.class);
      }

      @Override
      public void parseJsonField(Promo to, JsonParser jp, JsonNode j) throws IOException {
        to.pxAudits = JacksonJsoner.readCollection(jp, j, String.class).toArray(new String[0]);
      }

      @Override
      public void readFromParcel(Promo object, Parcel dest) {
        object.pxAudits = Serializer.readStringArray(dest);
      }

      @Override
      public void writeToParcel(Promo object, Parcel dest) {
        Serializer.writeStringArray(dest, object.pxAudits);
      }
    });
    // The key seasonCompilationId fills the field compilationId.
    map.put("seasonCompilationId", new JacksonJsoner.FieldInfoInt<Promo>() {
      @Override
      public void copyField(Promo to, Promo from) {
        to.compilationId = from.compilationId;
      }

      @Override
      public void parseJsonField(Promo to, JsonParser jp, JsonNode __) throws IOException {
        to.compilationId = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(Promo object, Parcel dest) {
        object.compilationId = dest.readInt();
      }

      @Override
      public void writeToParcel(Promo object, Parcel dest) {
        dest.writeInt(object.compilationId);
      }
    });
    // The key seasonNumber fills the field season.
    map.put("seasonNumber", new JacksonJsoner.FieldInfoInt<Promo>() {
      @Override
      public void copyField(Promo to, Promo from) {
        to.season = from.season;
      }

      @Override
      public void parseJsonField(Promo to, JsonParser jp, JsonNode __) throws IOException {
        to.season = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(Promo object, Parcel dest) {
        object.season = dest.readInt();
      }

      @Override
      public void writeToParcel(Promo object, Parcel dest) {
        dest.writeInt(object.season);
      }
    });
    // title is copied by reference, since strings are immutable. On parse or Parcel read, title is
    // interned when non-null.
    map.put("title", new JacksonJsoner.FieldInfo<Promo, String>() {
      @Override
      public void copyField(Promo to, Promo from) {
        to.title = from.title;
      }

      @Override
      public void parseJsonField(Promo to, JsonParser jp, JsonNode __) throws IOException {
        to.title = jp.getValueAsString();
        if (to.title != null) to.title = to.title.intern();
      }

      @Override
      public void readFromParcel(Promo object, Parcel dest) {
        object.title = dest.readString();
        if (object.title != null) object.title = object.title.intern();
      }

      @Override
      public void writeToParcel(Promo object, Parcel dest) {
        dest.writeString(object.title);
      }
    });
    map.put("type", new JacksonJsoner.FieldInfo<Promo, String>() {
      @Override
      public void copyField(Promo to, Promo from) {
        to.promoType = from.promoType;
      }

      @Override
      public void parseJsonField(Promo to, JsonParser jp, JsonNode __) throws IOException {
        to.promoType = jp.getValueAsString();
        // Interning makes two promos parsed with the same type text hold one String instance. As a
        // result, == between their promoType values is true.
        if (to.promoType != null) to.promoType = to.promoType.intern();
      }

      @Override
      public void readFromParcel(Promo object, Parcel dest) {
        object.promoType = dest.readString();
        if (object.promoType != null) object.promoType = object.promoType.intern();
      }

      @Override
      public void writeToParcel(Promo object, Parcel dest) {
        dest.writeString(object.promoType);
      }
    });
  }

  @Override
  public int getBaseCount() {
    // Returns a fixed constant that does not depend on the seventeen entries fill registers. It is
    // distinct from the values of the other map classes.
    return -1221414763;
  }
}
