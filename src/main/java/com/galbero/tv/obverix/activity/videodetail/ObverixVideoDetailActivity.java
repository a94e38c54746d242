/*
 * Shows a detail screen for one VOD item and drives its purchase, error and smart TV dialogs.
 * onCreate shows a VideoDetailFragment for the intent's id on first creation. Most callbacks then
 * reach that fragment by looking up whatever sits in the main body container, acting only if it is
 * a VideoDetailFragment. A purchase starts in showPurchase, which remembers the item and message,
 * and onBuyRetry consumes them; auth results and offline actions are kept as commands and replayed
 * in onContentResumed or retryCommand. Most dialog callbacks end in onBackPressed, whose branches
 * decide what closes.
 */
package com.galbero.tv.obverix.activity.videodetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galbero.tv.obverix.R;
import com.galbero.tv.obverix.activity.player.ObverixPlayerActivity;
import com.galbero.tv.obverix.command.BuyVodCommand;
import com.galbero.tv.obverix.command.ErrorCommand;
import com.galbero.tv.obverix.command.OpenPlayerCommand;
import com.galbero.tv.obverix.util.ObverixTracker;
import com.galbero.tv.obverix.util.image.ObverixImageLoader;
import com.galbero.tv.base.command.Command;
import com.galbero.tv.base.command.CommandAction;
import com.galbero.tv.base.model.app.Indent;
import com.galbero.tv.base.model.app.ServiceInfo;
import com.galbero.tv.base.model.vod.RecommendedFilm;
import com.galbero.tv.base.model.vod.VodItem;
import com.galbero.tv.purchase.ui.ServiceSelectionFragmentFactory;
import com.bumptech.glide.e_2;
import com.talnemex.tele2.activities.BaseActivity;
import com.talnemex.tele2.contact.AuthListener;
import com.talnemex.tele2.contact.ErrorHandler;
import com.talnemex.tele2.contact.NetworkListener;
import com.talnemex.tele2.contact.PosterView;
import com.talnemex.tele2.contact.ScreenNavigator;
import com.talnemex.tele2.fragments.AlertStatusFragment;
import com.talnemex.tele2.fragments.LoadingFragment;
import com.talnemex.tele2.fragments.PurchaseDialogFragment;
import com.talnemex.tele2.fragments.PurchaseErrorFragment;
import com.talnemex.tele2.fragments.ServiceDialogFragment;
import com.talnemex.tele2.fragments.ServiceSelectFragment;
import com.talnemex.tele2.fragments.SuspendStatusFragment;
import com.talnemex.tele2.fragments.UnavailableOnSmartTvFragment;
import com.talnemex.tele2.models.app.command.BuyCommand;
import com.talnemex.tele2.smarttv.SmartTvManager;
import com.talnemex.tele2.smarttv.connection.Connection;
import com.talnemex.tele2.util.BackStack;
import com.galbero.tv.base.util.BradburyLogger;
import com.talnemex.tele2.util.ErrorDialogUtils;
import com.talnemex.tele2.util.FragmentTransactionOptions;
import com.talnemex.tele2.util.FragmentUtils;
import com.talnemex.tele2.util.IntentUtils;
import com.talnemex.tele2.util.JsonHelper;
import com.talnemex.tele2.util.PreferencesHelper;
import com.talnemex.tele2.util.ViewUtils;
import com.talnemex.tele2.util.crashlytics.CrashlyticsHelper;

import java.util.List;

