/*
 * Turns one block JSON object into a BlockAbstract by reading its "type" field and offering it to
 * each BlockParser registered in the app container, in registry order, until one returns a
 * non-null block.
 */
package com.galbero.tv.base.util.json;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import app.di.AppContainer;
import app.di.feature.BlockParser;

import java.lang.reflect.Type;
import java.util.ListIterator;

class BlockDeserializer extends BackgroundDeserializer<BlockAbstract> {

  public BlockDeserializer() {}

  @Override
  public BlockAbstract parse(JsonElement json, Type typeOfT,
      JsonDeserializationContext context)
      throws JsonParseException {

    BlockAbstract resultBlock = null;
    if (json.isJsonObject()) {
      JsonObject blockJson = json.getAsJsonObject();
      JsonElement typeJson = blockJson.get("type");
      // A missing or JSON null type is passed on as null, and each parser decides what that means;
      // BlockCreator returns null for it.
      String type = typeJson == null || typeJson.isJsonNull() ? null : typeJson.getAsString();

      // The first registered parser that recognises the block wins
      ListIterator<BlockParser> iterator = AppContainer.getRegistry()
          .getAll(BlockParser.class).listIterator();
      while (resultBlock == null && iterator.hasNext()) {
        resultBlock = iterator.next().parseBlock(type, blockJson, context);
      }
    }
    // Non-object input, or a type no parser recognises, yields null.
    return resultBlock;
  }
}
