/*
 * Dialog screen listing time zones, with a switch that chooses between the device zone and a
 * manual pick. onViewCreated wires the list and switch, builds TimeZonePresenter and calls its
 * destroy, which reads the saved switch state back into setAutoTimeZone. That method sets the
 * switch and asks the presenter for a list, which returns through showTimeZonesAt. A manual pick
 * is accepted only with the switch off, and it goes to the hosting activity, which
 * onActivityCreated requires to implement OnTimeZoneSelectedListener.
 */
package app.timezone.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.LocalTimeZone;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.TimeUtils;

import app.tv.client.main.R;
import app.di.AppContainer;
import app.ui.adapter.TimeZoneAdapter;
import app.dialog.CloseableDialogFragment;

import java.util.List;

public class TimeZoneFragment extends CloseableDialogFragment implements
        TimeZoneView, TimeZoneAdapter.OnTimeZoneClickListener {

    @Deprecated private OnTimeZoneSelectedListener listener;
    private TimeZoneAdapter adapter;
    /**
     * Created in onViewCreated, which runs before onResume and onPause use it.
     */
    private TimeZonePresenter presenter;

    private SwitchCompat autoSwitch;

    private RecyclerView recyclerView;

    public static TimeZoneFragment newInstance(){
        return new TimeZoneFragment();
    }

    /**
     * Tells the activity through onLanguageChanged after a manual pick or after the device zone is
     * saved; it does nothing once the fragment is detached.
     */
    private void notifyActivityDone() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.onLanguageChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void showTimeZones(List<LocalTimeZone> timeZones) {
        adapter.setItems(timeZones);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof OnTimeZoneSelectedListener) {
            listener = (OnTimeZoneSelectedListener) getActivity();
        } else {
            throw new IllegalArgumentException(" Activity must implement OnTimeZoneSelected");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.profile_time_zone);
    }

    @Override public void onTimeZoneSelected(View view, LocalTimeZone object) {
        if (!isAdded()) { return; }

        if(autoSwitch.isChecked()){ // ignore clicks while the automatic time zone is on
            return;
        }

        // The activity is notified before the listener gets the chosen zone.
        notifyActivityDone();
        listener.onTimeZoneSelected(object);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker.sendProfileTimezoneOpen(AppContainer.getContext());
        AnalyticsTracker.getInstance().addVisibleFlowScreen(getToolbarTitle());

        adapter = new TimeZoneAdapter(this);
        autoSwitch = view.findViewById(R.id.switch_auto);

        recyclerView = view.findViewById(R.id.rv_timezones);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The whole row toggles the switch, which fires the change listener set in
        // setAutoTimeZone.
        view.findViewById(R.id.auto_time_zone_switcher).setOnClickListener(v ->
                autoSwitch.setChecked(!autoSwitch.isChecked()));

        presenter = new TimeZonePresenter(AppContainer.getContext(), this);
        // reads the saved switch state and loads the list
        presenter.destroy();
    }

    @Override public void setAutoTimeZone(boolean enabled) {
        ViewGroup group = (ViewGroup) autoSwitch.getParent();

        group.removeView(autoSwitch);
        // On the first call no change listener is attached yet, so setChecked does not write the
        // preference; later toggles save it and reload the list.
        autoSwitch.setChecked(enabled);
        autoSwitch.setVisibility(View.VISIBLE);

        presenter.updateTimeZones(enabled);
        group.addView(autoSwitch);
        autoSwitch.setOnCheckedChangeListener((compoundButton, on) -> {
            AppPreferences.setTimezoneSwitcher(AppContainer.getContext(), on);
            presenter.updateTimeZones(on);
        });
    }

    public void refreshIfAllowed() {
        // Refreshes only when the saved switch state is on; the reload shows the device zone
        // without scrolling or saving it.
        if (AppPreferences.isTimezoneSwitcherEnabled(AppContainer.getContext())) {
            presenter.refreshCurrentTimeZone();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timezone, container, false);
    }

    @Override
    public void showTimeZonesAt(List<LocalTimeZone> items, int position) {
        adapter.setItems(items);
        // Position 0 means no saved match or the top entry, so no scroll is needed.
        if(position > 0){
            recyclerView.scrollToPosition(position);
        }
        // With the switch on, the list holds only the device zone, which is saved as the chosen
        // zone and reported to the activity.
        if(autoSwitch.isChecked()){
            AppPreferences.setTimeZone(AppContainer.getContext(), TimeUtils.getLocalTimeZone());
            notifyActivityDone();
        }
    }

    @Deprecated
    public interface OnTimeZoneSelectedListener {
        void onTimeZoneSelected(LocalTimeZone zone);
    }
}
