/*
 * Maps the block type string read from JSON to a concrete block class and lets the Gson
 * deserialization context build that class from the same JSON object.
 */
package app.livetv.favorites.block;

import app.di.feature.BlockParser;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.CatalogButtonBlock;
import com.galbero.tv.base.data.model.block.FirstRecommendedBlock;
import com.galbero.tv.base.data.model.block.LiveCollectionBlock;
import com.galbero.tv.base.data.model.block.RecommendedLiveBlock;
import com.galbero.tv.livetv.data.model.block.BradburyBannerBlock;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

public class BlockTypeFactory implements BlockParser {

    @Override
    public BlockAbstract parseBlock(String type, JsonObject jsonObject, JsonDeserializationContext gson) {
        if ("catalog_button".equalsIgnoreCase(type)) {
            return (BlockAbstract) gson.deserialize(jsonObject, CatalogButtonBlock.class);
        } else if ("content_live".equalsIgnoreCase(type)) {
            return (BlockAbstract) gson.deserialize(jsonObject, LiveCollectionBlock.class);
        } else if ("banner_bbl".equals(type)) {
            return (BlockAbstract) gson.deserialize(jsonObject, BradburyBannerBlock.class);
        } else if ("recomended_live".equals(type)) {
            return (BlockAbstract) gson.deserialize(jsonObject, RecommendedLiveBlock.class);
        } else if ("first_recomended".equals(type)) {
            return (BlockAbstract) gson.deserialize(jsonObject, FirstRecommendedBlock.class);
        }
        return null;
    }
}
