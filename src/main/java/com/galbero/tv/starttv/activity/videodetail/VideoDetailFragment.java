/*
 * Shows the detail page of one video-on-demand item, either a film or a series with seasons.
 * onViewCreated binds the views, reads the item URL and optional extra parameters from the
 * arguments, and builds a VodDetailPresenter. The presenter then fills the page through the
 * VideoDetailView methods: details, seasons, channels, button labels, and loading and error
 * states. User actions from the menu, buttons, episode cards and channel cards go back to the
 * presenter. Results that need the host are passed to it through five interfaces captured in
 * onActivityCreated. The presenter field stays null until onViewCreated, so every method that
 * calls it relies on that lifecycle order.
 */
package com.galbero.tv.starttv.activity.videodetail;

import android.content.Context;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.NavigationUtils;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.starttv.model.StartEpisode;
import com.galbero.tv.starttv.model.StartGenre;
import com.galbero.tv.starttv.model.StartSeason;
import com.galbero.tv.starttv.model.StartVodItem;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import com.talnemex.tele2.contact.Callback;
import com.talnemex.tele2.contact.CommandView;
import com.talnemex.tele2.contact.Dismissible;

import androidx.collection.SparseArrayCompat;

import app.di.AppContainer;
import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.SmartTvManager;
import app.ui.download.DownloadDialogFragment;
import app.download.serial.DownloadSerialFragment;
import app.ui.fragments.MenuScreenFragment;
import app.res.ResourceIds;
import app.res.StringResources;
import app.tv.core.vod.ResourceDrawables;
import app.tv.core.vod.ResourceLayouts;
import app.tv.core.vod.ResourceDimens;
import app.tv.core.vod.ResourceAnimations;
import app.ui.adapters.SeasonEpisodeAdapter;
import app.ui.adapters.SeasonEpisodeWithHeaderAdapter;
import app.start.command.OpenPlayerCommand;
import app.start.tv.StartAnalytics;
import app.start.tv.StartToasts;
import app.start.tv.image.StartTvImageLoader;
import app.guide.ChannelWithHeaderAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VideoDetailFragment extends MenuScreenFragment implements VideoDetailView {
	/**
	 * Log tag, used only when showDetails receives a null item.
	 */
	private final static String TAG9 = BradburyLogger.makeLogTag(VideoDetailFragment.class);

	/**
	 * Holds the see-film button and the payment-waiting child; hideStatus and showPaymentLoading
	 * choose which child is shown by looking up its view id.
	 */
	private ViewAnimator paymentCardSwitcher;
	private StartTvImageLoader imageLoader;
	private TextView titleView;
	private TextView yearView;
	private TextView genreView;
	private TextView descriptionView;
	private TextView durationView;
	private TextView ratingView;
	private Button seeFilmButton;
	private Button seeTrailerButton;
	private LinearLayout seasonsContainer;
	private View loadingView;
	private View recommendedContainer;
	private View errorView;

	/**
	 * Maps the raw value of StartSeason.getNumber() to that season's episode list; addSeasonBlock
	 * fills it and the expand/collapse listener reads it. A repeated season number replaces the
	 * earlier entry.
	 */
	private SparseArrayCompat<RecyclerView> seasonRecyclerViews = new SparseArrayCompat<>();

	/**
	 * Adapter for the horizontal channel row; each tapped channel goes to openChannel.
	 */
	private ChannelWithHeaderAdapter collectionAdapter;

	private VodDetailContract presenter;

	/**
	 * These five fields all hold the host activity, each viewed through a different interface;
	 * they are assigned once in onActivityCreated.
	 */
	private Callbacks callbacks;
	private Dismissible networkErrorListener;
	private Callback<StartVodItem> blurPosterListener;
	private CommandView authorizationListener;
	private SmartTvUnavailableView unavailableListener;

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		androidx.fragment.app.FragmentActivity activity = getActivity();
		// Each check fails fast with IllegalArgumentException naming the missing interface, so a
		// wrongly hosted fragment fails here rather than with a ClassCastException later.
		if(!(activity instanceof Callbacks)) {
			throw new IllegalArgumentException(" Activity must implement ObverixDetailVideoFragment.Callbacks");
		}
		if(!(activity instanceof CommandView)) {
			throw new IllegalArgumentException(" Activity must implement OnOpenAuthorization");
		}
		if(!(activity instanceof Dismissible)) {
			throw new IllegalArgumentException(" Activity must implement OnNetworkShowError");
		}
		if(!(activity instanceof Callback)) {
			throw new IllegalArgumentException(" Activity must implement OnDetailVideoBlurPosterListener");
		}
		if(!(activity instanceof SmartTvUnavailableView)) {
			throw new IllegalArgumentException(" Activity must implement OnUnavailableOnSmartTv");
		}

		this.callbacks = (Callbacks) activity;
		networkErrorListener = (Dismissible) activity;
		// The raw Callback check cannot verify the StartVodItem type argument because of erasure;
		// the @SuppressWarnings on this method covers the resulting unchecked assignment.
		blurPosterListener = (Callback) activity;
		authorizationListener = (CommandView) activity;
		unavailableListener = (SmartTvUnavailableView) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, onPrepareOptionsMenu and onOptionsItemSelected would not be called
		// for this fragment.
		setHasOptionsMenu(true);
		// The loader is bound to this fragment and is created here, before onViewCreated hands it
		// to the channel adapter and to the season adapters.
		imageLoader = new StartTvImageLoader(GlideHelper.withFragment(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(ResourceLayouts.fragment_starttv_video_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		paymentCardSwitcher = (ViewAnimator) view.findViewById(ResourceIds.btn_payment_detail_card);
		// These animations fade out the current child and fade in the next one whenever the
		// displayed child changes.
		paymentCardSwitcher.setInAnimation(getActivity(), ResourceAnimations.fade_in);
		paymentCardSwitcher.setOutAnimation(getActivity(), ResourceAnimations.fade_out);

		loadingView = view.findViewById(ResourceIds.loading_clock_indicator);
		errorView = view.findViewById(ResourceIds.view_base_error_root);

		titleView = (TextView) view.findViewById(ResourceIds.tv_film_title);
		yearView = (TextView) view.findViewById(ResourceIds.tv_film_year_and_country);
		genreView = (TextView) view.findViewById(ResourceIds.tv_film_genre);
		durationView = (TextView) view.findViewById(ResourceIds.tv_film_duration);
		ratingView = (TextView) view.findViewById(ResourceIds.tv_film_rating);

		descriptionView = (TextView) view.findViewById(ResourceIds.tv_description);
		seeFilmButton = (Button) view.findViewById(ResourceIds.btn_see_film);
		seeTrailerButton = (Button) view.findViewById(ResourceIds.btn_see_trailer);
		// The trailer button starts hidden; showDetails reveals it only when the item has a
		// non-empty trailer URL.
		seeTrailerButton.setVisibility(View.GONE);
		seasonsContainer = (LinearLayout) view.findViewById(ResourceIds.seasons_container);

		// getDimension returns pixels as a float and the cast truncates it. For example, 8dp at
		// density 2.625 gives 21.0, which becomes 21.
		int itemSpacing = (int) getResources().getDimension(ResourceDimens.dimen_8dp);
		final HorizontalSpacingDecoration horizontalSpacingDecoration = new HorizontalSpacingDecoration(true, itemSpacing);

		recommendedContainer = view.findViewById(ResourceIds.recommended_tv_shows_container);
		RecyclerView collection = (RecyclerView) view.findViewById(ResourceIds.tv_shows_collection);
		LinearLayoutManager horizontalLayoutManager
				= new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
		collection.setLayoutManager(horizontalLayoutManager);
		collection.addItemDecoration(horizontalSpacingDecoration);
		collectionAdapter = new ChannelWithHeaderAdapter(imageLoader, this::openChannel);
		collection.setAdapter(collectionAdapter);

		// The page starts with no season blocks; showSeasons adds them once the presenter delivers
		// seasons.
		seasonsContainer.removeAllViews();

		IndentRepository indentRepository = RepositoryProvider.getAccountRepository(AppContainer.getContext());

		Bundle bundle = getArguments();
		Preconditions.checkNotNull(bundle);
		// A missing bundle or URL throws NullPointerException here; the second argument only
		// becomes the exception message. newInstance writes both keys.
		String vodItemUrl = Preconditions.checkNotNull(bundle.getString("extra_starttv_vod_item_url"), "EXTRA_STARTTV_VOD_ITEM_URL");
		// The result is null when no map was stored. The cast is unchecked, so the element types
		// are not verified.
		Map<String, String> additionalParams = (Map<String, String>) bundle.getSerializable("extra_additional_params");
		// A new presenter is built every time the view is created, so it never outlives the view
		// it drives.
		presenter = new VodDetailPresenter(indentRepository, this, vodItemUrl, additionalParams);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The presenter is resumed after the fragment and paused before it, so it runs only while
		// the fragment is in the resumed state.
		presenter.resume();
	}

	@Override
	public void onPause() {
		presenter.pause();
		super.onPause();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Runs each time the menu is prepared, so the download visibility and favorite icon are
		// reset from the presenter, overriding any earlier setMenuItemVisible call.
		setMenuItemVisible(ResourceIds.action_download, presenter.canDownload());
		showFavorite(presenter.isFavorite());
	}

	@Override
	public void showNetworkError() {
		// The host shows its no-connection screen, whose retry reopens this page.
		networkErrorListener.dismiss();
		// The snackbar needs both a view to anchor to and the host activity, so nothing is shown
		// when either one is missing.
		if(getView() != null) {
			if(getBaseActivity() != null) {
				SnackbarUtils.showGeneralError(getBaseActivity(), getView());
			}
		}
	}

	@Override
	public void showDetails(StartVodItem vodItem) {
		// A null item is only logged, and every view keeps its previous content.
		if(vodItem != null) {
			String vodItemTitle = vodItem.getTitle();

			Context context = AppContainer.getContext();
			StartAnalytics.trackCardOpened(context, vodItemTitle, vodItem.isSerial());
			AnalyticsTracker.getInstance().addVisibleFlowScreen(vodItemTitle);

			// Hands the whole item to the host's result callback before any view is bound.
			blurPosterListener.onResult(vodItem);
			titleView.setText(vodItemTitle);
			bindYear(vodItem);
			showVodItem(vodItem);
			bindDurationAndAgeRating(vodItem);
			descriptionView.setText(vodItem.getDescription());
			bindRatings(vodItem);
			// Attaching the listeners again on a repeated showDetails is harmless, because
			// setOnClickListener replaces the previous listener.
			setupButtons();

			View rootView = getView();
			if(rootView != null) {
				ImageView vodPosterView = (ImageView) getView().findViewById(ResourceIds.vod_item_poster);
				vodPosterView.setVisibility(View.VISIBLE);
				imageLoader.loadPoster(vodItem, vodPosterView);
			}

			// Only ever sets the button to visible, so a later item without a trailer leaves an
			// earlier VISIBLE state in place.
			if(!TextUtils.isEmpty(vodItem.getTrailerUrl())) {
				seeTrailerButton.setVisibility(View.VISIBLE);
			}

			// Previews and items that are not downloadable hide the download action. The next
			// onPrepareOptionsMenu sets it again from presenter.canDownload().
			boolean downloadAvailable = !vodItem.isPreview() && vodItem.isDownloadable();
			setMenuItemVisible(ResourceIds.action_download, downloadAvailable);
		} else {
			BradburyLogger.logError(TAG9, "bindVideoData() called with: vodItem = [" + null + "]");
		}
	}

	@Override
	public void showAlertStatus(String id, int state) {
		// The host is only reached while the fragment is added; otherwise the status is dropped.
		if(isAdded()) {
			callbacks.onDownloadSelected(id, state);
		}
	}

	@Override
	public void hideError() {
		if(errorView != null) {
			errorView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showResume() {
		// These three methods only change the label; a click still reaches presenter.playCurrent
		// through setupButtons.
		seeFilmButton.setText(StringResources.detail_see_button_label_continue);
	}

	@Override
	public void showNoServices() {
		seeFilmButton.setText(StringResources.detail_see_button_label_est);
	}

	@Override
	public void showServiceStatus() {
		seeFilmButton.setText(StringResources.detail_see_button_label_watch);
	}

	@Override
	public void showUnavailable() {
		Context context = AppContainer.getContext();
		// Uses the application context, so the toast does not need an attached activity.
		StartToasts.showEpisodeNotAvailable(context);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == ResourceIds.action_fav) {
			presenter.toggleFavorite();
			// Returning true consumes the selection; the icon changes only when setLiked or the
			// next onPrepareOptionsMenu runs.
			return true;
		}
		if(item.getItemId() == ResourceIds.action_share) {
			// Sharing is requested only when isActivityReady() returns false; the item is consumed
			// either way.
			if(!isActivityReady()) {
				presenter.shareVod();
			}
			return true;
		}
		if(item.getItemId() == ResourceIds.action_download) {
			presenter.download();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected boolean shouldShowSearch() {
		return true;
	}

	@Override
	public void showPreviewInfo() {
		// Besides changing the label, this disables the button and hides download; nothing in this
		// file enables the button again.
		seeFilmButton.setText(StringResources.detail_see_button_label_announcment);
		seeFilmButton.setEnabled(false);
		setMenuItemVisible(ResourceIds.action_download, false);
	}

	@Override
	public void showLoading() {
		if(loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideLoading() {
		if(loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showContent() {
		// Hides only the loading view, the same as hideLoading; the error view is left as it is.
		if(loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSecondaryAction() {
		View view = getView();
		BaseActivity hostActivity = getBaseActivity();
		if(view != null && hostActivity != null) {
			// The view and the host are read before the back press, so the snackbar is anchored to
			// this fragment's view even as the screen goes back.
			hostActivity.onBackPressed();
			SnackbarUtils.showDownloadNoPlace(hostActivity, view);
		}
	}

	@Override
	public void onPrimaryAction() {
		View view = getView();
		BaseActivity hostActivity = getBaseActivity();
		if(view != null && hostActivity != null) {
			hostActivity.onBackPressed();
			// The snackbar action opens the downloads screen through openDownloads.
			SnackbarUtils.showDownloadStarted(hostActivity, view, view1 -> openDownloads());
		}
	}

	@Override
	public void showCommand(boolean needTextMessage, Command data) {
		// getBaseActivity only gates the call; the command itself goes to the host through its
		// CommandView interface.
		if(getBaseActivity() != null) {
			authorizationListener.handleCommand(needTextMessage, data);
		}
	}

	@Override
	public void showCommands(Command overrideCommand, List<ServiceItem> professionalCommands) {
		if(isAdded()) {
			callbacks.onCommandsLoaded(overrideCommand, professionalCommands);
		}
	}

	@Override
	public void showPlaybackError(String message, String details) {
		androidx.fragment.app.FragmentActivity activity = getActivity();
		if(activity != null) {
			NavigationUtils.showMessageDialog(activity, message, details);
		}
	}

	@Override
	public void showEmpty() {
		// The empty state reuses the error view.
		showError();
	}

	@Override
	public void shareText(String text, String caption) {
		androidx.fragment.app.FragmentActivity activity = getActivity();
		if(activity != null) {
			// NavigationUtils takes the caption before the text, the reverse of this method's
			// parameter order.
			NavigationUtils.shareText(activity, caption, text);
		}
	}

	@Override
	public void showError() {
		if(errorView != null) {
			errorView.setVisibility(View.VISIBLE);
		}
	}

	private void openDownloads() {
		androidx.fragment.app.FragmentActivity activity = getActivity();
		if(activity != null) {
			startActivity(DownloadsActivity.newIntent(activity));
		}
	}

	@Override
	public void hideStatus() {
		// indexOfChildWithId returns a negative index when no child has that id, and then the
		// switcher is left unchanged; showPaymentLoading follows the same rule.
		int index = ActivityResultUtils.indexOfChildWithId(paymentCardSwitcher, ResourceIds.btn_see_film);
		if(index >= 0) {
			paymentCardSwitcher.setVisibility(View.VISIBLE);
			paymentCardSwitcher.setDisplayedChild(index);
		}
	}

	@Override
	public void showPaymentLoading() {
		int index = ActivityResultUtils.indexOfChildWithId(paymentCardSwitcher, ResourceIds.waiting_complete_indent_payment);
		if(index >= 0) {
			paymentCardSwitcher.setVisibility(View.VISIBLE);
			paymentCardSwitcher.setDisplayedChild(index);
		}
	}

	@Override
	public void showChannels(List<ChannelItem> channelItems) {
		// A null or empty list hides the whole row and clears the adapter, so stale channels
		// cannot reappear.
		final boolean hasTvGuideProvider = !ListUtils.isNullOrEmpty(channelItems);
		recommendedContainer.setVisibility(hasTvGuideProvider ? View.VISIBLE : View.GONE);
		if(hasTvGuideProvider) {
			collectionAdapter.setItems(channelItems);
		} else {
			collectionAdapter.clearItems();
		}
	}

	@Override
	public void showPurchaseServices(List<ServiceItem> professionalSubscription, Command overrideCommand) {
		// The view sends this request straight back to the presenter, which decides how the
		// service choice is presented.
		presenter.showServiceChoice(professionalSubscription, overrideCommand);
	}

	@Override
	public void applyOpenPlayerCommand(OpenPlayerCommand command) {
		if(!isAdded()) {
			return;
		}

		Context context = AppContainer.getContext();
		SmartTvManager smartTvManager = SmartTvManager.fromContext(context);
		ConnectionState state = smartTvManager.getState();
		int mode = smartTvManager.getMode();
		boolean deviceOnly = command.isDeviceOnly();

		// playback on the phone is not allowed while translating to a smart TV
		if(state == ConnectionState.TRANSLATION && mode < 2 && !deviceOnly) {
			showUnavailableDialog(command);
		} else {
			callbacks.openPurchase(command);
		}
	}

	/**
	 * Contract the host must implement. Every call from this fragment into it is guarded by
	 * isAdded, so a detached fragment never reaches the host.
	 */
	public interface Callbacks {
		void openPurchase(OpenPlayerCommand command);

		void onDownloadSelected(String url, int downloadState);

		void onPlayVideo(String itemUrl, String itemType, int watchDurationSec);

		void onCommandAction(Command data, Indent indent);

		void onCommandsLoaded(Command overrideCommand, List<ServiceItem> professionalCommands);
	}

	@Override
	public void setLiked(boolean isFavorite) {
		// Always passes enabled as true, so the icon ends up either filled or outlined.
		showFavorite(isFavorite);
	}

	private void showFavorite(boolean isFavorite) {
		updateFavoriteMenuItem(isFavorite, true);
	}

	/**
	 * enabled takes precedence: when it is false the disabled icon is shown whatever favorite is.
	 * When findMenuItem returns null, nothing changes.
	 */
	private void updateFavoriteMenuItem(boolean favorite, boolean enabled) {
		MenuItem menuItem = findMenuItem(ResourceIds.action_fav);
		if(menuItem != null) {
			menuItem.setEnabled(enabled);
			Context context = AppContainer.getContext();
			if(!enabled) {
				menuItem.setIcon(androidx.core.content.ContextCompat.getDrawable(context,
											ResourceDrawables.ico_fav_disabled));
			} else if(favorite) {
				menuItem.setIcon(androidx.core.content.ContextCompat.getDrawable(context,
											ResourceDrawables.ico_fav_filled));
			} else {
				menuItem.setIcon(androidx.core.content.ContextCompat.getDrawable(context,
											ResourceDrawables.ico_fav_outline));
			}
		}
	}

	private void setMenuItemVisible(int menuActionId, boolean visible) {
		MenuItem menuItem = findMenuItem(menuActionId);
		if(menuItem != null) {
			menuItem.setVisible(visible);
		}
	}

	/**
	 * Inflates one collapsible block for a season, wires its expand/collapse toggle and episode
	 * adapter, registers its list in seasonRecyclerViews and appends it to seasonsContainer.
	 */
	private void addSeasonBlock(StartSeason season, ApiImage poster) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View seasonRoot = inflater.inflate(ResourceLayouts.detail_serial_season_block, seasonsContainer, false);
		ImageView bottomIcon = (ImageView) seasonRoot.findViewById(ResourceIds.more_btn_block);
		// Tapping anywhere on the block acts like tapping the arrow, so both go through the same
		// toggle logic.
		seasonRoot.setOnClickListener(v -> bottomIcon.performClick());
		TextView title = (TextView) seasonRoot.findViewById(ResourceIds.title_group);
		RecyclerView recyclerView = (RecyclerView) seasonRoot.findViewById(ResourceIds.serials_season);
		// the first season is expanded by default
		if(seasonsContainer.getChildCount() == 0) {
			recyclerView.setVisibility(View.VISIBLE);
			bottomIcon.setImageResource(ResourceDrawables.ico_arrow_up_green);
		}

		// The arrow carries the raw season number, which the toggle uses as the key into
		// seasonRecyclerViews.
		bottomIcon.setTag(season.getNumber());
		// The list stores its own arrow under a tag key, so the collapse loop can update the
		// arrows of other seasons.
		recyclerView.setTag(ResourceIds.toggle_season_icon_key, bottomIcon);

		// If the mapped list is visible, only this block's captured list is toggled. Otherwise
		// every other season is collapsed and the tapped one is toggled. For example, with seasons
		// 1, 2 and 3 and season 1 open, tapping 2 hides 1 and 3, points their arrows down and
		// opens 2; tapping 2 again closes it.
		bottomIcon.setOnClickListener(v -> {
			int seasonNumber = (int) v.getTag();
			RecyclerView seasonRecyclerView = seasonRecyclerViews.get(seasonNumber);
			if(seasonRecyclerView == null) {
				// A season number with no registered list is recorded as a non-fatal error and the
				// tap is ignored.
				CrashReporter.recordNonFatal(new IllegalStateException("recyclerView is null"));
				return;
			}
			if(seasonRecyclerView.getVisibility() == View.VISIBLE) {
				ImageView imageView = (ImageView) v;
				if(recyclerView.getVisibility() == View.VISIBLE) {
					recyclerView.setVisibility(View.GONE);
					imageView.setImageResource(ResourceDrawables.ico_arrow_down_green);
				} else {
					recyclerView.setVisibility(View.VISIBLE);
					imageView.setImageResource(ResourceDrawables.ico_arrow_up_green);
				}
			} else {
				// collapse every other season and toggle the selected one
				int len = seasonRecyclerViews.size();
				for(int i = 0; i < len; i++) {
					int key = seasonRecyclerViews.keyAt(i);
					RecyclerView seasonRecyclerViewToClose = seasonRecyclerViews.valueAt(i);
					ImageView toggleIcon = (ImageView) seasonRecyclerViewToClose.getTag(ResourceIds.toggle_season_icon_key);
					if(key != seasonNumber) {
						seasonRecyclerViewToClose.setVisibility(View.GONE);
						if(toggleIcon != null) {
							toggleIcon.setImageResource(ResourceDrawables.ico_arrow_down_green);
						}
					} else {
						if(seasonRecyclerViewToClose.getVisibility() == View.VISIBLE) {
							seasonRecyclerViewToClose.setVisibility(View.GONE);
							if(toggleIcon != null) {
								toggleIcon.setImageResource(ResourceDrawables.ico_arrow_down_green);
							}
						} else {
							seasonRecyclerViewToClose.setVisibility(View.VISIBLE);
							if(toggleIcon != null) {
								toggleIcon.setImageResource(ResourceDrawables.ico_arrow_up_green);
							}
						}
					}
				}
			}
		});

		// A season number of 0 is shown as 1, and any other number is shown unchanged, so 3 gives
		// the season word followed by 3. The map key below still uses the raw number.
		int sNumber = season.getNumber() == 0 ? 1 : season.getNumber();
		title.setText(String.format(Locale.getDefault(), "%s %d", getString(StringResources.detail_serial_season_title), sNumber));

		SeasonEpisodeAdapter adapter = new SeasonEpisodeWithHeaderAdapter(imageLoader, poster);
		// Every episode tap in this season goes to onEpisodeSelected.
		adapter.setClickListener((view, sezon, episode) -> onEpisodeSelected(view, sezon, episode));
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		int itemSpacing = (int) getResources().getDimension(ResourceDimens.dimen_8dp);
		final HorizontalSpacingDecoration horizontalSpacingDecoration = new HorizontalSpacingDecoration(true, itemSpacing);
		// The spacing decoration is inserted at index 0, ahead of any decorations the list already
		// has.
		recyclerView.addItemDecoration(horizontalSpacingDecoration, 0);
		recyclerView.setAdapter(adapter);

		adapter.setSeason(season);
		// Registered only after the adapter is set, so the toggle never looks up a list without
		// content.
		seasonRecyclerViews.put(season.getNumber(), recyclerView);
		// The block is added last, so the getChildCount check above counts only the blocks added
		// before it; this makes the first added season the expanded one.
		seasonsContainer.addView(seasonRoot);
	}

	@Override
	public void showSeasons(List<StartSeason> seasons, ApiImage poster) {
		seasonsContainer.removeAllViews();
		// Seasons with a null or empty episode list are skipped, so the first season that has
		// episodes is the one expanded.
		for(StartSeason season : seasons) {
			if(!ListUtils.isNullOrEmpty(season.getEpisodes())) {
				addSeasonBlock(season, poster);
			}
		}
	}

	private void onEpisodeSelected(View itemView, StartSeason season, StartEpisode episode) {
		// Returns without playing when isActivityReady() is true.
		if(isActivityReady()) {
			return;
		}

		if(isAdded()) {
			Context context = AppContainer.getContext();
			StartAnalytics.trackTapOnSeriesInCard(context);

			// The raw season number is passed on, not the number shown in the title.
			presenter.playEpisode(episode, season.getNumber());
		}
	}

	private String buildGenresText(StartVodItem item) {
		String genresText = null;
		List<StartGenre> genres = item.getGenres();
		if(!ListUtils.isNullOrEmpty(genres)) {
			// Genre titles are joined with ", "; for example Drama and Comedy give "Drama,
			// Comedy". A null or empty list leaves the result null, which clears the genre view.
			genresText = TextUtils.join(", ", Lists.transform(genres, StartGenre::getTitle));
		}
		return genresText;
	}

	@Override
	public void showVodItem(StartVodItem item) {
		String genresText = buildGenresText(item);
		genreView.setText(genresText);
	}

	public void bindYear(StartVodItem vodItem) {
		yearView.setText(vodItem.getYear());
	}

	private String buildRatingsText(StartVodItem item) {
		StringBuilder sb = new StringBuilder();
		// Each rating is shown unless it is empty or parses to zero; a value that does not parse
		// is kept. For example, "7.5" and "0.0" give only the first label with 7.5. When both
		// ratings are kept they are joined with ", ".
		if(!TextUtils.isEmpty(item.getKinopoiskRating())) {
			String rKinopoisk = item.getKinopoiskRating();
			boolean zeroRK = false;
			try {
				float f = Float.parseFloat(rKinopoisk);
				zeroRK = f == 0f;
			} catch (NumberFormatException e) {
				// a non-numeric rating is shown as is
			}
			if(!zeroRK) {
				sb.append(String.format("%s - %s", getString(StringResources.detail_video_kinopoisk), item.getKinopoiskRating()));
			}
		}
		if(!TextUtils.isEmpty(item.getImdbRating())) {
			String rImdb = item.getImdbRating();
			boolean zeroRI = false;
			try {
				float f = Float.parseFloat(rImdb);
				zeroRI = f == 0f;
			} catch (NumberFormatException e) {
				// a non-numeric rating is shown as is
			}
			if(!zeroRI) {
				if(sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(String.format("%s - %s", getString(StringResources.detail_video_imdb), item.getImdbRating()));
			}
		}
		return sb.toString();
	}

	private void bindRatings(StartVodItem item) {
		String ratingsText = buildRatingsText(item);
		// An empty result hides the rating view; otherwise the view is shown, which undoes an
		// earlier hide.
		if(TextUtils.isEmpty(ratingsText)) {
			ratingView.setVisibility(View.GONE);
		} else {
			ratingView.setVisibility(View.VISIBLE);
			ratingView.setText(ratingsText);
		}
	}

	private void bindDurationAndAgeRating(StartVodItem item) {
		// A null duration counts as 0, and only a positive duration produces text. For example, no
		// duration with age rating "16+" gives just "16+".
		int durationSeconds = item.getDuration() == null ? 0 : item.getDuration();
		String durationText = null;
		if(durationSeconds > 0) {
			durationText = ActivityResultUtils.formatDuration(durationSeconds, getString(StringResources.detail_video_duration_suffix));
		}

		String ageRatingText = item.getAgeRating();

		StringBuilder sb = new StringBuilder();
		if(durationText != null) {
			sb.append(durationText);
		}
		if(!TextUtils.isEmpty(ageRatingText)) {
			if(sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(ageRatingText);
		}
		if(sb.length() > 0) {
			durationView.setText(sb.toString());
		} else {
			// The view is hidden only when there is neither a duration nor an age rating; this
			// method never makes it visible again.
			durationView.setVisibility(View.GONE);
		}
	}

	private void onTrailerClick() {
		// The trailer and the main content play only when isActivityReady() returns false.
		if(!isActivityReady()) {
			presenter.playTrailer();
		}
	}

	private void setupButtons() {
		seeFilmButton.setOnClickListener(v -> onSeeFilmClick());
		seeTrailerButton.setOnClickListener(v -> onTrailerClick());
	}

	private void onSeeFilmClick() {
		if(!isActivityReady()) {
			presenter.playCurrent();
		}
	}

	@Override
	public void showToast(String itemUrl, String itemType, int watchDurationSec) {
		if(isAdded()) {
			callbacks.onPlayVideo(itemUrl, itemType, watchDurationSec);
		}
	}

	@Override
	public void showSuspendIndent(Command data, Indent indent) {
		if(isAdded()) {
			callbacks.onCommandAction(data, indent);
		}
	}

	private void openChannel(ChannelItem channel) {
		// Returns without opening the channel when isActivityReady() is true.
		if(isActivityReady()) {
			return;
		}

		if(isAdded()) {
			StartVodItem vodItem = presenter.getVodItem();
			if(vodItem != null) {
				// Analytics are recorded only once the presenter has an item; the channel still
				// opens without one.
				StartAnalytics.trackTapOnTransfer(AppContainer.getContext(), vodItem.isSerial());
			}
			BaseActivity hostActivity = getBaseActivity();
			if(hostActivity == null) {
				return;
			}
			// The command carries the channel id, its provider and the host's screen name, and the
			// host executes it.
			OpenChannelCommand command = new OpenChannelCommand(channel.getId(), channel.getProvider(),
																hostActivity.getScreenName());
			hostActivity.openCommand(command);
		}
	}

	/**
	 * The package-private methods below let the host activity in this package push results into
	 * the presenter or read from it.
	 */
	void continuePurchase(OpenPlayerCommand command, Indent indent) {
		presenter.onCommandWithIndent(command, indent);
	}

	void sendCommand(Command data) {
		if(isAdded()) {
			// The local copy is null-checked because the presenter is unset until onViewCreated.
			VodDetailContract presenter = this.presenter;
			if(presenter != null) {
				presenter.purchase(data);
			}
		}
	}

	String getCurrentTitle() {
		// Returns null until the presenter has loaded an item.
		return presenter.getVodItem() != null ? presenter.getVodItem().getTitle() : null;
	}

	public void showUnavailableDialog(OpenPlayerCommand command) {
		if(getBaseActivity() == null) {
			return;
		}
		String dialogText = getString(StringResources.start_dialog_unavailable_on_smarttv);
		// The dialog text comes from a string resource, and the host shows the dialog together
		// with the command.
		unavailableListener.showSmartTvUnavailable(command, dialogText);
	}

	void refreshPresenter() {
		// The same presenter instance is destroyed and then resumed, so reloading relies on its
		// resume starting the work again.
		presenter.destroy();
		presenter.resume();
	}

	@Override
	public void updateDownloadInfo(DownloadItemInfo itemInfo) {
		BaseActivity activity = getBaseActivity();
		if(activity == null) {
			return;
		}
		String type = itemInfo.getType();
		// "movie" opens a download dialog, "serial" opens a full-screen fragment, and any other
		// value is recorded as a non-fatal error. A null type throws NullPointerException from the
		// String switch.
		switch(type) {
			case "movie":
				activity.showFragment(DownloadDialogFragment.newInstance(itemInfo), getString(StringResources.frag_tag_download_film));
				break;
			case "serial":
				activity.showFullScreenFragment(DownloadSerialFragment.newInstance(itemInfo), getString(StringResources.frag_tag_download_serial));
				break;
			default:
				CrashReporter.recordNonFatal(new IllegalArgumentException("Unknown type"));
				break;
		}
	}

	/**
	 * Writes the two argument keys that onViewCreated reads. The map is cast to Serializable, so a
	 * map type that is not serializable throws ClassCastException here; a null map is stored as
	 * null.
	 */
	static VideoDetailFragment newInstance(String vodItemUrl, Map<String, String> additionalParams) {
		VideoDetailFragment result = new VideoDetailFragment();
		Bundle args = new Bundle();
		args.putString("extra_starttv_vod_item_url", vodItemUrl);
		args.putSerializable("extra_additional_params", (Serializable) additionalParams);
		result.setArguments(args);
		return result;
	}
}
