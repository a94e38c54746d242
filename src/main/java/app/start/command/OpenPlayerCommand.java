/*
 * Parcelable command that carries the item to play, an optional map of extra string parameters and
 * a flag saying whether the saved position may be updated; OpenPlayerCommandHandler reads it to
 * start playback. writeToParcel writes the superclass state first, then the item, then the map as
 * a size-prefixed list of key/value pairs, and last the flag. The Parcel constructor reads the
 * fields back in exactly that order, so both must change together.
 */
package app.start.command;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.galbero.tv.base.data.model.command.SmartTvCompatibleCommand;
import com.galbero.tv.starttv.model.StartVodItemInfo;

import java.util.HashMap;
import java.util.Map;

public class OpenPlayerCommand extends SmartTvCompatibleCommand {
    private final StartVodItemInfo vodItemInfo;
    /**
     * May be null, and the parcel format keeps null distinct from an empty map.
     */
    private final Map<String, String> additionalParams;
    private final boolean canUpdatePosition;

    public OpenPlayerCommand(@NonNull StartVodItemInfo vodItemInfo,
                             boolean isDeviceOnly,
                             Map<String, String> additionalParams,
                             @NonNull String initialScreen) {
        // Convenience form that always leaves canUpdatePosition false.
        this(vodItemInfo, isDeviceOnly, false /*canUpdatePosition*/, additionalParams, initialScreen);
    }

    public OpenPlayerCommand(@NonNull StartVodItemInfo vodItemInfo,
                             boolean isDeviceOnly,
                             boolean canUpdatePosition,
                             Map<String, String> additionalParams,
                             @NonNull String initialScreen) {
        super(isDeviceOnly, initialScreen);
        this.vodItemInfo = vodItemInfo;
        this.canUpdatePosition = canUpdatePosition;
        this.additionalParams = additionalParams;
    }

    @NonNull
    public StartVodItemInfo getVodItemInfo() {
        return vodItemInfo;
    }

    public boolean isCanUpdatePosition() {
        return canUpdatePosition;
    }

    @Override
    public Map<String, String> getAdditionalParams() {
        return additionalParams;
    }

    @Override
    public String toString() {
        return "StartTvOpenPlayerCommand{" +
                "mVodItemInfo=" + vodItemInfo +
                ", mAdditionalParams=" + additionalParams +
                ", mCanUpdatePosition=" + canUpdatePosition +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.vodItemInfo, flags);
        // A size of -1 marks a null map and 0 an empty one; for a two-entry map the parcel holds
        // 2, then key1, value1, key2, value2.
        dest.writeInt(this.additionalParams == null ? -1 : this.additionalParams.size());
        if (this.additionalParams != null) {
            for (Map.Entry<String, String> entry : this.additionalParams.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        // Written last, so it must also be read last in the Parcel constructor.
        dest.writeByte(this.canUpdatePosition ? (byte) 1 : (byte) 0);
    }

    protected OpenPlayerCommand(Parcel in) {
        super(in);
        // The item class's own loader is passed so readParcelable can rebuild the nested
        // StartVodItemInfo.
        this.vodItemInfo = in.readParcelable(StartVodItemInfo.class.getClassLoader());
        int additionalParamsSize = in.readInt();
        // Any negative size restores null; otherwise exactly that many key/value pairs are read
        // into a new map presized to the count.
        if (additionalParamsSize < 0) {
            this.additionalParams = null;
        } else {
            this.additionalParams = new HashMap<>(additionalParamsSize);
            for (int i = 0; i < additionalParamsSize; i++) {
                String key = in.readString();
                String value = in.readString();
                this.additionalParams.put(key, value);
            }
        }
        this.canUpdatePosition = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild the command, and typed arrays of it, from a Parcel.
     */
    public static final Parcelable.Creator<OpenPlayerCommand> CREATOR = new Parcelable.Creator<OpenPlayerCommand>() {
        @Override
        public OpenPlayerCommand createFromParcel(Parcel source) {
            return new OpenPlayerCommand(source);
        }

        @Override
        public OpenPlayerCommand[] newArray(int size) {
            return new OpenPlayerCommand[size];
        }
    };
}
