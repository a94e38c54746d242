/*
 * Shows search results of type "obverix" or "amedia" as a horizontal row of content cards and
 * opens the tapped card: channels through a ChannelCommand, serials through the VOD detail
 * launcher. Failures along the way are recorded as non-fatal errors instead of crashing.
 */
package app.search.content;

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

import app.obverix.catalog.SearchContentAdapter;
import app.obverix.command.ChannelCommand;
import app.obverix.helpers.PlayerLauncher;
import app.obverix.helpers.image.ItemPosterLoader;
import app.search.results.BaseSearchProcessor;

public class ObverixSearchProvider extends BaseSearchProcessor {

    private void openContent(SearchFragment fragment, SearchContentItem contentItem) {
        // Returns at once when isActivityReady() reports true; a host that is not a BaseActivity
        // is reported and skipped.
        if (fragment.isActivityReady()) {
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        if (!(activity instanceof BaseActivity)) {
            String message = activity + " is not an instance of BaseActivity";
            CrashReporter.recordNonFatal(new IllegalStateException(message));
            return;
        }
        BaseActivity baseActivity = (BaseActivity) activity;
        // Type strings match exactly, case included; any type other than "Channel" or "Serial" is
        // reported as unknown.
        switch (contentItem.getType()) {
            case "Channel":
                baseActivity.openCommand(new ChannelCommand(contentItem.getId(), baseActivity.getScreenName()));
                break;
            case "Serial":
                int contentId;
                try {
                    // Serial ids arrive as strings; one that does not parse as an int is reported
                    // and the tap does nothing.
                    contentId = Integer.parseInt(contentItem.getId());
                } catch (Exception e) {
                    CrashReporter.recordNonFatal(e);
                    return;
                }
                PlayerLauncher.openVodDetail(baseActivity, contentId, null);
                break;
            default:
                String message = "Unknown content type " + contentItem.getType();
                CrashReporter.recordNonFatal(new IllegalArgumentException(message));
                break;
        }
    }

    @Override
    public boolean canHandle(SearchItem item) {
        return "obverix".equals(item.getType())
                || "amedia".equals(item.getType());
    }

    @Override
    protected void bindDetails(SearchFragment fragment, SearchItem searchItem, RecyclerView details) {
        // Each bind builds a fresh layout manager, poster loader and adapter for this result's
        // content list; card taps go to openContent with the hosting fragment.
        Context context = details.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        ItemPosterLoader posterLoader = new ItemPosterLoader(Glide.with(fragment));
        SearchContentAdapter contentAdapter = new SearchContentAdapter(searchItem.getContent(),
                posterLoader, contentItem -> {
            openContent(fragment, contentItem);
        });
        details.setHasFixedSize(true);
        details.setLayoutManager(layoutManager);

        details.setAdapter(contentAdapter);

    }
}
