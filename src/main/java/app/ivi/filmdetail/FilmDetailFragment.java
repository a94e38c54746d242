/*
 * Shows the detail screen for one VodItem and acts as the view for FilmDetailPresenter. The
 * fragment reads its extra parameters in onCreate and inflates its layout. In onViewCreated it
 * builds the presenter from services taken from AppContainer and hands it the VodItemInfo from its
 * arguments, and the presenter then fills the views through the FilmDetailView methods. Purchase,
 * subscription and authorization events are passed on to listener fields inherited from
 * VodDetailFragment. Button and menu clicks go the other way, into presenter calls.
 */
package app.ivi.filmdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.ivi.iface.IviBillingService;
import com.galbero.tv.ivi.iface.IviBillingServiceFactory;
import com.galbero.tv.ivi.iface.IviCommandCallback;
import com.galbero.tv.ivi.model.PaymentParameterIvi;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.util.IviTrackingHelper;

import app.di.AppContainer;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringResources;
import app.vod.command.OpenIviPlayerCommand2;

import java.util.List;
import java.util.Map;

public class FilmDetailFragment extends VodDetailFragment<VodItem> implements FilmDetailView<VodItem> {
	private static final String TAG = BradburyLogger.makeLogTag(FilmDetailFragment.class);

	private FilmDetailPresenter presenter;
	private Map<String, String> extras;


	/**
	 * The info and extras travel in the fragment arguments built by
	 * VodDetailFragment.createArguments, and fragment arguments survive recreation of the
	 * fragment.
	 */
	public static FilmDetailFragment newInstance(VodItemInfo info, Map<String, String> extras) {
		FilmDetailFragment f = new FilmDetailFragment();
		Bundle args = VodDetailFragment.createArguments(info, extras);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
		// A missing info is replaced by an empty one because the presenter's setVodItemInfo
		// rejects null through Preconditions.checkNotNull.
		VodItemInfo info = getHolderInfo();
		if (info == null) {
			info = new VodItemInfo.Builder().build();
		}
		// The presenter is created here and uses the extras read in onCreate, which always runs
		// earlier. Until this point presenter is null, so getPresenter returns null and getVodItem
		// and loadVodItemInfo must not be called.
		IviService repository = AppContainer.getRegistry()
				.get(IviServiceFactory.class)
				.createService(getAppVersion());
		// The billing service is built with the adult app version, while the content service above
		// uses getAppVersion.
		IviBillingService billingSource = AppContainer.getRegistry()
				.get(IviBillingServiceFactory.class)
				.create(getContext(), AppVersionUtils.getAdultAppVersion(AppContainer.getContext()));
		presenter = new FilmDetailPresenter(repository, billingSource, this, extras);
		presenter.setVodItemInfo(info);
	}


