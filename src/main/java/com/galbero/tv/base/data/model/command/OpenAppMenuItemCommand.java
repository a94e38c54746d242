/*
 * A command that opens a menu item by id. It can be gated by a service group and can carry extra
 * string parameters. needCheckService reports whether a service group is set, and
 * getAdditionalParams overrides the base method to return this command's map. The map is parcelled
 * as a count followed by key/value pairs, with -1 for a null map, and the parcel constructor
 * rebuilds it as a HashMap.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class OpenAppMenuItemCommand extends Command {

    private final String mItemId;
    private final String mServiceGroup;
    private final Map<String, String> mAdditionalParams;

    /**
     * Short form with no service group and no extra parameters. needCheckService then returns
     * false and getAdditionalParams returns null.
     */
    public OpenAppMenuItemCommand(String itemId, String initialScreen) {
        this(itemId, null, null, initialScreen);
    }

    @Override
    public Map<String, String> getAdditionalParams() {
        return mAdditionalParams;
    }

    public String getItemId() {
        return mItemId;
    }

    public String getServiceGroup() {
        return mServiceGroup;
    }

    /**
     * TextUtils.isEmpty treats null and "" the same, so this is true only when the service group
     * is neither null nor "".
     */
    public boolean needCheckService(){
        return !TextUtils.isEmpty(mServiceGroup);
    }

    @Override
    public String toString() {
        return "OpenAppMenuItemCommand{" +
                "mItemId='" + mItemId + '\'' +
                ", mServiceGroup='" + mServiceGroup + '\'' +
                ", mAdditionalParams=" + mAdditionalParams +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mItemId);
        dest.writeString(this.mServiceGroup);
        // -1 marks a null map, so an empty map is written as 0 and comes back as an empty HashMap
        // rather than null. For example, {a=1} is written as 1, then "a", then "1".
        dest.writeInt(mAdditionalParams == null ? -1 : mAdditionalParams.size());
        if (mAdditionalParams != null) {
            for (Map.Entry<String, String> entry : mAdditionalParams.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    /**
     * The serviceId argument is stored as the service group.
     */
    public OpenAppMenuItemCommand(String itemId, String serviceId, Map<String, String> additionalParams, String initialScreen) {
        super(initialScreen);

        this.mItemId = itemId;
        this.mServiceGroup = serviceId;
        this.mAdditionalParams = additionalParams;
    }

    protected OpenAppMenuItemCommand(Parcel in) {
        super(in);
        this.mItemId = in.readString();
        this.mServiceGroup = in.readString();
        int count = in.readInt();
        // Any negative count means the map was null when written, which matches the -1 that
        // writeToParcel uses.
        if (count < 0) {
            mAdditionalParams = null;
        } else {
            mAdditionalParams = new HashMap<>(count);
            for (int i = 0; i < count; i++) {
                // Each pass reads a key and then a value, matching the write order. The rebuilt
                // map is a HashMap, so the original map's iteration order is not kept.
                mAdditionalParams.put(in.readString(), in.readString());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OpenAppMenuItemCommand> CREATOR = new Parcelable.Creator<OpenAppMenuItemCommand>() {
        @Override
        public OpenAppMenuItemCommand createFromParcel(Parcel source) {
            return new OpenAppMenuItemCommand(source);
        }

        @Override
        public OpenAppMenuItemCommand[] newArray(int size) {
            return new OpenAppMenuItemCommand[size];
        }
    };
}
