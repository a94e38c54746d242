/*
 * A dialog that lets the user pick episodes of a serial across season pages, choose a quality and
 * a storage target, and start a download. onCreate reads a DownloadItemInfo from the arguments and
 * builds a SerialDownloadPresenter from it. The presenter then drives the screen through the
 * DownloadSerialView callbacks, while the fragment sends clicks, page changes and switch toggles
 * back to it. Views are bound in onViewCreated, and the host activity is bound in
 * onActivityCreated. serialState and qualityButtons stay empty until showSerial delivers a valid
 * selection. The confirm, switch and season-state handlers read them after that.
 */
package app.download.serial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbero.tv.base.data.model.app.DownloadEpisodeQualityItem;
import com.galbero.tv.base.data.model.app.DownloadItemInfo;
import com.galbero.tv.base.data.model.app.DownloadSerialItem;
import com.galbero.tv.base.util.format.DownloadStorageFormatter;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.google.common.collect.Iterables;

import app.core.DrawableRes;
import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.dialog.LoaderDialogFragment;
import app.di.AppContainer;
import app.download.season.SeasonPagerAdapter;
import app.ui.download.DownloadDialogFragment;
import app.ui.download.QualityOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadSerialFragment extends LoaderDialogFragment implements DownloadSerialView {

    private Toolbar toolbar;
    private View toolbarTitle;

    private DownloadDialogFragment.DownloadDialogListener seasonHost;
    private DownloadSerialActions actions;


    private View contentRoot;
    private TextView seasonTitle;

    private View previousSeasonButton;
    private View nextSeasonButton;

    private ViewPager seasonsPager;
    private TextView dialogText;
    private View radioGroupContainer;
    private RadioGroup qualityGroup;
    private RadioButton firstQualityButton;
    private RadioButton secondQualityButton;
    private RadioButton thirdQualityButton;
    private RadioButton fourthQualityButton;
    private RadioButton fifthQualityButton;

    /**
     * Holds only the radio buttons that bindQualityButton gave a quality, so showSeasonState and
     * updateSizes never touch hidden buttons. Entries are only appended, never cleared.
     */
    private List<RadioButton> qualityButtons = new ArrayList<>();

    private View toSdContainer;
    private SwitchCompat sdSwitch;

    private TextView downloadFreeText;

    private View selectAllButton;
    private TextView confirmButton;

    private DownloadItemInfo info;

    /**
     * Null until showSerial passes a valid selection. While it is null, confirmDownload returns
     * early and showSeasonState hides the storage switch row.
     */
    private QualityOptions serialState;

    /**
     * Padding read from the fifth quality button in bindViews. showSeasonState reapplies it to
     * every bound button, zeroing only the left side while the season is marked selected.
     */
    private int qualityPaddingLeft;
    private int qualityPaddingTop;
    private int qualityPaddingRight;
    private int qualityPaddingBottom;

    /**
     * Default toolbar navigation, which behaves like the system back key. setSelectionMode swaps
     * in cancelListener while selection mode is on.
     */
    private View.OnClickListener navigationBackListener = view -> {

        ComponentActivity activity = DownloadSerialFragment.this.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    };

    /**
     * The current page is read before clearing so that the same page's list can be rebound
     * afterwards. Its rows redraw with a false payload, unlike select-all, which passes true.
     */
    private View.OnClickListener cancelListener = view -> {

        int currentSeason = seasonsPager.getCurrentItem();
        actions.clearSelection();

        refreshSeasonSelection(currentSeason);
    };
    private final View.OnClickListener downloadListener = (v) -> confirmDownload();

    private final View.OnClickListener openDownloadsListener = (v) -> seasonHost.onOpenDownloads();

    /**
     * Only page selection is handled. The zero-based page index is passed to the presenter as the
     * season number.
     */
    private class SeasonPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int seasonNumber) {

            actions.onSeasonSelected(seasonNumber);
        }
    }

    private void initPresenter() {

        actions = new SerialDownloadPresenter(this, info);
    }
    /**
     * Builds a quality label with a size. A non-positive size returns the bare quality. For
     * example, 3,221,225,472 bytes is 3072 MB, which is at least 1024, so the gigabytes template
     * gets "3.0". 734,003,200 bytes gives 700 and the megabytes template. Integer division drops
     * any part of a megabyte, and the decimal separator follows the default locale.
     */
    @SuppressLint("DefaultLocale")
    private String formatQualityLabel(String quality, long fileSize) {

        if (fileSize <= 0) {
            return quality;
        }

        Context context = AppContainer.getContext();

        // bytes to megabytes
        long mBytes = fileSize / 1048576L;
        final boolean isHundreds = mBytes >= 1024;
        final int templateResourceId = isHundreds ? StringResources.quality_and_gigabytes : StringResources.quality_and_megabytes;
        final String sizeLabel = isHundreds ? String.format("%.1f", (double)mBytes / (double)1024) : String.valueOf(mBytes);

        return context.getString(templateResourceId, quality, sizeLabel);
    }

    private void bindToolbar(View contentView) {

        // Toolbar binding
        toolbar = contentView.findViewById(ViewIds.toolbar);
        toolbarTitle = contentView.findViewById(ViewIds.toolbar_title);

    }

    /**
     * Throws when the arguments or the "info" parcel are missing, so the fragment has to be
     * created through newInstance. onCreate calls this before initPresenter because the presenter
     * is built from info.
     */
    private void readInfoArgument() {

        Bundle args = getArguments();
        info = args == null ? null : args.getParcelable("info");

        if(info == null) {
            throw new IllegalStateException("mInfo can not be null");
        }
    }

    /**
     * The cast is unchecked, so an activity that does not implement DownloadDialogListener fails
     * here with ClassCastException.
     */
    private void bindHost() {

        seasonHost = (DownloadDialogFragment.DownloadDialogListener) getActivity();
    }

    private void bindViews(View contentView) {

        // Content pane binding

        bindToolbar(contentView);
        contentRoot = contentView.findViewById(ViewIds.content_root);

        // Show/Season navigation binding
        seasonTitle = contentView.findViewById(ViewIds.season_title);


        previousSeasonButton = contentView.findViewById(ViewIds.previous_season);
        // The arrow buttons only notify the presenter and never move the pager directly. The pager
        // moves through scrollToSeason.
        previousSeasonButton.setOnClickListener((v) -> actions.showPreviousSeason());

        nextSeasonButton = contentView.findViewById(ViewIds.next_season);
        nextSeasonButton.setOnClickListener((v) -> actions.showNextSeason());

        seasonsPager = contentView.findViewById(ViewIds.seasons_pager);
        seasonsPager.addOnPageChangeListener(new SeasonPageListener());


        // Dialog info panel binding
        dialogText = contentView.findViewById(ViewIds.dialog_text);

        radioGroupContainer = contentView.findViewById(ViewIds.radiogroup_container);
        // Hidden until updateSizes receives at least one positive size.
        radioGroupContainer.setVisibility(View.GONE);

        qualityGroup = contentView.findViewById(ViewIds.quality_selection);


        firstQualityButton = contentView.findViewById(ViewIds.first_quality);
        secondQualityButton = contentView.findViewById(ViewIds.second_quality);
        thirdQualityButton = contentView.findViewById(ViewIds.third_quality);
        fourthQualityButton = contentView.findViewById(ViewIds.fourth_quality);
        fifthQualityButton = contentView.findViewById(ViewIds.fifth_quality);

        // Padding is captured once from one button and reused for all bound quality buttons, so
        // they must share the same layout padding.
        qualityPaddingLeft = fifthQualityButton.getPaddingLeft();
        qualityPaddingTop = fifthQualityButton.getPaddingTop();
        qualityPaddingRight = fifthQualityButton.getPaddingRight();
        qualityPaddingBottom = fifthQualityButton.getPaddingBottom();

        toSdContainer = contentView.findViewById(ViewIds.to_sd_container);

        sdSwitch = contentView.findViewById(ViewIds.switch_to_sd);
        // Stays disabled until showSerialState finds an SD option.
        sdSwitch.setEnabled(false);
        sdSwitch.setOnCheckedChangeListener((v, isOn) -> onSdSwitchChanged(isOn));

        downloadFreeText = contentView.findViewById(ViewIds.dialog_download_free);

        confirmButton = contentView.findViewById(ViewIds.btn_confirm);
        // Disabled until showSeasonState is called with selected or setSelectionMode(true) is
        // called.
        confirmButton.setEnabled(false);

        selectAllButton = contentView.findViewById(ViewIds.toolbar_select_all);
        // Marks the whole current season in the presenter. It then looks up that page's
        // RecyclerView by a tag equal to the season index and rebinds every row with a true
        // payload. A page that has not been created yet is not redrawn.
        selectAllButton.setOnClickListener((v) -> {

            int currentSeason = seasonsPager.getCurrentItem();
            actions.selectAllInSeason(currentSeason);

            View seasonView = seasonsPager.findViewWithTag(currentSeason);

            if(seasonView instanceof RecyclerView) {

                RecyclerView.Adapter adapter = ((RecyclerView)seasonView).getAdapter();

                if(adapter != null) {
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), true);
                }
            }
        });

        // Starts in normal mode: back arrow, title visible and confirm disabled.
        setSelectionMode(false);
    }

    /**
     * Stores info under the key that readInfoArgument reads. A fragment made without this has no
     * arguments, and onCreate throws.
     */
    public static DownloadSerialFragment newInstance(DownloadItemInfo info) {

        final Bundle bundle = new Bundle();
        bundle.putParcelable("info", info);

        final DownloadSerialFragment fragment = new DownloadSerialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Ignores the click until a selection has arrived, or when the chosen storage has no option.
     * The quality sent is the tag of the checked radio button, which bindQualityButton set to the
     * raw quality string. bindQualities pre-checks the first button.
     */
    private void confirmDownload() {

        if(serialState == null) {
            return;
        }

        boolean hasSdQuality = sdSwitch.isChecked();

        if((hasSdQuality ? serialState.getSdOption() : serialState.getStandardOption()) == null) {
            return;
        }

        final int id = qualityGroup.getCheckedRadioButtonId();
        View selectedView = getView().findViewById(id);
        String quality = (String) selectedView.getTag();

        actions.startDownload(quality, hasSdQuality);
    }

    /**
     * Updates the free-space text for the newly chosen storage, then informs the presenter. A
     * serial without an SD option returns at once, so the presenter is not told.
     */
    private void onSdSwitchChanged(boolean isChecked) {

        if(!serialState.hasSdOption()) {
            return;
        }

        final long size = (isChecked ? serialState.getSdOption() : serialState.getStandardOption()).getBytes();
        downloadFreeText.setText(DownloadStorageFormatter.formatFree(getContext(), isChecked, size));

        actions.changeQuality(isChecked);
    }

    /**
     * Maps up to five qualities onto the fixed buttons in list order. Qualities past the fifth are
     * ignored, and buttons with no quality are hidden.
     */
    private void bindQualities(List<DownloadEpisodeQualityItem> qualities) {

        bindQualityButton(firstQualityButton, qualities.size() > 0 ? qualities.get(0) : null);
        firstQualityButton.setChecked(true);
        bindQualityButton(secondQualityButton, qualities.size() > 1 ? qualities.get(1) : null);
        bindQualityButton(thirdQualityButton, qualities.size() > 2 ? qualities.get(2) : null);
        bindQualityButton(fourthQualityButton, qualities.size() > 3 ? qualities.get(3) : null);
        bindQualityButton(fifthQualityButton, qualities.size() > 4 ? qualities.get(4) : null);

    }
    private void bindQualityButton(RadioButton button, DownloadEpisodeQualityItem quality) {

        if (quality == null) {

            button.setVisibility(View.GONE);

        } else {

            String label = quality.getQuality();


            button.setVisibility(View.VISIBLE);
            button.setText(label);
            // The tag keeps the raw quality string even after updateSizes adds a size to the text.
            // confirmDownload and updateSizes both look the quality up through this tag.
            button.setTag(quality.getQuality());
            qualityButtons.add(button);
        }
    }

    /**
     * Installs the season pages with the map of already downloaded episodes and a callback that
     * reports episode changes. It then reports page 0 to the presenter, so the first season is
     * announced without waiting for a page change.
     */
    private void showSeasons(List<DownloadSerialItem.Season> seasons, Map<Integer,Set<Integer>> existing) {

        seasonsPager.setAdapter(new SeasonPagerAdapter(new GlideImageLoader(com.bumptech.glide.Glide.with(this)), seasons, existing,actions::onEpisodesChanged));
        actions.onSeasonSelected(0);
    }

    /**
     * Without an SD option the switch row is removed; with one, the switch is enabled. The
     * free-space size comes from whichever option matches the current storage choice. serialState
     * is stored before setChecked(true), so the switch listener this may fire already sees the new
     * state and forwards changeQuality(true).
     */
    private void showSerialState(QualityOptions serialState) {

        this.serialState = serialState;

        if (serialState.hasSdOption()) {
            sdSwitch.setEnabled(true);
        } else {
            toSdContainer.setVisibility(View.GONE);
        }

        final long size = (serialState.isSdEnabled() ? serialState.getSdOption() : serialState.getStandardOption()).getBytes();
        downloadFreeText.setText(DownloadStorageFormatter.formatFree(getContext(), serialState.isSdEnabled(), size));

        if(serialState.isSdEnabled()) {

            sdSwitch.setChecked(true);
        }
    }

    /**
     * Applies the presenter's state for one season. The caption shows at least 1, so season 0 is
     * captioned as 1. When selected is true, confirm opens the downloads screen through the host
     * instead of starting a download, and confirm is enabled only in that case. The SD row and
     * free-space text are hidden, select-all and the quality buttons are disabled, and the left
     * padding is dropped.
     */
    @Override
    public void showSeasonState(int seasonNumber, boolean isFirst, boolean isLast, boolean selected) {

        seasonTitle.setText(getString(StringResources.ivi_player_recommended_season_caption, seasonNumber < 1 ? 1 : seasonNumber));

        previousSeasonButton.setEnabled(isFirst);
        nextSeasonButton.setEnabled(isLast);

        dialogText.setText(selected ?
                StringResources.dialog_download_subtitle_already_loaded :
                StringResources.dialog_download_subtitle);

        confirmButton.setEnabled(selected);
        confirmButton.setText(selected ? StringResources.dialog_download_to_downloads : StringResources.dialog_download_start );
        confirmButton.setOnClickListener(selected ? openDownloadsListener : downloadListener);


        toSdContainer.setVisibility( (selected || serialState == null || !serialState.hasSdOption()) ? View.GONE : View.VISIBLE);
        downloadFreeText.setVisibility(!selected ? View.VISIBLE : View.GONE);
        selectAllButton.setEnabled(!selected);

        for(RadioButton button : qualityButtons) {

            button.setEnabled(!selected);
            button.setPadding(selected ? 0 : qualityPaddingLeft, qualityPaddingTop, qualityPaddingRight, qualityPaddingBottom);
        }
    }

    /**
     * Presenter pause and resume follow the fragment's onPause and onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        actions.pause();
    }

    /**
     * In selection mode the navigation icon becomes a close button that clears the selection, and
     * the title is hidden.
     */
    @Override
    public void setSelectionMode(boolean enabled) {

        confirmButton.setEnabled(enabled);
        toolbar.setNavigationOnClickListener(enabled ? cancelListener : navigationBackListener);
        toolbar.setNavigationIcon(enabled ? DrawableRes.ic_close : DrawableRes.ico_back);

        toolbarTitle.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    /**
     * seasonHost is set here rather than in onCreate. The open-downloads listener,
     * onSettingsRequested and onDownloadRequested all depend on it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindHost();
    }

    /**
     * An invalid selection closes the dialog through showEmpty. Otherwise the quality buttons come
     * from the first episode of the first season, so the serial needs at least one season whose
     * first entry has an episode. That episode's qualities are used for the whole serial.
     */
    @Override
    public void showSerial(DownloadSerialSelection selection, Map<Integer,Set<Integer>> existing) {

        if (!selection.isValid()) {

            showEmpty();
            return;
        }

        showSerialState(selection.getSerialState());

        bindQualities(selection
                .getSerial()
                .getSeasons()
                .get(0)
                .getEpisodes()
                .get(0)
                .getQualities());

        showSeasons(selection.getSerial().getSeasons(), existing);
    }

    /**
     * Adds sizes to the labels of bound buttons whose quality tag is a key in the map; buttons
     * without an entry keep their text. The quality row is shown only if some size is positive. An
     * empty map counts as all zero, because Iterables.all is true when there are no entries, so
     * the row is hidden.
     */
    @Override
    public void updateSizes(Map<String, Long> sizes) {

        for(RadioButton button : qualityButtons) {
            final String currentQuality = (String) button.getTag();
            final Long fileSize = sizes.get(currentQuality);

            if(fileSize != null) {
                button.setText(formatQualityLabel(currentQuality, fileSize));
            }
        }

        boolean allSizesAre0 = Iterables.all(sizes.entrySet(), entry -> {
            final Long size = entry == null ? null : entry.getValue();
            return size == null || size <= 0;
        });

        radioGroupContainer.setVisibility(allSizesAre0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        actions.resume();
    }

    /**
     * The low-space case is handed to the host activity.
     */
    @Override
    public void onSettingsRequested() {

        seasonHost.onInsufficientSpace();
    }

    /**
     * Passing true makes dismissDialog also trigger the activity's back handling after popping the
     * stack.
     */
    @Override
    public void showEmpty() {

        dismissDialog(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
    }

    /**
     * The loader covers contentRoot only. hideLoading is empty, so showContent is what removes the
     * loader.
     */
    @Override
    public void	showContent() {

        hideLoader(contentRoot);
    }

    /**
     * Order matters here: info must be read before the presenter is built from it. Both happen
     * before onViewCreated, so actions is set when bindViews installs its listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
        readInfoArgument();
        initPresenter();
    }

    @Override
    public void hideLoading() {}
    @Override
    public void	showLoading() {

        showLoader(contentRoot);
    }

    /**
     * Smooth-scrolls the pager. If the page changes, SeasonPageListener reports the new page to
     * the presenter.
     */
    @Override
    public void scrollToSeason(int season) {

        seasonsPager.setCurrentItem(season, true);
    }

    /**
     * Pops the fragment back stack first. When launchAppIfNeeded is true, it then also invokes the
     * activity's back handling.
     */
    @Override
    public void dismissDialog(boolean launchAppIfNeeded) {

        requireFragmentManager().popBackStack();
        if (launchAppIfNeeded) {

            ComponentActivity activity = getActivity();
            if(activity != null) {
                activity.onBackPressed();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(LayoutRes.dialog_serial_download, container, false);
    }

    /**
     * Finds the page by a tag equal to the season index; a page with no created view is left
     * alone. It rebinds all rows with a false payload, which the adapter receives as the bind
     * payload and which differs from the true payload used by select-all.
     */
    @Override
    public void refreshSeasonSelection(final int seasonNumber) {

        View seasonView = seasonsPager.findViewWithTag(seasonNumber);

        if(seasonView instanceof RecyclerView) {

            RecyclerView.Adapter adapter = ((RecyclerView)seasonView).getAdapter();

            if(adapter != null) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), false);
            }
        }
    }

    /**
     * Tells the host that the download has started.
     */
    @Override
    public void onDownloadRequested() {

        seasonHost.onDownloadStarted();
    }
}
