/*
 * Carries a request to open the player for one VOD item: the item info, a player type, a flag for
 * position updates and an optional string map, on top of the state its superclass keeps. It is
 * passed between components as a Parcelable. writeToParcel writes the superclass state, the item,
 * the player type, the map size and entries, and the flag last. The Parcel constructor reads them
 * back in that same order, so any field added to one side must be added to the other at the same
 * position.
 */
package app.vod.command;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galbero.tv.base.data.model.command.SmartTvCompatibleCommand;
import com.galbero.tv.ivi.model.VodItemInfo;

import java.util.HashMap;
import java.util.Map;

public class OpenIviPlayerCommand2 extends SmartTvCompatibleCommand {
    private final VodItemInfo vodItemInfo;
    private final int playerType;
    private final boolean canUpdatePosition;
    private final Map<String, String> additionalParams;

    public OpenIviPlayerCommand2(@Nullable VodItemInfo vodItemInfo,
                                 int playerType,
                                 boolean onSd,
                                 @Nullable Map<String, String> additionalParams,
                                 String initialScreen) {
        // canUpdatePosition defaults to false when this shorter form is used.
        this(vodItemInfo, playerType, onSd, false, additionalParams, initialScreen);
    }

    public OpenIviPlayerCommand2(@Nullable VodItemInfo vodItemInfo,
                                 int playerType,
                                 boolean onSd,
                                 boolean canUpdatePosition,
                                 @Nullable Map<String, String> additionalParams,
                                 String initialScreen) {
        super(onSd, initialScreen);
        this.vodItemInfo = vodItemInfo;
        this.playerType = playerType;
        this.canUpdatePosition = canUpdatePosition;
        this.additionalParams = additionalParams;
    }

    public int getPlayerType() {
        return playerType;
    }

    @Nullable
    public VodItemInfo getVodItemInfo() {
        return vodItemInfo;
    }

    public boolean canUpdatePosition() {
        return canUpdatePosition;
    }

    @Nullable
    @Override
    public Map<String, String> getAdditionalParams() {
        return additionalParams;
    }

    @NonNull
    @Override
    public String toString() {
        return "OpenIviPlayerCommand{" +
                "mVodItemInfo=" + vodItemInfo +
                ", mPlayerType=" + playerType +
                ", mCanUpdatePosition=" + canUpdatePosition +
                ", mAdditionalParams=" + additionalParams +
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
        dest.writeInt(this.playerType);
        // -1 marks a null map, and 0 marks an empty one, so the reader can tell them apart. For
        // example, a map with two entries writes 2, then key, value, key, value.
        dest.writeInt(this.additionalParams == null ? -1 : this.additionalParams.size());
        if (this.additionalParams != null) {
            for (Map.Entry<String, String> entry : this.additionalParams.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        // The flag goes after the map entries even though it is declared before the map, and the
        // reader must consume it last.
        dest.writeByte(this.canUpdatePosition ? (byte) 1 : (byte) 0);
    }

    protected OpenIviPlayerCommand2(Parcel in) {
        super(in);
        this.vodItemInfo = in.readParcelable(VodItemInfo.class.getClassLoader());
        this.playerType = in.readInt();
        int additionalParamsSize = in.readInt();
        // A negative size restores null rather than an empty map, keeping the null-versus-empty
        // distinction made when writing.
        if (additionalParamsSize < 0) {
            this.additionalParams = null;
        } else {
            this.additionalParams = new HashMap<>(additionalParamsSize);
            for (int i = 0; i < additionalParamsSize; i++) {
                // Java evaluates arguments left to right, so the key is read before its value,
                // matching the write order.
                this.additionalParams.put(in.readString(), in.readString());
            }
        }
        this.canUpdatePosition = in.readByte() != 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances, and it delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<OpenIviPlayerCommand2> CREATOR = new Parcelable.Creator<OpenIviPlayerCommand2>() {
        @Override
        public OpenIviPlayerCommand2 createFromParcel(Parcel source) {
            return new OpenIviPlayerCommand2(source);
        }

        @Override
        public OpenIviPlayerCommand2[] newArray(int size) {
            return new OpenIviPlayerCommand2[size];
        }
    };
}
