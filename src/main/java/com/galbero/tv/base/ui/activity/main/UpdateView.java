/*
 * Upgrade-check callbacks: showMessage for each upgrade message, onUpgradeCheckDone when the check
 * ends.
 */
package com.galbero.tv.base.ui.activity.main;

import com.galbero.tv.base.data.model.bradbury.Message;

public interface UpdateView {
    void showMessage(Message message);

    void onUpgradeCheckDone();
}
