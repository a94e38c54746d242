package app.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbero.tv.base.data.model.app.Error;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.ivi.iface.IviBillingServiceFactory;
import com.galbero.tv.ivi.model.PaymentParameterIvi;

import app.R;
import app.di.AppContainer;
import app.resources.StringResources;
import app.ui.fragments.LoaderFragment;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Confirms buying or renting one partner film in the chosen variant. Confirm asks the billing
 * back end for the payment indent (IviBillingService.getIndentForPayment); only an indent that is
 * on completes the payment and goes to the host's PaymentListener. Anything else (an indent not on,
 * an error, no answer) leaves the film unpaid and shows the reply's message.
 */
public class PaymentFragment extends LoaderFragment {

    private static final String ARG_PARAMETER = "arg_payment_parameter";
    private static final String ARG_TITLE = "arg_vod_title";
    private static final String ARG_KIND = "arg_vod_kind";
    private static final String ARG_COMMAND = "arg_command";
    private static final String ARG_RENT = "arg_rent";

    private PaymentParameterIvi parameter;
    private String vodTitle;
    private Command command;
    private boolean rent;

    private View content;
    private TextView messageView;
    private Disposable request;

    public interface PaymentListener {
        void onPaymentCompleted(Indent indent, Command command);
    }

    public static PaymentFragment newPurchase(PaymentParameterIvi item, String vodTitle, int vodKind, Command command) {
        return newInstance(item, vodTitle, vodKind, command, false);
    }

    public static PaymentFragment newRent(PaymentParameterIvi item, String vodTitle, int vodKind, Command command) {
        return newInstance(item, vodTitle, vodKind, command, true);
    }

    private static PaymentFragment newInstance(PaymentParameterIvi item, String vodTitle, int vodKind,
                                               Command command, boolean rent) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAMETER, item);
        args.putString(ARG_TITLE, vodTitle);
        args.putInt(ARG_KIND, vodKind);
        args.putParcelable(ARG_COMMAND, command);
        args.putBoolean(ARG_RENT, rent);
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        Bundle args = getArguments();
        if (args != null) {
            parameter = args.getParcelable(ARG_PARAMETER);
            vodTitle = args.getString(ARG_TITLE, "");
            command = args.getParcelable(ARG_COMMAND);
            rent = args.getBoolean(ARG_RENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = view.findViewById(R.id.payment_content);
        TextView titleView = view.findViewById(R.id.payment_title);
        TextView descriptionView = view.findViewById(R.id.payment_description);
        messageView = view.findViewById(R.id.payment_message);
        titleView.setText(vodTitle);
        descriptionView.setText(getString(StringResources.buy_info_description));
        view.findViewById(R.id.payment_confirm).setOnClickListener(v -> requestPayment());
        view.findViewById(R.id.payment_cancel).setOnClickListener(v -> closeListener.onDialogDismissed());
    }

    @Override
    public void onDestroyView() {
        if (request != null) {
            request.dispose();
            request = null;
        }
        super.onDestroyView();
    }

    private void requestPayment() {
        if (parameter == null || request != null) {
            return;
        }
        messageView.setVisibility(View.GONE);
        showLoader(content);
        request = Single.fromCallable(() -> AppContainer.getRegistry().get(IviBillingServiceFactory.class)
                        .create(AppContainer.getContext(), AppVersionUtils.getAdultAppVersion(AppContainer.getContext()))
                        .getIndentForPayment(parameter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPaymentResponse, error -> onPaymentFailed(error.getMessage()));
    }

    private void onPaymentResponse(ResponseApp<Indent> response) {
        request = null;
        hideLoader(content);
        Indent indent = response.getResult();
        if (indent != null && indent.isStatusOn()) {
            if (getActivity() instanceof PaymentListener) {
                ((PaymentListener) getActivity()).onPaymentCompleted(indent, command);
            }
            closeListener.onDialogDismissed();
            return;
        }
        Error error = response.getError();
        onPaymentFailed(indent != null ? indent.getErrorMessage() : error != null ? error.getMessage() : null);
    }

    private void onPaymentFailed(String message) {
        request = null;
        hideLoader(content);
        messageView.setText(message == null || message.isEmpty()
                ? getString(StringResources.fragment_purchase_video_error_hint) : message);
        messageView.setVisibility(View.VISIBLE);
    }

    public boolean isRent() {
        return rent;
    }

    @Override
    public String getToolbarTitle() {
        return getString(rent ? StringResources.buy_info_rent_title : StringResources.buy_info_purchase_title);
    }
}
