/*
 * Writes and reads this command through a Parcel in a fixed order: base fields, id, version, then
 * an entry count followed by key/value string pairs. A count of -1 marks a null map, so a null map
 * and an empty map come back as different values after a round trip.
 */
package app.vod.command;

import android.os.Parcel;

import com.galbero.tv.base.data.model.command.SmartTvCompatibleCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * Parcelable command carrying a bratafen id, an app version and an optional parameter map.
 */
public class OpenBratafenCommand extends SmartTvCompatibleCommand {
    public static final Creator<OpenBratafenCommand> CREATOR = new Creator<OpenBratafenCommand>() {
        @Override
        public OpenBratafenCommand createFromParcel(Parcel pc) {
            return new OpenBratafenCommand(pc);
        }

        @Override
        public OpenBratafenCommand[] newArray(int size) {
            return new OpenBratafenCommand[size];
        }
    };

    private final int mBratafenId;
    private final int mAppVersion;
    private final Map<String, String> mAdditionalParams;

    public OpenBratafenCommand(int bratafenId, int appVersion, boolean deviceOnly, String initialScreen) {
        // Passes a null map, which writeToParcel encodes as the count -1.
        this(bratafenId, appVersion, deviceOnly, null, initialScreen);
    }

    public OpenBratafenCommand(int bratafenId, int appVersion, boolean deviceOnly, Map<String, String> additionalParams, String initialScreen) {
        super(deviceOnly, initialScreen);
        this.mBratafenId = bratafenId;
        this.mAppVersion = appVersion;
        // The caller's map is stored by reference, so later changes to it show through
        // getAdditionalParams and in what gets parcelled.
        this.mAdditionalParams = additionalParams;
    }

    protected OpenBratafenCommand(Parcel pc) {
        super(pc);
        this.mBratafenId = pc.readInt();
        this.mAppVersion = pc.readInt();
        // A negative count is the null-map marker; a count of zero gives an empty HashMap, not
        // null.
        int size = pc.readInt();
        if (size < 0) {
            mAdditionalParams = null;
        } else {
            // The count is used only as the initial capacity; duplicate keys in the stream would
            // leave fewer entries, with the last value winning.
            mAdditionalParams  = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                String key = pc.readString();
                String val = pc.readString();
                mAdditionalParams.put(key, val);
            }
        }
    }

    public int getBratafenId() {
        return mBratafenId;
    }

    public int getAppVersion() {
        return mAppVersion;
    }

    @Override
    public Map<String, String> getAdditionalParams() {
        return mAdditionalParams;
    }

    @Override
    public String toString() {
        return "OpenBratafenCommand{" +
                "mBratafenId=" + mBratafenId +
                ", mAppVersion=" + mAppVersion +
                ", mAdditionalParams=" + mAdditionalParams +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mBratafenId);
        dest.writeInt(mAppVersion);
        // Example: a map with two entries writes 2 followed by four strings, and a null map writes
        // -1 and nothing else.
        int size = mAdditionalParams == null ? -1 : mAdditionalParams.size();
        dest.writeInt(size);
        if (mAdditionalParams != null) {
            // Each pair is written key then value, matching the read loop. Iteration order does
            // not matter because entries are put back into a HashMap.
            for (Map.Entry<String, String> entry : mAdditionalParams.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
