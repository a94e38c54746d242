/*
 * Maps a block type string from JSON to a block class and lets the Gson deserialization context
 * build the object as that class. A few type names map to each class, and any type not listed
 * yields null.
 */
package app.vod.blocks;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.ivi.data.model.block.IviBannerBlock;
import com.galbero.tv.ivi.data.model.block.RecommendedTele2Block;
import com.galbero.tv.ivi.data.model.block.SectionCollectionBlock;
import com.galbero.tv.ivi.data.model.block.VodCollectionBlock;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.di.feature.BlockParser;

public class IviBlockFactory implements BlockParser {
    @Override
    public BlockAbstract parseBlock(String type, JsonObject jsonObject, JsonDeserializationContext gson) {
        if ("banner_ivi".equalsIgnoreCase(type)) {
            return (BlockAbstract) gson.deserialize(jsonObject, IviBannerBlock.class);
        }
        if ("content_vod_selections".equalsIgnoreCase(type)) {
            return (BlockAbstract) gson.deserialize(jsonObject, SectionCollectionBlock.class);
        }
        // Only the first two names in this check ignore case; the other three must match exactly,
        // so a value like "Content_vod_personal" falls through to null.
        if ("content_vod_selection".equalsIgnoreCase(type) || "content_vod".equalsIgnoreCase(type) || "content_vod_personal".equals(type) || "content_vod_downloads".equals(type) || "content_ivi_v7".equals(type)) {
            return (BlockAbstract) gson.deserialize(jsonObject, VodCollectionBlock.class);
        }
        if ("recomended_t2".equals(type)) {
            return (BlockAbstract) gson.deserialize(jsonObject, RecommendedTele2Block.class);
        }
        // Null is returned for any unlisted type, and also for a null type, because each check
        // calls equals on the constant rather than on the argument.
        return null;
    }
}
