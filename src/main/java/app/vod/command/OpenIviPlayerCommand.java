/*
 * Parcelable command with the item info, player type, SD flag and extra params needed to open the
 * player. The Parcel layout is base Command data, item, player type, SD flag as 1 or 0, then a
 * param count followed by key/value pairs. The reading constructor must follow exactly that order.
 * A null params map is written as count -1 and comes back as null.
 */
package app.vod.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.ivi.model.VodItemInfo;

import java.util.HashMap;
import java.util.Map;

public class OpenIviPlayerCommand extends Command {

    /**
     * All fields are final and set only in the constructors, so a command never changes after
     * creation.
     */
    private final VodItemInfo vodItemInfo;
    private final int playerType;
    private final boolean onSd;
    private final Map<String, String> additionalParams;

    public OpenIviPlayerCommand(VodItemInfo itemInfo, int playerType, boolean onSd, Map<String, String> additionalParams, String sender) {
        super(sender);
        this.vodItemInfo = itemInfo;
        this.playerType = playerType;
        this.onSd = onSd;
        this.additionalParams = additionalParams;
    }

    protected OpenIviPlayerCommand(Parcel in) {
        super(in);
        this.vodItemInfo = in.readParcelable(VodItemInfo.class.getClassLoader());
        this.playerType = in.readInt();
        // Any non-zero int reads as true, matching the 1 or 0 written for the flag.
        this.onSd = in.readInt() != 0;
        int size = in.readInt();
        Map<String, String> params = null;
        // Only -1 means null here; the writer emits either -1 or a map size, which is never
        // negative.
        if (size != -1) {
            params = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                String value = in.readString();
                // The rebuilt map is a HashMap, so its iteration order need not match the map that
                // was written.
                params.put(key, value);
            }
        }
        this.additionalParams = params;
    }

    public int getPlayerType() {
        return playerType;
    }

    public VodItemInfo getVodItemInfo() {
        return vodItemInfo;
    }

    public boolean isOnSd() {
        return onSd;
    }

    @Override
    public Map<String, String> getAdditionalParams() {
        return additionalParams;
    }

    @Override
    public String toString() {
        return "OpenIviPlayerCommand{" +
                "mVodItemInfo=" + vodItemInfo +
                ", mPlayerType=" + playerType +
                ", mAdditionalParams=" + additionalParams +
                ", mOnSd=" + onSd +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.vodItemInfo, flags);
        dest.writeInt(this.playerType);
        dest.writeInt(this.onSd ? 1 : 0);
        // Writing the count before the entries lets the reader size the map and know how many
        // pairs follow.
        dest.writeInt(this.additionalParams == null ? -1 : this.additionalParams.size());

        if (this.additionalParams != null) {
            for (Map.Entry<String, String> entry : this.additionalParams.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OpenIviPlayerCommand> CREATOR = new Parcelable.Creator<OpenIviPlayerCommand>() {
        @Override
        public OpenIviPlayerCommand createFromParcel(Parcel source) {
            return new OpenIviPlayerCommand(source);
        }

        @Override
        public OpenIviPlayerCommand[] newArray(int size) {
            return new OpenIviPlayerCommand[size];
        }
    };
}
