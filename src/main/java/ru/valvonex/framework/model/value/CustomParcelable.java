/*
 * Parcelable that can also refill an existing instance from a Parcel.
 */
package ru.valvonex.framework.model.value;

import android.os.Parcel;
import android.os.Parcelable;

public interface CustomParcelable extends Parcelable {
    void readFromParcel(Parcel in);
}
