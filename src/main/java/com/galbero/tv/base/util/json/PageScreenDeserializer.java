/*
 * Builds a PageScreen from a JSON object. It copies the title, then parses each element of the
 * "blocks" array through a Gson instance that has BlockDeserializer registered for BlockAbstract.
 * Only blocks whose layout is supported are kept. That Gson is built inside parse, and its
 * BlockDeserializer carries the same main-thread check.
 */
package com.galbero.tv.base.util.json;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PageScreenDeserializer extends BackgroundDeserializer<PageScreen> {

  @Override
  public PageScreen parse(JsonElement json, Type typeOfT,
      JsonDeserializationContext context)
      throws JsonParseException {

    if (json.isJsonObject()) {
      PageScreen result = new PageScreen();
      JsonObject jsonObject = json.getAsJsonObject();
      JsonElement titleJson = jsonObject.get("title");
      JsonElement blocksJson = jsonObject.get("blocks");

      // A missing or JSON null title is stored as null.
      result.setTitle(titleJson != null && !titleJson.isJsonNull() ? titleJson.getAsString() : null);
      // When "blocks" is absent or not an array, setBlocks is never called and the PageScreen
      // keeps its default blocks.
      if (blocksJson != null && blocksJson.isJsonArray()) {

        JsonArray blocksJsonArray = (JsonArray) blocksJson;
        List<BlockAbstract> blocks = new ArrayList<>(blocksJsonArray.size());
        BlockDeserializer blockDeserializer = new BlockDeserializer();

        final GsonBuilder gsonBuilder;

        gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(BlockAbstract.class, blockDeserializer);
        final Gson gson = gsonBuilder.create();

        for (JsonElement blockJson : blocksJsonArray) {
          // Non-object entries, null results and unsupported layouts are all dropped, so the list
          // can be shorter than the array.
          if (blockJson.isJsonObject()) {
            BlockAbstract block = gson.fromJson(blockJson, BlockAbstract.class);
            if (block != null && BlockAbstract.isSupportBlockLayout(block.getLayout())) {
              blocks.add(block);
            }
          }
        }
        result.setBlocks(blocks);
      }
      return result;
    }
    // Any non-object input returns null rather than an empty page.
    return null;
  }
}
