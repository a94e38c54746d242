/*
 * Registers, per JSON key, how one field of VideoFull is copied between objects, parsed from a
 * Jackson parser, and read from or written to a Parcel. fill puts one anonymous handler per key
 * into the map it is given, and each handler's four methods all touch the same VideoFull field.
 * getObject and newArray create an empty VideoFull and a VideoFull array for whatever code looks
 * up this map. Strings from JSON or a Parcel are interned and int arrays are duplicated on copy.
 * Nested model types go through Copier, JacksonJsoner and Serializer, which are passed the element
 * class.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.ContentFormatsRequireSubscription;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.content.Storyboard;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.SubtitlesFile;

/**
 * Keeps no instance state, so one instance can fill any number of maps; all per-field behaviour
 * lives in the handlers created inside fill.
 */
public final class VideoFullObjectMap extends ObjectMap<String, IFieldInfo> {
	
	/**
	 * Does not consult cls and always creates a fresh, empty VideoFull. Because of erasure the
	 * unchecked cast is not checked here, so a caller that asks for an unrelated T gets a
	 * ClassCastException only where it assigns the result.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getObject(Class<T> cls) {
		return (T)new VideoFull();
	}

    /**
     * Always allocates a VideoFull array, whatever T the caller names. For example, newArray(3)
     * gives a VideoFull[3] holding three nulls. A caller whose T is neither VideoFull nor a
     * supertype fails with ClassCastException on assignment.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] newArray(int size) {
        return (T[])new VideoFull[size];
    }
	
	/**
	 * Registers one handler per key. In every handler, readFromParcel fills obj from the Parcel and
	 * writeToParcel writes obj into it. Both methods of a handler must therefore use the same
	 * type and encoding. Otherwise every value read after it from the same parcel is shifted.
	 * Putting the same key twice replaces the earlier handler.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void fill(Map mFields) {
		// The lookup is by the exact JSON key "allow_download", and the value lands in
		// allowDownload. The same boolean-as-byte encoding is used by sharing_disabled below.
		mFields.put("allow_download", new JacksonJsoner.FieldInfoBoolean<VideoFull>() {
			@Override
			public void copyField(VideoFull dst, VideoFull src) {
				dst.allowDownload = src.allowDownload;
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.allowDownload = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(VideoFull obj, Parcel out) {
				// Only the byte 1 reads as true; 0 and every other byte value read as false.
				obj.allowDownload = out.readByte() == 1;
			}

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				// Must stay a single byte with 1 for true and 0 for false, to match readByte() ==
				// 1 in readFromParcel above.
				in.writeByte((byte) (obj.allowDownload ? 1 : 0));
			}
		});


		// The key "category_ids" fills categoryIds. Int arrays need no element class, and
		// Serializer.readIntArray and writeIntArray must be kept as a pair; genry_ids and midroll
		// follow the same pattern.
		mFields.put("category_ids", new JacksonJsoner.FieldInfo<VideoFull, int []>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				// Arrays.copyOf gives the destination its own array of the same length, so later
				// writes to one object's ids do not show in the other. A null source stays null
				// instead of throwing. For example, {3, 7} copies to a new {3, 7}.
				obj.categoryIds = that.categoryIds == null ? null : Arrays.copyOf(that.categoryIds, that.categoryIds.length);
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.categoryIds = JacksonJsoner.readIntArray(jp);
			}

            @Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.categoryIds = Serializer.readIntArray(out);
            }

            @Override
            public void writeToParcel(VideoFull obj, Parcel in) {
                Serializer.writeIntArray(in, obj.categoryIds);
            }
		});


		mFields.put("compilation", new JacksonJsoner.FieldInfo<VideoFull, String>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.compilation = that.compilation;
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				// getValueAsString returns the text of a JSON string and the textual form of other
				// scalars, so 42 becomes "42". It returns null for a JSON null and for an object
				// or array.
				obj.compilation = jp.getValueAsString();
				// The check is needed because intern on null throws NullPointerException.
				// Interning makes equal strings share one pooled instance, so many videos with the
				// same text hold a single String.
				if (obj.compilation != null) {
					obj.compilation = obj.compilation.intern();
				}
			}

            @Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                // Goes through the same null check and intern as the JSON path, so strings from
                // either source end up as pooled instances.
                obj.compilation = out.readString();
                if (obj.compilation != null) {
                    obj.compilation = obj.compilation.intern();
                }
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				in.writeString(obj.compilation);
			}
		});


		// Int field handler pattern, also used by credits_begin_time, duration and max_pauserolls.
		// The primitive is copied by value and moved through the Parcel as a single int.
		mFields.put("compilation_id", new JacksonJsoner.FieldInfoInt<VideoFull>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.compilationId = that.compilationId;
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.compilationId = JacksonJsoner.readInt(jp);
			}

			@Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                // Paired with writeInt in writeToParcel. An int here must always be read back as
                // an int.
                obj.compilationId = out.readInt();
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				in.writeInt(obj.compilationId);
			}
		});


		mFields.put("copyright_overlay", new JacksonJsoner.FieldInfo<VideoFull, String>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				// Strings are immutable, so sharing the reference is enough for a copy.
				obj.copyrightOverlay = that.copyrightOverlay;
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.copyrightOverlay = jp.getValueAsString();
				if (obj.copyrightOverlay != null) {
					obj.copyrightOverlay = obj.copyrightOverlay.intern();
				}
			}

			@Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.copyrightOverlay = out.readString();
                if (obj.copyrightOverlay != null) {
                    obj.copyrightOverlay = obj.copyrightOverlay.intern();
                }
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				in.writeString(obj.copyrightOverlay);
			}
		});


		// The key "credits_begin_time" fills creditsBeginTime and is encoded exactly like
		// compilation_id.
		mFields.put("credits_begin_time", new JacksonJsoner.FieldInfoInt<VideoFull>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.creditsBeginTime = that.creditsBeginTime;
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.creditsBeginTime = JacksonJsoner.readInt(jp);
			}

			@Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.creditsBeginTime = out.readInt();
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				in.writeInt(obj.creditsBeginTime);
			}
		});

		// The key "duration" fills duration and is encoded exactly like compilation_id.
		mFields.put("duration", new JacksonJsoner.FieldInfoInt<VideoFull>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.duration = that.duration;
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.duration = JacksonJsoner.readInt(jp);
			}

			@Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.duration = out.readInt();
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				in.writeInt(obj.duration);
			}
		});


		// Object array handler pattern, also used by localizations, both require_subscription
		// keys, pixelaudit, subtitles and watermark. The element class is passed to Copier,
		// JacksonJsoner and Serializer so each knows which type to build.
		mFields.put("files", new JacksonJsoner.FieldInfo<VideoFull, MediaFile []>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.files = Copier.copyArray(that.files, MediaFile.class);
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				// The zero-length array only supplies the runtime element type. toArray allocates
				// a MediaFile array sized to the collection, so three parsed entries give a
				// MediaFile[3].
				obj.files = JacksonJsoner.readCollection(jp, node, MediaFile.class).toArray(new MediaFile [0]);
			}

            @Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                // The element class must be the same one passed to writeArray in writeToParcel,
                // because it tells the serializer which type each element is read as.
                obj.files = Serializer.readArray(out, MediaFile.class /*fieldClass*/);
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				Serializer.writeArray(in, obj.files, MediaFile.class /*fieldClass*/);
			}
		});


		// The lookup is by the exact key "genry_ids", and the value lands in genreIds. JSON under
		// any other key does not reach this handler.
		mFields.put("genry_ids", new JacksonJsoner.FieldInfo<VideoFull, int []>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				// Same null-preserving, independent copy as category_ids above.
				obj.genreIds = that.genreIds == null ? null : Arrays.copyOf(that.genreIds, that.genreIds.length);
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.genreIds = JacksonJsoner.readIntArray(jp);
			}

            @Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.genreIds = Serializer.readIntArray(out);
            }

            @Override
            public void writeToParcel(VideoFull obj, Parcel in) {
                Serializer.writeIntArray(in, obj.genreIds);
            }
		});


		// The key "lang" fills lang and follows the compilation string pattern.
		mFields.put("lang", new JacksonJsoner.FieldInfo<VideoFull, String>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.lang = that.lang;
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.lang = jp.getValueAsString();
				if (obj.lang != null) {
					obj.lang = obj.lang.intern();
				}
			}

			@Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.lang = out.readString();
                if (obj.lang != null) {
                    obj.lang = obj.lang.intern();
                }
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				in.writeString(obj.lang);
			}
		});


		// The key "lang_short_name" fills langShortName and follows the compilation string
		// pattern.
		mFields.put("lang_short_name", new JacksonJsoner.FieldInfo<VideoFull, String>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.langShortName = that.langShortName;
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.langShortName = jp.getValueAsString();
				if (obj.langShortName != null) {
					obj.langShortName = obj.langShortName.intern();
				}
			}

			@Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.langShortName = out.readString();
                if (obj.langShortName != null) {
                    obj.langShortName = obj.langShortName.intern();
                }
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				in.writeString(obj.langShortName);
			}
		});


		// The key "localization_title" fills localizationTitle and follows the compilation string
		// pattern.
		mFields.put("localization_title", new JacksonJsoner.FieldInfo<VideoFull, String>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.localizationTitle = that.localizationTitle;
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.localizationTitle = jp.getValueAsString();
				if (obj.localizationTitle != null) {
					obj.localizationTitle = obj.localizationTitle.intern();
				}
			}

			@Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.localizationTitle = out.readString();
                if (obj.localizationTitle != null) {
                    obj.localizationTitle = obj.localizationTitle.intern();
                }
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				in.writeString(obj.localizationTitle);
			}
		});


		// The key "localizations" fills localizations with Localization elements, following the
		// files pattern.
		mFields.put("localizations", new JacksonJsoner.FieldInfo<VideoFull, Localization []>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.localizations = Copier.copyArray(that.localizations, Localization.class);
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.localizations = JacksonJsoner.readCollection(jp, node, Localization.class).toArray(new Localization [0]);
			}

			@Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.localizations = Serializer.readArray(out, Localization.class /*fieldClass*/);
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				Serializer.writeArray(in, obj.localizations, Localization.class /*fieldClass*/);
			}
		});


		// Uses the same element class, ContentFormatsRequireSubscription, as
		// subtitles_require_subscription, but stores into localizationsRequireSubscription. The
		// two handlers must not be swapped.
		mFields.put("localizations_require_subscription", new JacksonJsoner.FieldInfo<VideoFull, ContentFormatsRequireSubscription []>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.localizationsRequireSubscription = Copier.copyArray(that.localizationsRequireSubscription, ContentFormatsRequireSubscription.class);
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.localizationsRequireSubscription = JacksonJsoner.readCollection(jp, node, ContentFormatsRequireSubscription.class).toArray(new ContentFormatsRequireSubscription [0]);
			}

			@Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.localizationsRequireSubscription = Serializer.readArray(out, ContentFormatsRequireSubscription.class /*fieldClass*/);
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				Serializer.writeArray(in, obj.localizationsRequireSubscription, ContentFormatsRequireSubscription.class /*fieldClass*/);
			}
		});


		// The key "max_pauserolls" fills maxPauserolls and is encoded exactly like compilation_id.
		mFields.put("max_pauserolls", new JacksonJsoner.FieldInfoInt<VideoFull>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.maxPauserolls = that.maxPauserolls;
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.maxPauserolls = JacksonJsoner.readInt(jp);
			}

			@Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.maxPauserolls = out.readInt();
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				in.writeInt(obj.maxPauserolls);
			}
		});


		// The singular key "midroll" fills the field midrolls. It is copied and serialized like
		// category_ids.
		mFields.put("midroll", new JacksonJsoner.FieldInfo<VideoFull, int []>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.midrolls = that.midrolls == null ? null : Arrays.copyOf(that.midrolls, that.midrolls.length);
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.midrolls = JacksonJsoner.readIntArray(jp);
			}

            @Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.midrolls = Serializer.readIntArray(out);
            }

            @Override
            public void writeToParcel(VideoFull obj, Parcel in) {
                Serializer.writeIntArray(in, obj.midrolls);
            }
		});


		// A float keeps about seven significant digits, so a JSON value such as 0.123456789 is
		// stored rounded. The Parcel round trip then keeps that float exactly.
		mFields.put("percent_to_mark", new JacksonJsoner.FieldInfoFloat<VideoFull>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.percentToMark = that.percentToMark;
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.percentToMark = JacksonJsoner.readFloat(jp);
			}

			@Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                // Must stay readFloat to pair with writeFloat in writeToParcel.
                obj.percentToMark = out.readFloat();
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				in.writeFloat(obj.percentToMark);
			}
		});


		// The key "pixelaudit" fills pixelAudits with PixelAudit elements, following the files
		// pattern.
		mFields.put("pixelaudit", new JacksonJsoner.FieldInfo<VideoFull, PixelAudit []>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.pixelAudits = Copier.copyArray(that.pixelAudits, PixelAudit.class);
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.pixelAudits = JacksonJsoner.readCollection(jp, node, PixelAudit.class).toArray(new PixelAudit [0]);
			}

			@Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.pixelAudits = Serializer.readArray(out, PixelAudit.class /*fieldClass*/);
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				Serializer.writeArray(in, obj.pixelAudits, PixelAudit.class /*fieldClass*/);
			}
		});


		// The key "sharing_disabled" fills sharingDisabled with the same 1/0 byte encoding as
		// allow_download.
		mFields.put("sharing_disabled", new JacksonJsoner.FieldInfoBoolean<VideoFull>() {
			@Override
			public void copyField(VideoFull dst, VideoFull src) {
				dst.sharingDisabled = src.sharingDisabled;
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.sharingDisabled = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(VideoFull obj, Parcel out) {
				// As in allow_download, only byte 1 gives true.
				obj.sharingDisabled = out.readByte() == 1;
			}

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				in.writeByte((byte) (obj.sharingDisabled ? 1 : 0));
			}
		});


		// The only single-object field here. Every method passes Storyboard.class, and readObject
		// and writeObject must stay a pair, like readArray and writeArray for the array fields.
		mFields.put("storyboard", new JacksonJsoner.FieldInfo<VideoFull, Storyboard>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				// Copier.copyObject receives the class so it knows which type to build for the
				// destination.
				obj.storyboard = Copier.copyObject(that.storyboard, Storyboard.class);
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.storyboard = JacksonJsoner.readObject(jp, node, Storyboard.class);
			}

            @Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.storyboard = Serializer.readObject(out, Storyboard.class /*fieldClass*/);
            }

            @Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				Serializer.writeObject(in, obj.storyboard, Storyboard.class /*fieldClass*/);
			}
		});


		// The key "subtitles" fills subtitles with SubtitlesFile elements, following the files
		// pattern.
		mFields.put("subtitles", new JacksonJsoner.FieldInfo<VideoFull, SubtitlesFile []>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.subtitles = Copier.copyArray(that.subtitles, SubtitlesFile.class);
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.subtitles = JacksonJsoner.readCollection(jp, node, SubtitlesFile.class).toArray(new SubtitlesFile [0]);
			}

            @Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.subtitles = Serializer.readArray(out, SubtitlesFile.class /*fieldClass*/);
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				Serializer.writeArray(in, obj.subtitles, SubtitlesFile.class /*fieldClass*/);
			}
		});


		// Shares its element class with localizations_require_subscription, but reads and writes
		// only subtitlesRequireSubscription.
		mFields.put("subtitles_require_subscription", new JacksonJsoner.FieldInfo<VideoFull, ContentFormatsRequireSubscription []>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.subtitlesRequireSubscription = Copier.copyArray(that.subtitlesRequireSubscription, ContentFormatsRequireSubscription.class);
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.subtitlesRequireSubscription = JacksonJsoner.readCollection(jp, node, ContentFormatsRequireSubscription.class).toArray(new ContentFormatsRequireSubscription [0]);
			}

            @Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.subtitlesRequireSubscription = Serializer.readArray(out, ContentFormatsRequireSubscription.class /*fieldClass*/);
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				Serializer.writeArray(in, obj.subtitlesRequireSubscription, ContentFormatsRequireSubscription.class /*fieldClass*/);
			}
		});


		// The key "title" fills title and follows the compilation string pattern.
		mFields.put("title", new JacksonJsoner.FieldInfo<VideoFull, String>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.title = that.title;
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.title = jp.getValueAsString();
				if (obj.title != null) {
					obj.title = obj.title.intern();
				}
			}

			@Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.title = out.readString();
                if (obj.title != null) {
                    obj.title = obj.title.intern();
                }
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				in.writeString(obj.title);
			}
		});


		// The key "tns_id" fills tnsId and follows the compilation string pattern.
		mFields.put("tns_id", new JacksonJsoner.FieldInfo<VideoFull, String>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.tnsId = that.tnsId;
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.tnsId = jp.getValueAsString();
				if (obj.tnsId != null) {
					obj.tnsId = obj.tnsId.intern();
				}
			}

			@Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.tnsId = out.readString();
                if (obj.tnsId != null) {
                    obj.tnsId = obj.tnsId.intern();
                }
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				in.writeString(obj.tnsId);
			}
		});


		// The key "watchid", with no underscore, fills watchId and follows the compilation string
		// pattern.
		mFields.put("watchid", new JacksonJsoner.FieldInfo<VideoFull, String>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.watchId = that.watchId;
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.watchId = jp.getValueAsString();
				if (obj.watchId != null) {
					obj.watchId = obj.watchId.intern();
				}
			}

			@Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.watchId = out.readString();
                if (obj.watchId != null) {
                    obj.watchId = obj.watchId.intern();
                }
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				in.writeString(obj.watchId);
			}
		});


		// The singular key "watermark" fills the array field watermarks with Watermark elements,
		// following the files pattern.
		mFields.put("watermark", new JacksonJsoner.FieldInfo<VideoFull, Watermark []>() {
			@Override
			public void copyField(VideoFull obj, VideoFull that) {
				obj.watermarks = Copier.copyArray(that.watermarks, Watermark.class);
			}

			@Override
			public void parseJsonField(VideoFull obj, JsonParser jp, JsonNode node) throws IOException {
				obj.watermarks = JacksonJsoner.readCollection(jp, node, Watermark.class).toArray(new Watermark [0]);
			}

			@Override
            public void readFromParcel(VideoFull obj, Parcel out) {
                obj.watermarks = Serializer.readArray(out, Watermark.class /*fieldClass*/);
            }

			@Override
			public void writeToParcel(VideoFull obj, Parcel in) {
				Serializer.writeArray(in, obj.watermarks, Watermark.class /*fieldClass*/);
			}
		});

	}

	/**
	 * Returns a fixed literal. It is not derived from the handlers in fill and does not change
	 * when keys are added or removed there.
	 */
	@Override
	public int getBaseCount() {
		return 1281292959;
	}
}
