/*
 * Shows a full-screen notice with an image, a title, a hint and one button, for either a server
 * message or one of several error kinds, and reports the button press to the hosting activity. A
 * static factory stores an integer screen type plus optional message, user and text extras in the
 * arguments. onCreate copies them into fields, onViewCreated fills the views by type, and onClick
 * passes the type and message to the presenter before choosing a listener callback. The presenter
 * is built in onActivityCreated, so pause, resume and clicks rely on that having run first.
 */
package app.auth.confirm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.bradbury.Message;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.core.DrawableRes;
import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppContainer;
import app.ui.fragments.BaseScreenFragment;

public class AuthConfirmFragment extends BaseScreenFragment implements View.OnClickListener {

    /**
     * Log tag for the warning written when a click arrives from a view other than the confirm
     * button.
     */
    private static final String TAG17 = BradburyLogger.makeLogTag(AuthConfirmFragment.class);

    /**
     * Argument key for the user handed back through onUserConfirmed on type 0 screens; the other
     * keys are written as literals in the factories and in onCreate, so both sides must change
     * together.
     */
    private static final String EXTRA_USER_INFO = "EXTRA_USER_INFO";

    /**
     * Hosting activity, set in onActivityCreated; onClick relies on it being set.
     */
    private AuthConfirmListener listener;

    /**
     * Server message shown on types 0 and 7; null leaves those screens with empty texts and no
     * image.
     */
    private Message message;
    /**
     * Optional override for the hint on types 2 and 4; null or empty falls back to a string
     * resource.
     */
    private String messageText;
    /**
     * Optional override for the title, read only by type 2.
     */
    private String titleText;
    private UserInfo userInfo;

    /**
     * Screen type read from the arguments; it selects both the content in onViewCreated and the
     * callback in onClick, and stays 0 when there are no arguments.
     */
    private int infoType;
    private AuthConfirmPresenter presenter;

