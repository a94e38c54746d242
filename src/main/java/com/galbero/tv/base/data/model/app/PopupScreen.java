/*
 * Describes a popup screen tree read from JSON by Gson: icon, description, button title and style,
 * a link, group names, a type, a condition and service and trial flags, with nested child screens
 * of the same class. It is Parcelable so a whole tree can be passed between Android components;
 * the Parcel constructor reads fields in exactly the order writeToParcel writes them, and children
 * go through the same CREATOR recursively. The string constants list values for the type, button
 * style and condition fields.
 */
package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PopupScreen implements Parcelable {
    public static final String TYPE_LINK = "link";
    public static final String TYPE_CONNECT = "connect";
    public static final String TYPE_POPUP = "popup";
    public static final String TYPE_HIDE = "hide";
    public static final String BUTTON_STYLE_FILL = "fill";
    public static final String BUTTON_STYLE_BORDER = "border";
    public static final String BUTTON_STYLE_EMPTY = "empty";
    public static final String CONDITION_OR = "or";
    public static final String CONDITION_AND = "and";

    @SerializedName("Icon")
    private String mIcon;

    @SerializedName("Description")
    private String mDescription;

    @SerializedName("ButtonTitle")
    private String mButtonTitle;

    /**
     * Boxed so an absent key stays null instead of false; isService and isTrial return it as is,
     * so callers must check for null before unboxing.
     */
    @SerializedName("Service")
    private Boolean mService;

    @SerializedName("Trial")
    private Boolean mTrial;

    @SerializedName("Link")
    private String mLink;

    @SerializedName("Group")
    private List<String> mGroups;

    @SerializedName("Type")
    private String mType;

    @SerializedName("Children")
    private List<PopupScreen> mChildren;

    @SerializedName("ButtonStyle")
    private String mButtonStyle;

    @SerializedName("Condition")
    private String mCondition;

    public PopupScreen() {
    }

    /**
     * Read order must match writeToParcel field for field; adding or moving a field on one side
     * only shifts every later value.
     */
    protected PopupScreen(Parcel in) {
        mIcon = in.readString();
        mDescription = in.readString();
        mButtonTitle = in.readString();
        // readValue pairs with writeValue, which records a type tag, so a null Boolean comes back
        // as null rather than false.
        mService = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mTrial = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mLink = in.readString();
        // createStringArrayList returns null when a null list was written, so mGroups keeps its
        // null state across the parcel.
        mGroups = in.createStringArrayList();
        mType = in.readString();
        // Each child is rebuilt through CREATOR, which calls this constructor again, so the whole
        // nested tree is restored depth first.
        mChildren = in.createTypedArrayList(CREATOR);
        mButtonStyle = in.readString();
        mCondition = in.readString();
    }

    public static final Creator<PopupScreen> CREATOR = new Creator<PopupScreen>() {
        @Override
        public PopupScreen createFromParcel(Parcel in) {
            return new PopupScreen(in);
        }

        @Override
        public PopupScreen[] newArray(int size) {
            return new PopupScreen[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getButtonStyle() {
        return mButtonStyle;
    }

    public String getButtonTitle() {
        return mButtonTitle;
    }

    public List<PopupScreen> getChildren() {
        return mChildren;
    }

    public String getCondition() {
        return mCondition;
    }

    public String getDescription() {
        return mDescription;
    }

    public List<String> getGroups() {
        return mGroups;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getLink() {
        return mLink;
    }

    public String getType() {
        return mType;
    }

    /**
     * False for both a null and an empty children list.
     */
    public boolean hasChildren(){
        return mChildren != null && mChildren.size() > 0;
    }

    public Boolean isService() {
        return mService;
    }

    public Boolean isTrial() {
        return mTrial;
    }

    public void setButtonStyle(String buttonStyle) {
        mButtonStyle = buttonStyle;
    }

    public void setButtonTitle(String buttonTitle) {
        mButtonTitle = buttonTitle;
    }

    public void setChildren(List<PopupScreen> children) {
        mChildren = children;
    }

    public void setCondition(String condition) {
        mCondition = condition;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setGroups(List<String> groups) {
        mGroups = groups;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public void setService(Boolean service) {
        mService = service;
    }

    public void setTrial(Boolean trial) {
        mTrial = trial;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setmIcon(String icon) {
        mIcon = icon;
    }

    @Override
    public String toString() {
        // Includes mChildren, whose own toString runs for every nested screen, so the text grows
        // with the whole tree.
        return "PopupScreen{" +
                "mIcon='" + mIcon + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mButtonTitle='" + mButtonTitle + '\'' +
                ", mService=" + mService +
                ", mTrial=" + mTrial +
                ", mLink='" + mLink + '\'' +
                ", mGroups=" + mGroups +
                ", mType='" + mType + '\'' +
                ", mChildren=" + mChildren +
                ", mButtonStyle='" + mButtonStyle + '\'' +
                ", mCondition='" + mCondition + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mIcon);
        dest.writeString(mDescription);
        dest.writeString(mButtonTitle);
        dest.writeValue(mService);
        dest.writeValue(mTrial);
        dest.writeString(mLink);
        dest.writeStringList(mGroups);
        dest.writeString(mType);
        // writeTypedList calls each child's writeToParcel, so nested screens are flattened
        // recursively; a null list is written as a marker that reads back as null.
        dest.writeTypedList(mChildren);
        dest.writeString(mButtonStyle);
        dest.writeString(mCondition);
    }
}
