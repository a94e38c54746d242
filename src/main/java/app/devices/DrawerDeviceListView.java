/*
 * Implements the device list view as a drawer panel holding a RecyclerView, forwarding most states
 * to DevicesViewCallbacks. The panel gets lock mode 1 at creation and whenever it closes, and mode
 * 0 only while showDevices opens it. connectDevice clears the list, asks the SmartTvManager for a
 * connection, and shows the loader while a ConnectionListener waits. That listener's first
 * callback reports either the play event mode or a failure, and both paths hide the loader and
 * close the drawer.
 */
package app.devices;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DrawableRes;
import app.core.ViewIds;
import app.smarttv.connection.SmartTvManager;
import app.ui.adapter.DeviceAdapter;

import com.galbero.tv.base.data.model.app.Device;
import com.galbero.tv.base.data.model.app.DeviceStatus;
import com.galbero.tv.base.smarttv.connection.Connection;
import com.galbero.tv.base.smarttv.connection.ConnectionObserver;
import com.galbero.tv.base.smarttv.data.ConnectEvent;
import com.galbero.tv.base.smarttv.data.PlayEvent;

import androidx.core.util.Pair;

import java.util.Collections;
import java.util.List;

public class DrawerDeviceListView implements DeviceListView, DeviceAdapter.OnDeviceClickListener {

	private final DrawerLayout drawer;
	private final View drawerPanel;
	private final View devicesContent;
	private final View loaderContainer;
	private final View loaderView;
	private final DevicesViewCallbacks presenter;
	private final DeviceAdapter adapter;

	/**
	 * Last value given to showConnected, false until then; forwarded as isNewEpisode once a
	 * connection is established.
	 */
	private boolean connectedFlag;

	public interface DevicesViewCallbacks {

		void onTranslationRequested();

		void onNoNetwork();

		void onConnectFailed();

		/**
		 * Called once a device connection is established
		 * @param mode {@link SmartTvManager#modeOf(PlayEvent)} of the connection's play event
		 */
		void onReconnectRequested(boolean isNewEpisode, int mode);

		void onDevicesEmpty();

		void onPlaybackCheck();
	}

	public DrawerDeviceListView(final DrawerLayout drawer, View devicesRoot, DevicesViewCallbacks presenter) {
        this.drawer = drawer;
        this.drawerPanel = devicesRoot;
		// This lock mode is restored by DrawerLockListener each time this panel closes.
		drawer.setDrawerLockMode(1, drawerPanel);
		drawer.addDrawerListener(new DrawerLockListener());
		devicesContent = devicesRoot.findViewById(ViewIds.devices_content);

		loaderContainer = devicesRoot.findViewById(ViewIds.fl_loader_container);
		loaderView = loaderContainer.findViewById(ViewIds.loader_view);
		// hideLoader and showLoader cast this background to AnimationDrawable, so the resource
		// must be one.
		loaderView.setBackgroundResource(DrawableRes.loader);

        this.presenter = presenter;
		this.adapter = new DeviceAdapter(this);

		RecyclerView recycler = devicesRoot.findViewById(ViewIds.devices);
		recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
		recycler.setAdapter(adapter);

    }

	private void handleConnectFailure() {
		hideLoader();
		drawer.closeDrawer(drawerPanel);
		presenter.onConnectFailed();
	}

	private void handlePlayEvent(int mode) {
		hideLoader();
		drawer.closeDrawer(drawerPanel);
		presenter.onReconnectRequested(connectedFlag, mode);
	}

	@Override
	public void onDeviceClicked(Device device) {
		connectDevice(SmartTvManager.fromContext(drawer.getContext()), device);
	}

    @Override
    public void hideLoader() {
        loaderContainer.setVisibility(View.GONE);
        ((AnimationDrawable)loaderView.getBackground()).stop();
        devicesContent.setVisibility(View.VISIBLE);
    }

	@Override
    public void showLoader() {
        devicesContent.setVisibility(View.GONE);
		loaderContainer.setVisibility(View.VISIBLE);
        ((AnimationDrawable)loaderView.getBackground()).start();
    }

	@Override
	public void showTranslationPrompt() {
		presenter.onTranslationRequested();
	}

	@Override
	public void showNoNetwork() {
		presenter.onNoNetwork();
    }

	@Override
	public void showConnected(boolean active) {
		connectedFlag = active;
		presenter.onPlaybackCheck();
    }

	@Override
	public void showEmpty() {
		presenter.onDevicesEmpty();
    }

	@Override
	public void connectDevice(SmartTvManager manager, Device device) {
		// The list is emptied before connecting, whatever the outcome; a null connection fails at
		// once without showing the loader.
		adapter.setItems(Collections.emptyList());
		Connection connection = manager.connectTo(device.getIid());
		if (connection != null) {
			showLoader();
			// A new listener is added for each attempt, and each of its callbacks removes it
			// before acting.
			connection.addObserver(new ConnectionListener());
		} else {
			handleConnectFailure();
		}
	}

	@Override
	public void showDevices(List<Pair<Device, DeviceStatus>> devices) {
		adapter.setItems(devices);
		// Other drawers are closed first, then the panel is set to mode 0 and opened with the new
		// items.
		drawer.closeDrawers();
		drawer.setDrawerLockMode(0, drawerPanel);
		drawer.openDrawer(drawerPanel);
	}

	private class DrawerLockListener extends DrawerLayout.SimpleDrawerListener {

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            // Only the closing of the devices panel restores its lock mode; other drawers are
            // ignored.
            if (drawerPanel == drawerView) {
				drawer.setDrawerLockMode(1, drawerPanel);
            }
        }
    }

	private class ConnectionListener implements ConnectionObserver {

		@Override
		public void onConnected(Connection connection, ConnectEvent event,
														 PlayEvent playEvent) {
			// The play event is turned into a mode by SmartTvManager.modeOf and passed on together
			// with connectedFlag.
			connection.removeObserver(this);
			handlePlayEvent(SmartTvManager.modeOf(playEvent));
		}

		@Override
		public void onDisconnected(Connection connection, boolean error) {
			connection.removeObserver(this);
			// A disconnect, whether flagged as an error or not, is reported the same way as an
			// error.
			handleConnectFailure();
		}

		@Override
		public void onError(Connection connection, Throwable throwable) {
			connection.removeObserver(this);
			handleConnectFailure();
		}
	}
}
