/*
 * Parcelable command that plays one item directly, carrying its StartVodItemInfo, an optional
 * serial id and an optional map of extra string parameters. PlaybackCommandHandler consumes it and
 * may replace it with a copy whose item carries a saved play position. writeToParcel writes the
 * superclass state, the item, the serial id and a size-prefixed map, and the Parcel constructor
 * reads them back in the same order.
 */
package app.start.command;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.starttv.model.StartVodItemInfo;

import java.util.HashMap;
import java.util.Map;

public class PlaybackCommand extends Command {

    private final StartVodItemInfo vodItemInfo;

    /**
     * Optional; the handler passes it to the offline-file dialog only when the item is a serial.
     */
    @Nullable
    private final String serialId;

    /**
     * May be null, and null and empty maps stay distinct when parceled.
     */
    private final Map<String, String> additionalParams;

    public PlaybackCommand(@NonNull StartVodItemInfo vodItemInfo,
                           @Nullable String serialId,
                           Map<String, String> additionalParams,
                           @NonNull String initialScreen) {
        super(initialScreen);
        this.vodItemInfo = vodItemInfo;
        this.serialId = serialId;
        this.additionalParams = additionalParams;
    }

    @Nullable
    public String getSerialId() {
        return serialId;
    }

    @NonNull
    public StartVodItemInfo getVodItemInfo() {
        return vodItemInfo;
    }

    @Override
    public Map<String, String> getAdditionalParams() {
        return additionalParams;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.vodItemInfo, flags);
        dest.writeString(this.serialId);
        // Written after serialId; a -1 count marks a null map, otherwise that many key-then-value
        // pairs follow.
        dest.writeInt(this.additionalParams == null ? -1 : this.additionalParams.size());
        if (this.additionalParams != null) {
            for (Map.Entry<String, String> entry : this.additionalParams.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    protected PlaybackCommand(Parcel in) {
        super(in);
        // The item class's loader is needed so the nested Parcelable can be rebuilt.
        this.vodItemInfo = in.readParcelable(StartVodItemInfo.class.getClassLoader());
        this.serialId = in.readString();
        int additionalParamsSize = in.readInt();
        // A negative count restores null; otherwise exactly that many pairs are read into a new
        // map.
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
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PlaybackCommand> CREATOR = new Parcelable.Creator<PlaybackCommand>() {
        @Override
        public PlaybackCommand createFromParcel(Parcel source) {
            return new PlaybackCommand(source);
        }

        @Override
        public PlaybackCommand[] newArray(int size) {
            return new PlaybackCommand[size];
        }
    };
}
