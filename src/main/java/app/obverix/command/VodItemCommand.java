/*
 * Carries VOD item info and optional extra params for OfflineVodCommandHandler, which may replace
 * it with a copy that holds a saved play position. It parcels the base Command fields, then the
 * info, then the params map as a size followed by key and value pairs.
 */
package app.obverix.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.model.command.Command;

import java.util.HashMap;
import java.util.Map;

public class VodItemCommand extends Command {

    private final ObverixVodItemInfo vodItemInfo;
    private final Map<String, String> additionalParams;

    public VodItemCommand(ObverixVodItemInfo info, Map<String, String> additionalParams, String initialScreen) {
        super(initialScreen);
        vodItemInfo = info;
        this.additionalParams = additionalParams;
    }

    public ObverixVodItemInfo getVodItemInfo() {
        return vodItemInfo;
    }

    @Override
    public Map<String, String> getAdditionalParams() {
        return additionalParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The info is written before the map, and the Parcel constructor reads in the same order.
        dest.writeParcelable(this.vodItemInfo, flags);
        // -1 marks a null map so that reading restores null. For example, {a=b} writes 1, a, b and
        // an empty map writes 0.
        dest.writeInt(this.additionalParams == null ? -1 : this.additionalParams.size());
        if (this.additionalParams != null) {
            for (Map.Entry<String, String> entry : this.additionalParams.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    protected VodItemCommand(Parcel in) {
        super(in);
        // Uses the info class's own class loader so the parcelable can be rebuilt.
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
    }

    public static final Parcelable.Creator<VodItemCommand> CREATOR = new Parcelable.Creator<VodItemCommand>() {
        @Override
        public VodItemCommand createFromParcel(Parcel source) {
            return new VodItemCommand(source);
        }

        @Override
        public VodItemCommand[] newArray(int size) {
            return new VodItemCommand[size];
        }
    };
}
