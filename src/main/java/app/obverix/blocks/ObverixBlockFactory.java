/*
 * Turns a raw block JSON object into a typed block model according to its type string, and lets
 * the Gson deserialization context do the field mapping. A null type or an unknown type returns
 * null, which tells the caller that this parser does not handle the block.
 */
package app.obverix.blocks;

import com.galbero.tv.obverix.model.ObverixCollectionBlock;
import com.galbero.tv.obverix.model.ObverixCollectionBlockV2;
import com.galbero.tv.obverix.model.SimpleBlock;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.di.feature.BlockParser;

public class ObverixBlockFactory implements BlockParser {

    @Override
    public BlockAbstract parseBlock(String type, JsonObject jsonObject, JsonDeserializationContext gson) {
        // BlockDeserializer hands a block without "type" to every parser as null
        if (type == null) {
            return null;
        }
        // These three type strings are the same ones CollectionBlockPresenter.isBlockEnabled
        // accepts. Here they match case-sensitively, while the presenter ignores case.
        switch (type) {
            case "content_obverix":
                return gson.deserialize(jsonObject, ObverixCollectionBlock.class);
            case "content_obverix_v2":
                return gson.deserialize(jsonObject, ObverixCollectionBlockV2.class);
            case "content_live_amedia":
                return gson.deserialize(jsonObject, SimpleBlock.class);
            default:
                return null;
        }
    }
}
