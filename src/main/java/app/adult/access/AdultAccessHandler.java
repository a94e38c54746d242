/*
 * Decides which gate screen, if any, comes before the adult section opens. handle casts the
 * command and activity, and requestAccess branches on device type and login state. When the
 * command has no user info, it is loaded through the activity's presenter. verifyPincode then
 * picks the outcome from the pincode and a startup flag, and every outcome is a call back into the
 * activity.
 */
package app.adult.access;

import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.OpenAdultCommand;
import com.galbero.tv.base.data.store.StartupFlags;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.base.util.rx.ActionSingleObserver;

import app.command.handler.CommandHandler;
import app.di.AppContainer;
import app.res.strings.StringIds;
import app.ui.confirmage.ConfirmAgeFragment;
import app.auth.pincode.PincodeFragment;
import app.dialog.AccessLockedFragment;

public class AdultAccessHandler implements CommandHandler {
    private static final String LOG_TAG = LogUtil.tagFor(AdultAccessHandler.class);

    /**
     * On devices other than Smart TV, the command goes straight back to the activity with no
     * check. On Smart TV, the no-connection screen is dismissed first, then login state decides
     * the path.
     */
    private void requestAccess(AuthBaseActivity activity, OpenAdultCommand command) {
        if (!DeviceUtils.isSmartTv()) {
            activity.sendCommand(command);
        } else {
            activity.dismissNoConnection();
            if (!AppPreferences.isLoggedIn()) {
                // When not logged in, the command is parked as pending and buffering is cleared,
                // with no gate screen shown.
                activity.setPendingCommand(command);
                activity.hideBuffering();
            } else {
                final UserInfo userInfo = command.getUserInfo();
                if (userInfo == null) {
                    // The command carries no user info, so it is loaded first
                    activity.getPresenter().executeMaybe(RepositoryProvider.getBaseRepository(AppContainer.getContext()).observeUserInfo(),
                            new ActionSingleObserver<>(
                            info -> {
                                // The loaded info goes into a new command, so the gate screens
                                // built from it carry the user info too.
                                final OpenAdultCommand commandWithUserInfo = new OpenAdultCommand
                                        (command.getNextCommand(),
                                        info, command.getTitle(), command.getInitialScreen());
                                verifyPincode(activity, commandWithUserInfo, info);
                            },
                            () -> {
                                // The second callback only records a non-fatal error, so in that
                                // case the user sees no screen at all.
                                IllegalStateException e = new IllegalStateException("Authorized, but userInfo is null!");
                                CrashReporter.recordNonFatal(e);
                                LogUtil.logException(LOG_TAG, e);
                            }
                    ));
                } else {
                    verifyPincode(activity, command, userInfo);
                }
            }

        }

    }

    /**
     * The locked screen takes precedence over the flag. While the flag is off, an empty or null
     * pincode leads to age confirmation and any other value opens the pincode dialog. With the
     * flag on, the next command opens with no check.
     */
    private void verifyPincode(AuthBaseActivity activity, OpenAdultCommand command, UserInfo userInfo) {
        String pincode = userInfo.getPincode();
        // A pincode of "0" means the access is locked
        if ("0".equals(pincode)) {
            activity.showFragment(AccessLockedFragment.createAccessLocked(activity), activity.getString(StringIds.frag_tag_access_locked));
        } else if (!StartupFlags.getInstance().isEnabled())
            if (TextUtils.isEmpty(pincode))
                activity.showFragment(ConfirmAgeFragment.newInstance(command), activity.getString(StringIds.frag_tag_confirm_age));
            else
                activity.showTopFullScreenDialog(PincodeFragment.newInstance(command), activity.getString(StringIds.frag_tag_input_pincode), null);
        else
            activity.openCommand(command.getNextCommand());
    }


    @Override
    public void handle(BaseActivity activity, Command command) {
        // Both casts assume only an OpenAdultCommand from an AuthBaseActivity arrives here;
        // anything else throws ClassCastException.
        OpenAdultCommand adultCommand = (OpenAdultCommand) command;
        requestAccess((AuthBaseActivity) activity, adultCommand);
    }

}
