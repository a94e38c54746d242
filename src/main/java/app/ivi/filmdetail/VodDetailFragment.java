/*
 * Base screen for a video item's details. Subclasses supply the item, the presenter and the
 * loading logic, while this class finds and wires the views, builds the text lines and forwards
 * clicks. Its arguments carry a VodItemInfo and a map of extra parameters: createArguments writes
 * them, and getHolderInfo and getAdditionalParams read them back. The host activity must implement
 * several callback interfaces and receives item clicks and channel commands. showLoading and
 * hideLoading2 toggle the download menu action through a flag, and onPrepareOptionsMenu reapplies
 * that flag together with the item's download permission.
 */
package app.ivi.filmdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.DownloadItemInfo;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.OpenChannelCommand;
import com.galbero.tv.base.ui.activity.DownloadsActivity;
import com.galbero.tv.base.ui.activity.authbase.AuthView;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.view.spacing.HorizontalSpacingDecoration;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.NavigationUtils;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.TimeUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.galbero.tv.ivi.iface.IviCommandCallback;
import com.galbero.tv.ivi.iface.IviPlaybackCallback;
import com.galbero.tv.ivi.model.CountryIvi;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.util.IviTrackingHelper;
import com.galbero.tv.ivi.util.l.GlidePosterLoader;
import com.galbero.tv.ivi.util.l.PosterLoader;
import com.talnemex.tele2.contact.Callback;
import com.talnemex.tele2.contact.CommandView;
import com.talnemex.tele2.contact.Dismissible;

import app.di.AppContainer;
import app.download.serial.DownloadSerialFragment;
import app.guide.ChannelWithHeaderAdapter;
import app.ivi.blocks.VodAdapter;
import app.resources.AnimationIds;
import app.resources.DimenIds;
import app.resources.ResourceIds;
import app.resources.StringResources;
import app.ui.download.DownloadDialogFragment;
import app.ui.fragments.MenuScreenFragment;
import app.vod.command.OpenIviPlayerCommand2;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Экран отображения деталей для фильмов и сериалов.
 */