    /**
     * @return A new instance of fragment AuthConfirmFragment.
     */
    private static AuthConfirmFragment newInstanceWithType(int param) {
        // Only the type is stored here; the text variants add their extras to this same bundle
        // afterwards.
        AuthConfirmFragment fragment = new AuthConfirmFragment();
        Bundle args = new Bundle();
        args.putInt("extraInfoType", param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 0 shows the message and, on confirm, returns this user through onUserConfirmed.
     */
    public static AuthConfirmFragment newInstanceWithMessage(UserInfo user, Message param) {
        AuthConfirmFragment fragment = new AuthConfirmFragment();
        Bundle args = new Bundle();
        args.putInt("extraInfoType", 0);
        args.putParcelable("extraMessage", param);
        args.putParcelable(EXTRA_USER_INFO, user);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 8 shows the failure image with the first-start description, and its button calls
     * onRetry.
     */
    public static AuthConfirmFragment forFirstStartError() {
        return newInstanceWithType(8);
    }

    public static AuthConfirmFragment forGeneralError() {
        return newInstanceWithType(1);
    }

    public static AuthConfirmFragment forBalanceError() {
        return newInstanceWithType(5);
    }

    public static AuthConfirmFragment forVideoPurchaseError() {
        return newInstanceWithType(3);
    }

    public static AuthConfirmFragment forPurchaseServiceError() {
        return newInstanceWithType(4);
    }

    public static AuthConfirmFragment forPurchaseServiceErrorWithText(String mess) {
        // Reuses the type 4 arguments and adds the hint text; an empty string still shows the
        // default purchase service hint.
        final AuthConfirmFragment fragment = forPurchaseServiceError();
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("EXTRA_MESSAGE_STRING", mess);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 7 shows the message but carries no user, so its confirm callback is onMessageConfirmed.
     */
    public static AuthConfirmFragment forMessage(Message param) {
        final AuthConfirmFragment fragment = new AuthConfirmFragment();
        Bundle args = new Bundle();
        args.putInt("extraInfoType", 7);
        args.putParcelable("extraMessage", param);
        fragment.setArguments(args);
        return fragment;
    }

    public static AuthConfirmFragment forCustomError() {
        return newInstanceWithType(2);
    }

    public static AuthConfirmFragment forTitleAndMessage(String title, String message) {
        // Type 2 is the only type that reads both the title and the message strings; passing null
        // or empty for either keeps that view's default resource text.
        final AuthConfirmFragment fragment = forCustomError();
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("EXTRA_TITLE_STRING", title);
        args.putString("EXTRA_MESSAGE_STRING", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // presenter is created in onActivityCreated, which the lifecycle runs before the fragment
        // is resumed or paused.
        presenter.pause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstances) {
        super.onActivityCreated(savedInstances);
        final FragmentActivity activity = getActivity();
        // The activity is the only listener; a host that doesn't implement the interface fails
        // here, before any click could reach a null listener.
        final boolean implemented = AuthConfirmListener.class.isInstance(activity);
        if (!implemented) {
            throw new IllegalArgumentException(" Activity must implement OnAuthInfo");
        }
        listener = (AuthConfirmListener) activity;
        // The presenter's only dependency is the repository, looked up through the activity.
        presenter = new AuthConfirmPresenter(RepositoryProvider.getBaseRepository(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One loader serves both the resource images of the error types and the message image of
        // types 0 and 7.
        ImageLoader imageLoader = new GlideImageLoader(GlideHelper.withFragment(this));
        // The single button is labelled back or with the message's button text depending on type,
        // but every press goes through onClick.
        Button retryButton = view.findViewById(ViewIds.btn_auth_confirm);
        retryButton.setOnClickListener(this);
        ImageView image = view.findViewById(ViewIds.info_dialog_poster);
        TextView title = view.findViewById(ViewIds.info_dialog_title);
        TextView hint = view.findViewById(ViewIds.info_dialog_hint);

        // Every error type shows the failure image and differs only in title, hint, button label
        // and analytics event; an unknown type falls to default and keeps the layout's own texts.
        switch (infoType) {
            case 5: // balance error
                imageLoader.loadResourceId(DrawableRes.img_fail, image);
                // Type 5 pairs the no-connection title with the balance hint, and that title
                // doubles as the analytics label.
                final String noConnectionTitle =
                        getString(StringResources.dialog_no_connection_title);
                title.setText(noConnectionTitle);
                hint.setText(getString(StringResources.balance_minus_error_hint));
                retryButton.setText(getString(StringResources.button_back));
                AnalyticsTracker.sendMessageOpen(AppContainer.getContext(), noConnectionTitle);
                break;
            case 6: // network error
                imageLoader.loadResourceId(DrawableRes.img_fail, image);
                final String networkError = getString(StringResources.dialog_no_connection_title);
                title.setText(networkError);
                hint.setText(getString(StringResources.video_player_network_error_hint));
                retryButton.setText(getString(StringResources.button_back));
                AnalyticsTracker.sendMessageOpen(AppContainer.getContext(), networkError);
                break;
            case 3: // video purchase error
                imageLoader.loadResourceId(DrawableRes.img_fail, image);
                title.setText(getString(StringResources.general_error_title));
                hint.setText(getString(StringResources.fragment_purchase_video_error_hint));
                retryButton.setText(getString(StringResources.fragment_authorization_confirm_button_back));
                // Types 3, 1, 8, 4 and 2 all send the same unexpected-error event, which carries
                // no label.
                AnalyticsTracker.sendErrorUnexpected(AppContainer.getContext());
                break;
            case 1: // general error
                imageLoader.loadResourceId(DrawableRes.img_fail, image);
                title.setText(getString(StringResources.general_error_title));
                hint.setText(getString(StringResources.dialog_general_description_error));
                retryButton.setText(getString(StringResources.fragment_authorization_confirm_button_back));
                AnalyticsTracker.sendErrorUnexpected(AppContainer.getContext());
                break;
            case 8: // first start error
                imageLoader.loadResourceId(DrawableRes.img_fail, image);
                title.setText(getString(StringResources.general_error_title));
                hint.setText(getString(StringResources.dialog_first_start_error_description));
                retryButton.setText(getString(StringResources.fragment_authorization_confirm_button_back));
                AnalyticsTracker.sendErrorUnexpected(AppContainer.getContext());
                break;
            case 4: // purchase service error
                imageLoader.loadResourceId(DrawableRes.img_fail, image);
                title.setText(getString(StringResources.general_error_title));
                // Example: forPurchaseServiceErrorWithText("Card declined") shows that text;
                // forPurchaseServiceError() leaves messageText null, so the resource hint is used.
                hint.setText(TextUtils.isEmpty(messageText)
                        ? getString(StringResources.fragment_purchase_service_error_hint)
                        : messageText);
                retryButton.setText(getString(StringResources.fragment_authorization_confirm_button_back));
                AnalyticsTracker.sendErrorUnexpected(AppContainer.getContext());
                break;
            case 2: // custom error with optional title and text
                imageLoader.loadResourceId(DrawableRes.img_fail, image);
                title.setText(
                        TextUtils.isEmpty(titleText)
                                ? getString(StringResources.general_error_title)
                                : titleText);
                hint.setText(
                        TextUtils.isEmpty(messageText)
                                ? getString(StringResources.general_error_hint)
                                : messageText);
                retryButton.setText(getString(StringResources.button_back));
                AnalyticsTracker.sendErrorUnexpected(AppContainer.getContext());
                break;
            // Types 7 and 0 fill the views the same way; they differ only in the callback chosen
            // in onClick.
            case 7: // message
            case 0: // message with user info
                if (message != null) {
                    imageLoader.loadMessage(message, image);
                }
                // Each text falls back to an empty string when there is no message, so the
                // analytics event then carries an empty title.
                final String mTitle = message != null ? message.getTitle() : "";
                final String mMessage = message != null ? message.getMessage() : "";
                final String mButton = message != null ? message.getTitleBtn() : "";
                title.setText(mTitle);
                hint.setText(mMessage);
                retryButton.setText(mButton);
                AnalyticsTracker.sendMessageOpen(AppContainer.getContext(), mTitle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // Arguments are read here, before the view exists, so onViewCreated can switch on
        // infoType; missing keys give 0 for the type and null for the rest.
        Bundle arguments = getArguments();
        if (arguments != null) {
            infoType = arguments.getInt("extraInfoType");
            message = arguments.getParcelable("extraMessage");
            messageText =
                    arguments.getString("EXTRA_MESSAGE_STRING");
            titleText =
                    arguments.getString("EXTRA_TITLE_STRING");
            userInfo = arguments.getParcelable(EXTRA_USER_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutRes.fragment_authorization_confirm, container, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.btn_auth_confirm) {
            // The presenter is called first for every type; it acts only on types 0 and 7 with a
            // non-null message.
            presenter.onMessageEvent(infoType, message);
            // Example: forMessage(m) has type 7 and calls onMessageConfirmed;
            // newInstanceWithMessage(u, m) has type 0 and calls onUserConfirmed(u); every other
            // type, such as 5 or 8, calls onRetry.
            switch (infoType) {
                case 7:
                    listener.onMessageConfirmed();
                    break;
                case 0:
                    listener.onUserConfirmed(userInfo);
                    break;
                default:
                    listener.onRetry();
                    break;
            }
            // Returning here keeps the warning below for clicks from any other view.
            return;
        }
        BradburyLogger.logWarning(TAG17, "Unknown click by view " + v);
    }

    /**
     * Callbacks the host activity must provide; each confirm press calls exactly one of them.
     */
    public interface AuthConfirmListener {
        void onRetry();

        void onMessageConfirmed();

        void onUserConfirmed(UserInfo user);
    }

}
