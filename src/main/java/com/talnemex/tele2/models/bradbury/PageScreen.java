/*
 * Holds a titled list of content blocks for one screen, as returned by
 * BradburyServiceApi.requestPageScreen or built with create, which leaves the title null.
 */
package com.talnemex.tele2.models.bradbury;

import com.talnemex.tele2.models.app.BlockAbstract;

import java.util.ArrayList;
import java.util.List;

public class PageScreen {

    private List<BlockAbstract> mBlocks = new ArrayList<>();

    private String mTitle;

    public static PageScreen create(List<BlockAbstract> blocks) {
        PageScreen pageScreen = new PageScreen();
        pageScreen.setBlocks(blocks);
        return pageScreen;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<BlockAbstract> getBlocks() {
        return mBlocks;
    }

    /**
     * Copies into the existing list, so later edits to the argument do not show here. A null
     * argument makes addAll throw after clear has already emptied the list.
     */
    public void setBlocks(List<BlockAbstract> blocks) {
        mBlocks.clear();
        mBlocks.addAll(blocks);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

}
