/*
 * Plain block with no item list that reports no support for endless loading.
 */
package com.galbero.tv.base.data.model.block;

public class CatalogButtonBlock extends BlockAbstract {
    @Override
    public boolean isSupportEndless() {
        return false;
    }
}
