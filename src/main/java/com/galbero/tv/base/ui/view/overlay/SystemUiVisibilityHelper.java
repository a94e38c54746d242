/*
 * Applies one of two fixed system UI flag sets to a view and ignores null. The layout-stable set
 * keeps the bars visible with content laid out behind them, and the immersive set adds flags that
 * hide the status and navigation bars.
 */
package com.galbero.tv.base.ui.view.overlay;

import android.annotation.SuppressLint;
import android.view.View;

class SystemUiVisibilityHelper {

    @SuppressLint("InlinedApi")
    static void setLayoutStableFlags(View rootObject) {
        if (rootObject == null) {
            return;
        }

        // Replaces all flags instead of ORing them, so bits set by setImmersiveFlags are cleared
        // and the bars return.
        rootObject.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @SuppressLint("InlinedApi")
    static void setImmersiveFlags(View rootObject) {
        if (rootObject == null) {
            return;
        }

        rootObject.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }
}
