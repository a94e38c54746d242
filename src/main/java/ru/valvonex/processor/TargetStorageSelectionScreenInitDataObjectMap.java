/*
 * Registers handlers that create, copy, parse and parcel a TargetStorageSelectionScreenInitData
 * with two keys: memoryInfo, an array of MemoryInfo, and selectedPosition, an int. The array goes
 * through the shared helpers Copier, JacksonJsoner and Serializer, with MemoryInfo.class passed
 * each time. The int is read and written directly as a primitive. Each readFromParcel must consume
 * exactly what its writeToParcel produced so that values read after it line up.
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
import ru.valvonex.model.settings.MemoryInfo;
import ru.valvonex.models.screen.initdata.TargetStorageSelectionScreenInitData;

public final class TargetStorageSelectionScreenInitDataObjectMap
        extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> _clazz) {
        // _clazz is not used; each call returns a new TargetStorageSelectionScreenInitData through
        // an unchecked cast.
        return (T) new TargetStorageSelectionScreenInitData();
    }

    @Override
    public <T> T[] newArray(int _size) {
        return (T[]) new TargetStorageSelectionScreenInitData[_size];
    }

    @Override
    public int getBaseCount() {
        return 1682107253;
    }

    @Override
    public void fill(Map _map) {
        // The JSON value is read as a collection and then turned into a MemoryInfo[], because the
        // field is an array.
        _map.put("memoryInfo",
                new JacksonJsoner.FieldInfo<TargetStorageSelectionScreenInitData, MemoryInfo[]>() {
                    @Override
                    public void copyField(TargetStorageSelectionScreenInitData _object,
                            TargetStorageSelectionScreenInitData _objectCopy) {
                        // Delegates to Copier.copyArray with the element class. The result
                        // replaces _object.memoryInfo outright, so nothing of the target's
                        // previous array is kept.
                        _object.memoryInfo = Copier.copyArray(_objectCopy.memoryInfo, MemoryInfo.class);
                    }

                    @Override
                    public void parseJsonField(TargetStorageSelectionScreenInitData _object,
                            JsonParser _jp, JsonNode _parentNode) throws IOException {
                        // new MemoryInfo[0] only fixes the element type, and toArray allocates a
                        // fresh array sized to the collection. So three parsed entries give a
                        // length-3 array, and an empty list gives length 0.
                        _object.memoryInfo = JacksonJsoner
                                .readCollection(_jp, _parentNode, MemoryInfo.class)
                                .toArray(new MemoryInfo[0]);
                    }

                    // Reads the array back from the parcel. The element class
                    // given here must match the one used in writeToParcel.
                    @Override
                    public void readFromParcel(TargetStorageSelectionScreenInitData _object,
                            Parcel _parcel) {
                        _object.memoryInfo = Serializer.readArray(_parcel, MemoryInfo.class);
                    }

                    @Override
                    public void writeToParcel(TargetStorageSelectionScreenInitData _object,
                            Parcel _parcel) {
                        // MemoryInfo.class appears in all four handlers of this key, so changing
                        // the element type means changing every one of them together.
                        Serializer.writeArray(_parcel, _object.memoryInfo, MemoryInfo.class);
                    }
                });
        // FieldInfoInt handlers work on the primitive directly, so there is no boxing and no null
        // case for this key.
        _map.put("selectedPosition",
                new JacksonJsoner.FieldInfoInt<TargetStorageSelectionScreenInitData>() {
                    @Override
                    public void copyField(TargetStorageSelectionScreenInitData _object,
                            TargetStorageSelectionScreenInitData _objectCopy) {
                        _object.selectedPosition = _objectCopy.selectedPosition;
                    }

                    @Override
                    public void parseJsonField(TargetStorageSelectionScreenInitData _object,
                            JsonParser _jp, JsonNode _parentNode) throws IOException {
                        // The int is assigned exactly as readInt returns it; nothing here relates
                        // it to the contents of memoryInfo.
                        final int temp_selectedPosition = JacksonJsoner.readInt(_jp);
                        _object.selectedPosition = temp_selectedPosition;
                    }

                    // Reads one int, which must line up with the single writeInt in
                    // writeToParcel.
                    @Override
                    public void readFromParcel(TargetStorageSelectionScreenInitData _object,
                            Parcel _parcel) {
                        final int temp_selectedPosition = _parcel.readInt();
                        _object.selectedPosition = temp_selectedPosition;
                    }

                    @Override
                    public void writeToParcel(TargetStorageSelectionScreenInitData _object,
                            Parcel _parcel) {
                        // Written as one int, so a parcel round trip or copyField reproduces the
                        // value exactly, for example 2 stays 2.
                        _parcel.writeInt(_object.selectedPosition);
                    }
                });
    }
}
