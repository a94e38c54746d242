/*
 * Contract for a source that emits blocks for a context and reports an integer order.
 */
package app.block.source;

import android.content.Context;

import com.galbero.tv.base.data.model.block.BlockAbstract;

import io.reactivex.Observable;

public interface BlockDataSource {

    int getOrder();

    Observable<BlockAbstract> loadBlocks(Context context, boolean cache);

}
