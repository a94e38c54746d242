/*
 * Base activity that drives the sign-in screens, purchase screens, cancel popups, age and pincode
 * checks and deep links, shown as fragments and dialogs over the toolbar activity. Sign-in screens
 * are passed authFlow and purchase screens are passed accessState, so a whole group can be popped
 * or cleared at once. When the last sign-in screen goes, onUserInfoReceived hands user info to a
 * pending LockAccessCompatibleCommand and clears the rest. Popups opened through openPopup keep
 * their tag so closeDialog can pop back to exactly that entry. Deep links go through a
 * DeepLinksHandlerImpl created in onCreate, which must run before shouldHandleIntent or
 * handleDeepLink.
 */
package com.galbero.tv.base.ui.activity.authbase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.bradbury.Message;
import com.galbero.tv.base.data.model.bradbury.Msisdn;
import com.galbero.tv.base.data.model.command.AuthDetectCommand;
import com.galbero.tv.base.data.model.command.AuthManualCommand;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.EmptyCommand;
import com.galbero.tv.base.data.model.command.GetSmsCodeCommand;
import com.galbero.tv.base.data.model.command.LockAccessCompatibleCommand;
import com.galbero.tv.base.data.model.command.RegisterDeviceCommand;
import com.galbero.tv.base.data.model.command.SmartTvCompatibleCommand;
import com.galbero.tv.base.ui.activity.CommandListener;
import com.galbero.tv.base.ui.activity.base.ToolbarActivity;
import com.galbero.tv.base.ui.activity.search.SearchActivity;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.FragmentTagStack;
import com.galbero.tv.base.util.LegacyStringItem;
import com.galbero.tv.base.util.ListTailItem;
import com.galbero.tv.base.util.NavigationUtils;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.network.DeviceUtils;

import app.R;

import app.dialog.AccessLockedFragment;
import app.dialog.ConnectDialogFragment;
import app.dialog.DeleteConfirmDialog;
import app.dialog.GenericDialogCallbacks;
import app.dialog.NoConnectionDialogFragment;
import app.dialog.OfflineFileUnavailableDialogFragment;
import app.dialog.UnavailableOnSmartTvDialogFragment;
import app.auth.confirm.AuthConfirmFragment;
import f.b.a.d.buyselect.BaseConnectDialog;
import f.b.a.d.buyselect.BuySelectFragment;
import app.tv.android.main.ui.screen.cancelpopup.CancelPopupDialog;
import app.ui.confirmage.ConfirmAgeFragment;
import app.ui.lock.LockDialogFragment;
import app.auth.pincode.PincodeFragment;
import f.b.a.d.buy.BuyFragment;

import f.b.a.d.s0.b.alertstatus.CommandAlertStatusFragment;
import f.b.a.d.s0.b.alertstatus.ProcessingStatusFragment;
import app.suspend.indent.SuspendIndentFragment;
import app.ui.fragments.AuthTermsFragment;
import app.auth.base.AuthBaseFragment;
import auth.manual.AuthManualFragment;
import app.auth.start.AuthStartFragment;
import app.download.ui.DeleteCallback;
import app.feedback.FeedbackFragment;
import auth.msisdn.MsisdnSpinnerFragment;
import app.auth.sms.AuthSmsKeyFragment;

import java.util.List;
import java.util.Map;

public abstract class AuthBaseActivity extends ToolbarActivity implements AuthView, AuthConfirmFragment.AuthConfirmListener, GenericDialogCallbacks, NoConnectionDialogFragment.NoConnectionCallbacks, CancelPopupDialog.Callback, DeepLinksContract.View, ConfirmAgeFragment.OnConfirmAge, PincodeFragment.PincodeFragmentListener, LegacyAuthView, CommandListener, SmartTvUnavailableView, BuyFragment.BuyListener, OfflineFileUnavailableDialogFragment.OfflineFileCallbacks {

    private static final String TAG = BradburyLogger.makeLogTag(AuthBaseActivity.class);

