package app.livetv.favorites.block;

import app.di.feature.BlockParser;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.CatalogButtonBlock;
import com.galbero.tv.base.data.model.block.FirstRecommendedBlock;
import com.galbero.tv.base.data.model.block.LiveCollectionBlock;
import com.galbero.tv.base.data.model.block.RecommendedLiveBlock;
import com.galbero.tv.livetv.data.model.block.BradburyBannerBlock;
import com.google.gson.i_2;
import com.google.gson.m;

public class BlockTypeFactory implements BlockParser {

    @Override
    public BlockAbstract parseBlock(String type, m jsonObject, i_2 gson) {
        // "catalog_button" and "content_live" match in any letter case, while the other three
        // types must match exactly.
        if ("catalog_button".equalsIgnoreCase(type)) {
            return (BlockAbstract) gson.a(jsonObject, CatalogButtonBlock.class);
        } else if ("content_live".equalsIgnoreCase(type)) {
            // The same type string FavoriteBlockProvider sets on its block.
            return (BlockAbstract) gson.a(jsonObject, LiveCollectionBlock.class);
        } else if ("banner_bbl".equals(type)) {
            return (BlockAbstract) gson.a(jsonObject, BradburyBannerBlock.class);
        } else if ("recomended_live".equals(type)) {
            return (BlockAbstract) gson.a(jsonObject, RecommendedLiveBlock.class);
        } else if ("first_recomended".equals(type)) {
            return (BlockAbstract) gson.a(jsonObject, FirstRecommendedBlock.class);
        }
        // Unknown types give null, so callers must handle a missing block.
        return null;
    }
}
