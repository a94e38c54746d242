/*
 * Parcelable contract for a filter entry that exposes its title, its identifier and its HttpParam
 * array.
 */
package com.galbero.tv.base.data.model.filter;

import android.os.Parcelable;

import com.galbero.tv.base.data.model.app.HttpParam;

public interface IFilterItem extends Parcelable {
    String getTitle();
    String getFilterId();
    HttpParam[] getHttpParams();
}
