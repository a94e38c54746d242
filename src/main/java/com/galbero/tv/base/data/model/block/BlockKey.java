/*
 * Value that identifies a loaded block by showcase, block id, optional compound provider, paid
 * type values and app version. Two keys are equal only when all five parts match, with the paid
 * types compared element by element. The key is Parcelable and writes and reads its fields in one
 * fixed order.
 */
package com.galbero.tv.base.data.model.block;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;

import java.util.Arrays;

/**
 * Для идентификации групп.
 */
public class BlockKey implements Parcelable {

    /**
     * Rebuilds keys through the protected Parcel constructor.
     */
    public static final Creator<BlockKey> CREATOR = new Creator<BlockKey>() {
        @Override
        public BlockKey createFromParcel(Parcel source) {
            return new BlockKey(source);
        }

        @Override
        public BlockKey[] newArray(int size) {
            return new BlockKey[size];
        }
    };
    private final String mShowcaseId;

    private final String mBlockId;
    private final String mCompoundProvider;
    /**
     * May be null; equals and hashCode go through Arrays, which accepts null.
     */
    private final String[] mPaidTypes;
    private final int mIviAppVersion;


    public BlockKey(final String showcaseId, final String blockId, final String compoundProvider, final String[] paidTypes, final int iviAppVersion) {
        mShowcaseId = showcaseId;
        mBlockId = blockId;
        mCompoundProvider = compoundProvider;
        mPaidTypes = paidTypes;
        mIviAppVersion = iviAppVersion;
    }

    /**
     * Requires exactly the BlockKey class, so an instance of a subclass never equals a plain key.
     * Paid types compare by content, so two separately built arrays {"a","b"} match.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || BlockKey.class != o.getClass())
            return false;
        final BlockKey blockKey = (BlockKey)o;
        return mIviAppVersion == blockKey.mIviAppVersion
                && Objects.equal(mShowcaseId, blockKey.mShowcaseId)
                && Objects.equal(mBlockId, blockKey.mBlockId)
                && Objects.equal(mCompoundProvider, blockKey.mCompoundProvider)
                && Arrays.equals(mPaidTypes, blockKey.mPaidTypes);
    }

    public String getBlockId() {
        return mBlockId;
    }

    public String getCompoundProvider() {
        return mCompoundProvider;
    }

    public int getIviAppVersion() {
        return mIviAppVersion;
    }

    public String[] getPaidTypes() {
        return mPaidTypes;
    }

    public String getShowcaseId() {
        return mShowcaseId;
    }

    @Override
    public int hashCode() {
        // Hashes the paid types by content to match equals; the array hash goes in as one element.
        return Objects.hashCode(mShowcaseId, mBlockId, mCompoundProvider, Arrays.hashCode(mPaidTypes), mIviAppVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "BlockKey{" + "mShowcaseId='" + mShowcaseId + '\'' + ", mBlockId='" + mBlockId + '\''
                + ", mCompoundProvider='" + mCompoundProvider + '\'' + ", mPaidTypes=" + Arrays.toString(
                mPaidTypes) + ", mIviAppVersion=" + mIviAppVersion + '}';
    }

    /**
     * Writes showcase id, block id, compound provider, paid types and app version in this order.
     * The Parcel constructor reads them back in the same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mShowcaseId);
        dest.writeString(this.mBlockId);
        dest.writeString(this.mCompoundProvider);
        dest.writeStringArray(this.mPaidTypes);
        dest.writeInt(this.mIviAppVersion);
    }

    protected BlockKey(Parcel in) {
        this.mShowcaseId = in.readString();
        this.mBlockId = in.readString();
        this.mCompoundProvider = in.readString();
        // createStringArray gives null when a null array was written, so a key with null paid
        // types round-trips as null.
        this.mPaidTypes = in.createStringArray();
        this.mIviAppVersion = in.readInt();
    }


}