	@Override
	public View onCreateView(LayoutInflater inflater,
	                              ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.fragment_ivi_film_detail, container, false);
	}

	@Override
	protected void initViews() {
		// Skips the wiring when there is no view yet, because the click listeners below need the
		// inflated buttons.
		if (getView() == null) {
			return;
		}
		super.initViews();

		trailerButton.setOnClickListener(view -> onTrailerClick());

		seeFilmButton.setOnClickListener(view -> onPlayClick());

	}

	private void onPlayClick() {
		if (isActivityReady()) return;
		presenter.playVod();
	}

	private void onTrailerClick() {
		if (isActivityReady()) return;
		presenter.playTrailer();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extras = getAdditionalParams();
	}

	@Override
	protected IviCommandCallback getPresenter() {
		return presenter;
	}

	private void showWatchButton() {
		// indexOfChild gives a negative value when the animator has no child with this id, and
		// then the animator keeps its current child and visibility.
		int watch = ActivityResultUtils.indexOfChild(paymentAnimator, ResourceIds.btn_see_film);
		if (watch >= 0) {
			paymentAnimator.setDisplayedChild(watch);
			paymentAnimator.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing the presenter disposes its player-state watch and marks a refresh that
		// presenter.resume performs later.
		presenter.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.resume();
	}

	@Override
	public void onPaymentRequired(Command cmd, String text1, String text2, int id) {
		videoSelectedListener.onPurchaseRequired(cmd, text1, text2, id);
	}

	@Override
	public void onIndentLoaded(Command cmd, Indent indent) {
		videoSelectedListener.onIndentUpdated(cmd, indent);
	}

	@Override
	public void onIndentSelected(OpenIviPlayerCommand2 params, Indent indent) {
		presenter.playWithParams(params, indent);
	}

	@Override
	public void onBillingStateChanged(boolean enabled, Command cmd) {
		authorizationListener.handleCommand(enabled, cmd);
	}

	@Override
	public void onPaymentError(Command cmd, String msg, int code) {
		videoSelectedListener.onPaymentError(cmd, msg, code);
	}

	@Override
	public void onServicesLoaded(Command cmd, List<ServiceItem> services) {
		videoSelectedListener.onServicesLoaded(cmd, services);
	}

	@Override
	public void bindVideoData(VodItem vodItem) {
		// A null item only logs an error, and the scroll reset at the end still runs.
		if (vodItem != null) {
			String title = vodItem.getTitle();
			IviTrackingHelper.logMovieCard(AppContainer.getContext(), title);

			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			tracker.addVisibleFlowScreen(title);

			detailBlurListener.onResult(vodItem);
			titleView.setText(title);
			showCountry(vodItem);
			showGenres(vodItem);

			ratingView.setText(buildRatingsText(vodItem));

			// The description is HTML and is parsed with flag 0, which is the legacy parsing mode.
			CharSequence htmlText = androidx.core.text.HtmlCompat.fromHtml(vodItem.getDescription(), 0);
			descriptionView.setText(htmlText);
			durationView.setText(buildMetaLine(vodItem));

			imageFetcher.loadVodPoster(vodItem, posterView);
			posterView.setVisibility(View.VISIBLE);
			// This follows the same rule as presenter.playTrailer, where a trailerId of -1 or less
			// means there is no trailer. This method only ever shows the button, and clearViews
			// hides it again before a new item loads.
			if (vodItem.getTrailerId() > -1) {
				trailerButton.setVisibility(View.VISIBLE);
			}

		} else {
			BradburyLogger.logError(TAG,
					"bindVideoData  vodItem=null");
		}

		// The scroll is posted so that it runs after the new text has been laid out, which leaves
		// the screen at its top.
		scrollView.post(() -> scrollView.scrollTo(0, 0));
	}

	@Override
	public void hideLoading() {
		if (loadingIndicator != null) {
			loadingIndicator.setVisibility(View.GONE);
		}
	}

	@Override
	public void showContent() {
		hideLoading();
	}

	@Override
	public void showCountry(VodItem item) {
		String country = buildYearCountryText(item);
		yearCountryView.setText(country);
	}

	@Override
	public void showGenres(VodItem item) {
		String text = buildGenresText(item);
		genreView.setText(text);
	}

	@Override
	public void setLiked(boolean liked) {
		videoSelectedListener.onLikeChanged(liked);
	}

	@Override
	public void onDataUpdated() {
		// onDataUpdated, onPaymentOptions, onClose and onCancel differ only in the label they set.
		// Each then switches the payment animator to the watch button.
		seeFilmButton.setText(StringResources.detail_see_button_label_watch);
		showWatchButton();
	}

	@Override
	public void showEmpty() {
		if (errorRootView != null) {
			errorRootView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideError() {
		if (errorRootView != null) {
			errorRootView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onVodPurchaseOptions(Command cmd, VodItem item,
	                                 List<PaymentParameterIvi> parameters) {
		videoSelectedListener.onVodPurchaseOptions(cmd, item, parameters);
	}

	@Override
	public void onPaymentOptions(int serialId, List<PaymentParameterIvi> parameters) {
		// serialId fills the placeholder in the label string.
		String label = getString(StringResources.detail_see_button_label_tvod, serialId);
		seeFilmButton.setText(label);
		showWatchButton();
	}

	@Override
	public void onSubscriptionState(OpenIviPlayerCommand2 cmd) {
		if (isAttached()) {
			videoSelectedListener.onSubscriptionUpdated(cmd);
		}
	}

	@Override
	public void onClose() {
		seeFilmButton.setText(StringResources.detail_see_button_label_est);
		showWatchButton();
	}

	@Override
	public void onCancel() {
		seeFilmButton.setText(StringResources.detail_see_button_label_continue);
		showWatchButton();
	}

	@Override
	protected CharSequence getLogId() {
		// Returns a single space when titleView is null.
		return titleView != null ? titleView.getText() : " ";
	}

	@Override
	public VodItem getVodItem() {
		return presenter.getVodItem();
	}

	@Override
	public void onRefresh() {
		if (getView() != null && getBaseActivity() != null) {
			SnackbarUtils.showGeneralError(getBaseActivity(), getView());
		}
	}

	@Override
	public void requestItem() {
		// The presenter requests playback state only once its VodItem has loaded, so before that
		// this call does nothing.
		presenter.onCommandFinished(null);
	}

	private void clearViews() {
		// Resets each field that bindVideoData fills, so the previous film is not shown while the
		// next one loads. The see button becomes INVISIBLE and keeps its layout space, unlike the
		// views set to GONE.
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
		rentTextView.setText("");
		rentTextView.setVisibility(View.GONE);
		seeFilmButton.setVisibility(View.INVISIBLE);
		// Passing null hides the related section and leaves the adapter's old items in place.
		showRelatedItems(null);
		updateRecommendedChannels(null);
	}

	@Override
	public void openTrailer(VodItemInfo info) {
		if (isAttached()) {
			OpenIviPlayerCommand2 vodCmd = new OpenIviPlayerCommand2(info, 2, false, extras, getItemTitle());
			videoSelectedListener.onSubscriptionUpdated(vodCmd);
		}
	}

	@Override
	public void showMessage(String msg) {
		rentTextView.setText(msg);
		rentTextView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showRecommendedChannels(List<ChannelItem> channels) {
		updateRecommendedChannels(channels);
	}

	@Override
	public void showRelatedItems(List<VodItem> vodItems) {
		// A null or empty list hides the section. An empty list that is not null still replaces
		// the adapter items.
		boolean show = !ListUtils.isNullOrEmpty(vodItems);
		recommendedTvShowsContainer.setVisibility(show ? View.VISIBLE : View.GONE);
		if (vodItems != null) {
			alsoWatchAdapter.setItems(vodItems);
		}
	}

	@Override
	public void setDownloadEnabled(boolean enabled) {
		int offset = ActivityResultUtils.indexOfChild(paymentAnimator,
				ResourceIds.waiting_complete_indent_payment);
		if (offset >= 0) {
			paymentAnimator.setVisibility(View.VISIBLE);
			paymentAnimator.setDisplayedChild(offset);
		}
	}

	@Override
	public void showLoading() {
		if (loadingIndicator != null) {
			// bringToFront raises the indicator above its sibling views so that the content does
			// not cover it.
			loadingIndicator.bringToFront();
			loadingIndicator.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRetry() {
		networkErrorListener.dismiss();
		if (loadingIndicator != null) {
			loadingIndicator.setVisibility(View.GONE);
		}
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Handled items return true, and any other id goes to the superclass.
		if (itemId == ResourceIds.action_download) {
			presenter.downloadVod();
		} else if (itemId == ResourceIds.action_share) {
			if (!isActivityReady()) {
				presenter.shareVod();
			}
		} else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	public void loadVodItemInfo(VodItemInfo info) {
		// The old film is cleared before the new one is requested. The presenter must already
		// exist, so this only works after onViewCreated.
		clearViews();
		presenter.setVodItemInfo(info);
	}
}
