/*
 * Shows the detail page of one video-on-demand item, including serials shown as per-season episode
 * lists, and acts as the view side of a presenter. onViewCreated binds the widgets and builds the
 * presenter from the item id and extra params in the arguments. The presenter then calls the
 * VodView methods to fill the text, poster, season blocks, recommended channels and see button
 * state. User actions such as menu items, the see button, and episode or channel taps go back to
 * the presenter or to the host activity, which must implement five interfaces checked in
 * onActivityCreated.
 */
package app.detail.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.obverix.data.model.ObverixAgeCategory;
import com.galbero.tv.obverix.data.model.ObverixCountry;
import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixGenre;
import com.galbero.tv.obverix.data.model.ObverixSerialSeason;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.DownloadItemInfo;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.OpenChannelCommand;
import com.galbero.tv.base.ui.activity.DownloadsActivity;
import com.galbero.tv.base.ui.activity.authbase.SmartTvUnavailableView;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.view.spacing.HorizontalSpacingDecoration;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.NavigationUtils;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import app.client.modules.amediateka.R;
import app.obverix.command.OpenPlayerCommand;
import app.obverix.helpers.ObverixAnalytics;
import app.obverix.helpers.EpisodeAvailability;
import app.obverix.helpers.image.ItemPosterLoader;
import app.obverix.helpers.image.PosterLoader;
import app.obverix.catalog.SerialEpisodeAdapter;
import app.obverix.catalog.SerialEpisodeHeaderAdapter;
import app.di.AppContainer;
import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.SmartTvManager;
import app.ui.download.DownloadDialogFragment;
import app.download.serial.DownloadSerialFragment;
import app.ui.fragments.MenuScreenFragment;
import app.guide.ChannelWithHeaderAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VideoDetailFragment extends MenuScreenFragment implements VodView {
    /**
     * Log tag used when showVodItem receives a null item.
     */
    private static final String TAG12 = BradburyLogger.makeLogTag(VideoDetailFragment.class);
    /**
     * Host activity cast to this fragment's Callbacks in onActivityCreated, so it is null until
     * then; every method that uses it checks isAdded first.
     */
    private Callbacks callbacks;
    private TextView titleView;
    private TextView yearCountryView;
    private TextView genreView;
    private TextView durationView;
    private TextView ratingView;
    private TextView copyrightView;
    private Button seeButton;
    /**
     * Switches between the see button and the waiting-for-payment child by child index, with the
     * fade animations set in onViewCreated; see showNoService and hideProgress.
     */
    private ViewAnimator paymentCardAnimator;
    private TextView descriptionView;
    private LinearLayout seasonsContainer;
    private View loadingView;
    private View recommendedContainer;
    private ChannelWithHeaderAdapter collectionAdapter;
    /**
     * Filled by addSeasonBlock and read by each season arrow's listener to find which list is open
     * and to collapse the others.
     */
    private SparseArrayCompat<RecyclerView> seasonsHolder;
    /**
     * Built in onViewCreated; calls that use it without a null check rely on the view already
     * having been created.
     */
    private VideoDetailPresenter presenter;
    private View errorRootView;
    /**
     * These four listeners are the host activity itself, cast in onActivityCreated once all of its
     * interface checks pass.
     */
    private com.talnemex.tele2.contact.Dismissible networkErrorListener;
    private com.talnemex.tele2.contact.Callback<ObverixVodItem> blurPosterListener;
    private com.talnemex.tele2.contact.CommandView authorizationListener;
    private SmartTvUnavailableView smartTvListener;
    /**
     * Created in onCreate, which runs before onViewCreated, so it is ready when the
     * recommended-channel adapter and each season adapter receive it.
     */
    private PosterLoader posterLoader;

    /**
     * Stores the item id and extra params under the keys onViewCreated reads back. The map goes in
     * through a Serializable cast, so a map type that is not Serializable throws
     * ClassCastException here, while null passes through and is read back as null.
     */
    public static VideoDetailFragment newInstance(int vodItemId, Map<String, String> additionalParams) {
        VideoDetailFragment f = new VideoDetailFragment();

        Bundle b = new Bundle();
        b.putInt("obverix_vod_item_id", vodItemId);
        b.putSerializable("additional_params", (Serializable) additionalParams);
        f.setArguments(b);

        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_obverix_video_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fade animations play each time the displayed child changes.
        paymentCardAnimator = view.findViewById(R.id.btn_payment_detail_card);
        paymentCardAnimator.setInAnimation(getActivity(), R.anim.fade_in);
        paymentCardAnimator.setOutAnimation(getActivity(), R.anim.fade_out);

        loadingView = view.findViewById(R.id.loading_clock_indicator);
        errorRootView = view.findViewById(R.id.view_base_error_root);
        titleView = view.findViewById(R.id.tv_film_title);
        yearCountryView = view.findViewById(R.id.tv_film_year_and_country);
        genreView = view.findViewById(R.id.tv_film_genre);
        durationView = view.findViewById(R.id.tv_film_duration);
        ratingView = view.findViewById(R.id.tv_film_rating);
        copyrightView = view.findViewById(R.id.trademark);
        descriptionView = view.findViewById(R.id.tv_description);
        seeButton = view.findViewById(R.id.btn_see_film);
        // The trailer button is hidden unconditionally on this page.
        view.findViewById(R.id.btn_see_trailer).setVisibility(View.GONE);
        seasonsContainer = view.findViewById(R.id.seasons_container);
        // Recreated on every view creation, so it never keeps lists from an earlier view.
        seasonsHolder = new SparseArrayCompat<>(); //season number -> episodes list of that season

        // getDimension returns pixels as a float and the cast truncates it; addSeasonBlock uses
        // the same spacing for each season list.
        int spacing = (int) getResources().getDimension(R.dimen.dimen_8dp);
        HorizontalSpacingDecoration decoration = new HorizontalSpacingDecoration(true, spacing);

        recommendedContainer = view.findViewById(R.id.recommended_tv_shows_container);
        RecyclerView recommendedList = view.findViewById(R.id.tv_shows_collection);
        recommendedList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recommendedList.addItemDecoration(decoration);
        // Channel taps in the recommended row go to openChannel.
        collectionAdapter = new ChannelWithHeaderAdapter(posterLoader, this::openChannel);
        recommendedList.setAdapter(collectionAdapter);

        // The container must start empty, because addSeasonBlock expands only the block that is
        // added while the container has no children.
        seasonsContainer.removeAllViews();

        IndentRepository indentRepository = RepositoryProvider.getAccountRepository(AppContainer.getContext());

        Bundle arguments = getArguments();
        // Without arguments the id falls back to -1 and the params to null, and the presenter is
        // still created with those values.
        int vodItemId = arguments == null ? -1 : arguments.getInt("obverix_vod_item_id");
        Map<String, String> additionalParams = arguments == null ? null
            : (Map<String, String>) arguments.getSerializable("additional_params");
        // The fragment is passed twice, filling two of the presenter's constructor parameters;
        // each view creation replaces the presenter.
        presenter = new VodPresenter(indentRepository, this, this, vodItemId, additionalParams);
        // The see button starts the purchase request through onSeeClicked.
        seeButton.setOnClickListener(v -> onSeeClicked());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Each interface is checked before any cast, and the first one missing throws
        // IllegalArgumentException, so the casts below run only for a host that implements all
        // five.
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (!(activity instanceof Callbacks)) {
            throw new IllegalArgumentException(" Activity must implement ObverixDetailVideoFragment.Callbacks");
        } else if (!(activity instanceof com.talnemex.tele2.contact.CommandView)) {
            throw new IllegalArgumentException(" Activity must implement OnOpenAuthorization");
        } else if (!(activity instanceof com.talnemex.tele2.contact.Dismissible)) {
            throw new IllegalArgumentException(" Activity must implement OnNetworkShowError");
        } else if (!(activity instanceof com.talnemex.tele2.contact.Callback)) {
            throw new IllegalArgumentException(" Activity must implement OnDetailVideoBlurPosterListener");
        } else if (!(activity instanceof SmartTvUnavailableView)) {
            throw new IllegalArgumentException(" Activity must implement OnUnavailableOnSmartTv");
        }
        callbacks = (Callbacks) activity;
        networkErrorListener = (com.talnemex.tele2.contact.Dismissible) activity;
        blurPosterListener = (com.talnemex.tele2.contact.Callback<ObverixVodItem>) activity;
        authorizationListener = (com.talnemex.tele2.contact.CommandView) activity;
        smartTvListener = (SmartTvUnavailableView) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's resume and pause follow the fragment's own resumed state;
        // resumeIfVisible applies the same rule when the host asks.
        presenter.resume();
    }

    @Override
    public void onPause() {
        presenter.pause();
        super.onPause();
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared and reads the favorite state from the presenter
        // again, so the icon matches it.
        super.onPrepareOptionsMenu(menu);
        //the download menu item is always hidden here
        setMenuItemVisible(R.id.action_download, false);
        updateFavorite(presenter.isFavorite());
    }

    /**
     * Items not present in the current menu are ignored.
     */
    private void setMenuItemVisible(int menuItemId, boolean visible) {
        MenuItem menuItem = findMenuItem(menuItemId);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true so the selection is not passed on; other items fall
        // through to the parent's menu handling.
        if (item.getItemId() == R.id.action_fav) {
            presenter.toggleFavorite();
            return true;
        } else if (item.getItemId() == R.id.action_share) {
            // The presenter is asked to share only when isActivityReady returns false, but the
            // item counts as handled either way.
            if (!isActivityReady()) {
                presenter.share();
            }
            return true;
        } else if (item.getItemId() == R.id.action_download) {
            presenter.download();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        posterLoader = new ItemPosterLoader(GlideHelper.withFragment(this));
    }

    @Override
    public void showLoading() {
        // The null checks cover calls that arrive before onViewCreated has bound the views.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContent() {
        // Only the loading indicator is hidden; the content views are not touched here.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOfflineError() {
        // The host shows its no-connection screen, whose retry reopens this page.
        networkErrorListener.dismiss();
        showLikeError();
    }

    @Override
    public void hideError() {
        if (errorRootView != null) {
            errorRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        // The empty state reuses the error root view.
        if (errorRootView != null) {
            errorRootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoService() {
        // The waiting-for-payment child is shown only for a non-negative index; otherwise the
        // animator keeps its current state and visibility.
        int waitingPaymentIndex = ActivityResultUtils.indexOfChild(paymentCardAnimator,
            R.id.waiting_complete_indent_payment);
        if (waitingPaymentIndex >= 0) {
            paymentCardAnimator.setVisibility(View.VISIBLE);
            paymentCardAnimator.setDisplayedChild(waitingPaymentIndex);
        }
    }

    @Override
    public void showServiceOff() {
        // Changes only the see button label; the presenter picks one of the three labels by
        // calling showServiceOff, loadVod or showServiceStatus.
        seeButton.setText(R.string.detail_see_button_label_est);
    }

    @Override
    public void loadVod() {
        seeButton.setText(R.string.detail_see_button_label_continue);
    }

    @Override
    public void hideProgress() {
        // Works like showNoService but for the see button child, bringing the button back into
        // view.
        int seeFilmIndex = ActivityResultUtils.indexOfChild(paymentCardAnimator, R.id.btn_see_film);
        if (seeFilmIndex >= 0) {
            paymentCardAnimator.setVisibility(View.VISIBLE);
            paymentCardAnimator.setDisplayedChild(seeFilmIndex);
        }
    }

    @Override
    public void showServiceStatus() {
        seeButton.setText(R.string.detail_see_button_label_watch);
    }

    @Override
    public void onPrimaryAction() {
        // Needs both the view and a base activity. The back press runs before the snackbar is
        // attached to this fragment's view, and the snackbar's action opens the downloads screen.
        View view = getView();
        BaseActivity activity = getBaseActivity();
        if (view != null && activity != null) {
            activity.onBackPressed();
            SnackbarUtils.showDownloadStarted(activity, view, v -> openDownloads());
        }
    }

    @Override
    public void onSecondaryAction() {
        View view = getView();
        BaseActivity activity = getBaseActivity();
        if (view != null && activity != null) {
            activity.onBackPressed();
            // Follows the same order as onPrimaryAction but shows the no-space snackbar, which has
            // no action.
            SnackbarUtils.showDownloadNoPlace(activity, view);
        }
    }

    private void openDownloads() {
        // Skipped when the fragment has no activity.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = DownloadsActivity.newIntent(activity);
            startActivity(intent);
        }
    }

    @Override
    public void showSoonDate(String category) {
        // The application context from AppContainer is used for the toast, not the activity.
        EpisodeAvailability.showNotAvailableToast(AppContainer.getContext(), category);
    }

    @Override
    public void updateCountries(ObverixVodItem vodItem) {
        // See buildYearsCountriesText for the format.
        String yearCountries = buildYearsCountriesText(vodItem);
        yearCountryView.setText(yearCountries);
    }

    @Override
    public void updateGenres(ObverixVodItem vodItem) {
        String genresText = buildGenresText(vodItem);
        genreView.setText(genresText);
    }

    @Override
    public void updateAgeCategories(ObverixVodItem vodItem) {
        // The text combines duration and age categories, as built by buildDurationText, and goes
        // into the duration view.
        String durationText = buildDurationText(vodItem);
        durationView.setText(durationText);
    }

    @Override
    public void showVodItem(ObverixVodItem vodItem) {
        // A null item is only logged, and the views keep whatever they showed before.
        if (vodItem != null) {
            String title = vodItem.getTitle();
            // Analytics and the host's blur-poster callback run before the views are filled.
            ObverixAnalytics.trackSerialCardOpen(AppContainer.getContext(), title);
            AnalyticsTracker.getInstance().addVisibleFlowScreen(title);
            blurPosterListener.onResult(vodItem);
            titleView.setText(title);
            updateCountries(vodItem);
            updateGenres(vodItem);

            String description = vodItem.getDescription();
            descriptionView.setText(description);

            String rating = buildRatingsText(vodItem);
            ratingView.setText(rating);

            updateAgeCategories(vodItem);

            View view = getView();
            if (view != null) {
                // The poster view is made visible here and then handed to the poster loader.
                ImageView img = getView().findViewById(R.id.vod_item_poster);
                img.setVisibility(View.VISIBLE);
                posterLoader.loadItemPoster(vodItem, img);
            }
            String copyright = vodItem.getCopyright();
            copyrightView.setText(copyright);
            copyrightView.setVisibility(TextUtils.isEmpty(copyright) ? View.GONE : View.VISIBLE);
        } else {
            BradburyLogger.logError(TAG12, "bindVideoData() called with: vodItem = [null]");
        }
    }

    /**
     * Years come first, then country descriptions joined by ", ", with a separator only when both
     * parts exist. For example, years "2010" with countries France and Italy give "2010, France,
     * Italy". Without years this gives "France, Italy", and with neither part it returns an empty
     * string.
     */
    private String buildYearsCountriesText(ObverixVodItem vodItem) {
        StringBuilder yearsAndCountriesStringBuilder = new StringBuilder();
        String years = vodItem.getYears();
        if (!TextUtils.isEmpty(years)) {
            yearsAndCountriesStringBuilder.append(years);
        }

        List<ObverixCountry> countries = vodItem.getCountriesMetadata();
        String countriesText = "";
        if (!ListUtils.isNullOrEmpty(countries)) {
            Function<ObverixCountry, String> countryToString = ObverixCountry::getDescription;
            // Lists.transform returns a lazy view, so getDescription runs while the join walks the
            // list.
            List<String> countriesTransformed = Lists.transform(countries, countryToString);
            countriesText = TextUtils.join(", ", countriesTransformed);
        }

        if (!TextUtils.isEmpty(countriesText)) {
            if (yearsAndCountriesStringBuilder.length() > 0) {
                yearsAndCountriesStringBuilder.append(", ");
            }
            yearsAndCountriesStringBuilder.append(countriesText);
        }
        return yearsAndCountriesStringBuilder.toString();
    }

    /**
     * Joins the genre descriptions with ", ", or returns null when the list is null or empty;
     * TextView shows null as empty text.
     */
    private String buildGenresText(ObverixVodItem vodItem) {
        String result = null;
        List<ObverixGenre> genres = vodItem.getGenresMetadata();
        if (!ListUtils.isNullOrEmpty(genres)) {
            Function<ObverixGenre, String> genreToString = ObverixGenre::getDescription;
            List<String> genresTransformed = Lists.transform(genres, genreToString);
            result = TextUtils.join(", ", genresTransformed);
        }
        return result;
    }

    /**
     * Duration text first, then age categories, joined with ", ". For example, duration 120 with
     * ["18+"] gives obverix_duration_minutes filled with "120", then ", 18+". With no duration
     * the result is just "18+".
     */
    private String buildDurationText(ObverixVodItem vodItem) {
        StringBuilder durationAgeCategoriesStringBuilder = new StringBuilder();
        // A null duration leaves the builder empty, and that decides whether the separator below
        // is added.
        if (vodItem.getDuration() != null) {
            durationAgeCategoriesStringBuilder.append(getString(R.string.obverix_duration_minutes, String.valueOf(vodItem.getDuration())));
        }

        List<ObverixAgeCategory> ageCategories = vodItem.getAgeCategoriesMetadata();
        if (!ListUtils.isNullOrEmpty(ageCategories)) {
            Function<ObverixAgeCategory, String> ageCategoryToString = ObverixAgeCategory::getDescription;
            List<String> ageCategoriesTransformed = Lists.transform(ageCategories, ageCategoryToString);

            if (durationAgeCategoriesStringBuilder.length() != 0) {
                durationAgeCategoriesStringBuilder.append(", ");
            }

            durationAgeCategoriesStringBuilder.append(TextUtils.join(", ", ageCategoriesTransformed));
        }
        return durationAgeCategoriesStringBuilder.toString();
    }

    /**
     * Each rating that is present becomes "label - value", and the two are joined with ", ". For
     * example, ratings "7.5" and "8.1" give the detail_video_kinopoisk label, " - 7.5, ", then the
     * detail_video_imdb label and " - 8.1". With only the second rating this gives just its part,
     * and with neither it returns an empty string.
     */
    private String buildRatingsText(ObverixVodItem vodItem) {
        StringBuilder ratingStringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(vodItem.getKinopoiskRating())) {
            String kinopoisk = getString(R.string.detail_video_kinopoisk);
            String rating = vodItem.getKinopoiskRating();
            // String.format uses the default locale here; with only %s placeholders the values are
            // inserted unchanged.
            ratingStringBuilder.append(String.format("%s - %s", kinopoisk, rating));
        }

        if (!TextUtils.isEmpty(vodItem.getImdbRating())) {
            if (ratingStringBuilder.length() > 0) {
                ratingStringBuilder.append(", ");
            }
            String imdb = getString(R.string.detail_video_imdb);
            String imdbRating = vodItem.getImdbRating();
            ratingStringBuilder.append(String.format("%s - %s", imdb, imdbRating));
        }
        return ratingStringBuilder.toString();
    }

    @Override
    public void showSeason(ObverixSerialSeason season, ApiImage poster) {
        // Seasons whose episode list is null or empty get no block.
        if (!ListUtils.isNullOrEmpty(season.getEpisodes())) {
            addSeasonBlock(season, poster);
        }
    }

    @Override
    public void showAuthorization(boolean successfulAuth,
                                  Command command) {
        // Nothing is forwarded once the fragment has no base activity.
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity == null) {
            return;
        }
        authorizationListener.handleCommand(successfulAuth, command);
    }

    /**
     * Inflates one collapsible season header with a horizontal episode list and registers the list
     * in seasonsHolder under the season number. The block is then appended to seasonsContainer, so
     * blocks appear in the order showSeason is called.
     */
    private void addSeasonBlock(ObverixSerialSeason season, ApiImage seriesImage) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View seasonBlockView = inflater.inflate(R.layout.detail_serial_season_block, seasonsContainer, false);

        ImageView seasonToggle = seasonBlockView.findViewById(R.id.more_btn_block);
        // Tapping anywhere on the block acts as a tap on its arrow.
        seasonBlockView.setOnClickListener(v -> seasonToggle.performClick());
        TextView serialNumberTv = seasonBlockView.findViewById(R.id.title_group);

        RecyclerView seasonsList = seasonBlockView.findViewById(R.id.serials_season);
        // Only the first block added to an empty container starts expanded with the up arrow;
        // later blocks keep the layout's initial state.
        if (seasonsContainer.getChildCount() == 0) {
            seasonsList.setVisibility(View.VISIBLE);
            seasonToggle.setImageResource(R.drawable.ico_arrow_up_green);
        }

        // The arrow carries the season number and the list carries its arrow, so the listener and
        // the loop below can get from one to the other.
        seasonToggle.setTag(season.getNumber());
        seasonsList.setTag(R.id.toggle_season_icon_key, seasonToggle);

        seasonToggle.setOnClickListener(v -> {
            int seasonNumber = (int) v.getTag();
            // Branches on whether the list stored for this season number is open. If it is, only
            // this block collapses and the others stay as they are. If it is not, the loop opens
            // this season and closes every other one. For example, with season 1 open and season 2
            // closed, tapping 2 opens 2 and closes 1, while tapping 1 only closes 1.
            boolean hasSeason = seasonsHolder.get(seasonNumber).getVisibility() == View.VISIBLE;
            if (hasSeason) {
                ImageView seasonToggle1 = (ImageView) v;
                if (seasonsList.getVisibility() == View.VISIBLE) {
                    seasonsList.setVisibility(View.GONE);
                    seasonToggle1.setImageResource(R.drawable.ico_arrow_down_green);
                } else {
                    seasonsList.setVisibility(View.VISIBLE);
                    seasonToggle1.setImageResource(R.drawable.ico_arrow_up_green);
                }
            } else {
                int n = seasonsHolder.size();
                for (int i = 0; i < n; ++i) {
                    int currentSeasonNumber = seasonsHolder.keyAt(i);
                    RecyclerView episodes = seasonsHolder.valueAt(i);
                    ImageView toggle = (ImageView) episodes.getTag(R.id.toggle_season_icon_key);

                    // The tapped season flips its state, and every other season is closed with its
                    // arrow set to down.
                    if (currentSeasonNumber == seasonNumber) {
                        if (episodes.getVisibility() == View.VISIBLE) {
                            episodes.setVisibility(View.GONE);
                            if (toggle != null) {
                                toggle.setImageResource(R.drawable.ico_arrow_down_green);
                            }
                        } else {
                            episodes.setVisibility(View.VISIBLE);
                            if (toggle != null) {
                                toggle.setImageResource(R.drawable.ico_arrow_up_green);
                            }
                        }
                    } else {
                        episodes.setVisibility(View.GONE);
                        if (toggle != null) {
                            toggle.setImageResource(R.drawable.ico_arrow_down_green);
                        }
                    }
                }
            }
        });

        // Season number 0 is shown as 1, but seasonsHolder and the arrow tag keep the raw number.
        // For example, season 0 displays the detail_serial_season_title text followed by " 1" and
        // is stored under key 0.
        int seasonNumber = season.getNumber() == 0 ? 1 : season.getNumber();
        serialNumberTv.setText(String.format(Locale.getDefault(),
            "%s %d", getString(R.string.detail_serial_season_title), seasonNumber));

        // Each season gets its own adapter with the series image, and episode taps go to
        // onEpisodeClick.
        SerialEpisodeAdapter episodesAdapter = new SerialEpisodeHeaderAdapter(posterLoader, seriesImage);
        episodesAdapter.setListener((itemView, episodeSeason, episode) -> onEpisodeClick(episode));
        seasonsList.setLayoutManager(new LinearLayoutManager(getActivity(),
            LinearLayoutManager.HORIZONTAL, false));
        // The spacing decoration is inserted at index 0, ahead of any other decorations on the
        // list.
        seasonsList.addItemDecoration(new HorizontalSpacingDecoration(true,
            (int) getResources().getDimension(R.dimen.dimen_8dp)), 0);
        seasonsList.setAdapter(episodesAdapter);

        episodesAdapter.setSeason(season);
        // When a season number repeats, the later list replaces the earlier one in seasonsHolder.
        seasonsHolder.put(season.getNumber(), seasonsList);

        seasonsContainer.addView(seasonBlockView);
    }

    /**
     * Passes the host's player command and indent straight to the presenter, which must already
     * exist.
     */
    public void sendCommandWithIndent(OpenPlayerCommand openPlayerCommand, Indent indent) {
        presenter.purchaseWithIndent(openPlayerCommand, indent);
    }

    /**
     * The command is dropped without notice when the fragment is not added or the presenter does
     * not exist yet.
     */
    public void sendCommand(Command command) {
        if (isAdded()) {
            if (presenter != null) {
                presenter.sendCommand(command);
            }
        }
    }

    /**
     * Returns null while the presenter holds no item; the presenter itself must exist.
     */
    public String getCurrentTitle() {
        if (presenter.getVodItem() != null) {
            return presenter.getVodItem().getTitle();
        } else {
            return null;
        }
    }

    /**
     * This method and purchaseInfo are entry points for the host and forward to the presenter
     * without any checks.
     */
    public void requestPurchase(OpenPlayerCommand openPlayerCommand) {
        presenter.requestPurchase(openPlayerCommand);
    }

    public void purchaseInfo(ObverixVodItemInfo vodItemInfo, Indent indent) {
        presenter.purchaseInfo(vodItemInfo, indent);
    }

    @Override
    public void showRecommendedChannels(List<ChannelItem> channelItems) {
        // A null or empty list hides the whole section and empties the adapter, so no old channels
        // remain.
        boolean hasRecommended = !ListUtils.isNullOrEmpty(channelItems);
        recommendedContainer.setVisibility(hasRecommended ? View.VISIBLE : View.GONE);
        if (hasRecommended) {
            collectionAdapter.setItems(channelItems);
        } else {
            collectionAdapter.clear();
        }
    }

    @Override
    public void setLiked(boolean favorite) {
        updateFavorite(favorite);
    }

    /**
     * Passes enable as true, so the icon is filled or outline depending on the favorite state.
     */
    private void updateFavorite(boolean favorite) {
        applyFavoriteState(favorite, true);
    }

    /**
     * Returns without doing anything while the menu item does not exist. A disabled item gets the
     * disabled icon whatever the state; otherwise the filled icon means favorite and the outline
     * icon means not.
     */
    private void applyFavoriteState(boolean state, boolean enable) {
        MenuItem item = findMenuItem(R.id.action_fav);
        if (item == null) {
            return;
        }

        item.setEnabled(enable);

        if (!enable) {
            int iconDrawableId = R.drawable.ico_fav_disabled;
            item.setIcon(ContextCompat.getDrawable(AppContainer.getContext(), iconDrawableId));
        } else if (state) {
            item.setIcon(ContextCompat.getDrawable(AppContainer.getContext(), R.drawable.ico_fav_filled));
        } else {
            item.setIcon(ContextCompat.getDrawable(AppContainer.getContext(), R.drawable.ico_fav_outline));
        }
    }

    @Override
    public void showProcessingDialog(String category, String action, int id) {
        // Passes category, action and id to the host's onTrackEvent, only while the fragment is
        // added.
        if (isAdded()) {
            callbacks.onTrackEvent(category, action, id);
        }
    }

    @Override
    public void playCommand(OpenPlayerCommand openPlayerCommand) {
        // Play requests are ignored while the fragment is detached.
        if (!isAdded()) {
            return;
        }
        Context context = AppContainer.getContext();
        SmartTvManager smartTvManager = SmartTvManager.fromContext(context);
        ConnectionState smartTvConnectionState = smartTvManager.getState();
        int smartTvMode = smartTvManager.getMode();
        boolean isDeviceOnly = openPlayerCommand.isDeviceOnly();
        boolean isConnectionMode = smartTvConnectionState == ConnectionState.TRANSLATION;
        boolean availableForBothTvAndDevice = smartTvMode >= 2;

        // Playback is blocked only when the connection state is TRANSLATION, the mode is below 2
        // and the command is not device-only. For example, TRANSLATION with mode 1 and a command
        // that is not device-only shows the dialog. Mode 2, or a device-only command, goes to
        // onPlayRequestedWith.
        boolean unavailableOnSmartTv = isConnectionMode &&
            !availableForBothTvAndDevice && !isDeviceOnly;

        if (unavailableOnSmartTv) {
            showUnavailableDialog(openPlayerCommand);
        } else {
            callbacks.onPlayRequestedWith(openPlayerCommand);
        }
    }

    /**
     * Shows nothing without a base activity; otherwise the host receives the command together with
     * the unavailable message.
     */
    public void showUnavailableDialog(OpenPlayerCommand openPlayerCommand) {
        BaseActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        String message = getString(R.string.obverix_dialog_unavailable_on_smarttv);
        smartTvListener.showSmartTvUnavailable(openPlayerCommand, message);
    }

    @Override
    public void sendToServices(Command command, List<ServiceItem> services, ObverixVodItem vodItem) {
        if (isAdded()) {
            // Runs only while the fragment is added; the host receives the item's title rather
            // than the item.
            callbacks.onServicesOpened(command, services, vodItem.getTitle());
        }
    }

    private void onSeeClicked() {
        // The tap is ignored when isActivityReady returns true; otherwise the purchase is
        // requested with no player command.
        if (isActivityReady()) {
            return;
        }
        requestPurchase(null);
    }

    private void openChannel(ChannelItem channel) {
        // Taps are ignored when isActivityReady returns true or the fragment is detached. Tracking
        // runs only when the presenter holds an item, but the channel opens either way, tagged
        // with the activity's screen name.
        if (isActivityReady()) {
            return;
        }
        if (!isAdded()) return;

        ObverixVodItem mVodItem = presenter.getVodItem();
        if (mVodItem != null) {
            Context context = AppContainer.getContext();
            ObverixAnalytics.trackChannelTap(context, channel);
        }

        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.openCommand(new OpenChannelCommand(channel.getId(), channel.getProvider(), activity.getScreenName()));
        }
    }

    @Override
    public void showSuspended(Command command, Indent indent) {
        if (isAdded()) {
            callbacks.onOrderCommand(command, indent);
        }
    }

    @Override
    public void shareVod(String shareText, String shareDescription) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            NavigationUtils.shareText(activity, shareDescription, shareText);
        }
    }

    public void openUrl(String url, String labelString) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            NavigationUtils.openUrl(activity, url, labelString);
        }
    }

    @Override
    public void showAlertStatus(String type, int download_state) {
        if (isAdded()) {
            callbacks.onDownloadChanged(type, download_state);
        }
    }

    /**
     * Lets the host resume the presenter again without waiting for a lifecycle change; does
     * nothing unless the fragment is resumed.
     */
    public void resumeIfVisible() {
        if (isResumed()) {
            presenter.resume();
        }
    }

    @Override
    public void showDownloadDialog(DownloadItemInfo downloadItemInfo) {
        BaseActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        // "movie" opens through showFragment and "serial" through showInfoDialog, each with its
        // own fragment tag string. Any other type is recorded as a non-fatal
        // IllegalArgumentException, and no dialog opens.
        switch (downloadItemInfo.getType()) {
            case "movie":
                activity.showFragment(DownloadDialogFragment.newInstance(downloadItemInfo),
                    getString(R.string.frag_tag_download_film));
                break;
            case "serial":
                activity.showInfoDialog(DownloadSerialFragment.newInstance(downloadItemInfo),
                    getString(R.string.frag_tag_download_serial));
                break;
            default:
                CrashReporter.recordNonFatal(new IllegalArgumentException("Unknown type"));
                break;
        }
    }

    private void onEpisodeClick(ObverixEpisode episode) {
        // Ignored when isActivityReady returns true or the fragment is detached; otherwise the tap
        // is tracked and the presenter plays the episode.
        if (isActivityReady()) {
            return;
        }
        if (!isAdded()) return;

        Context context = AppContainer.getContext();
        ObverixAnalytics.trackEpisodeTap(context, episode);

        presenter.playEpisode(episode);
    }

    /**
     * Contract for the host activity, checked in onActivityCreated; each method here is called
     * only while the fragment is added.
     */
    public interface Callbacks {
        void onPlayRequestedWith(OpenPlayerCommand openPlayerCommand);

        /**
         * The last argument receives the item's title.
         */
        void onServicesOpened(Command command, List<ServiceItem> services, String uid);

        void onOrderCommand(Command command, Indent id);

        void onTrackEvent(String category, String action, int id);

        void onDownloadChanged(String type, int download_state);
    }
}
