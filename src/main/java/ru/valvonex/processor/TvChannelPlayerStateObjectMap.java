/*
 * Maps the JSON keys of a TV channel player state onto TvChannelPlayerState fields, and supplies
 * per-field handlers that the ObjectMap machinery calls to create instances, copy one instance
 * into another, parse a JSON value, and write or read a Parcel. getObject and newArray give the
 * mapper fresh instances and arrays, and fill registers one handler per key in the caller's map.
 * Each handler's writeToParcel and readFromParcel use the same primitive for their field (int,
 * string, 1/0 byte or typed array), so what a handler writes it can read back. Strings are
 * interned on both the JSON and parcel paths, and the tvCasts array goes through Copier,
 * JacksonJsoner.readCollection and Serializer with TvCast.class.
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
import ru.valvonex.models.screen.state.TvChannelPlayerState;
import ru.valvonex.models.tv.TvCast;

public final class TvChannelPlayerStateObjectMap extends ObjectMap<String, IFieldInfo> {

  /**
   * Ignores cls and always returns a new, empty TvChannelPlayerState, so this map only ever builds
   * that one type; the cast to T is unchecked.
   */
  @Override
  public <T> T getObject(Class<T> cls) {
    return (T) new TvChannelPlayerState();
  }

  /**
   * Allocates a TvChannelPlayerState[] of length count whose elements start as null; a negative
   * count throws NegativeArraySizeException, and the unchecked cast hands the array back as T[].
   */
  @Override
  public <T> T[] newArray(int count) {
    return (T[]) new TvChannelPlayerState[count];
  }

  /**
   * Puts one handler per JSON key into holder, and the raw Map type means neither keys nor values
   * are checked at compile time. Fields are bound by these entries, not by matching names:
   * contentFormat fills logo, drmType fills description, epgId fills index, isPaid fills favorite,
   * licenseUrl fills url, and streamUrl fills title.
   */
  @Override
  public void fill(Map holder) {
    holder.put("channelId", new JacksonJsoner.FieldInfoInt<TvChannelPlayerState>() {
      @Override
      public void copyField(TvChannelPlayerState target, TvChannelPlayerState src) {
        // A plain int assignment, so later changes to src.channelId do not reach target.
        target.channelId = src.channelId;
      }

      @Override
      public void parseJsonField(TvChannelPlayerState target, JsonParser jp, JsonNode top) throws IOException {
        // JacksonJsoner.readInt turns the current JSON value from jp into the int stored in
        // channelId.
        target.channelId = JacksonJsoner.readInt(jp);
      }

      // This method reads from dest into obj. It must read the same type that
      // writeToParcel writes, readInt against writeInt, or every later value in the parcel is
      // read misaligned.
      @Override
      public void readFromParcel(TvChannelPlayerState obj, Parcel dest) {
        obj.channelId = dest.readInt();
      }

      @Override
      public void writeToParcel(TvChannelPlayerState src, Parcel dest) {
        dest.writeInt(src.channelId);
      }
    });
    holder.put("contentFormat", new JacksonJsoner.FieldInfo<TvChannelPlayerState, String>() {
      @Override
      public void copyField(TvChannelPlayerState target, TvChannelPlayerState src) {
        target.logo = src.logo;
      }

      @Override
      public void parseJsonField(TvChannelPlayerState target, JsonParser jp, JsonNode top) throws IOException {
        // Jackson's getValueAsString returns null for a JSON null, an object or an array, which is
        // why the null check comes before interning.
        target.logo = jp.getValueAsString();
        if (target.logo != null) {
          // Interning makes equal logo strings share one instance across parsed objects; calling
          // intern on null would throw NullPointerException, hence the guard.
          target.logo = target.logo.intern();
        }
      }

      @Override
      public void readFromParcel(TvChannelPlayerState obj, Parcel dest) {
        obj.logo = dest.readString();
        // This is the same guard as on the JSON path, so a null from readString stays null and
        // only non-null values are interned.
        if (obj.logo != null) {
          obj.logo = obj.logo.intern();
        }
      }

      @Override
      public void writeToParcel(TvChannelPlayerState src, Parcel dest) {
        dest.writeString(src.logo);
      }
    });
    holder.put("drmType", new JacksonJsoner.FieldInfo<TvChannelPlayerState, String>() {
      @Override
      public void copyField(TvChannelPlayerState target, TvChannelPlayerState src) {
        target.description = src.description;
      }

      @Override
      public void parseJsonField(TvChannelPlayerState target, JsonParser jp, JsonNode top) throws IOException {
        // The drmType value is read as text into description, and non-scalar JSON values give
        // null.
        target.description = jp.getValueAsString();
        if (target.description != null) {
          target.description = target.description.intern();
        }
      }

      @Override
      public void readFromParcel(TvChannelPlayerState obj, Parcel dest) {
        obj.description = dest.readString();
        if (obj.description != null) {
          obj.description = obj.description.intern();
        }
      }

      @Override
      public void writeToParcel(TvChannelPlayerState src, Parcel dest) {
        dest.writeString(src.description);
      }
    });
    holder.put("epgId", new JacksonJsoner.FieldInfoInt<TvChannelPlayerState>() {
      @Override
      public void copyField(TvChannelPlayerState target, TvChannelPlayerState src) {
        target.index = src.index;
      }

      @Override
      public void parseJsonField(TvChannelPlayerState target, JsonParser jp, JsonNode top) throws IOException {
        // The epgId value lands in index. Both parcel methods use int, so index keeps its full
        // 32-bit range on the way through a parcel.
        target.index = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(TvChannelPlayerState obj, Parcel dest) {
        obj.index = dest.readInt();
      }

      @Override
      public void writeToParcel(TvChannelPlayerState src, Parcel dest) {
        dest.writeInt(src.index);
      }
    });
    holder.put("isPaid", new JacksonJsoner.FieldInfoBoolean<TvChannelPlayerState>() {
      @Override
      public void copyField(TvChannelPlayerState target, TvChannelPlayerState src) {
        target.favorite = src.favorite;
      }

      @Override
      public void parseJsonField(TvChannelPlayerState target, JsonParser jp, JsonNode top) throws IOException {
        // The isPaid value is stored in favorite through JacksonJsoner.readBoolean.
        target.favorite = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(TvChannelPlayerState obj, Parcel dest) {
        // A byte of 1 decodes to true; 0 or any other byte value decodes to false.
        obj.favorite = dest.readByte() == 1;
      }

      @Override
      public void writeToParcel(TvChannelPlayerState src, Parcel dest) {
        // Writes exactly one byte, 1 for true and 0 for false, and readFromParcel consumes that
        // single byte.
        dest.writeByte(src.favorite ? (byte) 1 : (byte) 0);
      }
    });
    holder.put("licenseUrl", new JacksonJsoner.FieldInfo<TvChannelPlayerState, String>() {
      @Override
      public void copyField(TvChannelPlayerState target, TvChannelPlayerState src) {
        target.url = src.url;
      }

      @Override
      public void parseJsonField(TvChannelPlayerState target, JsonParser jp, JsonNode top) throws IOException {
        // The licenseUrl value is read as text into url and interned below when it is not null.
        target.url = jp.getValueAsString();
        if (target.url != null) {
          target.url = target.url.intern();
        }
      }

      @Override
      public void readFromParcel(TvChannelPlayerState obj, Parcel dest) {
        obj.url = dest.readString();
        if (obj.url != null) {
          obj.url = obj.url.intern();
        }
      }

      @Override
      public void writeToParcel(TvChannelPlayerState src, Parcel dest) {
        dest.writeString(src.url);
      }
    });
    holder.put("streamUrl", new JacksonJsoner.FieldInfo<TvChannelPlayerState, String>() {
      @Override
      public void copyField(TvChannelPlayerState target, TvChannelPlayerState src) {
        target.title = src.title;
      }

      @Override
      public void parseJsonField(TvChannelPlayerState target, JsonParser jp, JsonNode top) throws IOException {
        // The streamUrl value goes into title, with the same null-then-intern handling as the
        // other string fields.
        target.title = jp.getValueAsString();
        if (target.title != null) {
          target.title = target.title.intern();
        }
      }

      @Override
      public void readFromParcel(TvChannelPlayerState obj, Parcel dest) {
        obj.title = dest.readString();
        if (obj.title != null) {
          obj.title = obj.title.intern();
        }
      }

      @Override
      public void writeToParcel(TvChannelPlayerState src, Parcel dest) {
        dest.writeString(src.title);
      }
    });
    holder.put("tvCasts", new JacksonJsoner.FieldInfo<TvChannelPlayerState, TvCast[]>() {
      @Override
      public void copyField(TvChannelPlayerState target, TvChannelPlayerState src) {
        // Copier.copyArray receives TvCast.class together with src.casts so the result can be
        // typed as TvCast[].
        target.casts = Copier.copyArray(src.casts, TvCast.class);
      }

      @Override
      public void parseJsonField(TvChannelPlayerState target, JsonParser jp, JsonNode top) throws IOException {
        // readCollection parses the JSON array into TvCast elements using jp and top, and toArray
        // with a zero-length TvCast[] returns an array sized to the collection; an empty
        // collection gives a zero-length casts array.
        target.casts = JacksonJsoner.readCollection(jp, top, TvCast.class).toArray(new TvCast[0]);
      }

      @Override
      public void readFromParcel(TvChannelPlayerState obj, Parcel dest) {
        // This read mirrors Serializer.writeArray in writeToParcel, and both must name
        // TvCast.class.
        obj.casts = Serializer.readArray(dest, TvCast.class);
      }

      @Override
      public void writeToParcel(TvChannelPlayerState src, Parcel dest) {
        Serializer.writeArray(dest, src.casts, TvCast.class);
      }
    });
  }


  /**
   * Returns a fixed constant; nothing in this class derives or reads it.
   */
  @Override
  public int getBaseCount() {
    return 614697676;
  }
}
