/*
 * Maps a block's type string to a concrete block model class and lets the Gson context deserialize
 * the JSON into it. Unknown or null types give null, so a caller looping over several parsers can
 * move on to the next.
 */
package com.galbero.tv.base.util.json;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.CentralPromoBannerBlock;
import com.galbero.tv.base.data.model.block.FavoritesBlock;
import com.galbero.tv.base.data.model.block.MultiproviderSelectionsBlock;
import com.galbero.tv.base.data.model.block.SavedVodPositionBlock;
import com.galbero.tv.base.data.model.block.TextBlock;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.di.feature.BlockParser;

public class BlockCreator implements BlockParser {

  @Override
  public BlockAbstract parseBlock(String type, JsonObject blockJson,
      JsonDeserializationContext context) {
    // Null is checked first because a switch on a null String throws NullPointerException.
    if (type == null) {
      return null;
    }
    // The type becomes a small code first and the code then picks the class, so a new block type
    // needs a matching case in both switches.
    int i;
    switch (type) {
      case "content_watch":
        i = 0;
        break;

      case "banner_cpb":
        i = 1;
        break;

      case "content_favorites":
        i = 2;
        break;

      case "multiprovider_selections":
        i = 3;
        break;

      case "text":
        i = 4;
        break;
      default:
        i = -1;
        break;
    }
    switch (i) {
      case 0:
        return context.deserialize(blockJson, SavedVodPositionBlock.class);
      case 1:
        return context.deserialize(blockJson, CentralPromoBannerBlock.class);
      case 2:
        return context.deserialize(blockJson, FavoritesBlock.class);
      case 3:
        return context.deserialize(blockJson, MultiproviderSelectionsBlock.class);
      case 4:
        return context.deserialize(blockJson, TextBlock.class);
      default:
        return null;
    }
  }
}
