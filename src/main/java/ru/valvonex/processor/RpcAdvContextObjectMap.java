/*
 * Describes how an RpcAdvContext is created, copied, filled from JSON and moved through a Parcel.
 * fill registers eleven handlers in three groups. The String fields additionalDataId and
 * advDeviceId are interned after each read. The four int[] fields are duplicated with
 * Arrays.copyOf and sent through Serializer's int-array calls. The four PreviousData fields are
 * handled by Copier, JacksonJsoner and Serializer, each given PreviousData.class. One int,
 * adCount, is filled from the key "advVideoId".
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
import ru.valvonex.models.PreviousData;
import ru.valvonex.models.rpc.RpcAdvContext;

public final class RpcAdvContextObjectMap extends ObjectMap<String, IFieldInfo> {

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getObject(final Class<T> outClazz) {
		// outClazz is ignored; every call returns a new RpcAdvContext behind an unchecked cast.
		return (T) new RpcAdvContext();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] newArray(final int size) {
		// The new array holds nulls; a negative size throws NegativeArraySizeException.
		return (T[]) new RpcAdvContext[size];
	}

	@Override
	public void fill(final Map map) {
		// Keys here mix snake_case and camelCase, and each must match the incoming JSON exactly:
		// "additional_data_id" fills additionalDataId.
		map.put("additional_data_id", new JacksonJsoner.FieldInfo<RpcAdvContext, String>() {
			@Override
			public void copyField(final RpcAdvContext outObject, final RpcAdvContext inObject) {
				outObject.additionalDataId = inObject.additionalDataId;
			}

			@Override
			public void parseJsonField(final RpcAdvContext outObject, final JsonParser jp, final JsonNode objNode) throws
					IOException {
				// getValueAsString returns null for JSON null and for object or array tokens. The
				// intern call is guarded so that a null value cannot throw.
				outObject.additionalDataId = jp.getValueAsString();
				if (outObject.additionalDataId != null) {
					outObject.additionalDataId = outObject.additionalDataId.intern();
				}
			}

			@Override
			public void readFromParcel(final RpcAdvContext object, final Parcel out) {
				// This reads the string back from the parcel. It interns
				// the value the same way as the JSON path.
				object.additionalDataId = out.readString();
				if (object.additionalDataId != null) {
					object.additionalDataId = object.additionalDataId.intern();
				}
			}

			@Override
			public void writeToParcel(final RpcAdvContext object, final Parcel in) {
				in.writeString(object.additionalDataId);
			}
		});
		// The key "advVideoId" drives the int field adCount. Renaming either side does not update
		// the other.
		map.put("advVideoId", new JacksonJsoner.FieldInfoInt<RpcAdvContext>() {
			@Override
			public void copyField(final RpcAdvContext outObject, final RpcAdvContext inObject) {
				outObject.adCount = inObject.adCount;
			}

			@Override
			public void parseJsonField(final RpcAdvContext outObject, final JsonParser jp, final JsonNode objNode) throws IOException {
				// Reads an int into adCount. Because adCount is a primitive, it is never null
				// after parsing.
				outObject.adCount = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final RpcAdvContext object, final Parcel out) {
				// Reads the int from the parcel. The matching write is in writeToParcel below.
				object.adCount = out.readInt();
			}

			@Override
			public void writeToParcel(final RpcAdvContext object, final Parcel in) {
				in.writeInt(object.adCount);
			}
		});
		// "adv_device_id" fills advDeviceId, which is handled like additionalDataId: a null stays
		// null and text is interned.
		map.put("adv_device_id", new JacksonJsoner.FieldInfo<RpcAdvContext, String>() {
			@Override
			public void copyField(final RpcAdvContext outObject, final RpcAdvContext inObject) {
				outObject.advDeviceId = inObject.advDeviceId;
			}

			@Override
			public void parseJsonField(final RpcAdvContext outObject, final JsonParser jp, final JsonNode objNode) throws
					IOException {
				outObject.advDeviceId = jp.getValueAsString();
				if (outObject.advDeviceId != null) {
					outObject.advDeviceId = outObject.advDeviceId.intern();
				}
			}

			@Override
			public void readFromParcel(final RpcAdvContext object, final Parcel out) {
				// A null string from the parcel is kept; only text is interned.
				object.advDeviceId = out.readString();
				if (object.advDeviceId != null) {
					object.advDeviceId = object.advDeviceId.intern();
				}
			}

			@Override
			public void writeToParcel(final RpcAdvContext object, final Parcel in) {
				in.writeString(object.advDeviceId);
			}
		});
		// The first of four int[] handlers. They share one pattern, and each differs only in the
		// key and the field it touches.
		map.put("exclude_orders", new JacksonJsoner.FieldInfo<RpcAdvContext, int[]>() {
			@Override
			public void copyField(final RpcAdvContext outObject, final RpcAdvContext inObject) {
				// Reading the field once into a local keeps the null check and the copy on the
				// same array.
				final int[] inArray = inObject.excludeOrders;
				// A null stays null; otherwise a new array of the same length is made. For
				// example, [3, 7] yields a separate [3, 7], so changing one object's array leaves
				// the other untouched.
				outObject.excludeOrders = (inArray == null ? null : Arrays.copyOf(inArray, inArray.length));
			}

			@Override
			public void parseJsonField(final RpcAdvContext outObject, final JsonParser jp, final JsonNode objNode) throws IOException {
				// The array is built by JacksonJsoner.readIntArray from the current token.
				outObject.excludeOrders = JacksonJsoner.readIntArray(jp);
			}

			@Override
			public void readFromParcel(final RpcAdvContext object, final Parcel out) {
				// Reads through Serializer.readIntArray, paired with Serializer.writeIntArray in
				// writeToParcel.
				object.excludeOrders = Serializer.readIntArray(out);
			}

			@Override
			public void writeToParcel(final RpcAdvContext object, final Parcel in) {
				// The writer and readFromParcel use the matching Serializer int-array pair for
				// this field.
				Serializer.writeIntArray(in, object.excludeOrders);
			}
		});
		// The first of four PreviousData handlers, "previous_campaigns", "previous_orders",
		// "previous_sites" and "previous_videos". Each one touches only its own field.
		map.put("previous_campaigns", new JacksonJsoner.FieldInfo<RpcAdvContext, PreviousData>() {
			@Override
			public void copyField(final RpcAdvContext outObject, final RpcAdvContext inObject) {
				// The value comes from Copier.copyObject, which is given PreviousData.class,
				// rather than from a plain assignment of inObject's reference.
				outObject.previousCampaigns = Copier.copyObject(inObject.previousCampaigns, PreviousData.class);
			}

			@Override
			public void parseJsonField(final RpcAdvContext outObject, final JsonParser jp, final JsonNode objNode) throws IOException {
				// JacksonJsoner.readObject receives the parser, objNode and the target class
				// PreviousData.
				outObject.previousCampaigns = JacksonJsoner.readObject(jp, objNode, PreviousData.class);
			}

			@Override
			public void readFromParcel(final RpcAdvContext object, final Parcel out) {
				// This read must use the same class as the Serializer.writeObject call in
				// writeToParcel; both pass PreviousData.class.
				object.previousCampaigns = Serializer.readObject(out, PreviousData.class);
			}

			@Override
			public void writeToParcel(final RpcAdvContext object, final Parcel in) {
				Serializer.writeObject(in, object.previousCampaigns, PreviousData.class);
			}
		});
		map.put("previous_orders", new JacksonJsoner.FieldInfo<RpcAdvContext, PreviousData>() {
			@Override
			public void copyField(final RpcAdvContext outObject, final RpcAdvContext inObject) {
				// The same Copier call as for previousCampaigns, here applied to previousOrders.
				outObject.previousOrders = Copier.copyObject(inObject.previousOrders, PreviousData.class);
			}

			@Override
			public void parseJsonField(final RpcAdvContext outObject, final JsonParser jp, final JsonNode objNode) throws IOException {
				outObject.previousOrders = JacksonJsoner.readObject(jp, objNode, PreviousData.class);
			}

			@Override
			public void readFromParcel(final RpcAdvContext object, final Parcel out) {
				object.previousOrders = Serializer.readObject(out, PreviousData.class);
			}

			@Override
			public void writeToParcel(final RpcAdvContext object, final Parcel in) {
				Serializer.writeObject(in, object.previousOrders, PreviousData.class);
			}
		});
		map.put("previous_sites", new JacksonJsoner.FieldInfo<RpcAdvContext, PreviousData>() {
			@Override
			public void copyField(final RpcAdvContext outObject, final RpcAdvContext inObject) {
				// Copier.copyObject with PreviousData.class produces previousSites, unlike the
				// plain assignments used for the String fields.
				outObject.previousSites = Copier.copyObject(inObject.previousSites, PreviousData.class);
			}

			@Override
			public void parseJsonField(final RpcAdvContext outObject, final JsonParser jp, final JsonNode objNode) throws IOException {
				outObject.previousSites = JacksonJsoner.readObject(jp, objNode, PreviousData.class);
			}

			@Override
			public void readFromParcel(final RpcAdvContext object, final Parcel out) {
				object.previousSites = Serializer.readObject(out, PreviousData.class);
			}

			@Override
			public void writeToParcel(final RpcAdvContext object, final Parcel in) {
				Serializer.writeObject(in, object.previousSites, PreviousData.class);
			}
		});
		map.put("previous_videos", new JacksonJsoner.FieldInfo<RpcAdvContext, PreviousData>() {
			@Override
			public void copyField(final RpcAdvContext outObject, final RpcAdvContext inObject) {
				// previousVideos is copied through Copier in the same way as the other three
				// PreviousData fields.
				outObject.previousVideos = Copier.copyObject(inObject.previousVideos, PreviousData.class);
			}

			@Override
			public void parseJsonField(final RpcAdvContext outObject, final JsonParser jp, final JsonNode objNode) throws IOException {
				outObject.previousVideos = JacksonJsoner.readObject(jp, objNode, PreviousData.class);
			}

			@Override
			public void readFromParcel(final RpcAdvContext object, final Parcel out) {
				object.previousVideos = Serializer.readObject(out, PreviousData.class);
			}

			@Override
			public void writeToParcel(final RpcAdvContext object, final Parcel in) {
				Serializer.writeObject(in, object.previousVideos, PreviousData.class);
			}
		});
		// "shown_campaign_ids" follows the same int[] pattern as "exclude_orders".
		map.put("shown_campaign_ids", new JacksonJsoner.FieldInfo<RpcAdvContext, int[]>() {
			@Override
			public void copyField(final RpcAdvContext outObject, final RpcAdvContext inObject) {
				// A null array is passed through; a non-null one is copied to the same length so
				// the two objects do not share it.
				final int[] inArray = inObject.shownCampaignIds;
				outObject.shownCampaignIds = (inArray == null ? null : Arrays.copyOf(inArray, inArray.length));
			}

			@Override
			public void parseJsonField(final RpcAdvContext outObject, final JsonParser jp, final JsonNode objNode) throws IOException {
				outObject.shownCampaignIds = JacksonJsoner.readIntArray(jp);
			}

			@Override
			public void readFromParcel(final RpcAdvContext object, final Parcel out) {
				// Serializer.readIntArray is paired with the writeIntArray call in writeToParcel
				// below.
				object.shownCampaignIds = Serializer.readIntArray(out);
			}

			@Override
			public void writeToParcel(final RpcAdvContext object, final Parcel in) {
				Serializer.writeIntArray(in, object.shownCampaignIds);
			}
		});
		map.put("shown_order_ids", new JacksonJsoner.FieldInfo<RpcAdvContext, int[]>() {
			@Override
			public void copyField(final RpcAdvContext outObject, final RpcAdvContext inObject) {
				final int[] inArray = inObject.shownOrderIds;
				// For example, an empty array gives a new empty array rather than null, because
				// only a null input yields null.
				outObject.shownOrderIds = (inArray == null ? null : Arrays.copyOf(inArray, inArray.length));
			}

			@Override
			public void parseJsonField(final RpcAdvContext outObject, final JsonParser jp, final JsonNode objNode) throws IOException {
				outObject.shownOrderIds = JacksonJsoner.readIntArray(jp);
			}

			@Override
			public void readFromParcel(final RpcAdvContext object, final Parcel out) {
				object.shownOrderIds = Serializer.readIntArray(out);
			}

			@Override
			public void writeToParcel(final RpcAdvContext object, final Parcel in) {
				Serializer.writeIntArray(in, object.shownOrderIds);
			}
		});
		// "shown_video_ids" fills shownVideoIds. It is the last int[] handler and is built the
		// same way as the three before it.
		map.put("shown_video_ids", new JacksonJsoner.FieldInfo<RpcAdvContext, int[]>() {
			@Override
			public void copyField(final RpcAdvContext outObject, final RpcAdvContext inObject) {
				final int[] inArray = inObject.shownVideoIds;
				// Copies shownVideoIds by length with Arrays.copyOf, keeping a null as null.
				outObject.shownVideoIds = (inArray == null ? null : Arrays.copyOf(inArray, inArray.length));
			}

			@Override
			public void parseJsonField(final RpcAdvContext outObject, final JsonParser jp, final JsonNode objNode) throws IOException {
				outObject.shownVideoIds = JacksonJsoner.readIntArray(jp);
			}

			@Override
			public void readFromParcel(final RpcAdvContext object, final Parcel out) {
				object.shownVideoIds = Serializer.readIntArray(out);
			}

			@Override
			public void writeToParcel(final RpcAdvContext object, final Parcel in) {
				// Written with Serializer.writeIntArray, the counterpart of the readIntArray call
				// in readFromParcel above.
				Serializer.writeIntArray(in, object.shownVideoIds);
			}
		});
	}

	@Override
	public int getBaseCount() {
		return -2118170385;
	}
}
