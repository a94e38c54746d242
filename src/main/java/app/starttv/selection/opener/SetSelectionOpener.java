/*
 * Opens a chosen selection as a vod-set screen, passing its title, its id in the slot other
 * callers fill with an API URL, and the activity's current search parameter.
 */
package app.starttv.selection.opener;

import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.starttv.activity.vodset.StartTvVodSetActivity;

import app.collections.SelectionCallback;

public class SetSelectionOpener implements SelectionCallback {

    @Override
    public void onSelected(BaseActivity context, BlockKey blockKey, UniversalSelection item) {
        context.startActivity(StartTvVodSetActivity.createVodListIntent(context, item.getTitle(), item.getId(), context.getSearchParameter()));
    }
}
