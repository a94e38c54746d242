/*
 * Shows a channel's program guide, each row holding a start time formatted as HH:mm in the given
 * zone and a title. Each row is styled by where the program sits relative to now. The airing
 * program is highlighted, finished ones are dimmed and upcoming ones are left plain. Clicks reach
 * the listener only for the program airing at click time. findCurrentItemIndex finds that
 * program's row by the same test.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.ui.view.CustomTextView;
import com.galbero.tv.base.util.TimeUtils;

import app.core.LayoutRes;
import app.core.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class EpgAdapter extends BaseListAdapter<EpgItem> {
    /**
     * Built once for the given zone, so every start time is formatted in that zone.
     */
    private final SimpleDateFormat timeFormat;
    private final OnEpgItemClickListener listener;
    private TimeZone timeZone;

    public EpgAdapter(OnEpgItemClickListener listener, TimeZone timeZone) {
        this.timeZone   = timeZone;
        this.listener   = listener;
        timeFormat =  TimeUtils.russianDateFormatInZone("HH:mm", timeZone);
    }

    public interface OnEpgItemClickListener {
        void onEpgItemClicked(EpgItem item);
    }

    private boolean isAiringAt(EpgItem item, long timeMillis) {
        // Both ends are inclusive. At exactly a program's end millisecond it still counts as
        // airing, and so does a next program starting at that millisecond. findCurrentItemIndex
        // then returns the earlier row.
        return timeMillis >= item.getStartUTCMillis() && timeMillis <= item.getEndUTCMillis();
    }

    private void highlightItem(EpgViewHolder viewHolder) {
        viewHolder.timeView.setEnabled(true);
        viewHolder.titleView.setEnabled(true);
        viewHolder.timeView.setSelected(true);
        viewHolder.titleView.setSelected(true);
    }

    private void resetItem(EpgViewHolder viewHolder) {
        viewHolder.titleView.setEnabled(true);
        viewHolder.titleView.setSelected(false);
        viewHolder.timeView.setEnabled(true);
        viewHolder.timeView.setSelected(false);
    }

    private void dimItem(EpgViewHolder viewHolder) {
        viewHolder.titleView.setEnabled(false);
        viewHolder.timeView.setEnabled(false);
        viewHolder.titleView.setSelected(false);
        viewHolder.timeView.setSelected(false);
    }

    @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.adapter_epg, parent, false);

        return new EpgViewHolder(rowView, new ItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                if (listener != null && !isLocked()) {
                    EpgItem item = getItem(position);
                    // Calendar.getTimeInMillis gives epoch milliseconds whatever the zone, so it
                    // compares directly with the UTC start and end values.
                    if (isAiringAt(item, Calendar.getInstance(timeZone, Locale.getDefault()).getTimeInMillis())) {
                        listener.onEpgItemClicked(item);
                    }
                }
            }
        });
    }

    @Override protected void onBindViewHolder(BaseViewHolder holder, EpgItem item) {
        EpgViewHolder viewHolder = (EpgViewHolder) holder;

        long utcNowMillis = Calendar.getInstance(timeZone, Locale.getDefault()).getTimeInMillis();

        // Airing is tested first because an item whose end equals now is airing and would
        // otherwise fall into the dimmed branch.
        if (isAiringAt(item, utcNowMillis)) {
            highlightItem(viewHolder);
        } else if (utcNowMillis >= item.getEndUTCMillis()) {
            dimItem(viewHolder);
        } else if (utcNowMillis < item.getEndUTCMillis()) {
            resetItem(viewHolder);
        }

        viewHolder.titleView.setText(item.getTitle());
        // The start time is turned into a Date and formatted with the zone-bound formatter.
        viewHolder.timeView.setText(timeFormat.format(new Date(item.getStartUTCMillis())));
    }

    public int findCurrentItemIndex() {
        long currentTimeMillis = System.currentTimeMillis();
        // Scans the base list in order and returns the first airing index, or -1 when none airs
        // now or the list is empty.
        for (int i = 0; i < items.size(); i++) {
            EpgItem item = items.get(i);
            if (isAiringAt(item, currentTimeMillis)) {
                return i;
            }
        }
        return -1;
    }

    /** Nothing in the code locks the guide list, so clicks on the airing item always pass. */
    protected boolean isLocked() {
        return false;
    }

    /**
     * Exposes the zone given at construction to subclasses.
     */
    protected TimeZone getTimeZone(){
        return timeZone;
    }

    private static class EpgViewHolder extends BaseViewHolder {
        public final CustomTextView timeView;
        public final CustomTextView titleView;
        public EpgViewHolder(View rowView, ItemClickListener listener) {
            super(rowView, listener);
            timeView = rowView.findViewById(ViewIds.tv_epg_time);
            titleView = rowView.findViewById(ViewIds.tv_epg_title);
        }
    }
}
