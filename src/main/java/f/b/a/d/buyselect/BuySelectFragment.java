/*
 * Lists the services offered for a command and purchases the one the user taps, reporting each
 * outcome to the host activity's BuyListener. newInstance stores the services and command as
 * arguments. onCreate reads them, onViewCreated builds the toolbar and the list, and
 * onActivityCreated binds the listener and creates ServiceBuyPresenterImpl over the same services
 * list. A tap reaches showService, which hands the service id to the presenter, and the
 * presenter's callbacks are mapped to listener calls.
 */
package f.b.a.d.buyselect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DrawableRes;
import app.core.LayoutRes;
import app.core.StyleIds;
import app.core.ViewIds;
import app.di.AppContainer;
import app.ui.adapter.ServiceAdapter;
import app.ui.adapter.ServiceClickListener;
import app.ui.fragments.LoaderFragment;

import com.galbero.tv.base.data.model.app.Error;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.google.common.primitives.Ints;

import f.b.a.d.buy.BuyFragment.BuyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class BuySelectFragment extends LoaderFragment
        implements BuySelectView, ServiceClickListener {

    /**
     * Created in onActivityCreated, after onCreate has read the services it needs.
     */
    private ServiceBuyPresenter presenter;

    /**
     * Non-null list from the "arg_services" argument; the adapter and the presenter share this
     * same instance.
     */
    private List<ServiceItem>   services;
    private BuyListener         listener;
    private Command             command;

    // Layout views
    private RecyclerView        recyclerView;

    /**
     * With one service, that service is returned. Otherwise Ordering.min picks the lowest
     * priority, and on a tie it keeps the first, so priorities 3, 1, 1 give the second item. An
     * empty list makes min throw NoSuchElementException, which is caught, and null is returned.
     */
    private ServiceItem pickServiceItem() {
        if( services.size() == 1 ) {
            return services.get(0);
        }
        Ordering<ServiceItem> byPriority = new Ordering<ServiceItem>() {
            public int compare(ServiceItem serviceItem, ServiceItem other ) {
                return Ints.compare( serviceItem.getPriority(), other.getPriority());
            }
        };
        try {
            ServiceItem minServiceItem = byPriority.min( services );
            if( minServiceItem != null ) {
                return minServiceItem;
            }
        }
        catch( NoSuchElementException exc ) {
            exc.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the list is null or empty or when no id matches; null elements never
     * match.
     */
    private ServiceItem findServiceById(int id) {
        return ListUtils.isNullOrEmpty( services ) ? null :
                Iterables.find( services, new Predicate<ServiceItem>() {
                    @Override
                    public boolean apply(ServiceItem input) {
                        return input != null && input.getId() == id;
                    }
                }, null);
    }

    /**
     * Prefers the multi-connect title over the plain title of the picked service, and returns ""
     * when both are empty or when no service is picked.
     */
    private String resolveTitle() {
        ServiceItem serviceItem = pickServiceItem();
        if( serviceItem != null ) {
            String serviceTitle = serviceItem.getTitle();
            String multiServiceTitle = serviceItem.getMultiConnectTitle();
            if( !TextUtils.isEmpty( multiServiceTitle ) ) serviceTitle = multiServiceTitle;
            if( !TextUtils.isEmpty( serviceTitle )) return serviceTitle;
        }
        return "";
    }

    private void readArguments() {
        Bundle args = getArguments();
        assert args != null;
        // checkNotNull throws if the services argument is missing; the command may be null.
        services = Preconditions.checkNotNull( args.getParcelableArrayList("arg_services") );
        command = args.getParcelable("arg_command");
    }

    /**
     * The toolbar is set up first; the adapter gets this fragment as its click listener and
     * renders the shared services list.
     */
    private void setupRecyclerView(View view) {
        setupToolbar( view );
        recyclerView = view.findViewById(ViewIds.rv_services);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager( layoutManager );
        ServiceAdapter adapter = new ServiceAdapter( services, this);
        recyclerView.setAdapter( adapter );
    }

    private void setupToolbar(View view) {
        Toolbar toolbar = view.findViewById(ViewIds.toolbar);
        // Back navigation is delegated to the activity's own back handling, which is skipped once
        // the fragment is detached.
        toolbar.setNavigationOnClickListener( v -> {  if( getActivity() != null ) getActivity().onBackPressed(); }
        );
        FragmentActivity activity = getActivity();
        if( activity != null ) toolbar.setNavigationIcon( ContextCompat.getDrawable(activity, DrawableRes.ico_back));
        TextView titleView = toolbar.findViewById(ViewIds.toolbar_title);
        titleView.setText(this.resolveTitle());
    }

    public static BuySelectFragment newInstance( List<ServiceItem> items, Command command) {
        BuySelectFragment fragment = new BuySelectFragment();
        Bundle args = new Bundle();
        // The items are copied into an ArrayList because putParcelableArrayList requires one.
        args.putParcelableArrayList("arg_services", new ArrayList<>( items ) );
        args.putParcelable("arg_command", command);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Same contract as BuyFragment: an activity without BuyListener fails here.
        if (BuyListener.class.isInstance( activity )) {
            listener = (BuyListener) activity;
        } else {
            throw new IllegalArgumentException(" Activity must implement OnBuyActions");
        }
        presenter = new ServiceBuyPresenterImpl(RepositoryProvider.getAccountRepository(AppContainer.getContext()), this, services);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is cloned with a theme wrapper, so the layout always inflates with the
        // no-action-bar theme whatever the activity's theme is.
        LayoutInflater customInflater = inflater.cloneInContext(
               new androidx.appcompat.view.ContextThemeWrapper( getActivity(), StyleIds.AppTheme_NoActionBar ) );
        return customInflater.inflate(LayoutRes.fragment_buy_select_service, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView( view );
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu( false );
        readArguments();
    }

    @Override
    public void hideError() {
    }

    @Override
    public void showPurchaseResult(Indent indent) {
        // The command from the arguments goes along with the purchased indent.
        listener.onIndentPurchased( indent, command);
    }

    @Override
    public void onPopupConfirmed(ServiceItem item, PopupScreen popupScreen, List<ServiceItem> items) {
        // stub
    }

    @Override
    public void showService(ServiceItem service) {
        // A null service is sent as id -1.
        int serviceId = service == null ? -1 : service.getId();
        presenter.purchaseService( serviceId );
    }

    @Override
    public void onNavigateBack() {
        listener.onBuyCancelled();
    }

    @Override
    public void showSuspendMessage(String message) {
        // Unlike BuyFragment, this checks only attachment and the view before showing the
        // snackbar.
        if( isAdded() && getView() != null )
            SnackbarUtils.showServiceSuspendInfo(getBaseActivity(), getView(), message);
    }

    @Override
    public void showEmpty() {
        listener.onShowEmpty();
    }

    @Override
    public void onPurchaseError(int serviceId, Error error) {
        // When the payload passes the Indent class check, the price and the description title come
        // from that indent and no message is sent. Otherwise the price is looked up from the
        // listed services, the title is empty, and the message is set only when the payload is a
        // String.
        if(error.getError() != null && error.getError().getClass().isAssignableFrom( Indent.class) ) {
            Indent indent = (Indent) error.getError();
            listener.onBuyServiceError( error.getStatusCode(), indent.getPrice(), indent.getServiceDescription().getTitle(), null);
        }
        else {
            ServiceItem serviceItem = findServiceById( serviceId );
            // An id not in the list, or -1, gives a price of 0.
            int price = serviceItem == null ? 0 : serviceItem.getPrice();
            String errorMessage = error.getError() instanceof String ? (String) error.getError() : null;
            listener.onBuyServiceError(error.getStatusCode(), price, "", errorMessage );
        }
    }

    @Override
    public void showError(int statusCode, Throwable error) {
        // The request type is fixed here rather than read from the arguments as in BuyFragment.
        listener.onError(statusCode, 2, error );
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public void retryPendingPurchase() {
        // Called by the presenter when the network is unavailable; it asks the host to run the
        // same command again.
        listener.onCommandSelected(command);
    }

    @Override
    public void showAlert(String message, String action, int indentId) {
        listener.onAlert(message, action, indentId);
    }

    @Override
    public void showContent() {
        // The loader toggles over the service list instead of a content view.
        hideLoader( recyclerView);
    }

    @Override
    public void showLoading() {
        showLoader( recyclerView);
    }
}
