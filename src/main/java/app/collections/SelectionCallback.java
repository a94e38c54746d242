/*
 * Called with an activity, a block key and the selection chosen within it.
 */
package app.collections;

import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.ui.activity.base.BaseActivity;

public interface SelectionCallback {

  void onSelected(BaseActivity activity, BlockKey key, UniversalSelection selection);
}
