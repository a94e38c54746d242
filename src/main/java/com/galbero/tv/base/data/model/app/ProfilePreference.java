/*
 * Profile settings row built on DescriptionItem that carries a control type fixed at construction,
 * a checked state, and click and checked-change listeners held for whoever binds the row to a
 * view.
 */
package com.galbero.tv.base.data.model.app;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

public class ProfilePreference extends DescriptionItem {

    /**
     * Values for mControlType; the constructor accepts any int and does not check it against
     * these.
     */
    public static final int CONTROL_TYPE_IMAGE = 0;
    public static final int CONTROL_TYPE_SWITCH = 1;

    private final int mControlType;

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;
    private View.OnClickListener mOnClickListener;

    private boolean isChecked;

    public ProfilePreference(int mControlType) {
        this.mControlType = mControlType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof ProfilePreference)) {
            return false;
        }

        ProfilePreference item = (ProfilePreference) o;

        // Two rows are equal when their inherited titles match, with TextUtils.equals treating two
        // null titles as equal; control type, checked state and listeners are ignored.
        return (TextUtils.equals(getTitle(), item.getTitle()));
    }

    public int getControlType() {
        return mControlType;
    }

    public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        return mOnCheckedChangeListener;
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
}
