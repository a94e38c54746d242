/*
 * Turns a block type string and its Gson JsonObject into a BlockAbstract, using the
 * deserialization context.
 */
package app.di.feature;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

public interface BlockParser {
    BlockAbstract parseBlock(String type, JsonObject value, JsonDeserializationContext context);
}
