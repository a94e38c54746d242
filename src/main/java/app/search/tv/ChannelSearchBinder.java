/*
 * Search result processor for channel entries: it accepts items of type "tv" or "live", shows
 * their content as a horizontal list built with the user's stored time zone and Glide images, and
 * turns a tap into a command on the hosting BaseActivity. Entries from the "adult" provider open
 * the adult menu item; every other provider opens the channel by its id.
 */
package app.search.tv;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.command.OpenAdultCommand;
import com.galbero.tv.base.data.model.command.OpenAppMenuItemCommand;
import com.galbero.tv.base.data.model.command.OpenChannelCommand;
import com.galbero.tv.base.data.model.search.SearchContentItem;
import com.galbero.tv.base.data.model.search.SearchItem;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.fragment.search.SearchFragment;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.bumptech.glide.Glide;

import app.search.results.BaseSearchProcessor;
import app.channel.ui.SearchResultAdapter;

import java.util.TimeZone;

public class ChannelSearchBinder extends BaseSearchProcessor {

    @Override
    public boolean canHandle(SearchItem item) {
        // A null type matches neither string and is rejected, since equals is called on the
        // literals.
        String type = item.getType();
        return "tv".equals(type) || "live".equals(type);
    }

    @Override
    protected void bindDetails(SearchFragment fragment, SearchItem item, RecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        TimeZone tz = AppPreferences.getTimeZone(context);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        GlideImageLoader imageLoader = new GlideImageLoader(Glide.with(fragment));
        // Each tap on a row calls openSearchItem with the fragment captured here.
        SearchResultAdapter adapter = new SearchResultAdapter(item.getContent(), tz, imageLoader, itemModel -> openSearchItem(fragment, itemModel));

        // Fixed size lets the RecyclerView skip measuring itself again when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
    private void openSearchItem(SearchFragment fragment, SearchContentItem itemModel) {
        if (fragment.isActivityReady()) {
            return;
        }
        FragmentActivity activity = fragment.getActivity();

        // A null activity, as from a detached fragment, also fails instanceof, so it is reported
        // as non-fatal and the tap is ignored.
        if (!(activity instanceof BaseActivity)) {
            CrashReporter.recordNonFatal(new IllegalStateException(activity + " is not an instance of BaseActivity"));
            return;
        }

        String provider = itemModel.getProvider();
        BaseActivity baseActivity = (BaseActivity) activity;
        UserInfo userInfo = fragment.getUserInfo();

        // The adult path wraps a menu command for the "adult" item together with the user info and
        // item name; both paths pass the current screen name.
        if ("adult".equals(provider)) {
            OpenAppMenuItemCommand openAdult = new OpenAppMenuItemCommand("adult", baseActivity.getScreenName());
            baseActivity.openCommand(new OpenAdultCommand(openAdult, userInfo, itemModel.getName(), baseActivity.getScreenName()));
        } else {
            baseActivity.openCommand(new OpenChannelCommand(itemModel.getId(), provider, baseActivity.getScreenName()));
        }
    }
}
