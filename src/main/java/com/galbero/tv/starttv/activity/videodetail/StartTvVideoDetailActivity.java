/*
 * Shows the detail screen for one VOD item and coordinates everything that appears over it.
 * onCreate reads the item URL and optional parameters from the launching intent, connects a
 * device-list presenter to an end-side drawer, and on a fresh start adds a VideoDetailFragment to
 * the main body container. The activity then handles callbacks from that fragment and from the
 * purchase, status, error and smart TV dialogs shown over it. Most handlers do one of three
 * things: show a dialog fragment, hand a command to whatever VideoDetailFragment sits in the
 * container, or unwind one layer through onBackPressed. A listener registered in setupPresenter
 * and removed in onDestroy rebuilds the options menu on every smart TV connection change.
 */
package com.galbero.tv.starttv.activity.videodetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galbero.tv.base.data.FeatureFlags;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.command.BuyCommand;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.DownloadItemCommand;
import com.galbero.tv.base.data.model.command.EmptyCommand;
import com.galbero.tv.base.data.model.command.SmartTvCompatibleCommand;
import com.galbero.tv.base.smarttv.connection.Connection;
import com.galbero.tv.base.ui.activity.MainBodyActivity;
import com.galbero.tv.base.ui.activity.authbase.LegacyAuthView;
import com.galbero.tv.base.ui.view.LockDrawerLayout;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.FragmentTagStack;
import com.galbero.tv.base.util.LegacyStringItem;
import com.galbero.tv.base.util.NavigationUtils;
import com.galbero.tv.base.util.PurchaseErrorHandler;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.starttv.model.StartVodItem;
import com.talnemex.tele2.contact.Callback;
import com.talnemex.tele2.contact.CommandView;
import com.talnemex.tele2.contact.Dismissible;

