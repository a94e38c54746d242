/*
 * Collects two kinds of recommendation blocks in separate lists, dropping nulls, and counts as
 * empty only when both lists are empty.
 */
package com.talnemex.tele2.models.app;

import java.util.ArrayList;
import java.util.List;

public class RecommendedLiveBlocks {
    private final List<RecommendedLiveBlock> mRecommendedLives;
    private final List<FirstRecommendedBlock> mFirstRecommends;

    public RecommendedLiveBlocks() {
        mRecommendedLives = new ArrayList<>();
        mFirstRecommends = new ArrayList<>();
    }

    /**
     * Null blocks are dropped without error, so neither list ever holds a null entry.
     */
    public void add(RecommendedLiveBlock block) {
        if (block != null)
            mRecommendedLives.add(block);
    }

    public void add(FirstRecommendedBlock block) {
        if (block != null)
            mFirstRecommends.add(block);
    }

    public boolean isEmpty() {
        return mRecommendedLives.isEmpty() && mFirstRecommends.isEmpty();
    }

    /**
     * Returns the field itself, not a copy, so changes made by callers alter this holder.
     */
    public List<RecommendedLiveBlock> getRecommendedLives() {
        return mRecommendedLives;
    }

    public List<FirstRecommendedBlock> getFirstRecommends() {
        return mFirstRecommends;
    }
}
