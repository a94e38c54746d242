/*
 * Screen model made of an ordered list of blocks and a title; create builds one from a block list
 * and leaves the title null.
 */
package com.galbero.tv.base.data.model.bradbury;

import com.galbero.tv.base.data.model.block.BlockAbstract;

import java.util.ArrayList;
import java.util.List;

public class PageScreen {

    private List<BlockAbstract> mBlocks = new ArrayList<>();
    private String mTitle;

    public List<BlockAbstract> getBlocks() {
        return mBlocks;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setBlocks(List<BlockAbstract> blocks) {
        // Copies into the screen's own list rather than keeping the caller's, so later changes to
        // the argument do not show here; a null argument makes addAll throw NullPointerException.
        mBlocks.clear();
        mBlocks.addAll(blocks);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public static PageScreen create(List<BlockAbstract> blocks) {
        PageScreen res = new PageScreen();
        res.setBlocks(blocks);
        return res;
    }

}
