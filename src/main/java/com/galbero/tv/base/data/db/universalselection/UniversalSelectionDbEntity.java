/*
 * Holds one stored universal selection together with where it sits: the screen id, the block id
 * within that screen and an integer position. It is a plain mutable holder with no validation, so
 * any field may be null or zero until its setter is called.
 */
package com.galbero.tv.base.data.db.universalselection;

import com.galbero.tv.base.data.model.app.UniversalSelection;

public class UniversalSelectionDbEntity {
    private String screenId;
    private String blockId;
    private int position;
    private UniversalSelection selection;

    public String getBlockId() {
        return blockId;
    }

    public int getPosition() {
        return position;
    }

    public String getScreenId() {
        return screenId;
    }

    public UniversalSelection getSelection() {
        return selection;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public void setSelection(UniversalSelection selection) {
        this.selection = selection;
    }

    @Override
    public String toString() {
        // The text shows the screen id, block id and selection under m-prefixed labels; position
        // is not part of it.
        return "UniversalSelectionDbEntity{" +
                "mScreenId='" + screenId + '\'' +
                ", mBlockId='" + blockId + '\'' +
                ", mSelection=" + selection +
                '}';
    }
}