import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.ConnectionStateListener;
import app.smarttv.connection.SmartTvManager;
import app.devices.DeviceListPresenter;
import app.devices.DeviceListPresenterImpl;
import app.devices.DrawerDeviceListView;
import app.dialog.DisconnectDialog;
import app.dialog.ErrorDialog;
import app.dialog.SmartTvConnectedDialogFragment;
import app.dialog.UnavailableOnSmartTvDialogFragment;
import f.b.a.d.buy.BuyFragment;
import app.auth.confirm.AuthConfirmFragment;
import app.setup.smarttv.SmarttvFeatureFragment;
import app.setup.nodevices.NoDevicesFragment;
import f.b.a.d.buyselect.BaseConnectDialog;
import f.b.a.d.s0.b.alertstatus.CommandAlertStatusFragment;
import f.b.a.d.s0.b.alertstatus.ProcessingStatusFragment;
import app.suspend.indent.SuspendIndentFragment;
import app.fragment.util.FragmentDispatcher;
import auth.msisdn.MsisdnSpinnerFragment;
import app.tv.client.starttv.R;
import app.start.command.OpenPlayerCommand;
import app.start.command.OpenVideoDetailCommand;
import app.start.tv.StartNavigator;
import app.start.tv.image.StartTvImageLoader;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class StartTvVideoDetailActivity extends MainBodyActivity
    implements Callback<StartVodItem>, VideoDetailFragment.Callbacks, Dismissible, CommandView,
               SuspendIndentFragment.Callbacks, ProcessingStatusFragment.OnProcessingStatusListener,
               BuyFragment.BuyListener, CommandAlertStatusFragment.OnAlertStatusListener, ErrorDialog.OnErrorHandleListener,
               UnavailableOnSmartTvDialogFragment.UnavailableOnSmartTvCallbacks, LegacyAuthView,
               DrawerDeviceListView.DevicesViewCallbacks, DisconnectDialog.Callbacks
{
  /**
   * Log tag used by the debug log in onCreate and the unknown-type error log in onError.
   */
  private static final String TAG8 = BradburyLogger.makeLogTag(StartTvVideoDetailActivity.class);

  /**
   * Assigned in setupPresenter, so it is null until onCreate has run; onBackPressed and
   * onConnectFailed dereference it directly.
   */
  private LockDrawerLayout drawerLayout;

  /**
   * Created in setupPresenter and given the pause and resume lifecycle calls; back handling, menu
   * actions and playback checks use it for device and connection work.
   */
  private DeviceListPresenter deviceListPresenter;
  /**
   * Built in onCreate around a Glide request manager tied to this activity; onResult uses it to
   * load the poster background.
   */
  private StartTvImageLoader posterLoader;
  /**
   * Produces and records the tags of detail fragments added by showVodDetail; its state is saved
   * in onSaveInstanceState and restored in onCreate, so the tags survive recreation.
   */
  private FragmentTagStack backStack = new LegacyStringItem("CardDetailBackStack");

  /**
   * Rebuilds the options menu on every smart TV connection change, whatever the old and new states
   * are; it is a field so the same instance can be removed in onDestroy.
   */
  private final ConnectionStateListener connectionListener = (oldState, connectionState) -> {
    invalidateOptionsMenu();
  };

  /**
   * Acts only when the smart TV manager currently holds a connection; with no connection it does
   * nothing.
   */
  private void disconnectSmartTv()
  {
    final Connection connection = SmartTvManager.fromContext(this).
        getConnection();
    if ( connection != null )
    {
      connection.disconnect(true);
    }
  }

  /**
   * Adds a new detail fragment with a fade-in under a fresh tag from backStack, and pushes that
   * tag only when it is non-empty.
   */
  private void showVodDetail(final String vodItemUrl, final Map<String, String> additionalParams)
  {
    //noinspection ConstantConditions
    final String tag = backStack.nextTag(getString(R.string.frag_tag_detail_film));

    addFragmentWithAnimation(R.id.main_body_container,
        VideoDetailFragment.newInstance(vodItemUrl, additionalParams),
        tag, R.anim.fade_in, 0);
    if ( !TextUtils.isEmpty(tag) )
    {
      backStack.pushTag(tag);
    }
  }

  /**
   * Looks up the fragment in the main body container and passes on the command's download info
   * only if it is a VideoDetailFragment; otherwise the update is dropped.
   */
  private void updateDownloadFragment(final DownloadItemCommand command)
  {
    final Fragment detailFragment =
        getSupportFragmentManager().findFragmentById(R.id.main_body_container);
    if ( detailFragment instanceof VideoDetailFragment )
    {
      ((VideoDetailFragment) detailFragment).updateDownloadInfo(command.getInfo());
    }
  }

  /**
   * Lets the detail fragment continue a purchase with the given indent; onIndentReady and
   * onIndentConfirmed pass a null command, and onIndentPaid passes the player command.
   */
  private void forwardToDetailFragment(final OpenPlayerCommand command, final Indent indent)
  {
    final Fragment detailFragment =
        getSupportFragmentManager().findFragmentById(R.id.main_body_container);
    if ( detailFragment instanceof VideoDetailFragment )
    {
      ((VideoDetailFragment) detailFragment).continuePurchase(command, indent);
    }
  }

  /**
   * Used after onIndentPurchased; like the helpers above, it does nothing when the container holds
   * anything other than a VideoDetailFragment.
   */
  private void applyCommandToFragment(final OpenPlayerCommand command)
  {
    final Fragment detailFragment =
        getSupportFragmentManager().findFragmentById(R.id.main_body_container);
    if ( detailFragment instanceof VideoDetailFragment )
    {
      ((VideoDetailFragment) detailFragment).applyOpenPlayerCommand(command);
    }
  }

  /**
   * Builds the launch intent. The URL must be non-empty or onCreate throws. The map is cast to
   * Serializable, so a map type that does not implement it throws ClassCastException here; null
   * passes through.
   */
  public static Intent createIntent(final Context context, final String vodItemUrl,
                                    final String searchParameter,
                                    final Map<String, String> additionalParams)
  {
    return new Intent(context, StartTvVideoDetailActivity.class)
        .putExtra("extra_starttv_vod_item_url", vodItemUrl)
        .putExtra("search_parameter", searchParameter)
        .putExtra("extra_additional_params", (Serializable) additionalParams);
  }

  /**
   * Runs while a dialog is closed in onBackPressed: if the smart TV feature fragment is still
   * known to the fragment manager, the presenter is asked to watch the connected device.
   */
  private void closeSmartTvFeature()
  {
    final Fragment fragment =
        getSupportFragmentManager().findFragmentByTag(getString(R.string.frag_tag_smarttv_feature));
    if ( fragment != null )
    {
      deviceListPresenter.watchConnectedDevice();
    }
  }

  /**
   * Must run after setContentView because it looks up the drawer views. It builds the presenter
   * from the base user repository and the local feature-flag repository, locks the drawer closed,
   * and registers the connection listener that onDestroy removes.
   */
  private void setupPresenter()
  {
    drawerLayout = (LockDrawerLayout) findViewById(R.id.drawer_layout);
    final DrawerDeviceListView drawer = new DrawerDeviceListView(
        drawerLayout, findViewById(R.id.translate_to_device_drawer), this);

    final UserRepository userRepository = RepositoryProvider.getBaseRepository(this);
    final FeatureFlags flagsRepository = RepositoryProvider.getLocalRepository(getApplication());
    deviceListPresenter = new DeviceListPresenterImpl(this, drawer, userRepository, flagsRepository);

    drawerLayout.lockClosed();

    SmartTvManager.fromContext(this).addStateListener(connectionListener);
  }

  /**
   * When online, it clears the no-connection state and opens the content through StartNavigator
   * with the command's item, device flag and extra parameters. When offline, it only passes the
   * command to sendCommand.
   */
  @Override
  public void openPurchase(final OpenPlayerCommand command)
  {
    if ( DeviceUtils.isNetworkAvailable() )
    {
      dismissNoConnection();
      StartNavigator.openContent(this, command.getVodItemInfo(), command.isDeviceOnly(),
          false, command.getAdditionalParams());
    }
    else
    {
      sendCommand(command);
    }
  }

  /**
   * Clears the whole access stack before showing the payment error. The label uses getScreenName,
   * which concatenates as "null" when no detail fragment is showing.
   */
  @Override
  public void onBuyServiceError(final int contentId, final int type, final String fragmentTag, final String message)
  {
    accessState.clearAll(getSupportFragmentManager());
    PurchaseErrorHandler.showPaymentError(this, message, contentId, type, getScreenName() +
        " (IviVideoDetailActivity)", "onErrorBuyService");
  }

  /**
   * Unlike onBuyServiceError, it resets the access stack to its root instead of clearing it,
   * reports to CrashReporter first, and passes accessState to the error handler.
   */
  @Override
  public void onBuyPurchaseError(final int contentId, final int type, final boolean isObverix)
  {
    accessState.resetToRoot(getSupportFragmentManager());
    final String action = getScreenName() + " (IviVideoDetailActivity)";
    CrashReporter.getInstance(this).reportError(action, "onErrorBuyPurchase");
    PurchaseErrorHandler.showPurchaseError(this, contentId, type, isObverix, action, "onErrorBuyPurchase", accessState);
  }

  /**
   * A non-null command is opened first, then dialogs are cleared, and a player or download command
   * is also delivered to the detail fragment. A null command skips both, because instanceof is
   * false for null.
   */
  @Override
  public void onIndentPurchased(final Indent indent, final Command command)
  {
    if ( command != null )
    {
      openCommand(command);
    }

    accessState.clearAll(getSupportFragmentManager());
    hideDialog();

    if ( command instanceof OpenPlayerCommand )
    {
      applyCommandToFragment((OpenPlayerCommand) command);
    }
    else if ( command instanceof DownloadItemCommand )
    {
      updateDownloadFragment((DownloadItemCommand) command);
    }
  }

  @Override
  public void onDismissed()
  {
    onBackPressed();
  }

  /**
   * Pops the status screen and hides any dialog before the detail fragment resumes the purchase
   * with the indent and no player command.
   */
  @Override
  public void onIndentReady(final Indent indent)
  {
    onBackPressed();
    hideDialog();
    forwardToDetailFragment(null, indent);
  }

  @Override
  public void onRetry()
  {
    onBackPressed();
  }

  /**
   * Closes the current screen before opening the translation screen.
   */
  @Override
  public void onReturnToTranslation()
  {
    onBackPressed();
    NavigationUtils.openTranslation(this);
  }

  @Override
  public void onAlertStatusCancel()
  {
    onBackPressed();
  }

  @Override
  public void onIndentConfirmed(final Indent indent, final Command command)
  {
    forwardToDetailFragment(null, indent);
  }

  /**
   * Branches on the smart TV state: CONNECTED refreshes the device list, TRANSLATION asks for a
   * disconnect confirmation, and any other state does nothing.
   */
  @Override
  public void onPlaybackCheck()
  {
    final ConnectionState state = SmartTvManager.fromContext(this).getState();
    if ( state == ConnectionState.CONNECTED )
    {
      deviceListPresenter.refreshDevices();
    }
    else if ( state == ConnectionState.TRANSLATION )
    {
      showFragment(DisconnectDialog.newInstance(),
          getString(R.string.frag_tag_disconnect_from_smart_tv));
    }
  }

  /**
   * Opens translation first and then closes the current dialog.
   */
  @Override
  public void onWatchOnSmartTv()
  {
    NavigationUtils.openTranslation(this);
    onBackPressed();
  }

  @Override
  public void onProcessingStatusCancel()
  {
    accessState.clearAll(getSupportFragmentManager());
    hideDialog();
  }

  /**
   * A player command is applied to the detail fragment first. Then, whatever the command type, the
   * smart TV connection is dropped and one back step is taken.
   */
  @Override
  public void onWatchOnPlayer(final SmartTvCompatibleCommand command)
  {
    if ( command instanceof OpenPlayerCommand )
    {
      final OpenPlayerCommand openCommand = (OpenPlayerCommand) command;
      final Fragment detailFragment =
          getSupportFragmentManager().findFragmentById(R.id.main_body_container);
      if ( detailFragment instanceof VideoDetailFragment )
      {
        ((VideoDetailFragment) detailFragment).applyOpenPlayerCommand(openCommand);
      }
    }

    disconnectSmartTv();
    onBackPressed();
  }

  /**
   * Returns the title of the VideoDetailFragment in the main body container, or null when another
   * fragment or none is there; the error handlers build their log labels from it.
   */
  @Override
  public String getScreenName()
  {
    final Fragment detailFragment =
        getSupportFragmentManager().findFragmentById(R.id.main_body_container);

    return detailFragment instanceof VideoDetailFragment ?
        ((VideoDetailFragment) detailFragment).getCurrentTitle() : null;
  }

  @Override
  public void showLegacyMessage(final String message)
  {
    SnackbarUtils.showShortText(this, findViewById(R.id.main_body_container), message);
  }

  /**
   * findViewById returns null when the current layout has no poster background view, and the load
   * is then skipped.
   */
  @Override
  public void onResult(final StartVodItem item)
  {
    final ImageView posterBackgroundView = (ImageView) findViewById(R.id.iv_poster_background);
    if ( posterBackgroundView != null )
    {
      posterLoader.loadPosterBackground(item, posterBackgroundView);
    }
  }

  @Override
  public void onCancel()
  {
    onBackPressed();
  }

  @Override
  public void onRefreshRequested()
  {
    onBackPressed();
  }

  /**
   * Dismissal goes out as an EmptyCommand tagged with this class's simple name, sent through
   * sendCommand.
   */
  @Override
  public void dismiss()
  {
    sendCommand(new EmptyCommand(StartTvVideoDetailActivity.class.getSimpleName()));
  }

  /**
   * Builds the status label from the screen name and the message; for example, screen "Film" and
   * message "Timeout" give "Film (IviVideoDetailActivity) - Timeout".
   */
  @Override
  public void onAlert(final String command, final String message, final int duration)
  {
    final String action = getScreenName() + " (IviVideoDetailActivity)";
    PurchaseErrorHandler.showProcessingStatus(this, command, action + " - " + message, duration);
  }

  @Override
  public void onTranslationRequested()
  {
    showFragment(SmarttvFeatureFragment.newInstance(), getString(R.string.frag_tag_smarttv_feature));
  }

  /**
   * A network error is only wrapped in a BuyCommand and sent; no error screen or crash report
   * follows. Any other error shows one AuthConfirmFragment variant for type 0 and another for type
   * 2, and logs other types; type 5 with content 42 logs "Unknown type purchase: 5 content: 42".
   * Every non-network error is also reported with its cause.
   */
  @Override
  public void onError(final int contentId, final int type, final Throwable error)
  {
    if ( DeviceUtils.isNetworkError(error) )
    {
      final String tag = getScreenName() + " (IviVideoDetailActivity#onErrorBuy)";
      sendCommand(new BuyCommand(tag));
    }
    else
    {
      if ( type == 0 )
      {
        showFragment(AuthConfirmFragment.forVideoPurchaseError(), getString(R.string.frag_tag_purchase_error));
      }
      else if ( type == 2 )
      {
        showFragment(AuthConfirmFragment.forPurchaseServiceError(), getString(R.string.frag_tag_purchase_error));
      }
      else
      {
        BradburyLogger.logError(TAG8, " Unknown type purchase: " + type + " content: " + contentId);
      }

      final String action = getScreenName() + " (IviVideoDetailActivity)";
      CrashReporter.getInstance(this).reportErrorWithCause(error, action,
          "onErrorBuy (type:" + type + " contentId:" + contentId + ")");
    }
  }

  @Override
  public void onDownloadSelected(final String indentId, final int retailPackageId)
  {
    showFragment(CommandAlertStatusFragment.newInstance(indentId, retailPackageId),
        getString(R.string.frag_tag_alert_status));
  }

  @Override
  public void onNoNetwork()
  {
    hideBuffering();
  }

  @Override
  public void onPlayVideo(final String url, final String videoId, final int streamType)
  {
    // Show processing status
    showFragment(ProcessingStatusFragment.newInstance(url, videoId, streamType),
        getString(R.string.frag_tag_processing_status));
  }

  @Override
  public void onCancelled()
  {
    onBackPressed();
  }

  @Override
  public void onConnectFailed()
  {
    SnackbarUtils.showGeneralError(this, drawerLayout);
  }

  /**
   * Shows the connected dialog only when showDialog is true; otherwise nothing happens.
   */
  @Override
  public void onReconnectRequested(final boolean showDialog, final int requestCode)
  {
    if ( showDialog )
    {
      showFragment(SmartTvConnectedDialogFragment.newInstance(),
          getString(R.string.frag_tag_smarttv_connected));
    }
  }

  /**
   * Only stores the command as pending and hides buffering; onUserInfoReceived later sends it or
   * opens it and clears the slot.
   */
  @Override
  public void handleCommand(final boolean showProgress, final Command command)
  {
    setPendingCommand(command);
    hideBuffering();
  }

  @Override
  public void onCommandAction(final Command command, final Indent indent)
  {
    showFragment(SuspendIndentFragment.newInstance(indent, command),
        getString(R.string.frag_tag_suspend_status));
  }

  /**
   * The dialog is closed before the presenter disconnects.
   */
  @Override
  public void onDisconnectRequested()
  {
    onBackPressed();
    deviceListPresenter.disconnect();
  }

  /**
   * Each press unwinds one layer, in priority order: the open end drawer, a visible info or
   * regular dialog, an inactive auth flow, a non-empty access stack, and finally the fragment back
   * stack.
   */
  @Override
  public void onBackPressed()
  {
    final FragmentManager fm = getSupportFragmentManager();

    // Close drawer first, close full screen (with possible dialog) after it
    if ( drawerLayout.isDrawerOpen(Gravity.END) )
    {
      drawerLayout.closeDrawer(Gravity.END);
    }
    else if ( isInfoDialogVisible() || isDialogVisible() )
    {
      // A phone-number spinner is hidden in place, without popping the back stack.
      final Fragment fragment = fm.findFragmentById(getContainerId());
      if ( fragment instanceof MsisdnSpinnerFragment )
      {
        hideFragment(fragment);
        hideDialog();
      }
      else
      {
        // Other dialogs notify the content fragment, check the smart TV feature fragment, hide,
        // and pop one entry. The layout is then updated for whatever fragment is now on top of the
        // dialog container.
        FragmentDispatcher.notifyContentFragment(getDialogFragment());
        closeSmartTvFeature();
        hideDialog();

        fm.popBackStack();
        final Fragment topFragment = fm.findFragmentById(getDialogContainerId());
        if ( topFragment != null )
        {
          updateLayoutForFragment(topFragment);
        }
      }
    }
    else if ( isAuthFlowInactive() )
    {
      // The auth branch returns early, so it skips the empty-back-stack check below.
      advanceAuthFlow();
      invalidateOptionsMenu();
      return;
    }
    else if ( !accessState.isEmpty() )
    {
      handleBackStack(fm, accessState);
    }
    else
    {
      // With more than one entry, one is popped; with one or none, the superclass handles back.
      if ( fm.getBackStackEntryCount() > 1 )
      {
        fm.popBackStack();
      }
      else
      {
        super.onBackPressed();
      }
    }

    // Reached by every branch except the auth one; when no back stack entries remain, the
    // superclass back handling also runs.
    if ( fm.getBackStackEntryCount() == 0 )
    {
      super.onBackPressed();
    }
  }

  /**
   * Order matters: the layout is set before setupToolbar and setupPresenter look up views, and
   * backStack is restored before any fragment is added.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_starttv_video_detail);
    setupToolbar();
    setOutsideClickListener();
    posterLoader = new StartTvImageLoader(com.bumptech.glide.Glide.with(this));
    backStack.restoreState(savedInstanceState);

    final String startVodItemUrl =
        getIntent().getStringExtra("extra_starttv_vod_item_url");
    BradburyLogger.logDebug(TAG8, "startVodItemUrl = " + startVodItemUrl);
    // Both a missing extra and an empty string throw IllegalArgumentException, so the activity
    // cannot start without an item URL.
    if ( TextUtils.isEmpty(startVodItemUrl) )
    {
      throw new IllegalArgumentException(
          "EXTRA_STARTTV_VOD_ITEM_URL must not be null");
    }
    //noinspection unchecked
    final Map<String, String> additionalParams =
        (Map<String, String>) getIntent().getSerializableExtra("extra_additional_params");

    setupPresenter();

    // After recreation the fragment manager restores the existing detail fragment, so the fragment
    // is added only on a fresh start.
    if ( savedInstanceState == null )
    {
      showVodDetail(startVodItemUrl, additionalParams);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu)
  {
    getMenuInflater().inflate(R.menu.activity_video_detail, menu);
    return true;
  }

  /**
   * Home acts as back, and the smart TV item asks the presenter to watch the playback state; other
   * items go to the superclass.
   */
  @Override
  public boolean onOptionsItemSelected(final MenuItem item)
  {
    final int id = item.getItemId();
    if ( id == android.R.id.home )
    {
      onBackPressed();
      return true;
    }
    else if ( id == R.id.action_smart_tv )
    {
      deviceListPresenter.watchPlaybackState();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    deviceListPresenter.pause();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    deviceListPresenter.resume();
  }

  /**
   * Removes the connection listener before the superclass teardown, so the manager no longer calls
   * back into this activity.
   */
  @Override
  protected void onDestroy()
  {
    SmartTvManager.fromContext(this).removeStateListener(connectionListener);
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    backStack.saveState(outState);
  }

  @Override
  public void onDevicesEmpty()
  {
    // The same string is passed to showFragment as the fragment's tag.
    final String title = getString(R.string.frag_tag_smarttv_no_devices);
    final int dialogId = getDialogContainerId();
    final Fragment dialog = getSupportFragmentManager().findFragmentById(dialogId);
    // Show the fragment only if it is not already visible
    if ( !(dialog instanceof NoDevicesFragment) )
    {
      showFragment(NoDevicesFragment.newInstance(), title);
    }
  }

  /**
   * Takes a fresh tag from accessState, shows the connect dialog registered with that stack, then
   * calls loadLastEntry on it.
   */
  @Override
  public void onCommandsLoaded(final Command actionCommand, final List<ServiceItem> services)
  {
    final String tag = accessState.nextTag(getString(R.string.frag_tag_buy));
    showDialogFragment(BaseConnectDialog.newInstance(services, actionCommand), tag, accessState);
    accessState.loadLastEntry();
  }

  /**
   * After the superclass handling, a pending player or download command is taken out of the slot
   * and sent to the detail fragment, but only while logged in; otherwise it is lost. When logged
   * in, any other pending kind becomes a null send.
   */
  @Override
  public void onUserInfoReceived(final UserInfo info)
  {
    super.onUserInfoReceived(info);

    final Fragment detailFragment =
        getSupportFragmentManager().findFragmentById(R.id.main_body_container);
    if ( detailFragment instanceof VideoDetailFragment )
    {
      final VideoDetailFragment videoDetailFragment = (VideoDetailFragment) detailFragment;
      Command pendingCommand = getPendingCommand();
      if ( !(pendingCommand instanceof OpenPlayerCommand) && !(pendingCommand instanceof DownloadItemCommand) )
      {
        pendingCommand = null;
      }
      else
      {
        setPendingCommand(null);
      }
      if ( AppPreferences.isLoggedIn() )
      {
        videoDetailFragment.sendCommand(pendingCommand);
      }
    }

    // Open pending command
    final Command command = getPendingCommand();
    if ( command != null )
    {
      openCommand(command);
      setPendingCommand(null);
    }
  }

  //region Callbacks

  @Override
  public void onBuyCancelled()
  {
    onBackPressed();
  }

  /**
   * Clears the access stack, reports the failure under the current screen name, and shows the
   * general-error confirm screen.
   */
  @Override
  public void onShowEmpty()
  {
    accessState.clearAll(getSupportFragmentManager());

    final String action = getScreenName() + " (ObverixVideoDetailActivity)";
    CrashReporter.getInstance(this).reportError(action, "onErrorBuy");
    showFragment(AuthConfirmFragment.forGeneralError(), getString(R.string.frag_tag_authorization_error));
  }

  /**
   * Closes the dialog, then opens the payment URL taken from resources.
   */
  @Override
  public void onConfirm()
  {
    onBackPressed();
    NavigationUtils.openUrl(this, getString(R.string.payment_url));
  }

  /**
   * After the superclass call, a BuyCommand triggers confirm on the BuyFragment whose tag is
   * accessState's last entry, if that tag still resolves to one. An OpenVideoDetailCommand
   * refreshes the detail presenter when online, or is sent through sendCommand again when offline.
   */
  @Override
  public void postCommandDelayed(final Command command, final long millis)
  {
    super.postCommandDelayed(command, millis);

    if ( command instanceof BuyCommand )
    {
      final String tag = accessState.getLastEntry();
      final Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
      if ( fragment instanceof BuyFragment )
      {
        ((BuyFragment) fragment).onConfirmClicked();
      }
    }
    else if ( command instanceof OpenVideoDetailCommand )
    {
      if ( DeviceUtils.isNetworkAvailable() )
      {
        dismissNoConnection();
        final Fragment fragment =
            getSupportFragmentManager().findFragmentById(R.id.main_body_container);
        if ( fragment instanceof VideoDetailFragment )
        {
          ((VideoDetailFragment) fragment).refreshPresenter();
        }
      }
      else
      {
        sendCommand(command);
      }
    }
  }

  /**
   * Closes the payment screen first. Player commands then resume the purchase with the indent,
   * download commands update the download info, and anything else, including null, goes to
   * openCommand.
   */
  @Override
  public void onIndentPaid(final Indent indent, final Command command)
  {
    onBackPressed();

    if ( command instanceof OpenPlayerCommand )
    {
      forwardToDetailFragment((OpenPlayerCommand) command, indent);
    }
    else if ( command instanceof DownloadItemCommand )
    {
      updateDownloadFragment((DownloadItemCommand) command);
    }
    else
    {
      openCommand(command);
    }
  }
  //endregion
}
