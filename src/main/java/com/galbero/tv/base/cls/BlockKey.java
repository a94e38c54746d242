/*
 * Value key that names a block by showcase id, block id and app version, and carries the block's
 * paid types with it. It is Parcelable so it can pass between Android components. Equality and
 * hashing use showcaseId, blockId and iviAppVersion only, so two keys that differ just in
 * paidTypes are equal and share a hash code. The Parcel constructor and writeToParcel must keep
 * one shared field order.
 */
package com.galbero.tv.base.cls;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class BlockKey implements Parcelable {

    public final String showcaseId;
    public final String blockId;
    public final int iviAppVersion;
    /**
     * Stored by reference as passed; final fixes the reference, not the array contents.
     */
    public final String[] paidTypes;

    public BlockKey(String showcaseId, String blockId, int iviAppVersion, String[] paidTypes) {
        this.showcaseId = showcaseId;
        this.blockId = blockId;
        this.iviAppVersion = iviAppVersion;
        this.paidTypes = paidTypes;
    }

    /**
     * Reads in writeToParcel's order, with paidTypes before iviAppVersion rather than in
     * declaration order; reordering either side shifts every later read.
     */
    protected BlockKey(Parcel in) {
        showcaseId = in.readString();
        blockId = in.readString();
        paidTypes = in.createStringArray();
        iviAppVersion = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(showcaseId);
        dest.writeString(blockId);
        dest.writeStringArray(paidTypes);
        dest.writeInt(iviAppVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BlockKey> CREATOR = new Creator<BlockKey>() {
        @Override
        public BlockKey createFromParcel(Parcel in) {
            return new BlockKey(in);
        }

        @Override
        public BlockKey[] newArray(int size) {
            return new BlockKey[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BlockKey blockKey = (BlockKey) o;

        if (iviAppVersion != blockKey.iviAppVersion) return false;
        if (showcaseId != null ? !showcaseId.equals(blockKey.showcaseId) : blockKey.showcaseId != null)
            return false;
        return blockId != null ? blockId.equals(blockKey.blockId) : blockKey.blockId == null;
    }

    @Override
    public int hashCode() {
        // Null strings add 0. For example, showcaseId null, blockId null and version 5 give
        // 31*(31*0+0)+5 = 5.
        int result = showcaseId != null ? showcaseId.hashCode() : 0;
        result = 31 * result + (blockId != null ? blockId.hashCode() : 0);
        result = 31 * result + iviAppVersion;
        return result;
    }

    @Override
    public String toString() {
        return "BlockKey{" +
                "mShowcaseId='" + showcaseId + '\'' +
                ", mBlockId='" + blockId + '\'' +
                ", paidTypes=" + Arrays.toString(paidTypes) +
                ", mIviAppVersion=" + iviAppVersion +
                '}';
    }
}
