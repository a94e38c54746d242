/*
 * Shows a vertical list of welcome screens and reports continue or skip taps to the host activity,
 * together with a command given at creation. newInstance packs the screens and the command into
 * the arguments. onCreate unpacks them into fields before onViewCreated builds the adapter from
 * them, and onActivityCreated binds the host as OnContinueListener or throws. Each tap sends an
 * analytics event with the screen's metrics name before the listener is called.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.WelcomeScreen;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;

import app.core.LayoutRes;
import app.core.ViewIds;
import app.di.AppContainer;
import app.ui.adapter.WelcomeScreenAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFragment extends BaseScreenFragment {
    private RecyclerView recyclerView;
    /**
     * Filled in onCreate from the "banners" argument, in the order the list had when passed to
     * newInstance.
     */
    private List<WelcomeScreen> screens;
    /**
     * Null when newInstance got a null command; it is handed to the listener unchanged.
     */
    private Command command;
    private OnContinueListener listener;

    public interface OnContinueListener {

        void onSkipped(Command command);

        void onContinued(WelcomeScreen screen, Command command);
    }

    /**
     * The first lambda handles continue and the second handles skip; both receive the tapped
     * screen.
     */
    private WelcomeScreenAdapter createAdapter() {
        return new WelcomeScreenAdapter(screens,
                new GlideImageLoader(GlideHelper.withFragment(this)),
                (WelcomeScreen screen) -> {
                    onContinueClicked(screen);
                }
                , (WelcomeScreen screen) -> {
            onSkipClicked(screen);
        });
    }

    private void readArguments() {
        final Bundle args = getArguments();
        final Parcelable[] banners =
                args == null ? null : args.getParcelableArray("banners");

        // Missing arguments or a missing banner array make onCreate throw IllegalArgumentException
        // at once; an empty array is allowed and gives an empty list.
        if (args == null || banners == null) {
            throw new IllegalArgumentException("args and banners can not be null!");
        }

        screens = new ArrayList<>();

        for (Parcelable p : banners) {
            // Each element must be a WelcomeScreen, or the cast throws ClassCastException.
            screens.add(((WelcomeScreen) p));
        }

        command = args.getParcelable("command");
    }

    private void setupRecycler(final View view) {
        final RecyclerView recycler = (RecyclerView) view.findViewById(ViewIds.recycler);
        recyclerView = recycler;

        final LinearLayoutManager manager = new LinearLayoutManager(recycler.getContext());
        recycler.setLayoutManager(manager);
        recyclerView.setAdapter(createAdapter());
    }

    public static WelcomeFragment newInstance(List<WelcomeScreen> screens, Command command) {
        final Bundle params = new Bundle();
        // toArray with a zero-length array returns a WelcomeScreen[] sized to the list, which the
        // Bundle stores as a Parcelable array; a null list throws NullPointerException here.
        params.putParcelableArray("banners", screens.toArray(new WelcomeScreen[0]));
        params.putParcelable("command", command);

        final WelcomeFragment fragment = new WelcomeFragment();
        fragment.setArguments(params);

        return fragment;
    }

    private void onContinueClicked(final WelcomeScreen screen) {
        AnalyticsTracker.sendConnectFromStartScreen(AppContainer.getContext(),
                screen.getNameForMetrics());
        listener.onContinued(screen, command);
    }

    private void onSkipClicked(final WelcomeScreen screen) {
        AnalyticsTracker.sendSkipStartScreen(AppContainer.getContext(),
                screen.getNameForMetrics());
        // Skip passes only the command; the tapped screen is used just for the analytics event.
        listener.onSkipped(command);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final androidx.fragment.app.FragmentActivity activity = getActivity();

        // instanceof is false for a null activity, so a detached fragment throws here too.
        if (!(activity instanceof OnContinueListener)) {
            throw new IllegalArgumentException(
                    " Activity must implement StartScreenFragment.OnContinueListener");
        }
        listener = (OnContinueListener) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_start_pages, container, false);
    }
}
