/*
 * Carries a VOD item id and optional extra params to VodDetailCommandHandler. It is parcelled
 * after the base Command fields as the id and then the params map, written as a size followed by
 * key and value strings.
 */
package app.obverix.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.data.model.command.Command;

import java.util.HashMap;
import java.util.Map;

public class VodDetailCommand extends Command {

    /**
     * An id of -1 comes from the one-argument constructor.
     */
    private final int vodItemId;
    private final Map<String, String> additionalParams;

    public VodDetailCommand(int vodItemId, Map<String, String> additionalParams, String initialScreen) {
        super(initialScreen);
        this.vodItemId = vodItemId;
        this.additionalParams = additionalParams;
    }

    @Deprecated
    public VodDetailCommand(String initialScreen) {
        // Leaves the id at -1 and the params null.
        this(-1, null, initialScreen);
    }

    public int getVodItemId() {
        return vodItemId;
    }

    @Override
    public Map<String, String> getAdditionalParams() {
        return additionalParams;
    }

    @Override
    public String toString() {
        return "ObverixDetailVideoCommand{" +
                "mObverixVodItemId=" + vodItemId +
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
        dest.writeInt(this.vodItemId);
        // -1 marks a null map so that the reader rebuilds null rather than an empty map. An empty
        // map writes 0 and comes back empty, while {a=b} writes 1, a, b.
        dest.writeInt(this.additionalParams == null ? -1 : this.additionalParams.size());
        if (this.additionalParams != null) {
            for (Map.Entry<String, String> entry : this.additionalParams.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    /**
     * Reads in the order writeToParcel wrote: base fields, id, size, then pairs. Changing either
     * side alone would misread every later field.
     */
    protected VodDetailCommand(Parcel in) {
        super(in);
        this.vodItemId = in.readInt();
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

    public static final Parcelable.Creator<VodDetailCommand> CREATOR = new Parcelable.Creator<VodDetailCommand>() {
        @Override
        public VodDetailCommand createFromParcel(Parcel source) {
            return new VodDetailCommand(source);
        }

        @Override
        public VodDetailCommand[] newArray(int size) {
            return new VodDetailCommand[size];
        }
    };
}
