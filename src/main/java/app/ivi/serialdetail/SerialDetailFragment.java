/*
 * Shows a serial's detail page. The fragment implements VodDetailView, so a VodDetailPresenter,
 * built in onActivityCreated from the IVI and billing services and the request parameters read in
 * onCreate, pushes data back through bindVideoData, addSeason, showRelatedItems and the payment
 * callbacks. Each season arrives as a collapsible block with a horizontal episode list, kept in
 * seasonViews by season number, so that a click can expand one season and collapse the others.
 * Purchase and subscription events go on to the host's listeners, while onCancel, onClose,
 * onDataUpdated and onPaymentOptions relabel seeFilmButton before showSeeFilmButton reveals it.
 */
package app.ivi.serialdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.view.spacing.HorizontalSpacingDecoration;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.ivi.iface.IviCommandCallback;
import com.galbero.tv.ivi.iface.IviBillingService;
import com.galbero.tv.ivi.iface.IviBillingServiceFactory;
import com.galbero.tv.ivi.model.PaymentParameterIvi;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.SerialSeason;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.util.IviTrackingHelper;

import app.di.AppContainer;
import app.ui.adapter.BaseListAdapter;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringResources;
import app.ivi.blocks.SerialEpisodeAdapter;
import app.vod.command.OpenIviPlayerCommand2;
import app.ivi.filmdetail.VodDetailFragment;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SerialDetailFragment extends VodDetailFragment<VodItem> implements VodDetailView<VodItem> {

    /**
     * Used only by bindVideoData to log a null item.
     */
    private static final String logTag = BradburyLogger.makeLogTag(SerialDetailFragment.class);
    /**
     * Created in onActivityCreated; the click handlers, menu actions and lifecycle forwards all
     * call into it.
     */
    private VodDetailPresenter presenter;
    /**
     * Parent of every season block; its child count before an insert decides which block starts
     * expanded.
     */
    private LinearLayout seasonsContainer;
    /**
     * Maps the raw season number, so 0 stays 0 here even when shown as 1, to that season's episode
     * list, which carries its arrow icon as a tag; put replaces an earlier entry with the same
     * number.
     */
    private SparseArrayCompat<RecyclerView> seasonViews;
    /**
     * Read in onCreate so it is set before onActivityCreated hands it to the presenter; trailer
     * commands reuse it.
     */
    private Map<String, String> requestParams;

    /**
     * Wired to seeFilmButton in initViews; returns early while isActivityReady() reports true.
     */
    private void onPrimaryActionClick() {
        if (isActivityReady()) {
            return;
        }
        presenter.playOrResume();
    }

    /**
     * Wired to trailerButton in initViews, with the same isActivityReady() guard as the primary
     * action.
     */
    private void onSecondaryActionClick() {
        if (isActivityReady()) {
            return;
        }
        presenter.playTrailer();
    }

    /**
     * Resets the page to blank before new data arrives, as in reload, which calls it before
     * presenter.setVodItemInfo.
     */
    @Override
    public void clearDetails() {
        // Passing null lets the blur listener drop the previous item's image.
        detailBlurListener.onResult(null);
        titleView.setText("");
        yearCountryView.setText("");
        genreView.setText("");
        ratingView.setText("");
        descriptionView.setText("");
        durationView.setText("");
        posterView.setVisibility(View.GONE);
        posterView.setImageDrawable(null);
        trailerButton.setVisibility(View.GONE);
        // The map and the container are emptied together, because the toggle listener looks up
        // blocks by season number and the next addSeasonBlock must see zero children to expand its
        // block.
        seasonViews.clear();
        seasonsContainer.removeAllViews();
        rentTextView.setText("");
        rentTextView.setVisibility(View.GONE);
        seeFilmButton.setVisibility(View.INVISIBLE);
        // Null hides the recommendations container but leaves the adapter's old items in place.
        showRelatedItems(null);
        updateRecommendedChannels(null);
    }

    /**
     * Inflates one season block, wires its expand toggle and episode list, and appends it to
     * seasonsContainer. The block is added only at the end, so the child-count check below sees
     * the blocks added before this one.
     */
    private void addSeasonBlock(final SerialSeason serialSeason) {
        // With a null root, the attach flag has no effect and the inflated block itself is
        // returned; it is attached later by addView.
        final View seasonBlock = LayoutInflater.from(getContext()).inflate(LayoutIds.detail_serial_season_block, null, true);
        final ImageView btnMore = seasonBlock.findViewById(ResourceIds.more_btn_block);
        // Tapping anywhere on the block acts as a tap on its arrow.
        seasonBlock.setOnClickListener(v -> btnMore.performClick());
        final TextView labelTitle = seasonBlock.findViewById(ResourceIds.title_group);
        final RecyclerView episodesRecyclerView = seasonBlock.findViewById(ResourceIds.serials_season);
        // The first season block starts expanded
        if (seasonsContainer.getChildCount() == 0) {
            episodesRecyclerView.setVisibility(View.VISIBLE);
            btnMore.setImageResource(DrawableIds.ico_arrow_up_green);
        }
        // The arrow carries the raw season number, which the listener uses as the key into
        // seasonViews.
        btnMore.setTag(serialSeason.getSeason());
        // Lets the loop below reach each block's arrow from its RecyclerView alone.
        episodesRecyclerView.setTag(ResourceIds.toggle_season_icon_key, btnMore);
        btnMore.setOnClickListener(v -> {
            int season = (int) v.getTag();
            // If the clicked season is already open, only this block is collapsed. Otherwise,
            // every block is walked, the clicked one is opened and the rest are closed, so at most
            // one season stays expanded after a click on a closed season.
            if (seasonViews.get(season).getVisibility() == View.VISIBLE) {
                ImageView imageView = (ImageView) v;
                if (episodesRecyclerView.getVisibility() == View.VISIBLE) {
                    episodesRecyclerView.setVisibility(View.GONE);
                    imageView.setImageResource(DrawableIds.ico_arrow_down_green);
                } else {
                    episodesRecyclerView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(DrawableIds.ico_arrow_up_green);
                }
            } else {
                // Toggle the clicked season and collapse all others
                int size = seasonViews.size();
                for (int i = 0; i < size; i++) {
                    int key = seasonViews.keyAt(i);
                    RecyclerView recyclerView = seasonViews.valueAt(i);
                    ImageView imageViewIcon = (ImageView) recyclerView.getTag(ResourceIds.toggle_season_icon_key);
                    if (key == season) {
                        if (recyclerView.getVisibility() == View.VISIBLE) {
                            recyclerView.setVisibility(View.GONE);
                            if (imageViewIcon != null) {
                                imageViewIcon.setImageResource(DrawableIds.ico_arrow_down_green);
                            }
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            if (imageViewIcon != null) {
                                imageViewIcon.setImageResource(DrawableIds.ico_arrow_up_green);
                            }
                        }
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        if (imageViewIcon != null) {
                            imageViewIcon.setImageResource(DrawableIds.ico_arrow_down_green);
                        }
                    }
                }
            }
        });
        // Season 0 is shown as 1 in the label, while the map key, the tag and playEpisode keep 0.
        int serialSeasonNumber = serialSeason.getSeason() == 0 ? 1 : serialSeason.getSeason();
        // Formats with the device locale, for example the season title string followed by 3 for
        // season 3.
        labelTitle.setText(String.format(Locale.getDefault(), "%s %d", getString(StringResources.detail_serial_season_title), serialSeasonNumber));
        final BaseListAdapter<SerialEpisode> episodeAdapter = new SerialEpisodeAdapter(imageFetcher, (view, element) -> {
            // Episode taps are ignored when the fragment is detached or isActivityReady() reports
            // true.
            if (!isAttached() || isActivityReady()) {
                return;
            }
            // Passes the raw season number, not the displayed one.
            presenter.playEpisode(element, serialSeason.getSeason());
        });
        episodesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        episodesRecyclerView.addItemDecoration(
                new HorizontalSpacingDecoration(true, (int) getResources().getDimension(DimenIds.dimen_8dp)), 0);
        episodesRecyclerView.setAdapter(episodeAdapter);
        episodeAdapter.setItems(serialSeason.getEpisodes());
        // Registered before the block is added, so a click on any earlier block already sees this
        // season in its collapse loop.
        seasonViews.put(serialSeason.getSeason(), episodesRecyclerView);
        seasonsContainer.addView(seasonBlock);
    }

    /**
     * Does nothing when paymentAnimator has no btn_see_film child, since findChildIndex then
     * returns a negative index; otherwise it makes the animator visible and flips it to that
     * child.
     */
    private void showSeeFilmButton() {
        int childIndex = ActivityResultUtils.findChildIndex(paymentAnimator, ResourceIds.btn_see_film);
        if (childIndex >= 0) {
            paymentAnimator.setVisibility(View.VISIBLE);
            paymentAnimator.setDisplayedChild(childIndex);
        }
    }

    /**
     * Arguments are built by VodDetailFragment.createArguments, which the base class reads back
     * through getHolderInfo and getAdditionalParams.
     */
    public static SerialDetailFragment newInstance(VodItemInfo vodItemInfo, Map<String, String> params) {
        SerialDetailFragment fragment = new SerialDetailFragment();
        fragment.setArguments(VodDetailFragment.createArguments(vodItemInfo, params));
        return fragment;
    }

    @Override
    public void showRelatedItems(final List<VodItem> recommendations) {
        // Null and empty lists both hide the container; only a non-null list, even an empty one,
        // replaces the adapter's items.
        boolean visible = !ListUtils.isNullOrEmpty(recommendations);
        recommendedContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (recommendations != null) {
            alsoWatchAdapter.setItems(recommendations);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Download always goes to the presenter. Share is skipped while isActivityReady() reports
        // true, but the event is consumed either way.
        if (item.getItemId() == ResourceIds.action_download) {
            presenter.downloadVod();
            return true;
        } else if (item.getItemId() == ResourceIds.action_share) {
            if (!isActivityReady()) {
                presenter.shareVod();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reuses this fragment for another item: the old content is cleared first so that seasons from
     * the previous serial are not mixed with the new ones.
     */
    public void reload(VodItemInfo vodItemInfo) {
        clearDetails();
        presenter.setVodItemInfo(vodItemInfo);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is paused after the base class so that it tracks the fragment's visible
        // lifetime.
        presenter.pause();
    }

    @Override
    protected CharSequence getLogId() {
        // Falls back to a single space before the views exist.
        return titleView != null ? titleView.getText() : " ";
    }

    @Override
    public void setDownloadEnabled(final boolean isDownloadEnabled) {
        int childIndex = ActivityResultUtils.findChildIndex(paymentAnimator, ResourceIds.waiting_complete_indent_payment);
        if (childIndex >= 0) {
            paymentAnimator.setVisibility(View.VISIBLE);
            paymentAnimator.setDisplayedChild(childIndex);
        }
    }

    @Override
    public void showMessage(String message) {
        // Reuses the rent label as a general message line and makes it visible.
        rentTextView.setText(message);
        rentTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void showCountry(final VodItem vodItem) {
        yearCountryView.setText(buildYearCountryText(vodItem));
    }

    @Override
    public void showEmpty() {
        // Null-checked because the error view is optional in the layout.
        if (errorRootView != null) {
            errorRootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the base class so that the shared views it binds are already available to
        // initViews.
        initViews();
    }

    /**
     * The presenter starts here: setVodItemInfo clears the page through the host's listeners, which
     * VodDetailFragment takes in onActivityCreated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        VodItemInfo vodItemInfo = getHolderInfo();
        // Without holder info, an empty VodItemInfo is built so the presenter still receives a
        // non-null item.
        if (vodItemInfo == null)
            vodItemInfo = new VodItemInfo.Builder().build();

        // Both services are built for the adult app version reported for the application context.
        IviService service = AppContainer.getRegistry().get(IviServiceFactory.class).createService(AppVersionUtils.getAdultAppVersion(AppContainer.getContext()));
        final IviBillingService billingService = AppContainer.getRegistry().get(IviBillingServiceFactory.class).create(AppContainer.getContext(), AppVersionUtils.getAdultAppVersion(AppContainer.getContext()));

        // requestParams is already set here because onCreate runs before onActivityCreated.
        presenter = new VodDetailPresenter(service, billingService, this, requestParams);
        presenter.setVodItemInfo(vodItemInfo);
    }

    @Override
    public void showServices(final Command command, List<ServiceItem> serviceItems) {
        // Service lists from the presenter go on to the host, which shows the choice and answers
        // through onServicesLoaded.
        videoSelectedListener.onServicesUpdated(command, serviceItems);
    }

    @Override
    public void onPaymentRequired(final Command command, final String dialogMessage, final String errorMessage, int errCode) {
        videoSelectedListener.onPurchaseRequired(command, dialogMessage, errorMessage, errCode);
    }

    @Override
    public void onIndentSelected(OpenIviPlayerCommand2 command, Indent indent) {
        // The host's indent choice returns here and is played through the presenter with the same
        // command.
        presenter.playWithIndent(command, indent);
    }

    @Override
    public void onRetry() {
        // Clears the network error and the spinner, leaving the next request to whatever triggered
        // the retry.
        networkErrorListener.dismiss();
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContent() {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onServicesLoaded(Command command, List<ServiceItem> serviceItems) {
        // The presenter decides what to do with the loaded services, such as handing them back
        // through showServices.
        presenter.showServiceList(command, serviceItems);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onActivityCreated, which passes these parameters to the presenter.
        this.requestParams = getAdditionalParams();
    }

    @Override
    public void showLoading() {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLiked(boolean isFavorite) {
        videoSelectedListener.onLikeChanged(isFavorite);
    }

    @Override
    public void showGenres(final VodItem vodItem) {
        genreView.setText(buildGenresText(vodItem));
    }

    @Override
    public VodItem getVodItem() {
        // Delegates to the presenter, which owns the loaded item; this fragment keeps no copy.
        return presenter.getVodItem();
    }

    @Override
    protected IviCommandCallback getPresenter() {
        // Exposes the presenter to the base class as its IviCommandCallback.
        return presenter;
    }

    @Override
    public void onIndentLoaded(Command command, Indent indent) {
        videoSelectedListener.onIndentUpdated(command, indent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the views are looked up later in initViews.
        return inflater.inflate(LayoutIds.fragment_ivi_serial_detail, container, false);
    }

    @Override
    public void onCancel() {
        // After a cancelled purchase, the button offers to continue.
        seeFilmButton.setText(StringResources.detail_see_button_label_continue);
        showSeeFilmButton();
    }

    @Override
    public void openTrailer(final VodItemInfo trailerInfo) {
        if (isAttached()) {
            // Built only while attached, with the fixed value 2, no flag, the shared request
            // parameters and the current title.
            OpenIviPlayerCommand2 command = new OpenIviPlayerCommand2(trailerInfo, 2, false, requestParams, getItemTitle());
            videoSelectedListener.onSubscriptionUpdated(command);
        }
    }

    @Override
    public void onPaymentError(final Command command, final String errorCode, int errCode) {
        videoSelectedListener.onPaymentError(command, errorCode, errCode);
    }

    @Override
    protected void initViews() {
        // Skipped when there is no view, since every lookup below needs it.
        if (getView() == null)
            return;
        super.initViews();
        seasonsContainer = getView().findViewById(ResourceIds.ll_seasons_container);
        // A fresh map and an emptied container keep both in step, so the first added season starts
        // expanded.
        seasonViews = new SparseArrayCompat<>();
        seeFilmButton.setOnClickListener(v -> onPrimaryActionClick());
        trailerButton.setOnClickListener(v -> onSecondaryActionClick());
        seasonsContainer.removeAllViews();
    }

    @Override
    public void onClose() {
        // After the purchase flow closes, the button shows the est label.
        seeFilmButton.setText(StringResources.detail_see_button_label_est);
        showSeeFilmButton();
    }

    @Override
    public void requestItem() {
        // Reports a finished command with null to the presenter, which then requests the item
        // again.
        presenter.onCommandFinished(null);
    }

    /**
     * Fills the header from the item, logs the serial view for tracking and analytics, and shows
     * the poster. The trailer button is only ever shown here; clearDetails is what hides it again.
     */
    @Override
    public void bindVideoData(VodItem vodItem) {
        if (vodItem != null) {
            String vodName = vodItem.getTitle();
            IviTrackingHelper.logSerialCard(AppContainer.getContext(), vodName);
            AnalyticsTracker.getInstance().addVisibleFlowScreen(vodName);
            detailBlurListener.onResult(vodItem);
            titleView.setText(vodName);
            showCountry(vodItem);
            showGenres(vodItem);
            // The description is parsed as HTML in legacy mode, so tags in the text become spans.
            descriptionView.setText(HtmlCompat.fromHtml(vodItem.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            ratingView.setText(buildRatingsText(vodItem));
            durationView.setText(buildMetaLine(vodItem));
            imageFetcher.loadVodPoster(vodItem, posterView);
            posterView.setVisibility(View.VISIBLE);
            // Any trailer id of 0 or above counts as a trailer, and -1 means none.
            if (vodItem.getTrailerId() > -1) {
                trailerButton.setVisibility(View.VISIBLE);
            }
        } else {
            BradburyLogger.logError(logTag, "bindVideoData() called with: vodItem = [" + null + "]");
        }
        // Runs even for a null item; post defers the scroll until after layout, so the page opens
        // at the top.
        scrollView.post(() -> scrollView.scrollTo(0, 0));
    }

    @Override
    public void onBillingStateChanged(final boolean hasBilling, final Command command) {
        // Billing state goes to the host's authorization listener together with the command that
        // triggered it.
        authorizationListener.handleCommand(hasBilling, command);
    }

    @Override
    public void onDataUpdated() {
        // Once data is refreshed, the button reads as watch.
        seeFilmButton.setText(StringResources.detail_see_button_label_watch);
        showSeeFilmButton();
    }

    @Override
    public void addSeason(SerialSeason serialSeason) {
        // Each call appends one block; calling it twice with the same season adds a second block
        // and replaces the map entry.
        addSeasonBlock(serialSeason);
    }

    @Override
    public void showRecommendedChannels(List<ChannelItem> channels) {
        // Shares the base class's channel list, which clearDetails also resets through null.
        updateRecommendedChannels(channels);
    }

    @Override
    public void onVodPurchaseOptions(Command command, VodItem vodItem, List<PaymentParameterIvi> parameters) {
        videoSelectedListener.onVodPurchaseOptions(command, vodItem, parameters);
    }

    @Override
    public void onSubscriptionState(OpenIviPlayerCommand2 command) {
        // Subscription updates are dropped while the fragment is detached.
        if (isAttached()) {
            videoSelectedListener.onSubscriptionUpdated(command);
        }
    }

    @Override
    public void onRefresh() {
        // Needs both a view and a base activity to anchor the snackbar.
        if (getView() != null && getBaseActivity() != null) {
            SnackbarUtils.showGeneralError(getBaseActivity(), getView());
        }
    }

    @Override
    public void hideLoading() {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPaymentOptions(final int purchaseCount, List<PaymentParameterIvi> paymentParameters) {
        // The count fills the tvod label's format argument, for example 2 purchases in that
        // string.
        seeFilmButton.setText(getString(StringResources.detail_see_button_label_tvod, purchaseCount));
        showSeeFilmButton();
    }
}
