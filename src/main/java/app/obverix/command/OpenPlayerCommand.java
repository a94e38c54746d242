/*
 * Carries a VOD item, a device-only flag, a position-update flag and optional extra params to
 * OpenPlayerCommandHandler. It serializes them through Parcel after the SmartTvCompatibleCommand
 * base fields.
 */
package app.obverix.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.model.command.SmartTvCompatibleCommand;

import java.util.HashMap;
import java.util.Map;

public class OpenPlayerCommand extends SmartTvCompatibleCommand {

    private final ObverixVodItemInfo vodItemInfo;
    /**
     * Set to false by the four-argument constructor. Only the five-argument form can set it.
     */
    private final boolean canUpdatePosition;
    private final Map<String, String> additionalParams;

    public OpenPlayerCommand(ObverixVodItemInfo vodItemInfo,
                             boolean deviceOnly,
                             Map<String, String> additionalParams,
                             String initialScreen) {
        // Delegates with canUpdatePosition false and passes deviceOnly on to the base class.
        this(vodItemInfo, deviceOnly, false, additionalParams, initialScreen);
    }

    public OpenPlayerCommand(ObverixVodItemInfo vodItemInfo,
                             boolean deviceOnly,
                             boolean canUpdatePosition,
                             Map<String, String> additionalParams,
                             String initialScreen) {
        super(deviceOnly, initialScreen);
        this.vodItemInfo = vodItemInfo;
        this.canUpdatePosition = canUpdatePosition;
        this.additionalParams = additionalParams;
    }

    public ObverixVodItemInfo getVodItemInfo() {
        return vodItemInfo;
    }

    public boolean getCanUpdatePosition() {
        return canUpdatePosition;
    }

    @Override
    public Map<String, String> getAdditionalParams() {
        return additionalParams;
    }

    @Override
    public String toString() {
        return "OpenObverixPlayerCommand{" +
                "mVodItemInfo=" + vodItemInfo +
                ", mAdditionalParams=" + additionalParams +
                ", mCanUpdatePosition=" + canUpdatePosition +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.vodItemInfo, flags);
        // The map is written as its size followed by key and value pairs, with -1 marking null so
        // that reading restores null rather than an empty map. For example, {k=v} writes 1, k, v,
        // while an empty map writes only 0.
        dest.writeInt(this.additionalParams == null ? -1 : this.additionalParams.size());
        if (this.additionalParams != null) {
            for (Map.Entry<String, String> entry : this.additionalParams.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        // The flag goes last as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.canUpdatePosition ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in exactly the order writeToParcel wrote: base fields, item info, map, then flag.
     * Moving any read shifts every read after it.
     */
    protected OpenPlayerCommand(Parcel in) {
        super(in);
        // Uses the item class's own class loader so the parcelable can be rebuilt.
        this.vodItemInfo = in.readParcelable(ObverixVodItemInfo.class.getClassLoader());
        int additionalParamsSize = in.readInt();
        if (additionalParamsSize < 0) {
            this.additionalParams = null;
        } else {
            this.additionalParams = new HashMap<>(additionalParamsSize);
            for (int i = 0; i < additionalParamsSize; i++) {
                // Key and value are read in that order as the two put arguments, matching the
                // key-then-value writes.
                this.additionalParams.put(in.readString(), in.readString());
            }
        }
        this.canUpdatePosition = in.readByte() != 0;
    }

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
