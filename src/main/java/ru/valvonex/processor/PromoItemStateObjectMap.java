/*
 * Registers a handler for each of seven string keys that moves one PromoItemState field four ways:
 * it copies the field between two instances, sets it from a Jackson parser, and reads or writes it
 * through a Parcel. getObject and newArray give the mapping layer fresh instances and arrays to
 * fill, and fill puts the handlers into the map it is given. For each key, readFromParcel has to
 * consume the same value type that writeToParcel produced. Strings that come from JSON or a Parcel
 * are interned when they are non-null, so equal texts share one instance.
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
import ru.valvonex.models.screen.PosterFooter;
import ru.valvonex.models.screen.state.PromoItemState;

/**
 * This class holds no state of its own. Its entries are created anew inside fill and written into
 * the caller's map, so each call to fill builds a new set of handler objects.
 */
public final class PromoItemStateObjectMap extends ObjectMap<String, IFieldInfo> {
  @Override
  public <T> T getObject(Class<T> clazz) {
    // The clazz argument is ignored and a new PromoItemState is always returned. The cast to T is
    // unchecked, so a type mismatch only surfaces where the caller uses the result.
    return (T)new PromoItemState();
  }

  @Override
  public <T> T[] newArray(int size) {
    // Returns a PromoItemState array of the requested length with every slot null, cast to T[]
    // without a check. A negative size throws NegativeArraySizeException.
    return (T[])new PromoItemState[size];
  }

