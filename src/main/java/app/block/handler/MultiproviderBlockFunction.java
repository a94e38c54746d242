/*
 * Rx function that ignores whatever value it receives and always returns the block given to its
 * constructor.
 */
package app.block.handler;

import com.galbero.tv.base.data.model.block.MultiproviderSelectionsBlock;

import io.reactivex.functions.Function;

/**
 * Maps any loaded selection list to the block itself.
 */
public final class MultiproviderBlockFunction implements Function {

    /**
     * Returned unchanged for every input.
     */
    public final MultiproviderSelectionsBlock block;

    public MultiproviderBlockFunction(MultiproviderSelectionsBlock block) {
        this.block = block;
    }

    @Override
    public final Object apply(Object value) throws Exception {
        return block;
    }

}
