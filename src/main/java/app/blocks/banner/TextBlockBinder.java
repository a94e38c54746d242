/*
 * Claims blocks whose type is exactly "text" and binds nothing: both onBlockStart and
 * onBlockUpdate leave the holder untouched.
 */
package app.blocks.banner;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.ui.activity.base.BaseActivity;

import app.block.listener.BaseBlockListener;
import app.presenter.Presenter;
import app.ui.adapter.BaseListAdapter;
import app.ui.fragments.BaseScreenFragment;

public class TextBlockBinder extends BaseBlockListener {
    public TextBlockBinder(BaseActivity activity, BaseScreenFragment presenter, Presenter customizer, BlockListAdapter adapter) {
        super(activity, presenter, customizer, adapter);
    }

    @Override
    public boolean isBlockEnabled(String blockType) {
        // Unlike the other binders, this comparison is case-sensitive, so "Text" does not match,
        // and a null type returns false.
        return "text".equals(blockType);
    }

    @Override
    public void onBlockStart(BaseListAdapter.BaseViewHolder viewHolder) {
    }

    @Override
    public void onBlockUpdate(BaseListAdapter.BaseViewHolder holder, BlockAbstract block) {
    }
}
