/*
 * Shows the downloaded episodes of one serial as one collapsible horizontal list per season, and
 * lets the user select episodes for deletion. The DownloadItem comes in through the arguments
 * bundle built by newInstance and is read in onCreate, which also builds the
 * SerialDownloadInfoPresenter. onViewCreated binds the views and asks the presenter to re-send its
 * state, and the presenter then calls back through the DownloadsPresenter methods such as
 * showEpisodes, updateEpisode and removeEpisode. Selections live in selectedEpisodeIds, keyed by
 * season number, and the same set objects are passed into each season's adapter. The delete button
 * enters selection mode, and the toolbar delete button hands the selections to the presenter.
 */
package app.download.serial.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.view.spacing.HorizontalSpacingDecoration;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.galbero.tv.base.util.loader.ImageLoader;

import app.core.DimenRes;
import app.core.DrawableRes;
import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppContainer;
import app.di.feature.DownloadActions;
import app.di.feature.DownloadProvider;
import app.ui.adapter.BaseListAdapter;
import app.download.ui.adapter.DownloadEpisodeAdapter;
import app.ui.fragments.LoaderFragment;
import app.download.ui.DeleteCallback;

import androidx.collection.SparseArrayCompat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SerialDownloadInfoFragment extends LoaderFragment implements DeleteCallback, DownloadsPresenter {

    /**
     * Bundle key for the parcelable DownloadItem; newInstance writes it and readItemArgument reads
     * it back.
     */
    private static final String ITEM_KEY = "item";

    private DownloadItem downloadItem;
    /**
     * Season number to the ids of the episodes selected in that season. It is null until the first
     * showEpisodes, and initSelections rebuilds it on every showEpisodes, which drops earlier
     * selections.
     */
    private Map<Integer, Set<String>> selectedEpisodeIds;

    @Override
    public String getToolbarTitle() {
        return null;
    }

    /**
     * Created in onCreate and used by every event handler below, so it is set before any view
     * exists.
     */
    private DownloadsView presenter;
    private ViewGroup seasonsContainer;
    private TextView titleView;
    private ImageView posterView;
    private View deleteButton;
    private View selectionControls;
    private Toolbar toolbar;
    private View toolbarDeleteButton;
    /**
     * Resolved lazily by getDownloadProcessor; it stays null when no provider matches, so the
     * lookup runs again on the next call.
     */
    private DownloadActions downloadProcessor;

    /**
     * One list per season, keyed by season number. The expand/collapse listener walks it to
     * collapse the other seasons, and updateEpisode and updateProgress find their list here.
     */
    private SparseArrayCompat<RecyclerView> seasonRecyclerViews = new SparseArrayCompat<>();
    /**
     * Holds one adapter per season under the same keys as seasonRecyclerViews; selection mode
     * changes are pushed to every entry.
     */
    private final SparseArrayCompat<DownloadEpisodeAdapter> seasonAdapters = new SparseArrayCompat<>();

    private ImageLoader imageLoader;

    /**
     * Default toolbar navigation; exitSelectionMode installs it again.
     */
    private final View.OnClickListener backClickListener = v -> {
        final ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    };

    /**
     * While selecting, the toolbar shows a close icon wired to this listener.
     */
    private final View.OnClickListener closeClickListener = v -> exitSelectionMode();

    /**
     * Asks every season adapter to select all of its episodes, then recomputes the toolbar delete
     * state from the shared selection sets.
     */
    private void selectAll() {
        if (seasonAdapters.isEmpty()) {
            return;
        }

        for (int i = 0; i < seasonAdapters.size(); i++) {
            final DownloadEpisodeAdapter adapter = seasonAdapters.valueAt(i);
            adapter.selectAll();
        }

        updateDeleteButton();
    }

    /**
     * Restores the back navigation, swaps the selection controls for the delete button, and turns
     * off selection in each adapter before emptying the sets. With no seasons shown it returns at
     * once and leaves the toolbar as it is.
     */
    private void exitSelectionMode() {
        if (seasonAdapters.isEmpty()) {
            return;
        }

        toolbar.setNavigationIcon(DrawableRes.ico_back);
        toolbar.setNavigationOnClickListener(backClickListener);
        selectionControls.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);

        for (int i = 0; i < seasonAdapters.size(); i++) {
            final DownloadEpisodeAdapter adapter = seasonAdapters.valueAt(i);
            adapter.setSelectionMode(false);
        }

        clearSelections();
    }

    /**
     * onEpisodeSelected calls this on every selection, so repeated calls just apply the same state
     * again. It does nothing while no season is shown.
     */
    private void enterSelectionMode() {
        if (seasonAdapters.isEmpty()) {
            return;
        }

        toolbar.setNavigationIcon(DrawableRes.ic_close);
        toolbar.setNavigationOnClickListener(closeClickListener);
        deleteButton.setVisibility(View.GONE);
        selectionControls.setVisibility(View.VISIBLE);

        for (int i = 0; i < seasonAdapters.size(); i++) {
            final DownloadEpisodeAdapter adapter = seasonAdapters.valueAt(i);
            adapter.setSelectionMode(true);
        }
    }

    /**
     * Enabled only when at least one episode is selected across all seasons; for example, 2
     * selected in season 1 and none in season 2 gives a count of 2, so it is enabled.
     */
    private void updateDeleteButton() {
        final int selectedCount = countSelected();
        toolbarDeleteButton.setEnabled(selectedCount > 0);
    }

    private void bindHeader() {
        imageLoader.loadDownloadItem(downloadItem, posterView);
        titleView.setText(downloadItem.getTitle());
    }

    /**
     * Empties the sets in place instead of replacing them, because the adapters hold the same set
     * objects. Before the first showEpisodes the map is null and nothing happens.
     */
    private void clearSelections() {
        if (selectedEpisodeIds == null) {
            return;
        }

        for (Map.Entry<Integer, Set<String>> entry : selectedEpisodeIds.entrySet()) {
            final Set<String> selectedEpisodes = entry.getValue();
            selectedEpisodes.clear();
        }

        updateDeleteButton();
    }

    private void createPresenter() {
        presenter = new SerialDownloadInfoPresenter(this, downloadItem);
    }

    /**
     * Builds one season block and registers its list and adapter under the season number of the
     * first episode, so the list must be non-empty. The block is tagged with that number so
     * removeEpisode can find it through findViewWithTag. Only the first block added to an empty
     * container is forced expanded.
     */
    private void addSeasonBlock(List<DownloadEpisodeItem> seasonEpisodes) {
        final int seasonNumber = seasonEpisodes.get(0).getSeasonNumber();
        // Uses the set that initSelections created for this season, so the adapter and the
        // fragment share one set.
        final Set<String> selections = selectedEpisodeIds.get(seasonNumber);
        final int episodeDimen = getResources().getDimensionPixelSize(DimenRes.dimen_16dp);
        final View block = LayoutInflater.from(getActivity()).inflate(LayoutRes.detail_serial_season_block, seasonsContainer, false);
        block.setTag(seasonNumber);
        final RecyclerView seasonList;
        {
            // Indents the header's first child, the arrow, by 16dp.
            final ViewGroup headerGroup = block.findViewById(ViewIds.header_group);
            final View arrowView = headerGroup.getChildAt(0);
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
            lp.leftMargin = getResources().getDimensionPixelSize(DimenRes.dimen_16dp);
        }
        {
            final ImageView moreView = block.findViewById(ViewIds.more_btn_block);
            // A tap anywhere on the block acts as a tap on the arrow.
            block.setOnClickListener(v -> moreView.performClick());
            final TextView titleView = block.findViewById(ViewIds.title_group);
            seasonList = block.findViewById(ViewIds.serials_season);
            seasonList.setPadding(episodeDimen, 0, episodeDimen, 0);
            seasonList.setClipToPadding(false);

            if (seasonsContainer.getChildCount() == 0) {
                seasonList.setVisibility(View.VISIBLE);
                moreView.setImageResource(DrawableRes.ico_arrow_up_green);
            }

            moreView.setTag(seasonNumber);
            // Stores the arrow on the list under toggle_season_icon_key, so the collapse loop
            // below can update the icons of other seasons.
            seasonList.setTag(ViewIds.toggle_season_icon_key, moreView);
            // An expanded season just collapses; otherwise every other season collapses and this one expands
            moreView.setOnClickListener(v -> {
                final int currentSeasonNumber = (int) v.getTag();
                if (seasonRecyclerViews.get(currentSeasonNumber).getVisibility() == View.VISIBLE) {
                    final ImageView iconView = (ImageView) v;
                    if (seasonList.getVisibility() == View.VISIBLE) {
                        seasonList.setVisibility(View.GONE);
                        iconView.setImageResource(DrawableRes.ico_arrow_down_green);
                    } else {
                        seasonList.setVisibility(View.VISIBLE);
                        iconView.setImageResource(DrawableRes.ico_arrow_up_green);
                    }
                } else {
                    final int slotCount = seasonRecyclerViews.size();
                    for (int i = 0; i < slotCount; i++) {
                        final int position = seasonRecyclerViews.keyAt(i);
                        final ViewGroup listGroup = (ViewGroup) seasonRecyclerViews.valueAt(i);
                        final ImageView iconView = (ImageView) listGroup.getTag(ViewIds.toggle_season_icon_key);
                        if (position == currentSeasonNumber) {
                            if (listGroup.getVisibility() == View.VISIBLE) {
                                listGroup.setVisibility(View.GONE);
                                if (iconView != null) {
                                    iconView.setImageResource(DrawableRes.ico_arrow_down_green);
                                }
                            } else {
                                listGroup.setVisibility(View.VISIBLE);
                                if (iconView != null) {
                                    iconView.setImageResource(DrawableRes.ico_arrow_up_green);
                                }
                            }
                        } else {
                            listGroup.setVisibility(View.GONE);
                            if (iconView != null) {
                                iconView.setImageResource(DrawableRes.ico_arrow_down_green);
                            }
                        }
                    }
                }
            });

            // Shows the localized season label followed by the number; numbers below 1, such as 0,
            // are shown as 1.
            titleView.setText(String.format(Locale.getDefault(), "%s %d", getString(StringResources.detail_serial_season_title), seasonNumber < 1 ? 1 : seasonNumber));
        }

        // Taps on an episode go to onEpisodeClick and selection events go to onEpisodeSelected.
        final DownloadEpisodeAdapter adapter = new DownloadEpisodeAdapter(
                imageLoader,
                this::onEpisodeClick,
                this::onEpisodeSelected,
                seasonEpisodes,
                selections
        );
        seasonList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        seasonList.addItemDecoration(new HorizontalSpacingDecoration((int) getResources().getDimension(DimenRes.dimen_8dp)));

        seasonList.setAdapter(adapter);
        // Keyed by season number, so a repeated number replaces the earlier entry. The presenter
        // groups episodes by season, so each number arrives once.
        seasonRecyclerViews.put(seasonNumber, seasonList);
        seasonAdapters.put(seasonNumber, adapter);
        seasonsContainer.addView(block);
    }

    /**
     * Creates an empty selection set for each season, taking the season number from each list's
     * first element, so every inner list must be non-empty.
     */
    private void initSelections(List<List<DownloadEpisodeItem>> seasonEpisodes) {
        selectedEpisodeIds = new HashMap<>();
        for (List<DownloadEpisodeItem> seasonEpisode : seasonEpisodes) {
            final DownloadEpisodeItem episode = seasonEpisode.get(0);
            final int seasonNumber = episode.getSeasonNumber();
            selectedEpisodeIds.put(seasonNumber, new HashSet<>());
        }
    }

    /**
     * Hands the map to the presenter before exitSelectionMode, because exiting clears the sets in
     * place. showDownloadState copies out the matching episodes during the call.
     */
    private void deleteSelected() {
        presenter.showDownloadState(selectedEpisodeIds);
        exitSelectionMode();
    }

    /**
     * Finds the DownloadProvider registered for the item's provider name and caches its
     * DownloadActions.
     */
    private DownloadActions getDownloadProcessor() {
        if (downloadProcessor == null) {
            final String provider = downloadItem.getProvider();
            final DownloadProvider downloadProvider = AppContainer.getRegistry().find(DownloadProvider.class, provider);
            if (downloadProvider != null) {
                downloadProcessor = downloadProvider.getDownloadActions();
            }
        }
        return downloadProcessor;
    }

    /**
     * Adds up the sizes of all per-season sets.
     */
    private int countSelected() {
        int selectedCount = 0;
        for (Map.Entry<Integer, Set<String>> entry : selectedEpisodeIds.entrySet()) {
            final Set<String> episodeIds = entry.getValue();
            selectedCount += episodeIds.size();
        }
        return selectedCount;
    }

    private void setupToolbar(View view) {
        toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.setNavigationOnClickListener(backClickListener);
        if (getActivity() != null) {
            toolbar.setNavigationIcon(DrawableRes.ico_back);
        }
    }

    /**
     * Throws IllegalStateException when the arguments or the item are missing, so the fragment has
     * to be created through newInstance.
     */
    private void readItemArgument() {
        final Bundle args = getArguments();
        final DownloadItem item = args == null ? null : args.getParcelable(ITEM_KEY);
        if (item == null) {
            throw new IllegalStateException("mItem can not be null");
        }
        this.downloadItem = item;
    }

    /**
     * The toolbar delete button starts disabled and stays that way until updateDeleteButton finds
     * a selection.
     */
    private void bindViews(View rootView) {
        setupToolbar(rootView);
        deleteButton = rootView.findViewById(ViewIds.delete);
        deleteButton.setOnClickListener(v -> enterSelectionMode());
        selectionControls = rootView.findViewById(ViewIds.selection_controls);
        rootView.findViewById(ViewIds.toolbar_select_all).setOnClickListener(v -> selectAll());
        toolbarDeleteButton = rootView.findViewById(ViewIds.toolbar_delete);
        toolbarDeleteButton.setEnabled(false);
        toolbarDeleteButton.setOnClickListener(v -> deleteSelected());

        posterView = rootView.findViewById(ViewIds.vod_item_poster);
        titleView = rootView.findViewById(ViewIds.title);
        seasonsContainer = rootView.findViewById(ViewIds.seasons_container);
    }

    public static SerialDownloadInfoFragment newInstance(DownloadItem item) {
        final Bundle args = new Bundle();
        args.putParcelable(ITEM_KEY, item);
        SerialDownloadInfoFragment fragment = new SerialDownloadInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * In selection mode a tap only refreshes the delete button. Otherwise the call returns when
     * isActivityReady() is true. A loading episode goes to presenter.onEpisodeDownload and a
     * paused one to onEpisodeDelete. Any other status starts a download through the provider's
     * DownloadActions, and a missing activity or processor is recorded as a non-fatal error.
     */
    private void onEpisodeClick(DownloadEpisodeItem item) {
        // check for selection mode
        if (selectionControls.getVisibility() == View.VISIBLE) {
            updateDeleteButton();
            return;
        }

        if (isActivityReady()) {
            return;
        }
        if (item.isStatusLoading()) {
            presenter.onEpisodeDownload(item);
        } else if (item.isStatusPaused()) {
            presenter.onEpisodeDelete(item);
        } else {
            final BaseActivity baseActivity = getBaseActivity();
            if (baseActivity == null) {
                CrashReporter.recordNonFatal(new IllegalStateException("BaseActivity is null"));
                return;
            }
            final DownloadActions downloadProcessor = getDownloadProcessor();
            if (downloadProcessor == null) {
                final String errorMessage = "IDownloadProcessor is null! provider = " + item.getProvider();
                final Throwable throwable = new IllegalStateException(errorMessage);
                CrashReporter.recordNonFatal(throwable);
                return;
            }
            downloadProcessor.downloadEpisode(baseActivity, downloadItem, item);
        }
    }

    /**
     * Enters selection mode and adds the episode id to its season's set. The season must have been
     * registered by initSelections, or get returns null.
     */
    private void onEpisodeSelected(DownloadEpisodeItem item) {
        enterSelectionMode();
        selectedEpisodeIds.get(item.getSeasonNumber()).add(item.getId());
        updateDeleteButton();
    }

    /**
     * The presenter calls this once no season is left or after a watch-status change, and it
     * leaves the screen through the activity's back handling.
     */
    @Override
    public void showLoading() {
        final ComponentActivity activity = getBaseActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Resets the selections and rebuilds every season block. addSeasonBlock then overwrites the
     * list and adapter entries for each season number, and null or empty seasons get no block.
     */
    @Override
    public void showEpisodes(List<List<DownloadEpisodeItem>> episodes) {
        initSelections(episodes);

        seasonsContainer.removeAllViews();
        for (List<DownloadEpisodeItem> season : episodes) {
            if (!ListUtils.isNullOrEmpty(season)) {
                addSeasonBlock(season);
            }
        }
    }

    /**
     * Replaces the item in the adapter's list and notifies with UPDATE_PAYLOAD so only that row
     * rebinds. A season without a list is ignored.
     */
    @Override
    public void updateEpisode(int seasonNumber, int episodePos, DownloadEpisodeItem item) {
        final RecyclerView seasonBlock = seasonRecyclerViews.get(seasonNumber);
        if (seasonBlock == null) {
            return;
        }
        final DownloadEpisodeAdapter adapter = (DownloadEpisodeAdapter) seasonBlock.getAdapter();
        adapter.getItems().set(episodePos, item);
        adapter.notifyItemChanged(episodePos, BaseListAdapter.UPDATE_PAYLOAD);
    }

    /**
     * Removes the adapter item at the index passed as progress. The presenter passes the deleted
     * episode's position there, so deleting a season's third episode gives progress 2.
     */
    @Override
    public void updateProgress(int seasonNumber, int episodePos, int progress) {
        final RecyclerView seasonBlock = seasonRecyclerViews.get(seasonNumber);
        if (seasonBlock == null) {
            return;
        }
        final DownloadEpisodeAdapter adapter = (DownloadEpisodeAdapter) seasonBlock.getAdapter();
        adapter.removeAt(progress);
    }

    /**
     * Removes the whole season block found by its tag, along with its list, adapter and selection
     * set, then recounts the selections; episodePos is not read.
     */
    @Override
    public void removeEpisode(int seasonNumber, int episodePos) {
        final View seasonBlock = seasonsContainer.findViewWithTag(seasonNumber);
        if (seasonBlock == null) {
            return;
        }

        seasonsContainer.removeView(seasonBlock);
        seasonRecyclerViews.remove(seasonNumber);
        seasonAdapters.remove(seasonNumber);
        selectedEpisodeIds.remove(seasonNumber);
        updateDeleteButton();
    }

    @Override
    public void showDeleteProgress() {
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showContent() {

    }

    /**
     * The item has to be read before createPresenter, because the presenter is built with
     * downloadItem.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.imageLoader = new GlideImageLoader(GlideHelper.withFragment(this));
        readItemArgument();
        createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_serial_download_info, container, false);
    }

    /**
     * showEmptyState re-sends episodes only if the presenter already has them cached. The first
     * load runs from presenter.resume.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        bindHeader();
        presenter.showEmptyState();
    }

    /**
     * Stops the presenter's download-change listening for as long as the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    /**
     * Starts listening again; on the first resume this also triggers the episode load.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    /**
     * Forwards a delete or watch-status request to the presenter unchanged.
     */
    @Override
    public void requestDelete(String downloadItemId, Integer seasonNumber,
                              String episodeId, String watchStatusOwner, boolean watchStatus) {
        presenter.showDownloadItem(downloadItemId, seasonNumber, episodeId, watchStatusOwner, watchStatus);
    }

    /**
     * Needs both an activity and a view to anchor the error; otherwise it does nothing.
     */
    @Override
    public void showGeneralError() {
        final BaseActivity activity = getBaseActivity();
        final View view = getView();
        if (activity == null || view == null) {
            return;
        }
        SnackbarUtils.showDialogGeneralError(activity, view);
    }
}