    /**
     * Stack of sign-in screen tags. advanceAuthFlow pops them one at a time, while
     * tryDismissTopScreen and onUserInfoReceived clear them all; while it is non-empty a sign-in
     * screen counts as open.
     */
    protected final FragmentTagStack authFlow = new LegacyStringItem("auth");
    /**
     * Stack of purchase screen tags, used by showBuy and onServiceListLoaded, and cleared before a
     * no-connection dialog or a tracked popup appears.
     */
    protected final ListTailItem accessState = new ListTailItem();
    /**
     * Suffix for generated popup tags. It only grows until clearPopupState resets it to 0, so
     * popups shown in between get distinct tags.
     */
    private int popupTagIndex;
    /**
     * Tag of the popup opened through openPopup, or null when none is tracked. closeDialog pops
     * back to it, and tryDismissTopScreen treats a non-null value as an open popup.
     */
    private String currentPopupTag;
    private DeepLinksHandler deepLinksHandler;
    /**
     * Command waiting for sign-in or access checks to finish. It is set to null whenever the
     * sign-in stack or lock screen is dismissed through tryDismissTopScreen or advanceAuthFlow.
     */
    private Command pendingCommand = null;

    // Reset popup fields to the initial state
    private void clearPopupState() {
        currentPopupTag = null;
        popupTagIndex = 0;
    }

    /**
     * Appends the counter and then increments it; with the counter at 2 this tag ends in 2 and the
     * next one ends in 3.
     */
    private String nextPopupTag() {
        return getString(R.string.frag_tag_cancel_popup_base) + popupTagIndex++;
    }

