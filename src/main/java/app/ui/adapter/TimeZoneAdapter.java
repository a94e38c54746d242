/*
 * Lists time zones as a city plus an offset line and paints the row of the item flagged as
 * selected gray. The selection lives in the items themselves through isSelectedInList, so a caller
 * changes that flag and rebinds to move the highlight. Taps pass both the tapped view and the item
 * to the listener.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbero.tv.base.data.model.app.LocalTimeZone;
import com.galbero.tv.base.ui.view.CustomTextView;

import app.core.ColorRes;
import app.core.LayoutRes;
import app.core.ViewIds;

public class TimeZoneAdapter extends BaseListAdapter<LocalTimeZone> {
    /**
     * A color resource id, resolved to an actual color only when a row is bound.
     */
    private final int selectedColor = ColorRes.gray_button;
    private OnTimeZoneClickListener timeZoneListener;

    public interface OnTimeZoneClickListener{
        void onTimeZoneSelected(View view, LocalTimeZone timeZone);
    }

    public TimeZoneAdapter(OnTimeZoneClickListener listener){
        timeZoneListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater
                .from(parent.getContext())
                .inflate(LayoutRes.adapter_timezone, parent, false);
        return new TimeZoneViewHolder(rowView, (view, position) -> {
            if (timeZoneListener != null) {
                timeZoneListener.onTimeZoneSelected(view, getItem(position));
            }
        });
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, LocalTimeZone data) {
        TimeZoneViewHolder tzHolder = (TimeZoneViewHolder) holder;
        tzHolder.cityView.setText(data.getCity());

        // The offset and the time text are joined with a single space between them.
        String offset = String.format("%s %s", data.getOffset(), data.getTimeWithCommaInStart());
        tzHolder.offsetView.setText(offset);

        boolean selected = data.isSelectedInList();
        int colorRes = selected ? selectedColor : android.R.color.transparent;
        // Every bind sets a background, transparent when unselected, so a recycled row never keeps
        // the gray of an earlier item.
        int color     = androidx.core.content.ContextCompat.getColor(tzHolder.rowView.getContext(), colorRes);
        tzHolder.rowView.setBackgroundColor(color);
    }

    private class TimeZoneViewHolder extends BaseViewHolder{
        private final CustomTextView offsetView;
        private final CustomTextView cityView;
        private final View rowView;

        TimeZoneViewHolder(View rowView, ItemClickListener listener) {
            super(rowView, listener);
            cityView = rowView.findViewById(ViewIds.tv_zone_city);
            offsetView = rowView.findViewById(ViewIds.tv_zone);
            // The background is set on this inner view, found by id inside the row, rather than on
            // the inflated root.
            this.rowView = rowView.findViewById(ViewIds.root_layout_time_zone);
        }
    }
}
