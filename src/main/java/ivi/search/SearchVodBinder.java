/*
 * Shows video search results for the "cinema", "kids" and "news_and_best" groups as a horizontal
 * poster row and opens a tapped item's detail screen. bindDetails sets an adapter whose click
 * callback captures the fragment and the parent search item. openSearchItem builds the item info
 * from that pair. The parent group decides the app version, kids or adult, while the item's own
 * type decides the kind.
 */
package ivi.search;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.search.SearchContentItem;
import com.galbero.tv.base.data.model.search.SearchItem;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.fragment.search.SearchFragment;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.util.VodNavigator;
import com.galbero.tv.ivi.util.l.GlidePosterLoader;
import com.bumptech.glide.Glide;

import app.search.results.BaseSearchProcessor;
import app.ivi.blocks.SearchAdapter;

public class SearchVodBinder extends BaseSearchProcessor {

    @Override
    public boolean canHandle(SearchItem searchItem) {
        String type = searchItem.getType();
        return "cinema".equals(type) || "kids".equals(type) || "news_and_best".equals(type);
    }

    private void openSearchItem(SearchFragment fragment, SearchItem parentItem, SearchContentItem item) {
        if (fragment.isActivityReady()) return;

        FragmentActivity activity = fragment.getActivity();
        // A null activity also fails this check, since instanceof is false for null, so it is
        // reported and nothing opens.
        if (!(activity instanceof BaseActivity)) {
            String errorMessage = activity + " is not an instance of BaseActivity";
            CrashReporter.recordNonFatal(new IllegalStateException(errorMessage));
            return;
        }
        int appVersion = "kids".equals(parentItem.getType())
                ? AppVersionUtils.getKidsAppVersion(activity) : AppVersionUtils.getAdultAppVersion(activity);

        // Non-numeric ids are reported and the click is ignored rather than crashing the list.
        int id;
        try {
            id = Integer.parseInt(item.getId());
        } catch (Exception ex) {
            CrashReporter.recordNonFatal(ex);
            return;
        }

        // Only an exact "Serial" type gives kind 2; any other value, including null, opens as kind
        // 1.
        int type = 1;
        if ("Serial".equals(item.getType())) {
            type = 2;
        }

        VodItemInfo item1 = new VodItemInfo.Builder()
                .appVersion(appVersion)
                .contentId(id)
                .type(type)
                .build();

        VodNavigator.openVodDetail(((BaseActivity)activity), item1, null);
    }

    @Override
    protected void bindDetails(SearchFragment fragment, SearchItem searchItem, RecyclerView resultsList) {
        Context context = resultsList.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        GlidePosterLoader posterLoader = new GlidePosterLoader(Glide.with(fragment));
        SearchAdapter adapter = new SearchAdapter(searchItem.getContent(), posterLoader,
                item -> openSearchItem(fragment, searchItem, item));

        // Tells RecyclerView that adapter content changes don't alter the list's own size, so they
        // need not trigger a relayout of the list itself.
        resultsList.setHasFixedSize(true);
        resultsList.setLayoutManager(layoutManager);
        resultsList.setAdapter(adapter);
    }
}
