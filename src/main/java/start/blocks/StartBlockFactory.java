package start.blocks;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.starttv.data.model.block.VodCollectionBlock;
import com.galbero.tv.starttv.data.model.block.SelectionCollectionBlock;
import com.galbero.tv.starttv.data.model.block.StartVodSetCollectionBlock;
import com.galbero.tv.starttv.data.model.block.VodItemCollectionBlock;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.di.feature.BlockParser;

/**
 * maps a block type string to the class it is built as; three different type strings all produce a
 * VodItemCollectionBlock.
 */
public class StartBlockFactory implements BlockParser {
    @Override
    public BlockAbstract parseBlock(String type, JsonObject object, JsonDeserializationContext context) {
        // BlockDeserializer hands a block without "type" to every parser as null
        if (type == null) {
            return null;
        }
        switch(type) {
            case "start":
            case "content_start_fix":
            case "content_start_genre":
                return context.deserialize(object, VodItemCollectionBlock.class);
            case "banner_start":
                return context.deserialize(object, VodCollectionBlock.class);
            case "content_start":
                return context.deserialize(object, StartVodSetCollectionBlock.class);
            case "start_selections":
                return context.deserialize(object, SelectionCollectionBlock.class);
        }
        // a type not listed yields null.
        return null;
    }
}
