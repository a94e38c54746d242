/*
 * Screen shown for a single Indent. It offers either a payment prompt or a suspend action, then
 * reports the outcome to the host activity. onCreate reads the Indent and a follow-up Command from
 * the arguments and builds SuspendIndentPresenterImpl. The confirm button either opens the payment
 * URL or calls presenter.suspend, whose result comes back through onSuspended, showStatus or
 * showError. Success hands the indent and command to the host's onIndentPaid. The other outcomes
 * show a toast and mostly ask the host to refresh. The host must implement the nested Callbacks.
 */
package app.suspend.indent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceDescription;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.util.NavigationUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import java.net.HttpURLConnection;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppContainer;
import app.ui.fragments.LoaderFragment;

public class SuspendIndentFragment extends LoaderFragment implements SuspendIndentView {
    private static final String EXTRA_INDENT = "indent";
    /**
     * Key for the Command that goes back to the host after success; it is stored in the field
     * named command.
     */
    private static final String EXTRA_EXTRAS = "extras";

    private SuspendPresenter presenter;
    private Indent indent;
    /**
     * Main-thread handler; anything posted to it is dropped in onDetach.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Never changed here; handed back unchanged in onIndentPaid.
     */
    private Command command;
    private View rechargeButtonContainer;
    private TextView purchaseText;
    private TextView noMoneyText;
    private TextView notEnoughText;
    private Button confirmButton;
    private Callbacks callbacks;
    private View contentView;

