package app.bratafen;

import android.content.Context;
import android.os.Bundle;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.ui.activity.StringListener;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.ivi.model.BratafenItem;
import com.galbero.tv.ivi.util.l.GlidePosterLoader;

import app.di.AppContainer;
import app.ivi.blocks.BratafenAdapter;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;
import app.resources.IntegerValues;
import app.ui.adapter.BaseListAdapter;
import app.ui.catalog.BaseCatalogFragment;
import app.ui.catalog.CatalogPageListener;
import app.ui.catalog.CatalogPresenter;
import app.ui.catalog.CatalogView;
import app.vod.command.OpenBratafenCommand;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Catalogue of the continuous film channels ("cinematv"). Items come from the block's
 * parameters when a block key is given, else from the tab's arguments; a click opens the channel
 * through OpenBratafenCommand.
 */
public class BratafenCatalogFragment extends BaseCatalogFragment<BratafenItem> {

    private static final String EXTRA_BLOCK_KEY = "extraBlockKey";
    private static final String EXTRA_TAB_KEY = "extraTabKey";
    private static final String EXTRA_ARGUMENTS = "extraArguments";

    private BratafenPager pager;

    public static BratafenCatalogFragment newInstance(BlockKey blockKey, String tabKey, Map<String, String> arguments) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_BLOCK_KEY, blockKey);
        args.putString(EXTRA_TAB_KEY, tabKey);
        args.putSerializable(EXTRA_ARGUMENTS, arguments == null ? null : new HashMap<>(arguments));
        BratafenCatalogFragment fragment = new BratafenCatalogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        BlockKey blockKey = args == null ? null : args.getParcelable(EXTRA_BLOCK_KEY);
        Serializable arguments = args == null ? null : args.getSerializable(EXTRA_ARGUMENTS);
        pager = new BratafenPager(this, getContext(), blockKey, (Map<String, String>) arguments);
    }

    @Override
    public void onResume() {
        super.onResume();
        pager.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pager.pause();
    }

    @Override
    protected int getSpanCount() {
        return getResources().getInteger(IntegerValues.collections_catalog_columns);
    }

    @Override
    protected CatalogPageListener<BratafenItem> createPresenter() {
        return pager;
    }

    @Override
    protected BaseListAdapter<BratafenItem> createAdapter() {
        return new BratafenAdapter(new GlidePosterLoader(GlideHelper.withFragment(this)),
                (view, item) -> pager.addItem(item));
    }

    @Override
    protected boolean shouldShowSearch() {
        return false;
    }

    /**
     * The first page (or its failure) tells a host that hosts menu screens that this one has loaded, as the other
     * menu screens do with their titles: the main screen then takes its start splash down.
     */
    @Override
    public void showContent() {
        super.showContent();
        BaseActivity activity = getBaseActivity();
        if (activity instanceof StringListener) {
            ((StringListener) activity).onTitleChanged(activity.getToolbarTitle());
        }
    }

    @Override
    public void showItem(BratafenItem item) {
        if (!isAdded()) {
            return;
        }
        BaseActivity activity = getBaseActivity();
        activity.openCommand(new OpenBratafenCommand(item.getId(), pager.appVersion, false,
                activity.getScreenName()));
    }

    /**
     * Pages through the channel list; an item without its own app version gets the catalogue's.
     */
    static class BratafenPager extends CatalogPresenter<BratafenItem> {

        private final BlockKey blockKey;
        private final List<HttpParam> params = new ArrayList<>();
        final int appVersion;
        private final IviService service;

        BratafenPager(CatalogView<BratafenItem> view, Context context, BlockKey blockKey, Map<String, String> arguments) {
            super(context, view);
            this.blockKey = blockKey;
            if (arguments != null) {
                for (Map.Entry<String, String> entry : arguments.entrySet()) {
                    params.add(new HttpParam(entry.getKey(), entry.getValue()));
                }
            }
            appVersion = blockKey != null ? blockKey.getIviAppVersion() : AppVersionUtils.getBrataFenAppVersion(context);
            service = AppContainer.getRegistry().get(IviServiceFactory.class).createService(appVersion);
        }

        @Override
        protected int getPageSize(Context context) {
            return context.getResources().getInteger(IntegerValues.catalog_number_items_one_page);
        }

        @Override
        protected Observable<List<BratafenItem>> fetchPage(int page, int limit, int offset) {
            int to = offset + limit - 1;
            return Observable.fromCallable(() -> {
                List<BratafenItem> items = blockKey != null
                        ? service.loadBratafenItemsByBlock(blockKey, offset, to)
                        : service.loadBratafenItems(params, offset, to);
                List<BratafenItem> result = items == null ? new ArrayList<>() : items;
                for (BratafenItem item : result) {
                    if (item.getAppVersion() <= 0) {
                        item.setAppVersion(appVersion);
                    }
                }
                return result;
            });
        }
    }
}
