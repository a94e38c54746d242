/*
 * Abstract command that adds user info and a title to the base state. It writes the user info as a
 * nested Parcelable, then the title. Subclasses must add their own fields after calling this
 * writeToParcel and read them after super(in).
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;

import com.galbero.tv.base.data.model.app.UserInfo;

public abstract class LockAccessCompatibleCommand extends Command {

    /**
     * setUserInfo can change this field, while the title is fixed at construction. Whatever value
     * the field holds when writeToParcel runs is what gets parcelled.
     */
    private UserInfo mUserInfo;
    private final String mTitle;

    public LockAccessCompatibleCommand(UserInfo userInfo, String title, String initialScreen) {
        super(initialScreen);
        this.mUserInfo = userInfo;
        this.mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mUserInfo, flags);
        dest.writeString(this.mTitle);
    }

    protected LockAccessCompatibleCommand(Parcel in) {
        super(in);
        this.mUserInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.mTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