  @Override
  public void fill(Map map) {
    // The key ageRating drives the int field promoId in all four handlers, so a JSON value under
    // that name ends up in promoId.
    map.put("ageRating", new JacksonJsoner.FieldInfoInt<PromoItemState>() {
      @Override
      public void copyField(PromoItemState to, PromoItemState from) {
        to.promoId = from.promoId;
      }

      @Override
      public void parseJsonField(PromoItemState to, JsonParser jp, JsonNode __) throws IOException {
        // Int and other scalar handlers read only from jp. The JsonNode argument is used only by
        // the object-valued handler below.
        to.promoId = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(PromoItemState object, Parcel dest) {
        // This handler fills the field from dest; it never writes to it. It must read exactly what
        // writeToParcel stores for this key, one int, or the two sides disagree.
        object.promoId = dest.readInt();
      }

      @Override
      public void writeToParcel(PromoItemState object, Parcel dest) {
        dest.writeInt(object.promoId);
      }
    });
    map.put("imageUrl", new JacksonJsoner.FieldInfo<PromoItemState, String>() {
      @Override
      public void copyField(PromoItemState to, PromoItemState from) {
        to.imageUrl = from.imageUrl;
      }

      @Override
      public void parseJsonField(PromoItemState to, JsonParser jp, JsonNode __) throws IOException {
        // getValueAsString renders any scalar as text, so a JSON number 42 becomes "42". It
        // returns null for JSON null, objects and arrays, and the null check keeps intern from
        // throwing NullPointerException.
        to.imageUrl = jp.getValueAsString();
        if (to.imageUrl != null) to.imageUrl = to.imageUrl.intern();
      }

      @Override
      public void readFromParcel(PromoItemState object, Parcel dest) {
        object.imageUrl = dest.readString();
        // This follows the JSON path: a null read stays null, and only real text is interned.
        if (object.imageUrl != null) object.imageUrl = object.imageUrl.intern();
      }

      @Override
      public void writeToParcel(PromoItemState object, Parcel dest) {
        dest.writeString(object.imageUrl);
      }
    });
    // The key isTablet is bound to the boolean field isFavorite in every handler of this entry.
    map.put("isTablet", new JacksonJsoner.FieldInfoBoolean<PromoItemState>() {
      @Override
      public void copyField(PromoItemState to, PromoItemState from) {
        to.isFavorite = from.isFavorite;
      }

      @Override
      public void parseJsonField(PromoItemState to, JsonParser jp, JsonNode __) throws IOException {
        to.isFavorite = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(PromoItemState object, Parcel dest) {
        object.isFavorite = dest.readByte() == 1;
      }

      @Override
      public void writeToParcel(PromoItemState object, Parcel dest) {
        dest.writeByte((byte) (object.isFavorite ? 1 : 0));
      }
    });
    // The key nextTrailerUrl fills and stores buttonText.
    map.put("nextTrailerUrl", new JacksonJsoner.FieldInfo<PromoItemState, String>() {
      @Override
      public void copyField(PromoItemState to, PromoItemState from) {
        to.buttonText = from.buttonText;
      }

      @Override
      public void parseJsonField(PromoItemState to, JsonParser jp, JsonNode __) throws IOException {
        to.buttonText = jp.getValueAsString();
        if (to.buttonText != null) to.buttonText = to.buttonText.intern();
      }

      @Override
      public void readFromParcel(PromoItemState object, Parcel dest) {
        object.buttonText = dest.readString();
        if (object.buttonText != null) object.buttonText = object.buttonText.intern();
      }

      @Override
      public void writeToParcel(PromoItemState object, Parcel dest) {
        dest.writeString(object.buttonText);
      }
    });
    map.put("posterFooter", new JacksonJsoner.FieldInfo<PromoItemState, PosterFooter>() {
      @Override
      public void copyField(PromoItemState to, PromoItemState from) {
        // String fields can be assigned directly because Java strings are immutable. This object
        // field is instead passed to Copier.copyObject along with its class.
        to.footer = Copier.copyObject(from.footer, PosterFooter.class);
      }

      @Override
      public void parseJsonField(PromoItemState to, JsonParser jp, JsonNode j) throws IOException {
        // readObject receives both the parser and the JsonNode, plus the target class, to build a
        // PosterFooter.
        to.footer = JacksonJsoner.readObject(jp, j, PosterFooter.class);
      }

      @Override
      public void readFromParcel(PromoItemState object, Parcel dest) {
        object.footer = Serializer.readObject(dest, PosterFooter.class);
      }

      @Override
      public void writeToParcel(PromoItemState object, Parcel dest) {
        // Both Parcel sides name PosterFooter.class, so the value written is read back as the same
        // type.
        Serializer.writeObject(dest, object.footer, PosterFooter.class);
      }
    });
    // The key title fills the subtitle field, not a field called title.
    map.put("title", new JacksonJsoner.FieldInfo<PromoItemState, String>() {
      @Override
      public void copyField(PromoItemState to, PromoItemState from) {
        to.subtitle = from.subtitle;
      }

      @Override
      public void parseJsonField(PromoItemState to, JsonParser jp, JsonNode __) throws IOException {
        to.subtitle = jp.getValueAsString();
        if (to.subtitle != null) to.subtitle = to.subtitle.intern();
      }

      @Override
      public void readFromParcel(PromoItemState object, Parcel dest) {
        object.subtitle = dest.readString();
        if (object.subtitle != null) object.subtitle = object.subtitle.intern();
      }

      @Override
      public void writeToParcel(PromoItemState object, Parcel dest) {
        dest.writeString(object.subtitle);
      }
    });
    map.put("trailerUrl", new JacksonJsoner.FieldInfo<PromoItemState, String>() {
      @Override
      public void copyField(PromoItemState to, PromoItemState from) {
        to.trailerUrl = from.trailerUrl;
      }

      @Override
      public void parseJsonField(PromoItemState to, JsonParser jp, JsonNode __) throws IOException {
        to.trailerUrl = jp.getValueAsString();
        if (to.trailerUrl != null) to.trailerUrl = to.trailerUrl.intern();
      }

      @Override
      public void readFromParcel(PromoItemState object, Parcel dest) {
        object.trailerUrl = dest.readString();
        if (object.trailerUrl != null) object.trailerUrl = object.trailerUrl.intern();
      }

      @Override
      public void writeToParcel(PromoItemState object, Parcel dest) {
        dest.writeString(object.trailerUrl);
      }
    });
  }

  @Override
  public int getBaseCount() {
    // Returns a fixed constant that does not depend on the entries fill registers. Each of these
    // map classes returns its own value.
    return 617450932;
  }
}
