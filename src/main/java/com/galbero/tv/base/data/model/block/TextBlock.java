/*
 * Plain block type that only reports it does not support endless loading.
 */
package com.galbero.tv.base.data.model.block;

public class TextBlock extends BlockAbstract {

    @Override
    public boolean isSupportEndless() {
        return false;
    }
}
