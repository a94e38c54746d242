package f.b.a.d.buyselect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbero.tv.base.data.model.app.Error;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.util.PopupScreenFilter;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import java.util.ArrayList;
import java.util.List;

import app.di.AppContainer;
import f.b.a.d.buy.BuyFragment;

/**
 * Confirmation screen for connecting one service: the service picked from the given list (the one
 * with the lowest priority value) is shown with its connect texts; confirm buys it through
 * ServiceBuyPresenterImpl, cancel may first offer the "tv" cancel popup. Outcomes go to the host's
 * BuyListener.
 */
public class BaseConnectDialog extends BuyFragment implements BuySelectView {

    private static final String ARG_SERVICES = "arg_services";
    private static final String ARG_COMMAND = "arg_command";

    private List<ServiceItem> services;
    private ServiceItem service;

    public static BaseConnectDialog newInstance(List<ServiceItem> services, Command command) {
        BaseConnectDialog fragment = new BaseConnectDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_SERVICES, services == null ? null : new ArrayList<>(services));
        args.putParcelable(ARG_COMMAND, command);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            services = args.getParcelableArrayList(ARG_SERVICES);
            command = args.getParcelable(ARG_COMMAND);
        }
        service = PopupScreenFilter.selectService(services);
    }

    @Override
    protected void initPresenter() {
        presenter = new ServiceBuyPresenterImpl(RepositoryProvider.getAccountRepository(AppContainer.getContext()),
                this, services);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        if (service == null) {
            return;
        }
        String title = service.getMultiConnectTitle();
        titleView.setText(TextUtils.isEmpty(title) ? service.getConnectTitle() : title);
        descriptionView.setText(service.getConnectionDescription());
    }

    @Override
    protected void styleConfirmButton(TextView confirmView) {
        if (service != null && !TextUtils.isEmpty(service.getConnectionBtn())) {
            confirmView.setText(service.getConnectionBtn());
        }
    }

    @Override
    public void onConfirmClicked() {
        // Without a service there is nothing to buy: the same as cancelling.
        if (service == null) {
            onCancelClicked();
            return;
        }
        ((ServiceBuyPresenter) presenter).purchaseService(service.getId());
    }

    @Override
    public void showPurchaseResult(Indent indent) {
        listener.onIndentPurchased(indent, command);
    }

    @Override
    public void retryPendingPurchase() {
        listener.onCommandSelected(command);
    }

    @Override
    public void onPopupConfirmed(ServiceItem item, PopupScreen popupScreen, List<ServiceItem> items) {
        listener.showPopup(item.getGroup(), popupScreen, items, command);
    }

    @Override
    public void onPurchaseError(int statusCode, Error error) {
        // The reply's own indent names price and title; otherwise the shown service does.
        if (error.getError() instanceof Indent) {
            Indent indent = (Indent) error.getError();
            listener.onBuyServiceError(error.getStatusCode(), indent.getPrice(),
                    indent.getServiceDescription() == null ? "" : indent.getServiceDescription().getTitle(), null);
        } else {
            String message = error.getError() instanceof String ? (String) error.getError() : null;
            listener.onBuyServiceError(error.getStatusCode(), service == null ? 0 : service.getPrice(),
                    service == null ? "" : service.getTitle(), message);
        }
    }

    @Override
    public String getToolbarTitle() {
        return service == null ? "" : service.getTitle();
    }
}