public abstract class VodDetailFragment<T extends VodItem>
        extends MenuScreenFragment
        implements FilmDetailView<T>, VodAdapter.VodClickListener {
    /**
     * Bundle key for the VodItemInfo parcelable that createArguments stores and getHolderInfo
     * reads back.
     */
    private static final String EXTRA_HOLDER_INFO = "extraHolderInfo";
    /**
     * Bundle key for the serializable parameter map that createArguments stores and
     * getAdditionalParams reads back.
     */
    private static final String EXTRA_ADDITIONAL_PARAMS = "extraAdditionalParams";

    /**
     * The listener fields below all point at the host activity and are set in onActivityCreated,
     * so they stay null until then.
     */
    protected Callback<VodItem> detailBlurListener;
    protected Dismissible networkErrorListener;
    protected IviPlaybackCallback videoSelectedListener;
    protected CommandView authorizationListener;
    protected ScrollView scrollView;
    protected PosterLoader imageFetcher;
    protected ImageLoader imageLoader;

    protected ImageView posterView;
    protected TextView titleView;
    protected TextView yearCountryView;
    protected TextView genreView;
    protected TextView durationView;
    protected TextView ratingView;
    protected TextView descriptionView;

    protected Button seeFilmButton;
    protected Button trailerButton;
    protected TextView rentTextView;
    protected ViewAnimator paymentAnimator;
    /** Whether the subscription check shows the download action (hideLoading2) or hides it (showLoading). */
    private boolean downloadShown;

    protected RecyclerView alsoWatchRecycler;
    protected VodAdapter<T> alsoWatchAdapter;

    protected View recommendedTvShowsContainer;
    /** Горизонтальный список рекомендуемых каналов. */
    protected RecyclerView recommendedRecycler;
    /**
     * Fed by updateRecommendedChannels; channel taps are routed to onChannelClicked.
     */
    protected ChannelWithHeaderAdapter recommendedAdapter;

    protected View recommendedContainer;

    protected View loadingIndicator;
    protected View errorRootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The activity is checked against each callback type in turn, and the first type it lacks
        // ends the call with an exception before any field is assigned.
        super.onActivityCreated(savedInstanceState);
        if (!(getActivity() instanceof IviPlaybackCallback))
            throw new IllegalArgumentException(" Activity must implement OnVideoSelected");
        else if (!(getActivity() instanceof AuthView))
            throw new IllegalArgumentException(" Activity must implement OnOpenAuthorization");
        else if (!(getActivity() instanceof Callback))
            throw new IllegalArgumentException(" Activity must implement OnDetailVideoBlurPosterListener");
        else if (!(getActivity() instanceof Dismissible))
            throw new IllegalArgumentException(" Activity must implement OnNetworkShowError");

        // The four casts share one activity instance, which is why the activity must implement
        // every interface checked above.
        detailBlurListener = (Callback<VodItem>) getActivity();
        videoSelectedListener = (IviPlaybackCallback) getActivity();
        networkErrorListener = (Dismissible) getActivity();
        authorizationListener = (CommandView) getActivity();
    }

    @Override
    public void onPrimaryAction() {
        View view = getView();
        BaseActivity activity = getBaseActivity();
        // Both the view and the activity are captured before onBackPressed runs, and the snackbar
        // is then shown with them. Its action opens the downloads screen.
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
            // Same flow as onPrimaryAction, but the snackbar reports that there is no room for the
            // download and offers no action.
            SnackbarUtils.showDownloadNoPlace(activity, view);
        }
    }

    private void openDownloads() {
        FragmentActivity activity = getActivity();
        // A fresh intent to the downloads screen is built from the current activity, and nothing
        // happens once the fragment is detached.
        if (activity != null)
            startActivity(DownloadsActivity.newIntent(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's menu callbacks such as onPrepareOptionsMenu and
        // onOptionsItemSelected are not invoked.
        setHasOptionsMenu(true);
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A tap on the favourite item is consumed here and handed to the presenter. Every other
        // item falls through to the parent class.
        if (item.getItemId() == ResourceIds.action_fav) {
            getPresenter().onCommandStarted();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public int getAppVersion() {
        VodItemInfo info = getHolderInfo();
        // Returns -1 when the arguments hold no VodItemInfo, so callers can tell a missing value
        // from a real version.
        if (info != null) {
            return info.appVersion;
        }
        return -1;
    }

    public void executeCommand(Command command) {
        // A command is dropped unless the fragment is attached and a presenter exists.
        if (isAdded()) {
            IviCommandCallback presenter = getPresenter();
            if (presenter != null) {
                presenter.onCommandFinished(command);
            }
        }
    }

    @Override
    public void showLoading() {
        // The flag is stored as well as applied, because onPrepareOptionsMenu runs again later and
        // uses it to decide visibility.
        downloadShown = false;
        setMenuItemVisible(ResourceIds.action_download, false);
    }

    @Override
    public void hideLoading2() {
        downloadShown = true;
        setMenuItemVisible(ResourceIds.action_download, true);
    }

    protected Map<String, String> getAdditionalParams() {
        // Returns null when there are no arguments or the stored value is not a Map. The cast is
        // unchecked, so the key and value types are not verified.
        Serializable parcelable = getArguments() == null ? null : getArguments().getSerializable(EXTRA_ADDITIONAL_PARAMS);
        return parcelable instanceof Map ? (Map<String, String>) parcelable : null;
    }

    protected String buildMetaLine(VodItem item) {
        // Each present part carries its own separator. For example, duration null, format "HD" and
        // age limit "16" give "HD, 16+". When every part is null the result is "".
        return String.format("%s%s%s",
                item.getDuration() != null ? TimeUtils.formatDuration(item.getDuration()).concat(", ") : "", // продолжительность
                item.getFilmFormat() != null ? item.getFilmFormat().concat(", ") : "", // хд-формат (если есть)
                item.getAgeLimit() != null ? item.getAgeLimit().concat("+") : "" // возраст (0+)
        );
    }

    /**
     * Составляет список жанров из его объектов. Разделение: запятая.
     * @param item объект видео.
     * @return пример  Мелодрама, Комедия, Аниме
     */
    protected String buildGenresText(VodItem item) {
        StringBuilder stringBuilder = new StringBuilder();
        // Empty titles and titles equal to the text "null" are skipped. A comma is added only
        // between kept titles, so ["Drama", "null", "Comedy"] gives "Drama, Comedy".
        for (int index = 0; index < item.getGenres().size(); index++) {
            String title = item.getGenres().get(index).getTitle();
            if (!TextUtils.isEmpty(title) && !title.equals("null")) {
                stringBuilder.append(stringBuilder.length() == 0 ? "" : ", ").append(title);
            }
        }
        String genresText = stringBuilder.toString();
        if (TextUtils.isEmpty(genresText) || genresText.equals("null")) {
            genresText = "";
        }
        return genresText;
    }

    /**
     * Составляет список рейтингов.
     * @param item объект видео.
     * @return пример  КиноПоиск - 8.1, IMBD - 7.3
     */
    protected String buildRatingsText(VodItem item) {
        StringBuilder ratingsBuilder = new StringBuilder();
        // Each rating is added only when its value is non-empty, and the ", " separator only when
        // a rating is already present. Kinopoisk "8.1" with IMDb "7.3" gives "<kinopoisk label> -
        // 8.1, <imdb label> - 7.3". An IMDb rating alone gives just its own part, and with no
        // ratings the result is "".
        if (!TextUtils.isEmpty(item.getRatingKinopoisk()))
            ratingsBuilder.append(String.format("%s - %s",
                    getString(StringResources.detail_video_kinopoisk),
                    item.getRatingKinopoisk()));
        if (!TextUtils.isEmpty(item.getRatingImdb())) {
            if (ratingsBuilder.length() > 0)
                ratingsBuilder.append(", ");
            ratingsBuilder.append(String.format("%s - %s",
                    getString(StringResources.detail_video_imdb),
                    item.getRatingImdb()));
        }
        return ratingsBuilder.toString();
    }

    @Override
    public void showShareText(String shareCaption, String shareText) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Does nothing once the fragment is detached from its activity.
            NavigationUtils.shareText(activity, shareCaption, shareText);
        }
    }

    /**
     * Строит строку года выпуска и страны производства.
     * <p>
     * Для фильмов "<b>год выпуска</b>, <b>страна</b>",
     * для сериалов "<b>дата начала - дата окончания</b>, <b>страна</b>"
     * <p>
     * Если год/страна не указаны возвращает пустую строку.
     *
     * @param item {@link VodItem}
     * @return год выпуска и страна производства.
     */
    protected String buildYearCountryText(VodItem item) {

        String yearText;
        // Serials use the first and last entries of getYears, so ["2015", "2016", "2018"] gives
        // "2015 - 2018", and a single entry gives "2015". A null or empty list gives "". Films use
        // getYear directly.
        if (item.isSerial()) {
            List<String> years = item.getYears();

            if (!ListUtils.isNullOrEmpty(years)) {
                if (years.size() > 1) {
                    yearText = String.format("%s - %s", years.get(0), years.get(years.size() - 1));
                } else {
                    yearText = years.get(0);
                }
            } else {
                yearText = "";
            }
        } else if (item.getYear() != null) {
            yearText = item.getYear();
        } else {
            yearText = "";
        }

        // The country is appended after ", " only when a year was found. So "2019" with "France"
        // gives "2019, France", and no year with "France" gives just "France". Country titles that
        // are empty or "null" are left out.
        StringBuilder sb = new StringBuilder(yearText);
        CountryIvi country = item.getCountry();
        if (country != null) {
            String countryName = country.getTitle();
            if (!TextUtils.isEmpty(countryName) && !countryName.equals("null")) {
                sb.append(yearText.isEmpty() ? "" : ", ").append(countryName);
            }
        }
        yearText = sb.toString();
        if (TextUtils.isEmpty(yearText) || yearText.equals("null")) {
            yearText = "";
        }
        return yearText;
    }

    @Override
    public void onVodClick(View sharedView, VodItem item) {
        // Returns at once when isActivityReady reports true. Otherwise the cover tap is logged for
        // the item currently shown, if there is one, and the clicked item's id and kind go to the
        // activity's playback callback.
        if (isActivityReady())
            return;
        VodItem vodItem = getVodItem();
        if (vodItem != null) {
            AnalyticsTracker.sendTapCardCover(AppContainer.getContext(), vodItem.getTitle());
        }
        videoSelectedListener.onProgressSaved(item.getId(), item.getKind());
    }

    public void onChannelClicked(ChannelItem channelItem) {
        // Stops when isActivityReady is true or the fragment is detached. Next, the transfer tap
        // is logged with the current item's kind, if an item exists, and then the host activity
        // opens the channel by id and provider, tagged with its screen name.
        if (isActivityReady())
            return;
        if (!isAdded()) {
            return;
        }

        VodItem vodItem = getVodItem();
        if (vodItem != null) {
            IviTrackingHelper.logTapTransfer(AppContainer.getContext(), vodItem.getKind());
        }

        BaseActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        activity.openCommand(new OpenChannelCommand(channelItem.getId(), channelItem.getProvider(),
                activity.getScreenName()));
    }

    @Override
    public void showProgress(boolean show) {
        // The indicator is found only in initViews, so calls made before then are ignored.
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onReset() {
        hideError();
    }

    @Override
    public void onFinished() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Finishes the whole host activity, not just this fragment.
            activity.finish();
        }
    }

    protected boolean isAttached() {
        return isAdded();
    }

    public String getItemTitle() {
        VodItem vodItem = getVodItem();

        // Null when getVodItem has no item yet.
        return vodItem != null ? vodItem.getTitle() : null;
    }

    /**
     * May return null; every caller in this class checks for null before using the result.
     */
    public abstract VodItem getVodItem();

    /** Получить данные для отображения в карточке просматриваемого видео.*/
    protected VodItemInfo getHolderInfo() {
        // Returns null when the fragment was created without arguments.
        if (getArguments() == null) return null;
        return getArguments().getParcelable(EXTRA_HOLDER_INFO);
    }

    protected static Bundle createArguments(VodItemInfo vodItemInfo, Map<String, String> adParams) {
        // The map is cast to Serializable, so it must be a serializable Map such as HashMap or the
        // cast throws ClassCastException. A null map is stored as null.
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_HOLDER_INFO, vodItemInfo);
        args.putSerializable(EXTRA_ADDITIONAL_PARAMS, (Serializable) adParams);
        return args;
    }

    protected void initViews() {
        // Must run after the fragment's view exists, because each lookup below dereferences
        // getView() without a null check.
        imageFetcher = new GlidePosterLoader(GlideHelper.withFragment(this));
        imageLoader = new GlideImageLoader(GlideHelper.withFragment(this));
        scrollView = getView().findViewById(ResourceIds.scroll);
        posterView = getView().findViewById(ResourceIds.vod_item_poster);
        paymentAnimator = getView().findViewById(ResourceIds.btn_payment_detail_card);

        loadingIndicator = getView().findViewById(ResourceIds.loading_clock_indicator);
        errorRootView = getView().findViewById(ResourceIds.view_base_error_root);

        titleView = getView().findViewById(ResourceIds.tv_film_title);
        yearCountryView = getView().findViewById(ResourceIds.tv_film_year_and_country);
        genreView = getView().findViewById(ResourceIds.tv_film_genre);
        durationView = getView().findViewById(ResourceIds.tv_film_duration);
        ratingView = getView().findViewById(ResourceIds.tv_film_rating);
        descriptionView = getView().findViewById(ResourceIds.tv_film_description);
        seeFilmButton = getView().findViewById(ResourceIds.btn_see_film);

        // Recycler Begin
        alsoWatchRecycler = getView().findViewById(ResourceIds.also_watch_collection);
        // Both lists scroll horizontally, and both share the single spacing decoration built
        // below, which uses the 8dp dimension as its spacing.
        alsoWatchRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        alsoWatchAdapter = new VodAdapter<>(imageFetcher, this);

        int spacingLeft = (int) getResources().getDimension(DimenIds.dimen_8dp);
        HorizontalSpacingDecoration listDecoration = new HorizontalSpacingDecoration(true, spacingLeft);
        // Inserted at index 0 so that it comes before any other decoration on this list.
        alsoWatchRecycler.addItemDecoration(listDecoration, 0);

        alsoWatchRecycler.setAdapter(alsoWatchAdapter);
        // Recycler End

        trailerButton = getView().findViewById(ResourceIds.btn_see_trailer);
        rentTextView = getView().findViewById(ResourceIds.tv_rent_text);

        recommendedContainer = getView().findViewById(ResourceIds.ll_recommended_video_container);

        recommendedTvShowsContainer = getView().findViewById(ResourceIds.recommended_tv_shows_container);
        recommendedRecycler = getView().findViewById(ResourceIds.tv_shows_collection);

        recommendedRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recommendedRecycler.addItemDecoration(listDecoration);

        recommendedAdapter = new ChannelWithHeaderAdapter(imageLoader, this::onChannelClicked);
        recommendedRecycler.setAdapter(recommendedAdapter);

        // Fade animations are used when the payment animator switches between its child views.
        paymentAnimator.setInAnimation(getActivity(), AnimationIds.fade_in);
        paymentAnimator.setOutAnimation(getActivity(), AnimationIds.fade_out);
    }

    protected void updateRecommendedChannels(List<ChannelItem> channels) {
        // A null or empty list hides the whole block and clears the adapter, so no stale channels
        // remain once it is shown again.
        boolean isVisible = !ListUtils.isNullOrEmpty(channels);

        recommendedTvShowsContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            recommendedAdapter.setItems(channels);
        } else {
            recommendedAdapter.clear();
        }
    }

    @Override
    public void onDownloadStarted(DownloadItemInfo downloadItemInfo) {
        BaseActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }

        // The type string picks the screen: "movie" opens the download dialog, and "serial" opens
        // the full-screen serial download fragment. Any other value is only reported as a
        // non-fatal error and shows nothing. A null type throws NullPointerException, because a
        // switch on a String dereferences the value.
        switch (downloadItemInfo.getType()) {
            case "movie":
                activity.showFragment(DownloadDialogFragment.newInstance(downloadItemInfo), getString(StringResources.frag_tag_download_film));
                break;
            case "serial":
                activity.showFullScreenFragment(DownloadSerialFragment.newInstance(downloadItemInfo), getString(StringResources.frag_tag_download_serial));
                break;
            default:
                CrashReporter.recordNonFatal(new IllegalArgumentException("Unknown type"));
        }
    }

    private void setMenuItemVisible(int menuItemId, boolean isVisible) {
        // Does nothing when findMenuItem returns null. In that case the stored flag is applied
        // later by onPrepareOptionsMenu.
        MenuItem menuItem = findMenuItem(menuItemId);
        if (menuItem != null)
            menuItem.setVisible(isVisible);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The item is visible only when an item is loaded, allows download and the subscription
        // check has shown the action: a menu rebuilt before the check (onLikeChanged) must not
        // offer a download whose tap the presenter drops. Re-evaluated on every menu preparation.
        MenuItem downloadMenuItem = menu.findItem(ResourceIds.action_download);
        if (downloadMenuItem != null) {
            VodItem vodItemCu = getVodItem();
            downloadMenuItem.setVisible(downloadShown && vodItemCu != null && vodItemCu.isAllowDownload());
        }
    }

    protected abstract IviCommandCallback getPresenter();

    public abstract void onIndentSelected(OpenIviPlayerCommand2 command2, Indent indent);

    public abstract void requestItem();
}
