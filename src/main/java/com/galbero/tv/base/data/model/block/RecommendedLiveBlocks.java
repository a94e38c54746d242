/*
 * Gathers recommended live blocks and first recommended blocks into two separate lists. The
 * overloaded add chooses the list by the argument's static type and skips null.
 */
package com.galbero.tv.base.data.model.block;

import java.util.ArrayList;
import java.util.List;

public class RecommendedLiveBlocks {

    private final List<RecommendedLiveBlock> mRecommendedLives = new ArrayList<>();
    private final List<FirstRecommendedBlock> mFirstRecommends = new ArrayList<>();

    public void add(RecommendedLiveBlock block) {
        if (block != null) {
            mRecommendedLives.add(block);
        }
    }
    public void add(FirstRecommendedBlock block) {
        if (block != null) {
            mFirstRecommends.add(block);
        }
    }

    /**
     * Both getters return the internal lists themselves, not copies.
     */
    public List<FirstRecommendedBlock> getFirstRecommends() {
        return mFirstRecommends;
    }

    public List<RecommendedLiveBlock> getRecommendedLives() {
        return mRecommendedLives;
    }

    /**
     * True only when both lists are empty; one block in either list makes it false.
     */
    public boolean isEmpty() {
        return mRecommendedLives.isEmpty() && mFirstRecommends.isEmpty();
    }
}
