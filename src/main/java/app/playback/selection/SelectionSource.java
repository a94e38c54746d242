/*
 * Loads the universal selections for a compound block as one asynchronous result.
 */
package app.playback.selection;

import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.data.model.block.BlockCompound;

import io.reactivex.Single;

import java.util.List;

/**
 * Provides universal selections for a block.
 */
public interface SelectionSource {
    Single<List<UniversalSelection>> loadSelections(BlockCompound block);
}
