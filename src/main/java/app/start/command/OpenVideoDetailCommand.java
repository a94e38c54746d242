/*
 * Parcelable command that asks for the detail screen of one item, identified by a URL, with an
 * optional map of extra string parameters. writeToParcel writes the superclass state, then the
 * URL, then the size-prefixed map. The Parcel constructor reads them in the same order, so any
 * field added must be written and read at matching positions.
 */
package app.start.command;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.galbero.tv.base.data.model.command.Command;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

public class OpenVideoDetailCommand extends Command {

    private final String vodItemUrl;

    /**
     * May be null, and null stays distinct from an empty map across parceling.
     */
    private final Map<String, String> additionalParams;

    public OpenVideoDetailCommand(@NonNull String vodItemUrl, Map<String, String> additionalParams,
                                  @NonNull String initialScreen) {
        super(initialScreen);
        // A null URL is rejected here with a NullPointerException from Guava's checkNotNull, so
        // the public constructor never stores null.
        this.vodItemUrl = Preconditions.checkNotNull(vodItemUrl);
        this.additionalParams = additionalParams;
    }

    @NonNull
    public String getVodItemUrl() {
        return vodItemUrl;
    }

    @Override
    public Map<String, String> getAdditionalParams() {
        return additionalParams;
    }

    @Override
    public String toString() {
        return "StartTvOpenVideoDetailCommand{" +
                "mStartTvVodItemUrl='" + vodItemUrl + '\'' +
                ", mAdditionalParams=" + additionalParams +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.vodItemUrl);
        // -1 stands for a null map; any other count is followed by that many key and value
        // strings, e.g. a one-entry map writes 1, key, value.
        dest.writeInt(this.additionalParams == null ? -1 : this.additionalParams.size());
        if (this.additionalParams != null) {
            for (Map.Entry<String, String> entry : this.additionalParams.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    protected OpenVideoDetailCommand(Parcel in) {
        super(in);
        this.vodItemUrl = in.readString();
        int additionalParamsSize = in.readInt();
        // Any negative count restores null; otherwise a new map of exactly that many pairs is
        // rebuilt.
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

    /**
     * Android uses this creator to rebuild the command, and arrays of it, from a Parcel.
     */
    public static final Parcelable.Creator<OpenVideoDetailCommand> CREATOR = new Parcelable.Creator<OpenVideoDetailCommand>() {
        @Override
        public OpenVideoDetailCommand createFromParcel(Parcel source) {
            return new OpenVideoDetailCommand(source);
        }

        @Override
        public OpenVideoDetailCommand[] newArray(int size) {
            return new OpenVideoDetailCommand[size];
        }
    };
}
