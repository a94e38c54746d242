/*
 * Turns JSON for the "cinema_tv" and "content_live_cinemaTV" block types into a
 * BratafenCollectionBlock through the supplied Gson context. Type names are matched
 * case-sensitively, and any other type yields null.
 */
package app.vod.blocks;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.ivi.data.model.block.BratafenCollectionBlock;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.di.feature.BlockParser;

public class BratafenBlockFactory implements BlockParser {
    @Override
    public BlockAbstract parseBlock(String blockType, JsonObject jsonObject, JsonDeserializationContext gson) {
        if ("cinema_tv".equals(blockType) || "content_live_cinemaTV".equals(blockType)) {
            return (BlockAbstract) gson.deserialize(jsonObject, BratafenCollectionBlock.class);
        }
        return null;
    }
}
