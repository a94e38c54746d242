/*
 * A block with no item list of its own that never supports endless loading.
 */
package com.talnemex.tele2.models.app;

public class CatalogButtonBlock extends BlockAbstract {
    @Override
    public boolean isSupportEndless() {
        return false;
    }
}