    /**
     * Routes a popup link by its prefix: the custom scheme goes to the deep link dispatcher, http
     * and https open through NavigationUtils, and anything else is reported and logged. A null or
     * empty link does nothing.
     */
    private void handleLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }

        if (link.startsWith("tele2tv")) {
            // Any exception from parsing or dispatch is recorded as non-fatal instead of
            // propagating out of the popup action.
            try {
                Uri start = Uri.parse(link);
                // A null payload is passed, the same as DeepLinksHandlerImpl.handleUri does.
                handleDeepLink(start, null);
            } catch (Exception e) {
                CrashReporter.recordNonFatal(e);
            }
        } else if (link.startsWith("http://") || link.startsWith("https://")) {
            NavigationUtils.openUrl(this, link);
        } else {
            String msg = "Unknown link: " + link;
            CrashReporter.recordNonFatal(new IllegalArgumentException(msg));
            BradburyLogger.logWarning(TAG, msg);
        }
    }

    @Override
    public void showTerms() {
        Fragment fragment = AuthTermsFragment.newInstance("");
        String tag = getString(R.string.frag_tag_authorization_terms);
        showInfoDialogWithCallback(fragment, tag, authFlow);
    }

    /**
     * Pops the top sign-in screen and returns true, or returns false when no sign-in screen is up
     * so the caller can fall back to other handling.
     */
    protected boolean advanceAuthFlow() {
        if (!authFlow.isEmpty()) {
            authFlow.popTag(getSupportFragmentManager());
            hideInfoDialogIfShown();
            // After the last sign-in screen is popped, the pending command is cleared first, so
            // onUserInfoReceived does not hand it a null user info, and the remaining auth state
            // is then cleared.
            if (authFlow.isEmpty()) {
                setPendingCommand(null);
                onUserInfoReceived(null);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onIndentCancelled(Indent indent, Command commandOnResume) {
        Fragment fragment = SuspendIndentFragment.newInstance(indent, commandOnResume);
        String tag = getString(R.string.frag_tag_suspend_status);
        showFragment(fragment, tag);
    }

    public ListTailItem getAccessState() {
        return accessState;
    }

    public void hideBuffering() {
        showInfoDialog(MsisdnSpinnerFragment.newInstance(), null);
    }

    protected Command getPendingCommand() {
        return pendingCommand;
    }

    protected boolean isAuthFlowInactive() {
        return !authFlow.isEmpty();
    }

    @Override
    public void showGift(UserInfo userInfo, Message message) {
        dismissNoConnection();
        Fragment fragment = AuthConfirmFragment.newInstanceWithMessage(userInfo, message);
        String tag = getString(R.string.frag_tag_authorization_gift);
        showDialogFragment(fragment, tag, authFlow);
    }

    /**
     * Returns false when the intent carries no data Uri or no registered handler accepts it.
     * deepLinksHandler is only set in onCreate.
     */
    protected boolean shouldHandleIntent(Intent intent) {
        return deepLinksHandler.handleIntent(intent);
    }

    public boolean handleDeepLink(Uri uri, Map<String, String> eventPayload) {
        return deepLinksHandler.dispatchDeepLink(uri, eventPayload);
    }


    /**
     * Closes the confirm dialog, then forwards the delete to the first DeleteCallback found. The
     * serial download info screen is checked before the downloads screen; if neither tag resolves
     * to a DeleteCallback, nothing is deleted.
     */
    @Override
    public void onDeleteConfirmed(String contentId, Integer seasonNumber, String assetId, String title, boolean isSparkContent) {
        getSupportFragmentManager().popBackStackImmediate();
        hideDialog();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(R.string.frag_tag_serial_download_info));
        DeleteCallback callback = null;
        if (fragment instanceof DeleteCallback) {
            callback = (DeleteCallback) fragment;
        }

        if (callback == null) {
            fragment = getSupportFragmentManager().findFragmentByTag(getString(R.string.frag_tag_downloads));
            if (fragment instanceof DeleteCallback) {
                callback = (DeleteCallback) fragment;
            }
        }

        if (callback != null) {
            callback.requestDelete(contentId, seasonNumber, assetId, title, isSparkContent);
        }
    }

    /**
     * Closes the topmost screen this class tracks and reports whether it did. Checks run in order:
     * a tracked popup, which returns true without popping anything; then the whole sign-in stack;
     * then a lock dialog. Returns false when none applies.
     */
    protected boolean tryDismissTopScreen() {
        if (currentPopupTag != null) {
            return true;
        }
        if (!authFlow.isEmpty()) {
            authFlow.clearAll(getSupportFragmentManager());
            setPendingCommand(null);
            hideDialog();
            return true;
        }
        if (getDialogFragment() instanceof LockDialogFragment) {
            // Pops back through the age-confirm entry inclusive, which also removes the lock
            // dialog stacked above it.
            getSupportFragmentManager().popBackStackImmediate(getString(R.string.frag_tag_confirm_age), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            setPendingCommand(null);
            hideDialog();
            return true;
        }
        return false;
    }

    public void onCommandFailed(Command command) {
        showFragment(AuthConfirmFragment.forGeneralError(), getString(R.string.frag_tag_authorization_error));
    }

    @Override
    public void onDismissed() {
        disableInfoDialogTemporarily();
        onBackPressed();
    }

    /**
     * Removes a spinner at the top of the container, then shows the start screen for a known
     * number. A null msisdn falls back to manual sign-in.
     */
    @Override
    public void showAuthStart(Msisdn msisdn) {
        Fragment topFragment = getSupportFragmentManager().findFragmentById(getContainerId());
        // Only the fragment currently in the container is checked; a spinner anywhere else is left
        // in place.
        if (topFragment instanceof MsisdnSpinnerFragment) {
            hideFragment(topFragment);
        }

        if (msisdn != null) {
            Fragment fragment = AuthStartFragment.newInstance(msisdn.getMsisdn());
            String tag = getString(R.string.frag_tag_authorization_start);
            showInfoDialogWithCallback(fragment, tag, authFlow);
        } else {
            showManualAuth();
        }
    }

    @Override
    public void showManualAuth() {
        Fragment fragment = AuthManualFragment.newInstance();
        String tag = getString(R.string.frag_tag_authorization_manual);
        showInfoDialogWithCallback(fragment, tag, authFlow);
    }

    @Override
    public void onDialogDismissed() {
        onBackPressed();
    }

    public void setPendingCommand(Command command) {
        this.pendingCommand = command;
    }

    @Override
    public void onServiceListLoaded(List<ServiceItem> serviceItems, Command command) {
        hideDialog();
        Fragment fragment = BuySelectFragment.newInstance(serviceItems, command);
        String tag = getString(R.string.frag_tag_buy_select_service);
        // Tracked on accessState, so showNoConnection and openPopup can clear it.
        showInfoDialogWithCallback(fragment, tag, accessState);
    }

    /**
     * Argument order differs from this method's: seasonNumber comes before assetId in
     * DeleteConfirmDialog.newInstance, and the third argument is null.
     */
    public void showContentRightsFinished(String contentId, String assetId, Integer seasonNumber) {
        Fragment fragment = DeleteConfirmDialog.newInstance(contentId, seasonNumber, null, assetId);
        String tag = getString(R.string.frag_tag_content_rights_finished);
        showFragment(fragment, tag);
    }

    public void showIndentStatus(Command command) {
        Fragment fragment = ConnectDialogFragment.newInstance(command);
        String tag = getString(R.string.frag_tag_update_indent_status);
        showFragment(fragment, tag);
    }

    @Override
    public void showSmsKeyAuth(String msisdn) {
        dismissNoConnection();
        Fragment fragment = AuthSmsKeyFragment.newInstance(msisdn);
        String tag = getString(R.string.frag_tag_authorization_sms_key);
        showInfoDialogWithCallback(fragment, tag, authFlow);
    }

    @Override
    public void onIndentOpened(Indent indent, Command commandOnResume) {
        Fragment fragment = ProcessingStatusFragment.newInstance(indent.getErrorMessage(), indent.getConnectButtonTitle(), indent.getId());
        String tag = getString(R.string.frag_tag_alert_status);
        showFragment(fragment, tag);
    }

    /**
     * Each call takes a fresh tag from the counter, so several popups can stack. Purchase screens
     * stay open, unlike in openPopup.
     */
    @Override
    public void showPopup(String title, PopupScreen popupScreen, List<ServiceItem> serviceItems, Command command) {
        // Untracked: currentPopupTag is left unchanged, so closeDialog will not target
        // this popup.
        String tag = nextPopupTag();
        Fragment fragment = CancelPopupDialog.newInstance(title, popupScreen, serviceItems, command);
        showFragment(fragment, tag);
    }

    @Override
    public void openPopup(String title, PopupScreen popupScreen, List<ServiceItem> serviceItems, Command command) {
        // Purchase screens are cleared first. The tag is kept so that closeDialog can
        // target this popup and tryDismissTopScreen treats it as open.
        accessState.clearAll(getSupportFragmentManager());
        currentPopupTag = nextPopupTag();
        Fragment fragment = CancelPopupDialog.newInstance(title, popupScreen, serviceItems, command);
        showFragment(fragment, currentPopupTag);
    }

    /**
     * closeDialog runs first, so the popup and its tracked tag are gone before the link opens
     * anything. popupScreen must be non-null; an empty link only closes the dialog.
     */
    @Override
    public void openLink(PopupScreen popupScreen) {
        closeDialog();
        String link = popupScreen.getLink();
        handleLink(link);
    }

    @Override
    public void showSmartTvUnavailable(SmartTvCompatibleCommand smartTvCommand, String serverErrorTitle) {
        String tag = getString(R.string.frag_tag_unavailable_on_smarttv);
        showFragment(UnavailableOnSmartTvDialogFragment.newInstance(smartTvCommand, serverErrorTitle), tag);
    }

    @Override
    public void hideKeyboard() {
        View v = findViewById(android.R.id.content);
        if (v != null) {
            v = v.getRootView();
            if (v != null) {
                SnackbarUtils.showReEntryMessage(this, v);
            }
        }
    }

    /**
     * With a tracked popup, pops back to and including its entry, which also removes anything
     * stacked above it; otherwise pops only the top entry. Both paths reset the popup state, so
     * the tag counter restarts at 0.
     */
    @Override
    public void closeDialog() {
        hideDialog();
        if (currentPopupTag != null) {
            getSupportFragmentManager().popBackStackImmediate(currentPopupTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            getSupportFragmentManager().popBackStackImmediate();
        }
        clearPopupState();
    }

    @Override
    public void showFeedback() {
        String tag = getString(R.string.frag_tag_feedback);
        showInfoDialog(FeedbackFragment.newInstance(), tag);
    }

    @Override
    public void onIndentAlert(Indent indent, Command command) {
        // Uses the same tag as onIndentOpened.
        String title = indent.getAlertStatusDialogTitle();
        int id = indent.getId();
        CommandAlertStatusFragment fragment = CommandAlertStatusFragment.newInstanceWithCommand(title, id, command);
        String tag = getString(R.string.frag_tag_alert_status);
        showFragment(fragment, tag);
    }

    @Override
    public void onCommandSelected(Command command) {
        // A null selection becomes EmptyCommand.INSTANCE, so sendCommand never receives null from
        // here.
        if (command == null) {
            command = EmptyCommand.INSTANCE;
        }
        sendCommand(command);
    }

    /**
     * Network failures resend the same command silently. Any other failure is reported and shows
     * the general error under the gift tag, tracked on authFlow.
     */
    @Override
    public void showAuthError(Command command, com.galbero.tv.base.data.model.app.Error error, Throwable throwable) {
        if (DeviceUtils.isNetworkError(throwable)) {
            sendCommand(command);
        } else {
            String screenName;
            if (command != null) {
                // With an initial screen of Start, the screen name is "Start (AuthBaseActivity)".
                screenName = command.getInitialScreen() + " " + "(AuthBaseActivity)";
            } else {
                screenName = "AuthBaseActivity";
            }
            CrashReporter.getInstance(this).reportErrorWithCause(
                    throwable, screenName, "openAuthError ("
                            + (command != null ? command : "command null"));
            showDialogFragment(
                    AuthConfirmFragment.forGeneralError(),
                    getString(R.string.frag_tag_authorization_gift),
                    authFlow);
        }
    }


    @Override
    public void onDismissRequested() {
        onBackPressed();
    }

    /**
     * Forwards the two sign-in commands to the screen already shown under the matching tag. It
     * returns true even when that screen is missing, in which case the mismatch is only reported.
     * All other commands go to the superclass.
     */
    @Override
    protected boolean handleCommand(Command command) {
        if (command instanceof AuthManualCommand) {
            dismissNoConnection();
            String tag = getString(R.string.frag_tag_authorization_manual);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment instanceof AuthManualFragment) {
                ((AuthManualFragment) fragment).resendSmsPassword((AuthManualCommand) command);
            } else {
                String msg = "No AuthManualFragment found. Fragment = " + fragment;
                CrashReporter.recordNonFatal(new IllegalStateException(msg));
            }
            return true;
        } else if (command instanceof AuthDetectCommand) {
            dismissNoConnection();
            String tag = getString(R.string.frag_tag_authorization_start);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment instanceof AuthStartFragment) {
                ((AuthStartFragment) fragment).handleAuthDetect((AuthDetectCommand) command);
            } else {
                String msg = "No AuthDetectFragment found. Fragment = " + fragment;
                CrashReporter.recordNonFatal(new IllegalStateException(msg));
            }
            return true;
        }
        return super.handleCommand(command);
    }

    @Override
    public void onIndentSelected(Indent indent, PopupScreen popupScreen) {
        // Same sequence as openLink.
        closeDialog();
        String link = popupScreen.getLink();
        handleLink(link);
    }

    /**
     * Declared final, so subclasses keep the outside-click handling, which is the same as
     * onCloseDialogTable.
     */
    @Override
    public final void onClickOutside(View v) {
        onCloseDialogTable(v);
    }

    /**
     * A dialog that is a BaseScreenFragment marked not cancelable blocks the close entirely.
     * Otherwise tracked screens are tried first, and onBackPressed runs only when
     * tryDismissTopScreen handled nothing.
     */
    public final void onCloseDialogTable(View v) {
        Fragment top = getDialogFragment();
        if (top instanceof app.ui.fragments.BaseScreenFragment && !((app.ui.fragments.BaseScreenFragment) top).isCancelable()) return;
        if (!tryDismissTopScreen()) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, with this activity as the view that deep link handlers
        // receive.
        deepLinksHandler = new DeepLinksHandlerImpl(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item is consumed even when a double click suppresses the launch, so the
        // superclass never sees it.
        if (item.getItemId() == R.id.action_search) {
            if (!isDoubleClick()) {
                startActivity(SearchActivity.createIntent(this, getSearchParameter()));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onDialogClosed() {
        getSupportFragmentManager().popBackStackImmediate();
        hideDialog();
    }

    /**
     * Tracked on accessState, like the service selection screen, so the same two callers clear it.
     */
    public void showBuy(List<ServiceItem> serviceItems, Command command) {
        Fragment fragment = BaseConnectDialog.newInstance(serviceItems, command);
        String tag = getString(R.string.frag_tag_buy);
        showDialogFragment(fragment, tag, accessState);
    }
    
    @Override
    public void onUserConfirmed(UserInfo userInfo) {
        onUserInfoReceived(userInfo);
    }

    @Override
    public void showNoConnection(Command command, boolean canLogin) {
        // Purchase screens are removed before the superclass shows the no-connection dialog.
        if(!accessState.isEmpty()) {
            accessState.clearAll(getSupportFragmentManager());
        }
        super.showNoConnection(command, canLogin);
    }

    /**
     * Pops the current screen and dialog, then shows the access locked screen in its reset form;
     * onBlocked runs the same steps with the plain locked form.
     */
    @Override
    public void onResetPincode() {
        disableInfoDialogTemporarily();
        getSupportFragmentManager().popBackStackImmediate();
        hideDialog();
        Fragment fragment = AccessLockedFragment.createAccessLockedReset(this);
        String tag = getString(R.string.frag_tag_access_locked);
        showFragment(fragment, tag);
    }

    /**
     * Reads pendingCommand without clearing it, so the command stays pending afterwards. userInfo
     * may be null, as it is from advanceAuthFlow, and is still set on the command.
     */
    @Override
    public void onUserInfoReceived(UserInfo userInfo) {
        final Command command = pendingCommand;
        if (command instanceof LockAccessCompatibleCommand) {
            ((LockAccessCompatibleCommand) command).setUserInfo(userInfo);
        }

        dismissNoConnection();
        // Clears every sign-in screen, not just the top one.
        authFlow.clearAll(getSupportFragmentManager());
        hideDialog();
    }

    @Override
    public void onBlocked() {
        disableInfoDialogTemporarily();
        getSupportFragmentManager().popBackStackImmediate();
        hideDialog();
        Fragment fragment = AccessLockedFragment.createAccessLocked(this);
        String tag = getString(R.string.frag_tag_access_locked);
        showFragment(fragment, tag);
    }

    @Override
    public void openLicense() {
        NavigationUtils.openUrl(this, getString(R.string.url_terms_of_use));
    }

    @Override
    public void showError(Throwable error) {
        // popBackStack only queues the pop, unlike the popBackStackImmediate calls elsewhere, so
        // it has not run yet when the error screen is shown.
        getSupportFragmentManager().popBackStack();
        hideDialog();

        String screenName = getScreenName() + " (MainActivity)";
        CrashReporter.getInstance(this).reportErrorWithCause(error, screenName, "showMenuLoadError");
        showFragment(
                AuthConfirmFragment.forGeneralError(),
                getString(R.string.frag_tag_authorization_error));

    }


    @Override
    public void onTryLater() {
        onDialogClosed();
    }

    /**
     * Queues a pop of the current screen, hides the dialog, then reopens the command through
     * openCommand.
     */
    @Override
    public void onPincodeOpenRequested(LockAccessCompatibleCommand command) {
        disableInfoDialogTemporarily();
        getSupportFragmentManager().popBackStack();
        hideDialog();
        openCommand(command);
    }

    /**
     * Picks a pincode screen from the command's user info. If the user info is missing, the case
     * is reported and the method returns after the dialog has already been closed.
     */
    @Override
    public void onAgeConfirmed(LockAccessCompatibleCommand command) {
        disableInfoDialogTemporarily();
        getSupportFragmentManager().popBackStack();
        hideDialog();
        UserInfo userInfo = command.getUserInfo();
        if (userInfo == null) {
            LogUtil.logWarning(TAG, "Age confirmed but userInfo is null");
            CrashReporter.recordNonFatal(new IllegalStateException("Age confirmed but userInfo is null"));
            return;
        }
        String pincode = userInfo.getPincode();
        int attempts = userInfo.getPincodeAttempts();
        String tag;
        // A non-empty pincode with at least one attempt opens the imported input PincodeFragment;
        // otherwise the setup PincodeFragment opens. For example, a set pincode with 0 attempts
        // goes to setup.
        if (!TextUtils.isEmpty(pincode) && attempts >= 1) {
            Fragment fragment = PincodeFragment.newInstance(command);
            tag = getString(R.string.frag_tag_input_pincode);
            showTopFullScreenDialog(fragment, tag, null);
        } else {
            Fragment fragment = app.setup.pincode.PincodeFragment.newInstance(command);
            tag = getString(R.string.frag_tag_setup_pincode);
            showTopFullScreenDialog(fragment, tag, null);
        }
    }

    @Override
    public void openLock() {
        Fragment fragment = LockDialogFragment.newInstance();
        String tag = getString(R.string.frag_tag_lock_access);
        showFragment(fragment, tag);
    }

    /**
     * Retries by command type. GetSmsCodeCommand marks the manual screen, or failing that the SMS
     * key screen, as skipped, and RegisterDeviceCommand re-verifies its code on the SMS key
     * screen. Any other command, null included, is only logged.
     */
    @Override
    public void postCommandDelayed(Command command, long delay) {
        BradburyLogger.logDebug(TAG, " tryAgainCommand called: " + (command == null ? "null" : command));
        FragmentManager manager = getSupportFragmentManager();

        if (command instanceof GetSmsCodeCommand) {
            Fragment fragment = manager.findFragmentByTag(getString(R.string.frag_tag_authorization_manual));
            // The fallback runs only when the manual tag finds nothing; a found fragment of
            // another type blocks it, and nothing is skipped.
            if (fragment == null) {
                fragment = manager.findFragmentByTag(getString(R.string.frag_tag_authorization_sms_key));
            }
            if (fragment instanceof AuthBaseFragment) {
                ((AuthBaseFragment) fragment).onSkipped();
            }
        } else if (command instanceof RegisterDeviceCommand) {
            Fragment fragment = manager.findFragmentByTag(getString(R.string.frag_tag_authorization_sms_key));
            if (fragment instanceof AuthSmsKeyFragment) {
                // The code carried by the command is passed to the SMS key screen as the password
                // to verify.
                String password = ((RegisterDeviceCommand) command).getCode();
                ((AuthSmsKeyFragment) fragment).verifySmsCode(password);
            }
        } else {
            BradburyLogger.logError(TAG, " tryAgainCommand unknown command: " + (command == null ? "null" : command));
        }

    }

    @Override
    public void onMessageConfirmed() {
      // do nothing
    }

    @Override
    public void showLegacyMessage(String message) {
        // do nothing
    }

    @Override
    public void onRetry() {
        // do nothing
    }
}
