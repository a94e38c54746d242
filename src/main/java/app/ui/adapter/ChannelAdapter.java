/*
 * Shows a list of channel names, one text row per string, with no click handling.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.LayoutRes;
import app.core.ViewIds;

import java.util.List;

public class ChannelAdapter extends BaseListAdapter<String> {

    public ChannelAdapter(List<String> channelList) {
        super(channelList);
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater
                .from(parent.getContext())
                .inflate(LayoutRes.adapter_service_available_channel, parent, false);
        // The holder is built with the one-argument base constructor, so rows get no item-click
        // listener.
        return new ChannelViewHolder(rowView);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, String data) {
        ((ChannelViewHolder) holder).channelTitle.setText(data);
    }

    private class ChannelViewHolder extends BaseViewHolder {
        private TextView channelTitle;

        public ChannelViewHolder(View rowView) {
            super(rowView);
            channelTitle = rowView.findViewById(ViewIds.tv_channel_title);
        }
    }
}
