/*
 * Adds day headers to an EPG list for a sticky-header list. Each programme's header id comes from
 * its start day in the adapter's zone. The header shows the today label for the current day and a
 * day-and-month date for any other day. Both header methods reuse one calendar and set its time
 * before they read a field.
 */
package app.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.util.TimeUtils;

import app.resources2.IdResources;
import app.LayoutResources;
import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.EpgAdapter;

import sticky.header.list.StickyHeaderAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class EpgHeaderAdapter extends EpgAdapter implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * This calendar belongs to this instance and is in the adapter's zone. Its fields are only
     * meaningful right after setTimeInMillis in the same call.
     */
    private final Calendar calendar;

    /**
     * Formats the header date as the day and full month name in the adapter's zone.
     */
    private final SimpleDateFormat dateFormat;

    /**
     * Shown instead of a date when the programme starts on the current day.
     */
    private String todayLabel;

    public EpgHeaderAdapter(String todayLabel, OnEpgItemClickListener clickListener, TimeZone timeZone) {
        super(clickListener, timeZone);
        this.todayLabel = todayLabel;
        calendar = Calendar.getInstance(timeZone, Locale.getDefault());
        dateFormat = TimeUtils.russianDateFormatInZone("dd MMMM", timeZone);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.adapter_header_epg, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EpgItem epg = getItem(position);
        calendar.setTimeInMillis(epg.getStartUTCMillis());
        // A new calendar holds the current time in the same zone. The label is the today text when
        // its day of year equals the programme's day of year, and the formatted start date
        // otherwise.
        final Calendar cal = Calendar.getInstance(getTimeZone(), Locale.getDefault());
        final String label = cal.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR) ?
                todayLabel :
                dateFormat.format(new Date(epg.getStartUTCMillis()));
        ((HeaderViewHolder) holder).title.setText(label);
    }

    // Items of the same day share one header.
    @Override
    public long getHeaderId(int position) {
        final EpgItem epg = getItem(position);
        calendar.setTimeInMillis(epg.getStartUTCMillis());
        // Example: in the adapter's zone, a programme at 23:30 on the 14th gets id 14. One at
        // 00:10 the next day gets 15, which starts a new header.
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static class HeaderViewHolder extends BaseListAdapter.BaseViewHolder {
        public final TextView title;

        public HeaderViewHolder(View view) {
            // Uses the base constructor that takes only the view.
            super(view);
            title = (TextView) view.findViewById(IdResources.tv_epg_header_title);
        }
    }
}
