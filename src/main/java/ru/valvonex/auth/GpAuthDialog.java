/*
 * Lets the user pick a Google account and fetches an OAuth2 token for it. onCreate opens the
 * account chooser. onActivityResult takes the chosen name and type, asks AccountManager for a
 * token and dismisses the dialog. The asynchronous callback then wraps the token in a Service and
 * hands it to the host activity through OnLogin. The listener is assigned only in onAttach.
 */
package ru.valvonex.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.common.AccountPicker;

import java.io.IOException;

public class GpAuthDialog extends DialogFragment {

    private AccountManager accountManager;
    private OnLogin loginListener;

    /**
     * Reads the token from the finished request. An authenticator failure, I/O error or
     * cancellation is only printed, and the listener is not called.
     */
    private class OnTokenAcquired implements AccountManagerCallback<Bundle> {
        @Override
        public void run(AccountManagerFuture<Bundle> result) {
            try {
                Bundle bundle = result.getResult();
                String authToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                Service service = new Service();
                service.setAuthToken(authToken);
                loginListener.onLoginResult(3, service);
            } catch (AuthenticatorException | IOException | OperationCanceledException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // loginListener stays null when the host activity does not implement OnLogin.
        if (activity instanceof OnLogin) {
            loginListener = (OnLogin) activity;
        }
    }

    private void requestAuthToken(String accountName, String accountType) {
        Account account = new Account(accountName, accountType);
        accountManager.getAuthToken(account, "oauth2:https://www.googleapis.com/auth/plus.login",null, getActivity(), new OnTokenAcquired(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1601 is the request code passed to startActivityForResult in onCreate, and a cancelled
        // pick skips the token request.
        if (resultCode == Activity.RESULT_OK && requestCode == 1601) {
            String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            String accountType = data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE);
            // Below Android M no token is requested, though the dialog is still dismissed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestAuthToken(accountName, accountType);
            }
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountManager = AccountManager.get(getActivity().getBaseContext());
        String[] types = {"com.google"};
        // The chooser is launched only on first creation, so a recreated dialog does not open it a
        // second time.
        if (savedInstanceState == null) {
            startActivityForResult(AccountPicker.newChooseAccountIntent(null, null, types, false, null, null, null, null), 1601);
        }
    }
}
