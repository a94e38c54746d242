/*
 * Renders "content_start" blocks, a list of VOD sets, as a vertical list in which each set is a
 * row with its own inner list, built by SetsAdapter. Clicks come back through two callbacks:
 * onVodItemClick for a single video and openSet for a set's more button. Both return early while
 * the presenter's isActivityReady() is true; otherwise they record analytics and navigate. The
 * static pair getMaxTapeCount and readMaxTapesSetting reads a tape limit from ContentCache under
 * "start_main_tapes" and falls back to 5 when the stored value is unusable.
 */
package app.starttv.block.collection;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.store.ContentCache;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.starttv.activity.vodset.StartTvVodSetActivity;
import com.galbero.tv.starttv.data.model.block.StartVodSetCollectionBlock;
import com.galbero.tv.starttv.model.FakeStartTvVodItem;
import com.galbero.tv.starttv.model.StartTvVodItemSet2;
import com.galbero.tv.starttv.model.StartVodItem;

import app.presenter.Presenter;
import app.ui.adapter.BaseListAdapter;
import app.blocks.banner.BlockListAdapter;
import app.blocks.banner.CollectionBlockBinder;
import app.ui.fragments.BaseScreenFragment;
import app.start.command.OpenVideoDetailCommand;
import start.adapters.SetsAdapter;
import app.start.tv.StartAnalytics;
import app.start.tv.image.StartTvImageLoader;

import java.util.List;

public class VodCollectionBlockBinder extends CollectionBlockBinder {
    private static String logTag = LogUtil.tagFor(VodCollectionBlockBinder.class);

    public VodCollectionBlockBinder(BaseActivity activity, BaseScreenFragment fragment,
                                    Presenter presenter, BlockListAdapter helper) {
        super(activity, fragment, presenter, helper);
    }

    /**
     * Any value of zero or less is replaced by 5, including the 0 that readMaxTapesSetting returns
     * on failure. For example, "12" gives 12, while "0" or a missing value gives 5.
     */
    public static int getMaxTapeCount() {
        int res = readMaxTapesSetting();
        if (res <= 0) {
            res = 5;
        }
        return res;
    }

    // reads the max tape count from the content cache, 0 if missing or not a number
    public static int readMaxTapesSetting() {
        int result = 0;
        try {
            String sr = ContentCache.getInstance().getValue("start_main_tapes");
            // isDigitsOnly rejects signs, so "-3" is skipped and yields 0. A digit string too long
            // for an int passes the check, but parseInt then throws; the catch logs it as a
            // non-fatal and the result stays 0.
            if (!TextUtils.isEmpty(sr) && TextUtils.isDigitsOnly(sr)) {
                result = Integer.parseInt(sr);
            }
        } catch (Exception e) {
            LogUtil.logException(logTag, e);
            CrashReporter.recordNonFatal(e);
        }
        return result;
    }

    private void bindVodCollection(BlockListAdapter.TapeGridBlockViewHolder holder, final StartVodSetCollectionBlock block) {
        // The holder's padding and block header are cleared because each set row draws its own
        // title and more button.
        holder.itemView.setPadding(0, 0, 0, 0);
        holder.getHeader().setVisibility(View.GONE);
        RecyclerView list = holder.getCollection();
        List<StartTvVodItemSet2> items = block.getItems();
        boolean isEmpty = ListUtils.isNullOrEmpty(items);
        holder.getErrorImage().setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        LogUtil.logDebug(logTag, "bindVodCollectionGroup data: " + block.getTitle() +
                " items size: " + (items == null ? 0 : items.size()) +
                " ---> collection: " + System.identityHashCode(list) +
                " data: " + System.identityHashCode(block));
        StartTvImageLoader imageLoader = new StartTvImageLoader(GlideHelper.withFragmentActivity(getActivity()));
        // The holder's shared spacing decoration is handed to the adapter, which puts it on every
        // inner row list rather than on the outer list.
        SetsAdapter adapter = new SetsAdapter(getNavigator(), imageLoader, getHelper().getSpacingDecoration(), block,
                (v, item) -> onVodItemClick(item),
                this::openSet);
        // The outer list uses the default vertical LinearLayoutManager; SetsAdapter takes the
        // block's layout choice only for the inner rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(list.getContext());
        list.setHasFixedSize(true);
        list.setLayoutManager(layoutManager);
        removeItemDecorations(list);
        list.setAdapter(adapter);
    }

    private void openSet(StartTvVodItemSet2 set) {
        if (getPresenter().isActivityReady()) {
            return;
        }

        BaseActivity activity = getActivity();
        final String searchParameter = activity.getSearchParameter();
        // The collection-opened event is tracked before the activity starts.
        StartAnalytics.trackCollectionOpened(activity, set.getTitle());
        Intent intent = StartTvVodSetActivity.createVodListIntent(activity, set.getTitle(), set.getUrl(), searchParameter);
        activity.startActivity(intent);
    }

    private void onVodItemClick(StartVodItem item) {
        if (getPresenter().isActivityReady()) {
            return;
        }

        // The tap is reported to analytics even for a FakeStartTvVodItem, which then stops here
        // without navigating.
        AnalyticsTracker.sendTapShowcaseCover(getActivity(), getActivity().getScreenName());
        if (item instanceof FakeStartTvVodItem) {
            return;
        }
        openUrl(item.getUrl());
    }

    private void openUrl(final String url) {
        BaseActivity activity = getActivity();
        activity.openCommand(new OpenVideoDetailCommand(url, null, activity.getScreenName()));
    }

    @Override
    public boolean isBlockEnabled(String blockType) {
        return "content_start".equals(blockType);
    }

    @Override
    public void onBlockStart(BaseListAdapter.BaseViewHolder blockHolder) {
    }

    @Override
    protected void bindContent(BlockListAdapter.TapeGridBlockViewHolder holder, BlockAbstract block) {
        // The cast is unchecked: a block that is not a StartVodSetCollectionBlock throws
        // ClassCastException.
        bindVodCollection(holder, (StartVodSetCollectionBlock) block);
    }

    /**
     * Left empty, so a request to open the whole block does nothing.
     */
    @Override
    protected void openBlock(BlockAbstract block) {
    }
}
