/*
 * Callback that receives a new title string.
 */
package com.galbero.tv.base.ui.activity;

public interface StringListener {

    void onTitleChanged(final String title);

}
