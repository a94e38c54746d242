package app.di.feature;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.google.gson.m;

public interface BlockParser {
    /**
     * Maps a block of the given type string to a BlockAbstract.
     */
    BlockAbstract parseBlock(String type, m value, com.google.gson.i_2 context);
}