public class ObverixVideoDetailActivity extends BaseActivity
        implements
        VideoDetailFragment.VideoDetailListener,
        PosterView<RecommendedFilm>,
        NetworkListener,
        ScreenNavigator,
        ErrorHandler,
        AuthListener,
        ServiceDialogFragment.ServiceDialogListener,
        SuspendStatusFragment.SuspendStatusListener,
        UnavailableOnSmartTvFragment.UnavailableOnSmartTvListener,
        AlertStatusFragment.AlertStatusListener,
        PurchaseDialogFragment.PurchaseDialogListener,
        ServiceSelectFragment.ServiceSelectListener {

    /**
     * Intent extra key for the integer VOD id; onCreate reads it with -1 meaning absent.
     */
    private static final String VOD_ITEM = "obverix_vod_item_id";
    private static final String KEY_SEARCH_PARAMETERS = "search_parameter";

    private final static String TAG = BradburyLogger.makeLogTag(ObverixVideoDetailActivity.class);

    /**
     * Purchase context set by showPurchase and consumed by onBuyRetry: the message goes to the
     * purchase tracker, and the item is handed back to the detail fragment.
     */
    private String pendingError;
    private VodItem pendingItem;
    /**
     * Set by onAuthResult so that the next onContentResumed asks the detail fragment to refresh;
     * onBackPressed clears it when it closes a purchase.
     */
    private boolean needsRefresh;

    private ObverixImageLoader imageLoader;

    /**
     * Named back stack of fragment tags, restored in onCreate and saved in onSaveInstanceState, so
     * tags pushed by showFilmDetail survive recreation.
     */
    private FragmentTransactionOptions backStack = new BackStack("CardDetailBackStack");

    public static Intent createIntent(Context context, int vodItemId, String searchParams) {
        return new Intent(context, ObverixVideoDetailActivity.class)
                .putExtra(VOD_ITEM, vodItemId)
                .putExtra(KEY_SEARCH_PARAMETERS, searchParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obverix_video_detail);

        setupToolbar();
        initViews();

        // showPoster depends on this loader having been set here during onCreate.
        imageLoader = new ObverixImageLoader(e_2.a(this));

        backStack.restore(savedInstanceState);

        // -1 stands for a missing extra; without a real id no detail fragment is shown.
        final int vodId = getIntent().getIntExtra(VOD_ITEM, -1);

        // On recreation the fragment manager brings back the existing fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            if (vodId != -1) {
                showFilmDetail(vodId);
            }
        }
    }

    private void showFilmDetail(int vodId) {
        // The tag is derived through the back stack and pushed onto it afterwards, but only if it
        // is non-empty.
        final String tag = backStack.tagFor(getString(R.string.frag_tag_detail_film));

        showFragment(R.id.main_body_container,
                VideoDetailFragment.newInstance(vodId),
                tag,
                R.anim.fade_in,
                0);

        if (!TextUtils.isEmpty(tag)) {
            backStack.push(tag);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_obverix_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // The toolbar's home button acts like the back key and goes through the same branch logic.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        backStack.save(outState);
    }

    @Override
    public void showPoster(RecommendedFilm film) {
        // The background poster view may be absent from the layout, and then no poster is loaded.
        final ImageView view = (ImageView) findViewById(R.id.iv_poster_background);

        if (view != null) {
            imageLoader.loadPoster(film, view);
        }
    }

    @Override
    public void onAuthResult(boolean authorized, Command command) {
        // The command is kept for onContentResumed to run, reloadContent starts the reload, and
        // the flag tells the detail fragment to refresh as well.
        needsRefresh = true;
        setPendingCommand(command);

        reloadContent();
    }

    @Override
    public void onContentResumed() {
        super.onContentResumed();

        // The refresh is applied only in TV mode; outside it the flag stays set until a later
        // resume in TV mode.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_body_container);
        if (fragment instanceof VideoDetailFragment) {
            final VideoDetailFragment detailFragment = (com.galbero.tv.obverix.activity.videodetail.VideoDetailFragment) fragment;
            if (PreferencesHelper.isTvMode(this)) {
                detailFragment.refreshIfNeeded(needsRefresh);
                needsRefresh = false;
            }
        }

        // The pending command runs once and is then cleared, so a second resume does not repeat
        // it.
        final Command command = consumePendingCommand();
        if (command != null) {
            executeCommand(command);
            setPendingCommand(null);
        }
    }

    /**
     * The first matching branch wins. An open purchase closes and drops the refresh flag. An idle
     * fragment helper pops its own stack. If a detail or suspend view is shown, a loading fragment
     * under the detail tag is hidden; otherwise the purchase fragment is removed, dialogs close
     * and any saved back dialog is restored. Failing those, the manager pops while it holds more
     * than one entry. After any branch but the purchase one, an empty manager back stack also runs
     * the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        final FragmentManager fm = getSupportFragmentManager();

        if (isPurchaseVisible()) {
            needsRefresh = false;
            closePurchase();
            invalidateOptionsMenu();
            return;
        } else if (!fragmentHelper.isBusy()) {
            popBackStack(fm, fragmentHelper);
        } else if (isDetailShown() || isSuspendShown()) {
            final Fragment detailFragment = fm.findFragmentByTag(getDetailTag());
            if (detailFragment instanceof LoadingFragment) {
                hideFragment(detailFragment);
                closeDialogs();
            } else {
                FragmentUtils.removeFragment(getPurchaseTag());
                closeDialogs();
                fm.popBackStack();
                final Fragment backDialog = fm.findFragmentByTag(getBackTag());
                if (backDialog != null) restoreFragment(backDialog);
            }
        } else if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
        }

        if (fm.getBackStackEntryCount() == 0) super.onBackPressed();
    }

    @Override
    public void onNetworkError() {
        // The error becomes a command so retryCommand can handle it later; the string names the
        // screen it came from.
        deliverCommand(new ErrorCommand("ObverixVideoDetailActivity#network_error"));
    }

    @Override
    public void retryCommand(Command command, long executionTime) {
        // The parent runs first, then each branch refreshes the part of the UI that matches the
        // retried command's type.
        super.retryCommand(command, executionTime);

        if (command instanceof BuyCommand) {
            final String tag = fragmentHelper.getCurrentTag();
            final Fragment serviceDialog = getSupportFragmentManager().findFragmentByTag(tag);
            // When a buy is retried and the helper's current fragment is the service selection,
            // that fragment reloads.
            if (serviceDialog instanceof ServiceSelectFragment) ((ServiceSelectFragment) serviceDialog).reload();
        } else if (command instanceof ErrorCommand) {
            // If back online, the error clears and the detail fragment shows its error state; if
            // still offline, a new error command with the original screen is delivered again.
            if (JsonHelper.isOnline(this)) {
                clearError();
                final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_body_container);
                if (fragment instanceof VideoDetailFragment) {
                    ((VideoDetailFragment) fragment).showErrorState();
                }
            } else {
                deliverCommand(new ErrorCommand(command.getInitialScreen()));
            }
        } else if (command instanceof OpenPlayerCommand) {
            final OpenPlayerCommand openPlayerCommand = (OpenPlayerCommand) command;
            // A retried player request gives its item back to the detail fragment instead of
            // starting the player.
            forwardToFragment(openPlayerCommand.item);
        }

    }

    @Override
    public void onOpenPlayer(VodItem vod) {
        // While offline the request is delivered as an OpenPlayerCommand carrying the vod, which
        // retryCommand later picks up.
        if (JsonHelper.isOnline(this)) {
            clearError();
            startActivity(ObverixPlayerActivity.createIntent(this, vod));
        } else {
            final String tag = getScreenName() + " (ObverixVideoDetailActivity#onOpenPlayer)";
            deliverCommand(new OpenPlayerCommand(vod, tag));
        }
    }

    @Override
    public void showSuspendStatus(VodItem vod, Indent indent) {
        final String tag = getString(R.string.frag_tag_suspend_status);

        // The dialog carries a BuyVodCommand for this vod, which onIndentResult later uses to
        // update the detail.
        showDialog(SuspendStatusFragment.newInstance(indent, new BuyVodCommand(vod, false, getScreenName())), tag);
    }

    @Override
    public void onBackRequested() {
        onBackPressed();
    }

    @Override
    public void onIndentResult(Indent indent, Command command) {
        // The dialog closes first. A BuyVodCommand then only updates the detail with the new
        // indent; any other command is executed.
        onBackPressed();

        if (command instanceof BuyVodCommand) {
            final BuyVodCommand buyVodCommand = (BuyVodCommand) command;
            updateFilmDetail(buyVodCommand.getItem(), indent);
        } else executeCommand(command);
    }

    private void updateFilmDetail(VodItem vod, Indent indent) {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_body_container);

        if (fragment instanceof VideoDetailFragment) {
            final VideoDetailFragment vodFragment = (VideoDetailFragment) fragment;
            vodFragment.updateDetail(vod, indent);
        }
    }

    @Override
    public void showProcessingStatus(String title, String description, int type) {
        final String tag = getString(R.string.frag_tag_processing_status);
        final PurchaseDialogFragment fragment = PurchaseDialogFragment.newInstance(title, description, type);

        showDialog(fragment, tag);
    }

    @Override
    public void onIndentConfirm(Indent indent) {
        // Closes the dialog and passes only the indent to the detail, with a null item.
        onBackPressed();
        closeDialogs();
        updateFilmDetail(null, indent);
    }

    @Override
    public void onCancelRequested() {
        onBackPressed();
    }

    @Override
    public void showAlertStatus(String title, int type) {
        final String tag = getString(R.string.frag_tag_alert_status);

        showDialog(AlertStatusFragment.newInstance(title, type), tag);
    }

    @Override
    public void onIndentCancel(Indent indent, Command command) {
        // Cancel closes nothing; it only passes the indent to the detail with a null item.
        updateFilmDetail(null, indent);
    }

    @Override
    public void onCloseRequested() {
        onBackPressed();
    }

    @Override
    public void showPurchase(VodItem item, List<ServiceInfo> serviceInfos, String message) {
        // Kept for onBuyRetry, which reports the message and hands the item back to the detail
        // fragment.
        pendingItem = item;
        pendingError = message;

        final String buyTag = fragmentHelper.resolveTag(getString(R.string.frag_tag_buy));

        // Unlike showBuyServices, no command is passed to the selection fragment, and the helper
        // is committed at once.
        showFragment(ServiceSelectionFragmentFactory.create(serviceInfos, null), buyTag, fragmentHelper);
        fragmentHelper.commit();
    }

    @Override
    public void onPurchaseDismissed() {
        fragmentHelper.clear(getSupportFragmentManager());
        closeDialogs();
    }

    @Override
    public void onBuyRetry(Indent indent, Command pendingCmd) {
        // A null message is tracked as an empty string, and clearing it right after means each
        // message is reported once.
        ObverixTracker.trackPurchase(this, pendingError == null ? "" : pendingError);
        pendingError = null;

        // Any pending command runs before the purchase fragments and dialogs are cleared; the
        // remembered item is then reapplied and dropped.
        if (pendingCmd != null) {
            executeCommand(pendingCmd);
        }

        fragmentHelper.clear(getSupportFragmentManager());
        closeDialogs();

        if (pendingItem != null) {
            forwardToFragment(pendingItem);
            pendingItem = null;
        }
    }

    private void forwardToFragment(VodItem item) {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_body_container);

        if (fragment instanceof VideoDetailFragment) {
            ((VideoDetailFragment) fragment).applyItem(item);
        }
    }

    @Override
    public void showAuthError() {
        // Purchase fragments held by the helper are cleared before the error dialog appears;
        // showBuyServiceError and showPurchaseFailure do the same.
        fragmentHelper.clear(getSupportFragmentManager());
        final String screenName = getScreenName() + " (ObverixVideoDetailActivity)";

        CrashlyticsHelper.get(this).logError(screenName, "onErrorBuy");
        final String tag = getString(R.string.frag_tag_authorization_error);
        showDialog(PurchaseErrorFragment.createAuthorizationError(), tag);
    }

    @Override
    public void showBuyServiceError(int code, int type, String symbolicCode, String errorMessage) {
        fragmentHelper.clear(getSupportFragmentManager());
        final String screenName = getScreenName() + " (IviVideoDetailActivity)";

        ErrorDialogUtils.showErrorDialog(this, errorMessage, code, type, screenName, "onErrorBuyService");
    }

    @Override
    public void showWarning(String title, String message, int type) {
        final String screenName = getScreenName() + " (IviVideoDetailActivity)";

        ErrorDialogUtils.showErrorDialog(this, title, screenName + " - " + message, type);
    }

    @Override
    public void showPurchaseFailure(int code, int type, boolean includeCode) {
        fragmentHelper.clear(getSupportFragmentManager());
        final String screenName = getScreenName() + " (IviVideoDetailActivity)";

        CrashlyticsHelper.get(this).logError(screenName, "onErrorBuyPurchase");
        ErrorDialogUtils.showErrorDialog(this, code, type, includeCode, screenName, "onErrorBuyPurchase");
    }

    @Override
    public void onBuyFailed(int code, int type, Throwable throwable) {
        // Service errors become a BuyCommand delivered for retry, and retryCommand then reloads a
        // visible service selection. Other failures show a purchase error for type 0 and a payment
        // error for type 2, and only log any other type. Every non-service failure is recorded
        // with its type and code.
        if (JsonHelper.isServiceError(throwable)) {
            final String screenName = getScreenName() + " (IviVideoDetailActivity#onErrorBuy)";
            deliverCommand(new BuyCommand(screenName));
        } else {
            if (type == 0) {
                showDialog(PurchaseErrorFragment.createPurchaseError(), getString(R.string.frag_tag_purchase_error));
            } else if (type == 2) {
                showDialog(PurchaseErrorFragment.createPaymentError(), getString(R.string.frag_tag_purchase_error));
            } else {
                BradburyLogger.logError(TAG, " Unknown type purchase: " + type + " content: " + code);
            }

            final String screenName = getScreenName() + " (IviVideoDetailActivity)";

            CrashlyticsHelper.get(this).recordError(throwable, screenName, "onErrorBuy (type:" + type + " contentId:" + code + ")");
        }
    }

    @Override
    public String getScreenName() {
        // Returns null whenever the container holds anything but the detail fragment, so the
        // screen names built by concatenation elsewhere then begin with "null".
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_body_container);

        if (fragment instanceof VideoDetailFragment) {
            return ((VideoDetailFragment) fragment).getScreenName();
        } else {
            return null;
        }
    }

    @Override
    public void onPaymentRedirect() {
        // The dialog closes before the payment page is opened.
        onBackPressed();
        IntentUtils.openUrl(this, getString(R.string.payment_url));
    }

    @Override
    public void onErrorDismissed() {
        onBackPressed();
    }

    @Override
    public void onFinishRequested() {
        onBackPressed();
    }

    @Override
    public void showBuyServices(List<ServiceInfo> continuations, Command command) {
        final String tag = getString(com.talnemex.tele2.R.string.frag_tag_buy);

        showFragment(ServiceSelectionFragmentFactory.create(continuations, command), tag, fragmentHelper);
    }

    @Override
    public void showServiceSelect(List<ServiceInfo> continuations, Command command) {
    }

    @Override
    public void showSuspendStatus(Indent indent, Command command) {
        final String tag = getString(com.talnemex.tele2.R.string.frag_tag_suspend_status);

        showDialog(SuspendStatusFragment.newInstance(indent, command), tag);
    }

    @Override
    public void showMessage(String message) {
        ViewUtils.showSnackbar(this, findViewById(com.talnemex.tele2.R.id.main_body_container), message);
    }

    @Override
    public void showAlertForIndent(Indent indent, Command command) {
        final String tag = getString(com.talnemex.tele2.R.string.frag_tag_alert_status);

        showDialog(AlertStatusFragment.newInstance(indent.getDescription(), indent.getId(), command), tag);
    }

    @Override
    public void handleCommandAction(CommandAction action) {
        // Only a BuyVodCommand marks the purchase complete in the detail fragment. For any action,
        // the smart TV connection is then dropped and the dialog closed.
        if (action instanceof BuyVodCommand) {
            final BuyVodCommand buyVodCommand = (BuyVodCommand) action;
            final Fragment fragmentHolder = getSupportFragmentManager().findFragmentById(R.id.main_body_container);

            if (fragmentHolder instanceof VideoDetailFragment) {
                final VideoDetailFragment fragment = (VideoDetailFragment) fragmentHolder;

                fragment.onPurchaseComplete(buyVodCommand.getItem(), true);
            }
        }

        disconnectSmartTv();

        onBackPressed();
    }

    private void disconnectSmartTv() {
        // With no current connection there is nothing to disconnect.
        final Connection connection = SmartTvManager.getInstance(this).getConnection();

        if (connection != null) {
            connection.disconnect(true);
        }
    }

    @Override
    public void onSmartTvDisconnectRequested() {
        // The settings screen opens first, and then the dialog closes.
        IntentUtils.openSmartTvSettings(this);
        onBackPressed();
    }

    @Override
    public void onSmartTvBackRequested() {
        onBackPressed();
    }

    @Override
    public void showUnavailableOnSmartTv(CommandAction action, String title) {
        showDialog(UnavailableOnSmartTvFragment.newInstance(action, title),
                getString(R.string.frag_tag_unavailable_on_smarttv));
    }
}
