/*
 * Full view contract for the category screen presenter: it adds whole-screen display, lock
 * targets, endless toggling and an emptiness check that chooses between a full fetch and a
 * refresh.
 */
package app.categories;

import android.view.View;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.ui.view.CancelableLockView;

public interface CategoryScreenView extends CategoryBlocksView {
    void showScreen(PageScreen screen);

    @Override
    void showEmptyBlock(BlockAbstract block);

    void showLock(View target, CancelableLockView.CancelCallback callback);

    void setEndlessEnabled(boolean loginStatus);

    boolean isEmpty();
}