    /**
     * Both arguments are required; readArgs throws if either one is null.
     */
    public static SuspendIndentFragment newInstance(Indent indent, Command extras) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_INDENT, indent);
        args.putParcelable(EXTRA_EXTRAS, extras);

        SuspendIndentFragment fragment = new SuspendIndentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_suspend_indent, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The presenter is paused before the superclass pause, the reverse of the order in
        // onResume.
        presenter.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops pending handler messages and the host reference; after this, paths that check
        // callbacks for null no longer reach the host.
        handler.removeCallbacksAndMessages(null);
        callbacks = null;
    }

    @Override
    public void showLoading() {
        // Covers the content view with the loader; showContent removes it, and the presenter also
        // passes view.showContent to its executeObservableDisposable call.
        showLoaderWithHeight(contentView, true);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showContent() {
        hideLoader(contentView);
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        readArgs();
        // The presenter needs the indent, so readArgs must run before this line.
        presenter = new SuspendIndentPresenterImpl(this, indent, RepositoryProvider.getAccountRepository(AppContainer.getContext()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The host is stored once the activity exists; a host without Callbacks throws
        // IllegalStateException.
        if (activity instanceof Callbacks)
            callbacks = (Callbacks) activity;
        else
            throw new IllegalStateException("Activity should implement SuspendIntentFragment.Callbacks");
    }

    private void readArgs() {
        Bundle args = getArguments();
        Indent indent = args == null ? null : (Indent) args.getParcelable(EXTRA_INDENT);
        Command extras = args == null ? null : (Command) args.getParcelable(EXTRA_EXTRAS);
        // Missing arguments and a missing entry throw the same exception.
        if (indent == null || extras == null)
            throw new IllegalArgumentException("Indent and Command should not be null");

        this.indent = indent;
        this.command = extras;
    }

    private void setupViews(View rootView) {
        contentView = rootView.findViewById(ViewIds.suspend_indent_content);

        noMoneyText = (TextView) rootView.findViewById(ViewIds.no_money);

        notEnoughText = (TextView) rootView.findViewById(ViewIds.not_enough);

        rechargeButtonContainer = rootView.findViewById(ViewIds.refresh_indent_button_recharge);
        // Recharge opens the payment URL. bindIndent hides it when the tariff is included;
        // otherwise it keeps the visibility set in the layout.
        rechargeButtonContainer.setOnClickListener(v -> NavigationUtils.openUrl(getActivity(), getString(StringResources.payment_url)));

        purchaseText = (TextView) rootView.findViewById(ViewIds.refresh_purchase_text);

        confirmButton = (Button) rootView.findViewById(ViewIds.btn_confirm);
        confirmButton.setOnClickListener(v -> onConfirmClicked());
        // Cancel asks the host to refresh, but only while a host is attached.
        rootView.findViewById(ViewIds.btn_cancel).setOnClickListener(v -> {
            if (callbacks != null)
                callbacks.onRefreshRequested();
        });

        // Binding happens once, from the indent read from the arguments.
        bindIndent(indent);
    }

    private void bindIndent(Indent indent) {
        // Two layouts. With the tariff included, the screen becomes a payment prompt. Otherwise it
        // becomes a refresh prompt whose button calls presenter.suspend; onConfirmClicked makes
        // the same choice.
        if (indent.isTariffIncluded()) {
            ServiceDescription serviceDescription = indent.getServiceDescription();
            String connectTitle = serviceDescription == null ? null : serviceDescription.getConnectTitle();
            // Falls back to the generic tariff-not-paid text when the service description or its
            // title is missing or empty.
            if (TextUtils.isEmpty(connectTitle))
                connectTitle = getString(StringResources.general_error_tariff_not_paid);
            noMoneyText.setText(connectTitle);
            notEnoughText.setVisibility(View.GONE);
            rechargeButtonContainer.setVisibility(View.GONE);

            final boolean paymentButtonVisible = indent.isPaymentButtonVisible();
            final String paymentButtonText = indent.getPaymentButton();
            // The indent decides the payment button's visibility. Its label is set even when the
            // button is hidden.
            confirmButton.setVisibility(paymentButtonVisible ? View.VISIBLE : View.GONE);
            confirmButton.setText(paymentButtonText);

            String purchaseText = serviceDescription != null ? serviceDescription.getConnectDescription() : null;
            this.purchaseText.setText(purchaseText);
            // Hidden when the connect description is empty or missing, so no blank line is left.
            this.purchaseText.setVisibility(TextUtils.isEmpty(purchaseText) ? View.GONE : View.VISIBLE);
        } else {
            final String buttonText = indent.getRefreshButton();
            final boolean buttonVisible = indent.isButtonVisible();
            confirmButton.setText(buttonText);
            // Hidden when the label is empty or the indent marks it invisible. For example, a
            // label with isButtonVisible false gives GONE.
            confirmButton.setVisibility(TextUtils.isEmpty(buttonText) || !buttonVisible ? View.GONE : View.VISIBLE);

            final String refreshText = indent.getRefreshText();
            purchaseText.setText(refreshText);
            // Hidden when the refresh text is empty.
            purchaseText.setVisibility(TextUtils.isEmpty(refreshText) ? View.GONE : View.VISIBLE);
        }
    }

    private void onConfirmClicked() {
        // The same tariff check as in bindIndent picks the action, so the button does what its
        // layout offers.
        if (indent.isTariffIncluded()) {
            FragmentActivity activity = getActivity();
            if (activity != null)
                NavigationUtils.openUrl(activity, getString(StringResources.payment_url));
        } else {
            presenter.suspend();
        }
    }

    @Override
    public void onSuspended(Indent indent) {
        // Success path: the updated indent and the original command go to the host. This call has
        // no null check on callbacks.
        callbacks.onIndentPaid(indent, command);
    }

    @Override
    public void showStatus(Indent indent) {
        // Maps the returned status to a toast. On gives connected; off or pending-off gives
        // disconnected; alert or processing gives the indent's own error message. Any other
        // status, or a null indent, gives the generic change error. Every case then exits.
        String message;
        if (indent != null)
            if (indent.isStatusOn()) {
                message = getString(StringResources.service_connected, indent.getTitle());
            } else if (indent.isStatusOff())
                message = getString(StringResources.service_disconnected, indent.getTitle());
            else if (indent.isStatusAlert() || indent.isStatusProcessing())
                message = indent.getErrorMessage();
            else if (indent.isStatusPendingOff())
                message = getString(StringResources.service_disconnected, indent.getTitle());
            else
                message = getString(StringResources.service_error_change);
        else
            message = getString(StringResources.service_error_change);

        showMessageAndExit(message, true);
    }

    private void showMessageAndExit(String message, boolean shouldExit) {
        // The toast is shown only while the view exists, but the exit decision below always runs.
        if (getView() != null) {
            FragmentActivity activity = getActivity();
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }

        // Exiting asks the host to refresh if one is attached. Staying only hides the loader and
        // leaves the screen as it was.
        if (shouldExit && callbacks != null)
            callbacks.onRefreshRequested();
        else if (!shouldExit)
            showContent();
    }

    @Override
    public void showError(int errorCode) {
        String message;
        boolean shouldExit;
        // Only 402 keeps the screen open. 404 and every other code exit, including -1, which the
        // presenter uses for thrown errors and for error responses without an error body.
        switch (errorCode) {
            case HttpURLConnection.HTTP_PAYMENT_REQUIRED:
                message = getString(StringResources.service_error_no_money);
                shouldExit = false;
                break;

            case HttpURLConnection.HTTP_NOT_FOUND:
                message = getString(StringResources.service_error_unknown_number);
                shouldExit = true;
                break;

            default:
                message = getString(StringResources.service_error_change);
                shouldExit = true;
        }

        showMessageAndExit(message, shouldExit);
    }

    /**
     * Host contract: refresh after exiting, or continue with the paid indent and the original
     * command.
     */
    public interface Callbacks {
        void onRefreshRequested();

        void onIndentPaid(Indent indent, Command command);
    }
}
