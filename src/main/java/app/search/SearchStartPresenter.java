/*
 * Handles search results whose type is "start". bindDetails fills the details RecyclerView with a
 * horizontal list of the item's content. Tapping an entry opens its video detail screen when the
 * fragment's activity is a BaseActivity.
 */
package app.search;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.search.SearchContentItem;
import com.galbero.tv.base.data.model.search.SearchItem;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.fragment.search.SearchFragment;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.bumptech.glide.Glide;

import app.search.results.BaseSearchProcessor;
import app.ui.adapters.SearchAdapter;
import app.start.tv.StartNavigator;
import app.start.tv.image.StartTvImageLoader;

public class SearchStartPresenter extends BaseSearchProcessor {

    @Override
    public boolean canHandle(SearchItem item) {
        return "start".equals(item.getType());
    }

    private void openSearchItem(SearchFragment fragment, SearchContentItem item) {
        if (fragment.isActivityReady()) {
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        // Navigation needs a BaseActivity; any other host, including a null activity, is reported
        // as a non-fatal error and nothing opens.
        if (activity instanceof BaseActivity) {
            StartNavigator.openVideoDetail(((BaseActivity) activity), item.getId(), null);
        } else {
            CrashReporter.recordNonFatal(new IllegalStateException(activity + " is not an instance of BaseActivity"));
        }
    }

    @Override
    protected void bindDetails(SearchFragment fragment, SearchItem item, RecyclerView detailsView) {
        Context context = detailsView.getContext();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        // The Glide request manager is bound to the fragment, so image loads follow the fragment's
        // lifecycle.
        StartTvImageLoader imageLoader = new StartTvImageLoader(Glide.with(fragment));
        // Each click passes the clicked content item back to openSearchItem together with the same
        // fragment.
        SearchAdapter adapter = new SearchAdapter(item.getContent(), imageLoader, i -> openSearchItem(fragment, i));

        // Declares that adapter changes do not alter the RecyclerView's own size, so content
        // updates do not force a new layout of the view itself.
        detailsView.setHasFixedSize(true);
        detailsView.setLayoutManager(layoutManager);
        detailsView.setAdapter(adapter);
    }
}
