/*
 * Describes the promo item state: a boolean tablet flag, four strings and two nested objects,
 * status and textBadge. Strings are shared on copy and interned after JSON parsing or parcel
 * reading. The nested objects are handed to Copier, JacksonJsoner and Serializer with their
 * classes, and the flag is stored in the parcel as one byte. fill registers seven handlers under
 * their field names. getObject and newArray ignore their type argument and always produce promo
 * item state instances and arrays.
 */
package ru.valvonex.processor;

import ru.valvonex.models.screen.state.BroadcastPromoItemState;

public final class BroadcastPromoItemStateObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {

	/**
	 * Returns the same constant on every call, distinct from the other maps' constants.
	 */
	@Override
	public int getBaseCount() {
		return 1565602122;
	}

    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new BroadcastPromoItemState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new BroadcastPromoItemState[size];
    }

    @Override
    public void fill(java.util.Map<java.lang.String, ru.valvonex.mapping.IFieldInfo> hashMap) {
        // The flag uses FieldInfoBoolean and JacksonJsoner.readBoolean, and the field is assigned
        // a boolean from every handler, down to the single parcel byte.
        hashMap.put("isTablet", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<BroadcastPromoItemState>() {
            @Override
            public void copyField(BroadcastPromoItemState dest, BroadcastPromoItemState src) {
                dest.isTablet = src.isTablet;
            }

            @Override
            public void parseJsonField(BroadcastPromoItemState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.isTablet = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(BroadcastPromoItemState src, ru.valvonex.mapping.Parcel out) {
                // Only a stored byte of 1 reads as true; 0 and any other value read as false, so a
                // byte of 2 would come back false.
                src.isTablet = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(BroadcastPromoItemState dest, ru.valvonex.mapping.Parcel in) {
                // true is written as 1 and false as 0, which matches the comparison with 1 in
                // readFromParcel.
                in.writeByte(dest.isTablet ? (byte)1 : (byte)0);
            }
        });
        // status holds a PosterFooter, so it goes through the nested object helpers rather than
        // the string path used by the neighbouring entries.
        hashMap.put("status", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastPromoItemState, ru.valvonex.models.screen.PosterFooter>() {
            @Override
            public void copyField(BroadcastPromoItemState dest, BroadcastPromoItemState src) {
                dest.status = ru.valvonex.mapping.Copier.copyObject(src.status, ru.valvonex.models.screen.PosterFooter.class);
            }

            @Override
            public void parseJsonField(BroadcastPromoItemState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.status = ru.valvonex.mapping.JacksonJsoner.readObject(jp, field, ru.valvonex.models.screen.PosterFooter.class);
            }

            @Override
            public void readFromParcel(BroadcastPromoItemState src, ru.valvonex.mapping.Parcel out) {
                src.status = ru.valvonex.mapping.Serializer.readObject(out, ru.valvonex.models.screen.PosterFooter.class);
            }

            @Override
            public void writeToParcel(BroadcastPromoItemState dest, ru.valvonex.mapping.Parcel in) {
                ru.valvonex.mapping.Serializer.writeObject(in, dest.status, ru.valvonex.models.screen.PosterFooter.class);
            }
        });
        // subtitle, teamsLogoUrl, title and tournamentLogoUrl share one pattern: a reference copy
        // in copyField, then getValueAsString or readString followed by intern when non-null, and
        // writeString on the way out.
        hashMap.put("subtitle", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastPromoItemState, java.lang.String>() {
            @Override
            public void copyField(BroadcastPromoItemState dest, BroadcastPromoItemState src) {
                dest.subtitle = src.subtitle;
            }

            @Override
            public void parseJsonField(BroadcastPromoItemState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.subtitle = jp.getValueAsString();
                // For example, a JSON null or an object value leaves subtitle null and skips
                // intern, while a numeric value arrives as its text.
                if (src.subtitle != null) src.subtitle = src.subtitle.intern();
            }

            @Override
            public void readFromParcel(BroadcastPromoItemState src, ru.valvonex.mapping.Parcel out) {
                src.subtitle = out.readString();
                // readString may yield null, which is kept as is; only a non-null subtitle is
                // swapped for its pooled instance.
                if (src.subtitle != null) src.subtitle = src.subtitle.intern();
            }

            @Override
            public void writeToParcel(BroadcastPromoItemState dest, ru.valvonex.mapping.Parcel in) {
                in.writeString(dest.subtitle);
            }
        });
        // teamsLogoUrl is a plain string here, unlike the teamsLogoState image object in
        // BroadcastInfoStateObjectMap.
        hashMap.put("teamsLogoUrl", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastPromoItemState, java.lang.String>() {
            @Override
            public void copyField(BroadcastPromoItemState dest, BroadcastPromoItemState src) {
                dest.teamsLogoUrl = src.teamsLogoUrl;
            }

            @Override
            public void parseJsonField(BroadcastPromoItemState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.teamsLogoUrl = jp.getValueAsString();
                // Items that carry the same logo URL text end up sharing one String instance after
                // interning.
                if (src.teamsLogoUrl != null) src.teamsLogoUrl = src.teamsLogoUrl.intern();
            }

            @Override
            public void readFromParcel(BroadcastPromoItemState src, ru.valvonex.mapping.Parcel out) {
                src.teamsLogoUrl = out.readString();
                if (src.teamsLogoUrl != null) src.teamsLogoUrl = src.teamsLogoUrl.intern();
            }

            @Override
            public void writeToParcel(BroadcastPromoItemState dest, ru.valvonex.mapping.Parcel in) {
                in.writeString(dest.teamsLogoUrl);
            }
        });
        // textBadge holds a TextBadge object and is copied, parsed and stored with that class,
        // like status above.
        hashMap.put("textBadge", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastPromoItemState, ru.valvonex.models.screen.TextBadge>() {
            @Override
            public void copyField(BroadcastPromoItemState dest, BroadcastPromoItemState src) {
                dest.textBadge = ru.valvonex.mapping.Copier.copyObject(src.textBadge, ru.valvonex.models.screen.TextBadge.class);
            }

            @Override
            public void parseJsonField(BroadcastPromoItemState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.textBadge = ru.valvonex.mapping.JacksonJsoner.readObject(jp, field, ru.valvonex.models.screen.TextBadge.class);
            }

            @Override
            public void readFromParcel(BroadcastPromoItemState src, ru.valvonex.mapping.Parcel out) {
                src.textBadge = ru.valvonex.mapping.Serializer.readObject(out, ru.valvonex.models.screen.TextBadge.class);
            }

            @Override
            public void writeToParcel(BroadcastPromoItemState dest, ru.valvonex.mapping.Parcel in) {
                ru.valvonex.mapping.Serializer.writeObject(in, dest.textBadge, ru.valvonex.models.screen.TextBadge.class);
            }
        });
        // The key title also appears in BroadcastPlayerInitDataObjectMap, with the same string
        // handling.
        hashMap.put("title", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastPromoItemState, java.lang.String>() {
            @Override
            public void copyField(BroadcastPromoItemState dest, BroadcastPromoItemState src) {
                dest.title = src.title;
            }

            @Override
            public void parseJsonField(BroadcastPromoItemState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.title = jp.getValueAsString();
                if (src.title != null) src.title = src.title.intern();
            }

            @Override
            public void readFromParcel(BroadcastPromoItemState src, ru.valvonex.mapping.Parcel out) {
                src.title = out.readString();
                if (src.title != null) src.title = src.title.intern();
            }

            @Override
            public void writeToParcel(BroadcastPromoItemState dest, ru.valvonex.mapping.Parcel in) {
                in.writeString(dest.title);
            }
        });
        // tournamentLogoUrl is the last of the seven entries and follows the same string pattern
        // as teamsLogoUrl.
        hashMap.put("tournamentLogoUrl", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastPromoItemState, java.lang.String>() {
            @Override
            public void copyField(BroadcastPromoItemState dest, BroadcastPromoItemState src) {
                dest.tournamentLogoUrl = src.tournamentLogoUrl;
            }

            @Override
            public void parseJsonField(BroadcastPromoItemState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.tournamentLogoUrl = jp.getValueAsString();
                if (src.tournamentLogoUrl != null) src.tournamentLogoUrl = src.tournamentLogoUrl.intern();
            }

            @Override
            public void readFromParcel(BroadcastPromoItemState src, ru.valvonex.mapping.Parcel out) {
                src.tournamentLogoUrl = out.readString();
                if (src.tournamentLogoUrl != null) src.tournamentLogoUrl = src.tournamentLogoUrl.intern();
            }

            @Override
            public void writeToParcel(BroadcastPromoItemState dest, ru.valvonex.mapping.Parcel in) {
                // A null tournamentLogoUrl is passed straight to writeString; readFromParcel then
                // assigns whatever readString returns.
                in.writeString(dest.tournamentLogoUrl);
            }
        });
    }
}
