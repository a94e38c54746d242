package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbero.tv.base.data.model.app.Device;

import app.core.LayoutRes;
import app.core.ViewIds;
import app.device.list.DeviceListItem;

/**
 * Renders a mixed device list in which each item's type picks the row layout: 0 for a device, 1
 * for the current device, 2 for a text-only row. getItemViewType passes the type to
 * onCreateViewHolder, and bindItem uses the same type to fill the title. Devices get a click that
 * reports them to the listener given at construction.
 */
public class DeviceListAdapter extends BaseListAdapter<DeviceListItem> {

    public interface OnDeviceItemClickListener {
        void onDeviceClicked(Device device);
    }

    private final OnDeviceItemClickListener listener;

    public DeviceListAdapter(OnDeviceItemClickListener listener) {
        this.listener = listener;
    }

    @Override protected void onBindViewHolder(BaseViewHolder holder, DeviceListItem item) {
        DeviceItemViewHolder itemViewHolder = (DeviceItemViewHolder) holder;
        itemViewHolder.bindItem(item, listener);
    }

    @Override public DeviceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = 0;
        // An item whose getType returns 1, for example, is inflated from the current-device
        // layout, and one returning 2 from the text layout.
        switch (viewType) {
            case 0:
                layout = LayoutRes.adapter_device;
                break;
            case 1:
                layout = LayoutRes.adapter_device_current;
                break;
            case 2:
                layout = LayoutRes.adapter_device_text;
                break;
        }
        View rowView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // The base click listener is null; device clicks are wired per bind in bindItem.
        return new DeviceItemViewHolder(rowView, null);
    }

    @Override public int getItemViewType(int position) {
        DeviceListItem item = getItem(position);
        return item.getType();
    }

    private static class DeviceItemViewHolder extends BaseViewHolder {
        TextView titleView;

        void bindItem(DeviceListItem item, OnDeviceItemClickListener listener) {
            // type 2 rows show only a text, other rows show a clickable device
            if (item.getType() == 2) {
                // getTextRes supplies a string resource id, which TextView resolves itself.
                titleView.setText(item.getTextRes());
            } else {
                titleView.setText(item.getDevice().getName());
                // The listener is attached on each bind, so a recycled holder reports the device
                // it currently shows.
                itemView.setOnClickListener(view -> listener.onDeviceClicked(item.getDevice()));
            }
        }

        private DeviceItemViewHolder(View rowView, ItemClickListener listener) {
            super(rowView, listener);
            titleView = rowView.findViewById(ViewIds.title);
            rowView.findViewById(ViewIds.item_separator);
        }
    }
}
