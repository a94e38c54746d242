package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbero.tv.base.data.model.app.Device;
import com.galbero.tv.base.data.model.app.DeviceStatus;

import androidx.core.util.Pair;

import app.core.ColorRes;
import app.core.LayoutRes;
import app.core.ViewIds;

/**
 * Lists devices paired with their statuses. Free devices are drawn in the normal text color and
 * react to clicks, while the others use the secondary color and ignore clicks. The click listener
 * is given at construction and handed to each holder on bind, not through the base item-click
 * listener, which is null here.
 */
public class DeviceAdapter  extends BaseListAdapter<Pair<Device, DeviceStatus>> {
    private final OnDeviceClickListener deviceListener;


    public interface OnDeviceClickListener {
        void onDeviceClicked(Device device);
    }

    public DeviceAdapter(OnDeviceClickListener deviceListener) {
        this.deviceListener = deviceListener;
    }

    @Override protected void onBindViewHolder(BaseViewHolder holder, Pair<Device, DeviceStatus> item) {
        ((DeviceViewHolder)holder).bindDevice(item, deviceListener);
    }

    @Override public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.adapter_device, parent, false);
        // No base click listener; clicks come from the listener set in bindDevice.
        return new DeviceViewHolder(rowView, null);
    }

    private static class DeviceViewHolder extends BaseViewHolder {
        TextView nameView;

        void bindDevice(Pair<Device, DeviceStatus> item, OnDeviceClickListener deviceListener) {
            DeviceStatus status = item.second;
            Context context = nameView.getContext();
            // The status chooses the color on every bind, so a recycled row never keeps the color
            // of its previous device.
            int color = status.isFree() ? androidx.core.content.ContextCompat.getColor(context, ColorRes.common_text) : androidx.core.content.ContextCompat.getColor(context, ColorRes.common_secondary_text);
            nameView.setTextColor(color);

            Device data = item.first;
            nameView.setText(data.getName());

            // Setting the listener on each bind replaces the one left by the previous item. The
            // captured status is the one bound with this device, so its free check decides the
            // click.
            itemView.setOnClickListener(v -> {
                if (status.isFree()) {
                    deviceListener.onDeviceClicked(data);
                }
            });
        }

        private DeviceViewHolder(View rowView, ItemClickListener listener) {
            super(rowView, listener);
            nameView = rowView.findViewById(ViewIds.title);
            rowView.findViewById(ViewIds.item_separator);
        }
    }
}
