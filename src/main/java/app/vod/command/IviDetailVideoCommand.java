/*
 * Parcelable command carrying the item info and extra string params for opening a video detail
 * screen. writeToParcel writes the base Command data, then the item, then a count followed by
 * key/value pairs. The Parcel constructor reads them back in the same order, so both must change
 * together. A count of -1 marks a null map, which is restored as null rather than as an empty map.
 */
package app.vod.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.ivi.model.VodItemInfo;

import java.util.HashMap;
import java.util.Map;

public class IviDetailVideoCommand extends Command {

    private VodItemInfo vodItemInfo;

    private Map<String, String> additionalParams;

    /**
     * Leaves item info and params null, so IviCommandExecutor treats such a command as unhandled.
     */
    @Deprecated
    public IviDetailVideoCommand(String sender) {
        super(sender);
    }

    public IviDetailVideoCommand(String sender, VodItemInfo itemInfo, Map<String, String> additionalParams) {
        super(sender);
        this.vodItemInfo = itemInfo;
        this.additionalParams = additionalParams;
    }

    public VodItemInfo getVodItemInfo() {
        return vodItemInfo;
    }

    @Override
    public Map<String, String> getAdditionalParams() {
        return additionalParams;
    }

    @Override
    public String toString() {
        return "IviDetailVideoCommand{" +
                "mVodItemInfo=" + vodItemInfo +
                ", mAdditionalParams=" + additionalParams +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.vodItemInfo, flags);
        // For params {a=1, b=2} this writes 2, then a, 1, b, 2; the reader relies on the count
        // coming before the pairs.
        dest.writeInt(this.additionalParams == null ? -1 : this.additionalParams.size());
        if (this.additionalParams != null) {
            for (Map.Entry<String, String> entry : this.additionalParams.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    protected IviDetailVideoCommand(Parcel in) {
        super(in);
        this.vodItemInfo = in.readParcelable(VodItemInfo.class.getClassLoader());
        final int size = in.readInt();
        // Any negative count is read as a null map.
        if (size < 0) {
            additionalParams = null;
        } else {
            additionalParams = new HashMap<>(size);

            for (int i = 0; i < size; i++) {
                additionalParams.put(in.readString(), in.readString());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IviDetailVideoCommand> CREATOR = new Parcelable.Creator<IviDetailVideoCommand>() {
        @Override
        public IviDetailVideoCommand createFromParcel(Parcel source) {
            return new IviDetailVideoCommand(source);
        }

        @Override
        public IviDetailVideoCommand[] newArray(int size) {
            return new IviDetailVideoCommand[size];
        }
    };
}
