/*
 * Shows the account's services in a vertical list inside a closeable dialog and, when opened with
 * an OpenServiceDetailsCommand, opens that service's details once it turns up in a loaded list.
 * ServiceListPresenter drives it through the ServiceListView methods: showLoading, showServices,
 * showContent, showEmpty and hideError switch between the spinner, the list and the error view.
 * Setup is spread over lifecycle calls: onAttach takes the host activity as click listener,
 * onCreate reads the command, onViewCreated builds the adapter and presenter, and onResume and
 * onPause forward to the presenter.
 */
package app.ui.servicelist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.OpenServiceDetailsCommand;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.google.common.collect.Iterables;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.ui.adapter.ServiceClickListener;
import app.ui.adapter.ServiceAdapter;
import app.dialog.CloseableDialogFragment;

import java.util.List;

public class ServiceListFragment extends CloseableDialogFragment implements ServiceListView {

    private ServiceClickListener listener;
    private View loadingIndicator;
    private ServiceAdapter adapter;
    private ServiceListPresenter presenter;
    /**
     * Read from the arguments in onCreate and cleared once its service is opened, so a pending
     * open lasts through loads that do not yet contain the service id.
     */
    private Command command;
    private View errorView;

    /**
     * A fragment with no arguments bundle leaves command null, and showServices then only fills
     * the list.
     */
    private void readArguments() {
        Bundle args = getArguments();
        command = args == null ? null : (Command) args.getParcelable("command");
    }

    /**
     * The command goes into the arguments bundle rather than a field because Android keeps
     * fragment arguments when it recreates the fragment; readArguments reads it back under the
     * same "command" key.
     */
    public static ServiceListFragment newInstance(Command command) {
        Bundle args = new Bundle();
        args.putParcelable("command", command);
        ServiceListFragment fragment = new ServiceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void showServices(List<ServiceItem> serviceItems) {
        adapter.setItems(serviceItems);
        if (!(command instanceof OpenServiceDetailsCommand) || serviceItems == null) {
            return;
        }
        int serviceId = ((OpenServiceDetailsCommand) command).getServiceId();
        // Iterables.find returns the given default, null, when nothing matches, and null items are
        // skipped. Example: serviceId 7 against items with ids 3 and 7 returns the second item.
        ServiceItem serviceItem =
                Iterables.find(serviceItems, item -> item != null && item.getId() == serviceId, null);
        // A miss is recorded as a non-fatal error and leaves command set, so the next showServices
        // call searches again.
        if (serviceItem == null) {
            String s = "Can not find service with id = " + serviceId;
            CrashReporter.recordNonFatal(new IllegalArgumentException(s));
            return;
        }
        listener.showService(serviceItem);
        // Clearing the command opens the details only once, not again on each later load or
        // refresh.
        command = null;
    }

    @Override
    public String getToolbarTitle() {
        return getString(StringResources.profile_services);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once with IllegalArgumentException when the host does not implement
        // ServiceClickListener, because both the adapter and showServices use listener.
        if (!(context instanceof ServiceClickListener)) {
            throw new IllegalArgumentException(" Activity must implement OnServiceSelected");
        }
        listener = (ServiceClickListener) context;
    }

    @Override
    public void showEmpty() {
        // Only makes the error view visible; on a failed load the presenter calls showContent just
        // before this to hide the spinner.
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker.getInstance();
        AnalyticsTracker.getInstance().addVisibleFlowScreen(getToolbarTitle());
        // The adapter captures listener, which is set only in onAttach, so onAttach must have run
        // before this.
        adapter = new ServiceAdapter(new java.util.ArrayList<>(), listener);
        RecyclerView recyclerView = view.findViewById(ViewIds.rv_services);
        loadingIndicator = view.findViewById(ViewIds.pb_loading_indicator);
        errorView = view.findViewById(ViewIds.view_base_error_root);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        IndentRepository repository = RepositoryProvider.getAccountRepository(getActivity());
        // onPause and onResume dereference presenter, which is null until this line runs.
        presenter = new ServiceListPresenter(repository, this);
    }

    @Override
    public void showContent() {
        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public void showLoading() {
        // The spinner appears only over an empty list, so a reload with items already on screen
        // keeps the list visible.
        if(adapter.isEmpty()) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        return inflater.inflate(LayoutRes.fragment_service_list, container, false);
    }

    @Override
    public void hideError() {
        errorView.setVisibility(View.GONE);
    }
}
