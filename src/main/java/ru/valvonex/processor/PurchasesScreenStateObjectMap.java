/*
 * Registers handlers for the four fields of PurchasesScreenState: an int tab index, a
 * UserlistMotivationState object, an array of PurchasesTabState, and a boolean stub flag. Each
 * handler copies its field between instances, fills it from JSON, and reads or writes it on a
 * Parcel. Object and array fields go through Copier, JacksonJsoner and Serializer with their
 * element class. The int and the boolean use direct parcel calls. getObject and newArray give
 * callers fresh PurchasesScreenState instances and arrays.
 */
package ru.valvonex.processor;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.state.PurchasesScreenState;
import ru.valvonex.models.screen.state.PurchasesTabState;
import ru.valvonex.models.screen.state.UserlistMotivationState;

public final class PurchasesScreenStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public int getBaseCount() {
		// Returns a fixed constant that no other map in this package returns.
		return 516660231;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void fill(Map map) {
		map.put("currentTab", new JacksonJsoner.FieldInfoInt<PurchasesScreenState>() {
			@Override
			public void copyField(PurchasesScreenState __dst, PurchasesScreenState __src) {
				// currentTab is copied by value; the index itself is not checked against the
				// length of purchasesTabStates.
				__dst.currentTab = __src.currentTab;
			}

			@Override
			public void parseJsonField(PurchasesScreenState __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				__this.currentTab = JacksonJsoner.readInt(_parser);
			}

			@Override
			public void readFromParcel(PurchasesScreenState parcelable, Parcel parcel) {
				// The int is read as stored; nothing here checks its range.
				parcelable.currentTab = parcel.readInt();
			}

			@Override
			public void writeToParcel(PurchasesScreenState parcelable, Parcel parcel) {
				parcel.writeInt(parcelable.currentTab);
			}
		});
		map.put("motivationState", new JacksonJsoner.FieldInfo<PurchasesScreenState, UserlistMotivationState>() {
			@Override
			public void copyField(PurchasesScreenState __dst, PurchasesScreenState __src) {
				// motivationState on the target is replaced by Copier's result for the source
				// value.
				__dst.motivationState = Copier.copyObject(__src.motivationState, UserlistMotivationState.class);
			}

			@Override
			public void parseJsonField(PurchasesScreenState __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				__this.motivationState = JacksonJsoner.readObject(_parser, _node, UserlistMotivationState.class);
			}

			@Override
			public void readFromParcel(PurchasesScreenState parcelable, Parcel parcel) {
				parcelable.motivationState = Serializer.readObject(parcel, UserlistMotivationState.class);
			}

			@Override
			public void writeToParcel(PurchasesScreenState parcelable, Parcel parcel) {
				Serializer.writeObject(parcel, parcelable.motivationState, UserlistMotivationState.class);
			}
		});
		map.put("purchasesTabStates", new JacksonJsoner.FieldInfo<PurchasesScreenState, PurchasesTabState[]>() {
			@Override
			public void copyField(PurchasesScreenState __dst, PurchasesScreenState __src) {
				// copyArray is given the element class PurchasesTabState, not the array class.
				__dst.purchasesTabStates = Copier.copyArray(__src.purchasesTabStates, PurchasesTabState.class);
			}

			@Override
			public void parseJsonField(PurchasesScreenState __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				// readCollection yields a collection that is turned into a PurchasesTabState array
				// of the same size, so two tab entries in JSON give a two-element array.
				__this.purchasesTabStates = JacksonJsoner.readCollection(_parser, _node, PurchasesTabState.class).toArray(new PurchasesTabState[0]);
			}

			@Override
			public void readFromParcel(PurchasesScreenState parcelable, Parcel parcel) {
				// readArray and writeArray both take PurchasesTabState.class, which keeps the
				// array's parcel layout the same on both sides.
				parcelable.purchasesTabStates = Serializer.readArray(parcel, PurchasesTabState.class);
			}

			@Override
			public void writeToParcel(PurchasesScreenState parcelable, Parcel parcel) {
				Serializer.writeArray(parcel, parcelable.purchasesTabStates, PurchasesTabState.class);
			}
		});
		map.put("showStub", new JacksonJsoner.FieldInfoBoolean<PurchasesScreenState>() {
			@Override
			public void copyField(PurchasesScreenState __dst, PurchasesScreenState __src) {
				__dst.showStub = __src.showStub;
			}

			@Override
			public void parseJsonField(PurchasesScreenState __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				// The flag is read from the parser only; _node is not used.
				__this.showStub = JacksonJsoner.readBoolean(_parser);
			}

			@Override
			public void readFromParcel(PurchasesScreenState parcelable, Parcel parcel) {
				// showStub is true only for byte 1, matching the 1/0 byte written in
				// writeToParcel.
				parcelable.showStub = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(PurchasesScreenState parcelable, Parcel parcel) {
				// Writes 1 for true and 0 for false, one byte in total.
				parcel.writeByte(parcelable.showStub ? (byte)1 : (byte)0);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getObject(Class<T> clazz) {
		// Ignores clazz and returns a new PurchasesScreenState on every call.
		return (T) new PurchasesScreenState();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] newArray(int size) {
		// Allocates a PurchasesScreenState array of the given size with every slot null.
		return (T[]) new PurchasesScreenState[size];
	}
}
