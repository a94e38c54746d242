/*
 * Dialog that shows a video's payment options and hands the chosen one to the payment flow.
 * newInstance packs the options, title, kind and command into the arguments. onViewCreated sets up
 * the list and logs the screen, then onActivityCreated, which the lifecycle runs afterwards,
 * attaches the adapter and a PaymentCommandHandler bound to the host activity. A tapped option
 * comes back through onVariantSelected, which re-reads title, kind and command from the arguments
 * and forwards them with the option to the handler.
 */
package purchase.variant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.CloseableDialogFragment;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.ivi.model.PaymentParameterIvi;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.util.IviTrackingHelper;

import java.util.ArrayList;
import java.util.List;

public class PurchaseVariantFragment extends CloseableDialogFragment implements PurchaseVariantAdapter.VariantClickListener {

    private RecyclerView variantList;
    private PurchaseVariantAdapter variantAdapter;
    private PaymentActionListener paymentListener;

    /**
     * Returns null when no arguments were set. The read helpers use the same keys that newInstance
     * writes.
     */
    private Command readCommandArg() {
        Bundle arg = getArguments();

        if (arg == null) return null;

        return arg.getParcelable("extraCommand");
    }

    private int readKindArg() {
        // -1 marks a missing kind, as an empty string does for the title below.
        return getArguments() != null ? getArguments().getInt("extraKind", -1) : -1;
    }

    private List<PaymentParameterIvi> readPaymentOptions() {
        Bundle arg = getArguments();

        if (arg == null) return null;

        return arg.getParcelableArrayList("extraPaymentOptions");
    }

    private String readTitleArg() {
        return getArguments() != null ? getArguments().getString("extraTitle", "") : "";
    }

    public static PurchaseVariantFragment newInstance(VodItem item,
                                                      List<PaymentParameterIvi> paymentOptions,
                                                      Command command) {
        Bundle arg = new Bundle();

        // Bundle stores only ArrayList, so an ArrayList is passed through unchanged and any other
        // list is copied into one.
        ArrayList<PaymentParameterIvi> parcelableArray = paymentOptions instanceof ArrayList
                ? (ArrayList<PaymentParameterIvi>) paymentOptions
                : new ArrayList<>(paymentOptions);

        arg.putParcelableArrayList("extraPaymentOptions", parcelableArray);
        arg.putString("extraTitle", item.getTitle());
        arg.putInt("extraKind", item.getKind());
        arg.putParcelable("extraCommand", command);

        PurchaseVariantFragment fragment = new PurchaseVariantFragment();
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();

        // The handler needs an AuthBaseActivity for its access state and dialog display, so any
        // other host is rejected with an exception before anything is attached.
        if (!(activity instanceof AuthBaseActivity)) {
            throw new IllegalArgumentException(" Activity must extend AuthBaseActivity");
        }

        paymentListener = new PaymentCommandHandler((AuthBaseActivity) activity);

        // variantList is already set here, because onViewCreated runs before onActivityCreated.
        variantAdapter = new PurchaseVariantAdapter(readPaymentOptions(), getResources(), this);

        variantList.setAdapter(variantAdapter);
    }

    @Override
    public String getToolbarTitle() {
        return readTitleArg();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        IviTrackingHelper.logContentPurchaseVariants(getActivity(), readTitleArg(), readKindArg());

        variantList = view.findViewById(ResourceIds.purchase_variant);
        variantList.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

        variantList.setLayoutManager(layoutManager);
    }

    @Override
    public void onVariantSelected(PaymentParameterIvi item) {
        // The handler is created in onActivityCreated, the only place this fragment registers as
        // the adapter's listener, so clicks can arrive only after the handler exists.
        paymentListener.onPaymentRequested(item, readTitleArg(), readKindArg(), readCommandArg());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate(LayoutIds.fragment_purchase_variant, container, false);
    }

    interface PaymentActionListener {
        void onPaymentRequested(PaymentParameterIvi paymentParameter,
                                String vodTitle, int vodKind,
                                Command command);
    }
}
