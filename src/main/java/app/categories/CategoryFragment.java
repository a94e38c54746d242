/*
 * Android fragment that shows one category screen as a vertical list of blocks and serves as the
 * view for CategoryScreenPresenter. createInstance stores the arguments, and onActivityCreated
 * reads them back and builds the presenter and the BlockListAdapter on the RecyclerView bound in
 * onViewCreated. The presenter drives loading, error and per-block updates through the view
 * callbacks. onResume and onPause forward to the presenter and start or stop the adapter's pagers.
 * A successful screen load is reported to the hosting activity through Listener, and so is a
 * failure during the initial load.
 */
package app.categories;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.view.CancelableLockView;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.R;
import app.di.AppContainer;
import app.blocks.banner.BlockListAdapter;
import app.ui.fragments.Dismissable;
import app.ui.fragments.MenuScreenFragment;

public class CategoryFragment extends MenuScreenFragment
        implements CategoryScreenView, Dismissable {
    private static final String EXTRA_ID_SCREEN = "EXTRA_ID_SCREEN";
    private static final String EXTRA_COMMAND = "EXTRA_COMMAND";
    private static final String EXTRA_INITIALIZING = "EXTRA_INITIALIZING";

    private String idScreen;
    private Command command;
    private ScreenPresenter<BlockAbstract> presenter;

    private CancelableLockView lockView;
    private RecyclerView recyclerView;
    private BlockListAdapter adapter;
    private View loadingIndicator;
    private View errorView;
    private Listener listener;
    /**
     * True until showScreen runs. While it is set, showEmpty reports the failure to the activity
     * instead of showing the inline error view.
     */
    private boolean initializing;

    public static CategoryFragment newInstance(String idScreen, Command command) {
        return createInstance(idScreen, command, false);
    }

    /**
     * Throws IllegalArgumentException for a null or empty idScreen. The command may be null; it is
     * passed back unchanged to Listener.onScreenLoaded once the screen loads.
     */
    public static CategoryFragment createInstance(String idScreen, Command command, boolean initializing) {
        if (TextUtils.isEmpty(idScreen))
            throw new IllegalArgumentException(" idScreen can't be empty ");
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID_SCREEN, idScreen);
        bundle.putParcelable(EXTRA_COMMAND, command);
        bundle.putBoolean(EXTRA_INITIALIZING, initializing);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Empty blocks go to the adapter's deferBlock, the same call refreshBlock uses, rather than to
     * updateItem.
     */
    @Override
    public void showEmptyBlock(BlockAbstract block) {
        adapter.deferBlock(block);
    }

    /**
     * Pauses the presenter first, which lets registered handlers react for pausable blocks, then
     * stops the adapter's pagers through resumeBlocks.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
        resumeBlocks();
    }

    /**
     * Asks the presenter to reprocess live and recommended blocks once its data store reports VOD
     * readiness; the screen itself is not fetched again.
     */
    @Override
    public void onDone() {
        presenter.loadScreen();
    }

    /**
     * Throws IllegalArgumentException unless the hosting activity implements Listener and the
     * arguments hold a non-empty screen id. It runs after onViewCreated, so recyclerView is
     * already bound when the adapter is attached.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseActivity activity = getBaseActivity();
        if (!(activity instanceof Listener)) {
            throw new IllegalArgumentException(" Activity must implement OnPatternScreen");
        } else {
            listener = (Listener) activity;
        }
        String id = (getArguments() == null) ? null : getArguments().getString(EXTRA_ID_SCREEN);
        if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("idScreen can not be null or empty");
        }
        this.idScreen = id;
        this.command = (getArguments() != null) ? getArguments().getParcelable(EXTRA_COMMAND) : null;
        this.initializing = getArguments() != null && getArguments().getBoolean(EXTRA_INITIALIZING);
        // The presenter and adapter are created only here, so callbacks such as showBlock,
        // onResume or onPause that dereference them assume this method has already run.
        presenter = new CategoryScreenPresenter(RepositoryProvider.getBaseRepository(AppContainer.getContext()), this, id);
        adapter = new BlockListAdapter(activity, this, presenter);
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Returns the screen id for logging only in debug builds; in other builds, or without
     * arguments, it returns null.
     */
    @Override
    protected CharSequence getLogId() {
        Bundle bundle = getArguments();
        if (bundle == null) return null;
        return BradburyLogger.isDebugGradleBuildEnable() ? bundle.getString(EXTRA_ID_SCREEN) : null;
    }

    /**
     * Resumes the presenter before super.onResume, then starts the adapter's pagers through
     * pauseBlocks. The presenter fetches the screen when the adapter is empty and otherwise
     * refreshes the blocks already shown.
     */
    @Override
    public void onResume() {
        presenter.resume();
        pauseBlocks();
        super.onResume();
    }

    @Override
    public String getScreenId() {
        return idScreen;
    }

    /**
     * Delegates to the presenter, whose isSmartTvEnabled returns true in every case, so search is
     * always requested.
     */
    @Override
    protected boolean shouldShowSearch() {
        return presenter.isSmartTvEnabled();
    }

    /**
     * Clears the target held by lockView before replacing the block's item in the adapter.
     */
    @Override
    public void showBlock(BlockAbstract block) {
        lockView.reset();
        adapter.updateItem(block);
    }

    /**
     * Returns null until onActivityCreated creates the presenter, and also while the presenter has
     * no screen stored.
     */
    public PageScreen getPageScreen() {
        return presenter != null ? presenter.getScreen() : null;
    }

    /**
     * During the initial load, the failure goes to Listener.onScreenError. After a screen has been
     * shown, the inline error view is revealed instead.
     */
    @Override
    public void showEmpty() {
        if (initializing) listener.onScreenError();
        else errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the views that later callbacks use. This must happen before onActivityCreated attaches
     * the adapter to recyclerView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lockView = view.findViewById(R.id.root);
        recyclerView = view.findViewById(R.id.groups);
        loadingIndicator = view.findViewById(R.id.pb_loading_indicator);
        errorView = view.findViewById(R.id.view_base_error_root);
    }

    @Override
    public void showContent() {
        loadingIndicator.setVisibility(View.GONE);
    }

    /**
     * Starts the adapter's pagers, and does nothing while the adapter has not been created yet.
     */
    public void pauseBlocks() {
        if (adapter != null) adapter.startPagers();
    }

    @Override
    public void showLoading() {
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLock(View target, CancelableLockView.CancelCallback callback) {
        lockView.setTarget(target, callback);
    }

    public void resumeBlocks() {
        if (adapter != null) adapter.stopPagers();
    }

    /**
     * Clears initializing so that later failures use the inline error view. It then fills the
     * adapter with the screen's blocks and notifies the activity with the command from the
     * arguments.
     */
    @Override
    public void showScreen(PageScreen screen) {
        initializing = false;
        adapter.setItems(screen.getBlocks());
        listener.onScreenLoaded(screen, command);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle db) {
        return inflater.inflate(R.layout.fragment_categories, container, false);
    }

    /**
     * Also true before the adapter exists; the presenter uses this to choose between a full fetch
     * and a refresh.
     */
    @Override
    public boolean isEmpty() {
        return adapter == null || adapter.getItemCount() == 0;
    }

    @Override
    public void refreshBlock(BlockAbstract data) {
        adapter.deferBlock(data);
    }

    /**
     * Releases adapter resources and detaches the adapter so the RecyclerView no longer holds it
     * once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.destroy();
        recyclerView.setAdapter(null);
    }

    /**
     * The presenter passes whether a user is present, and that value becomes the adapter's
     * unlocked state.
     */
    @Override
    public void setEndlessEnabled(boolean enabled) {
        adapter.setUnlocked(enabled);
    }

    /**
     * Hides the error view as well, so the presenter's hideLoading-then-showLoading sequence
     * clears an earlier failure before a new fetch.
     */
    @Override
    public void hideLoading() {
        loadingIndicator.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * The hosting activity must implement this interface; onActivityCreated enforces it.
     */
    public interface Listener {
        void onScreenLoaded(PageScreen screen, Command command);

        void onScreenError();
    }
}
