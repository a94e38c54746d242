/*
 * Lists services with their connect title and connection description, and passes the tapped item
 * to the listener's showService. The status view and arrow in the shared row layout are hidden at
 * creation.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbero.tv.base.data.model.app.ServiceItem;

import app.core.LayoutRes;
import app.core.ViewIds;

import java.util.List;

public class ServiceAdapter extends BaseListAdapter<ServiceItem> {
    private ServiceClickListener listener;

    public ServiceAdapter(List<ServiceItem> data, ServiceClickListener listener) {
        setItems(data);
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater
                .from(parent.getContext())
                .inflate(LayoutRes.adapter_service, parent, false);
        // The listener is used without a null check, so it must be supplied whenever rows can be
        // tapped.
        return new ServiceViewHolder(rowView, (view, position) -> listener.showService(getItem(position)));
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, ServiceItem data) {
        ServiceViewHolder tzHolder = (ServiceViewHolder) holder;
        tzHolder.titleView.setText(data.getConnectTitle());
        tzHolder.shortDescView.setText(data.getConnectionDescription());
    }

    private class ServiceViewHolder extends BaseViewHolder {
        private final TextView titleView;
        private final TextView shortDescView;

        ServiceViewHolder(View rowView, ItemClickListener listener) {
            super(rowView, listener);
            titleView = rowView.findViewById(ViewIds.service_item_title);
            View status = rowView.findViewById(ViewIds.service_item_status);
            // The status view may be absent from the layout, so it is hidden only when found; the
            // arrow is dereferenced directly and must exist.
            if (status != null){
                status.setVisibility(View.GONE);
            }
            shortDescView = rowView.findViewById(ViewIds.service_item_short_desc);
            rowView.findViewById(ViewIds.img_arrow).setVisibility(View.GONE);
        }
    }

}
