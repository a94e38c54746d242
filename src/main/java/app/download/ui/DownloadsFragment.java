/*
 * Shows saved downloads as a vertical list of provider blocks and turns user actions into calls on
 * a DownloadsPresenter created in onCreate. The presenter answers through the DownloadListView
 * methods: showBlocks installs a new DownloadBlockAdapter with a fresh selection map keyed by
 * block id, and later calls patch that adapter by block and item index. Item clicks are routed by
 * type and status to pause, resume, open a finished film through its provider's DownloadActions,
 * or hand a serial to the host activity. Selecting an item switches the toolbar into a selection
 * mode whose delete action sends the whole selection map to the presenter.
 */
package app.download.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.DownloadBlock;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.UiHelper;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;

import app.core.DrawableRes;
import app.core.LayoutRes;
import app.core.ViewIds;
import app.di.AppContainer;
import app.di.feature.DownloadActions;
import app.di.feature.DownloadProvider;
import app.dialog.CloseableDialogFragment;
import app.download.ui.adapter.DownloadBlockAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Реализация экрана загрузок
 */

public class DownloadsFragment
        extends CloseableDialogFragment
        implements DeleteCallback, DownloadListView {

    /**
     * Provider id to DownloadActions, consulted by findProcessor before it asks the registry.
     */
    private final Map<String, DownloadActions> processors = new HashMap<>();
    /**
     * Assigned in onActivityCreated, so it is null before that callback.
     */
    private DownloadsFragment.SerialItemListener host;
    private Toolbar toolbar;
    /**
     * Entry point into selection mode; hidden while the selection controls are shown.
     */
    private View deleteButton;
    private DownloadPresenterView presenter;
    private RecyclerView recyclerView;
    private DownloadBlockAdapter adapter;
    private View emptyView;
    /**
     * Holds the select-all and delete actions and is visible only in selection mode.
     */
    private View selectionControls;
    /**
     * Enabled only while countSelected is above zero; setupViews starts it disabled.
     */
    private View toolbarDeleteAction;
    /**
     * Block id mapped to the ids of selected items in that block; null until showBlocks receives a
     * non-empty list, and the same map instance goes to the adapter and to presenter.deleteItems.
     */
    private Map<String, Set<String>> selection;

    /**
     * Goes through the activity's back handling and does nothing once the fragment has no
     * activity.
     */
    private final View.OnClickListener backClickListener = view -> {
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    };
    /**
     * Installed as the toolbar navigation click while selection mode is active.
     */
    private final View.OnClickListener cancelClickListener = view -> exitSelectionMode();

    /**
     * Empties each set but keeps every block key, so a later onItemSelected still finds its
     * block's set through selection.get.
     */
    private void clearSelection() {
        if (selection == null) {
            return;
        }
        for (Set<String> values : selection.values()) {
            values.clear();
        }
        updateDeleteButton();
    }

    /**
     * The presenter keeps this fragment as its view and calls back into it.
     */
    private void createPresenter() {
        presenter = new DownloadsPresenter(this);
    }

    /**
     * Also stores the map in the field, with one empty set per block; blocks with ids a and b give
     * {a=[], b=[]}, and blocks sharing an id share one key.
     */
    private Map<String, Set<String>> buildSelection(List<DownloadBlock> blocks) {
        selection = new HashMap<>();
        for (DownloadBlock block : blocks) {
            selection.put(block.getId(), new HashSet<>());
        }
        return selection;
    }

    /**
     * deleteItems copies the matching items into its own list before it returns, so clearing the
     * sets in exitSelectionMode afterwards does not shrink the request.
     */
    private void deleteSelected() {
        if (selection != null) {
            presenter.deleteItems(selection);
        }
        exitSelectionMode();
    }

    /**
     * Returns the cached actions for the item's provider, else the actions of the registry's
     * provider for that id, else null when neither has one.
     */
    private DownloadActions findProcessor(DownloadItem item) {
        String providerId = item.getProvider();
        DownloadActions result = processors.get(providerId);
        if (result == null) {
            DownloadProvider provider = AppContainer
                    .getRegistry()
                    .getByKey(DownloadProvider.class, providerId);
            if (provider != null) {
                result = provider.getDownloadActions();
            }
        }
        return result;
    }

    /**
     * Sums set sizes across all blocks, e.g. two ids in one block and one in another give 3;
     * selection must be non-null here.
     */
    private int countSelected() {
        int total = 0;
        for (Map.Entry<String, Set<String>> entry : selection.entrySet()) {
            total += entry.getValue().size();
        }
        return total;
    }

    /**
     * The cast throws ClassCastException if the object from getActivity() does not implement
     * SerialItemListener.
     */
    private void attachHost() {
        this.host = (DownloadsFragment.SerialItemListener) getActivity();
    }

    /**
     * The navigation listener is set even when detached; the back icon only when an activity is
     * present.
     */
    private void setupToolbar(View root) {
        toolbar = root.findViewById(ViewIds.toolbar);
        toolbar.setNavigationOnClickListener(backClickListener);
        if (getActivity() != null) {
            toolbar.setNavigationIcon(DrawableRes.ico_back);
        }
    }

    /**
     * Must run before presenter.refreshView, because showBlocks and the removal callbacks use the
     * views found here.
     */
    private void setupViews(View view) {
        setupToolbar(view);

        deleteButton = view.findViewById(ViewIds.delete);
        deleteButton.setOnClickListener(v -> enterSelectionMode());
        selectionControls = view.findViewById(ViewIds.selection_controls);
        view.findViewById(ViewIds.toolbar_select_all).setOnClickListener(v -> selectAll());
        toolbarDeleteAction = view.findViewById(ViewIds.toolbar_delete);
        toolbarDeleteAction.setEnabled(false);
        toolbarDeleteAction.setOnClickListener(v -> deleteSelected());

        recyclerView = view.findViewById(ViewIds.recycler);
        // Vertical and not reversed, so blocks appear top to bottom in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(
                getContext(),
                RecyclerView.VERTICAL,
                false
        ));
        emptyView = view.findViewById(ViewIds.empty_view);
    }

    public static DownloadsFragment newInstance() {
        return new DownloadsFragment();
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    private void onItemClicked(DownloadItem item) {
        //в режиме множественного выбора только обновить доступность кнопки удаления
        if (adapter.isSelectionMode()) {
            updateDeleteButton();
            return;
        }
        if (isActivityReady()) {
            return;
        }
        // Items that are neither a film nor a serial fall through both branches and do nothing.
        if (item.isFilm()) {
            //для загрузок фильма
            if (item.isStatusLoading()) {
                //загрузка ещё продолжается
                presenter.pauseDownload(item);
            } else if (item.isStatusPaused()) {
                // Resume is chosen only for a paused film; a film still loading is paused instead.
                presenter.resumeDownload(item);
            } else {
                // A film that is neither loading nor paused is opened, which needs a BaseActivity;
                // without one the failure is reported as non-fatal and the click is dropped.
                BaseActivity activity = getBaseActivity();
                if (activity == null) {
                    Exception error = new IllegalStateException("BaseActivity is null");
                    CrashReporter.recordNonFatal(error);
                    return;
                }
                //найти процессор загрузки провайдера фильма
                DownloadActions processor = findProcessor(item);
                // A provider without actions is reported without throwing, so the click has no
                // effect.
                if (processor == null) {
                    Exception error = new IllegalStateException(
                            "IDownloadProcessor is null!" +
                                    " provider = " +
                                    item.getProvider()
                    );
                    CrashReporter.recordNonFatal(error);
                } else {
                    //просто делегировать запуск провайдеру
                    processor.openDownload(activity, item);
                }
            }
        } else if (item.isSerial()) {
            //для загрузок сериала
            //временно сохранить текущий сериал
            presenter.setPendingItem(item);
            //сообщить активити о выбранном сериале
            host.onSerialSelected(item);
        }
    }

    /**
     * The block's set must exist in selection, which holds when the block came from the same
     * showBlocks call that built the map; adding an id already present leaves the set unchanged.
     */
    private void onItemSelected(DownloadBlock block, DownloadItem item) {
        if (selection == null) {
            return;
        }
        enterSelectionMode();
        selection.get(block.getId()).add(item.getId());
        updateDeleteButton();
    }

    /**
     * After the adapter's select-all, the delete action is re-evaluated from the map's counts.
     */
    private void selectAll() {
        if (adapter != null) {
            adapter.selectAll();
        }
        updateDeleteButton();
    }

    /**
     * Does nothing before the first non-empty showBlocks, since no adapter exists yet; otherwise
     * restores back navigation, hides the selection controls and clears every set.
     */
    private void exitSelectionMode() {
        if (adapter == null) {
            return;
        }
        toolbar.setNavigationIcon(DrawableRes.ico_back);
        toolbar.setNavigationOnClickListener(backClickListener);
        selectionControls.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
        adapter.setSelectionMode(false);
        clearSelection();
    }

    /**
     * Called for every selected item, so repeated calls just reapply the same toolbar and
     * visibility state.
     */
    private void enterSelectionMode() {
        if (adapter == null) {
            return;
        }
        toolbar.setNavigationIcon(DrawableRes.ic_close);
        toolbar.setNavigationOnClickListener(cancelClickListener);
        deleteButton.setVisibility(View.GONE);
        selectionControls.setVisibility(View.VISIBLE);
        adapter.setSelectionMode(true);
    }

    /**
     * One or more selected ids enable the action; zero disables it.
     */
    private void updateDeleteButton() {
        int selected = countSelected();
        toolbarDeleteAction.setEnabled(selected > 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keep after super.onPause() so the base class handles its own state before the presenter
        // pauses.
        presenter.pause();
    }

    /**
     * Arguments are forwarded positionally in the same order DeleteCallback and deleteItem declare
     * them, whatever the local parameter names.
     */
    @Override
    public void requestDelete(String blockId,
                              Integer itemId,
                              String selectedItemId,
                              String hdId,
                              boolean fromHomeDisk) {
        presenter.deleteItem(
                blockId,
                itemId,
                selectedItemId,
                hdId,
                fromHomeDisk
        );
    }

    /**
     * The loading, empty and content callbacks are left empty, so presenter calls such as
     * showEmpty after a load error change nothing on screen.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // attachHost depends on what getActivity() returns at this point; host is used only when a serial
        // is clicked.
        super.onActivityCreated(savedInstanceState);
        attachHost();
    }

    /**
     * Relies on the presenter made in onCreate; its resume loads blocks the first time and
     * re-subscribes to updates afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onBlockRemoved(int index, String blockId) {
        // index is the position the block held before the presenter dropped it from its own list.
        adapter.removeAt(index);
        // Switches to the empty view when the adapter count is zero or less after the block is dropped.
        if (adapter.getItemCount() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The presenter posts this to the main thread after the resumed download reports a change;
     * skipped when the fragment has lost its activity or view.
     */
    @Override
    public void onDownloadResumed() {
        BaseActivity activity = getBaseActivity();
        View view = getView();

        if (activity != null && view != null) {
            UiHelper.notifyDownloadResumed(activity, view);
        }
    }

    /**
     * refreshView only redraws blocks the presenter already holds, as after the view is recreated;
     * the first load starts from onResume.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        presenter.refreshView();
    }

    @Override
    public void showContent() {

    }

    /**
     * Created here, before onViewCreated and onResume use it, so there is one presenter per
     * fragment instance and it outlives view recreation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter();
    }

    @Override
    public void showLoading() {

    }

    /**
     * attachToRoot is false because the fragment machinery adds the returned view to the
     * container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_downloads, container, false);
    }

    @Override
    public void onItemUpdated(int position, int itemPosition, DownloadItem item) {
        adapter.updateBlockItem(position, itemPosition, item);
    }

    @Override
    public void showBlocks(List<DownloadBlock> blocks) {
        // With no blocks any earlier adapter stays attached but the list is hidden behind the
        // empty view.
        if (blocks.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // A new adapter and a new selection map are made on every call, so a selection in
            // progress is discarded; the click lambda ignores its block argument.
            this.adapter = new DownloadBlockAdapter(
                    blocks,
                    buildSelection(blocks),
                    new GlideImageLoader(GlideHelper.withFragment(this)),
                    (block, item) -> onItemClicked(item),
                    this::onItemSelected);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * No empty check is needed here: the presenter sends this only while the block still has
     * items.
     */
    @Override
    public void onItemRemoved(int index, String blockId, int itemIndex, String itemId) {
        adapter.removeItem(index, itemIndex);
    }

    /**
     * Активити получает от фрагмента выбранный сериал
     */
    public interface SerialItemListener {
        /**
         * Implemented by the host activity; the presenter has already stored the item as pending,
         * so its resume can check whether the serial still exists.
         */
        void onSerialSelected(DownloadItem item);
    }
}
