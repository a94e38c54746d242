/*
 * Per-device settings with device identity strings, ExoPlayer settings, a log mode and feature
 * flags. After either read method runs, normalizeSettings decides whether the entry is valid and
 * clears the identity strings of an invalid one. readJson also sets uhdEnabled to true when the
 * JSON lacks that key.
 */
package ru.valvonex.models;

import android.text.TextUtils;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.processor.Value;

public final class DeviceSettings extends BaseValue implements CustomJsonable, CustomSerializable, Serializable {

    @Value(jsonKey = "verimatrixId")
    public String verimatrixId;

    @Value(jsonKey = "brand")
    public String brand;

    @Value(jsonKey = "model")
    public String model;

    @Value(jsonKey = "device")
    public String device;

    @Value(jsonKey = "board")
    public String board;

    @Value(jsonKey = "display")
    public String display;

    @Value(jsonKey = "version")
    public String version;

    @Value(jsonKey = "exoPlayerSettings")
    public ExoPlayerSettings exoPlayerSettings;

    @Value(jsonKey = "log")
    public LogMode log = LogMode.values()[0].getDefaultValue();

    @Value(jsonKey = "autoLogDrmError")
    public boolean autoLogDrmError = false;

    @Value(jsonKey = "uhdEnabled")
    public boolean uhdEnabled = true;

    /**
     * Result of the last normalizeSettings call; false until a read method has run.
     */
    private boolean valid = false;

    private void normalizeSettings() {
        // Valid means verimatrixId is empty, brand is set and at least one of model, device, board
        // or display is set. For example brand plus model with no verimatrixId is valid, while a
        // missing brand is invalid whatever else is present.
        valid = TextUtils.isEmpty(verimatrixId) && !TextUtils.isEmpty(brand) && (!TextUtils.isEmpty(model) || !TextUtils.isEmpty(device) || !TextUtils.isEmpty(board) || !TextUtils.isEmpty(display));

        if (!valid) {
            brand = null;
            model = null;
            device = null;
            board = null;
            display = null;
            version = null;
        }

        // autoLogDrmError stays true only when the entry is invalid and the flag was already true;
        // every other case ends with false.
        if (valid || !autoLogDrmError) {
            autoLogDrmError = false;
        }
    }

    @Override
    public void writeSerializable(SerializableWriter serializer) {}

    @Override
    public void readSerializable(SerializableReader deserializer) {
        normalizeSettings();
    }

    @Override
    public void readJson(JsonableReader nodeReader) throws IOException {
        normalizeSettings();
        // Runs after normalizeSettings and touches only uhdEnabled, so an absent key means
        // enabled.
        if (!nodeReader.contains("uhdEnabled")) {
            uhdEnabled = true;
        }
    }

    @Override
    public void writeJson(JsonableWriter nodeWriter) throws JSONException {
    }
}
