/*
 * Adapter for channel search results. Each row loads a logo through the injected ImageLoader and
 * shows the item's programme line built by buildEpgTitle. Start times are shown as HH:mm in the
 * time zone given to the constructor, and a future start is coloured blue. Row taps pass the
 * tapped position's item to the optional ItemClickListener.
 */
package app.channel.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galbero.tv.base.data.model.search.SearchContentEpg;
import com.galbero.tv.base.data.model.search.SearchContentItem;
import com.galbero.tv.base.util.TimeUtils;
import com.galbero.tv.base.util.loader.ImageLoader;

import app.tv.client.channel.R;
import app.ui.adapter.BaseListAdapter;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SearchResultAdapter extends BaseListAdapter<SearchContentItem> {

    public interface ItemClickListener {
        void onItemClick(SearchContentItem item);
    }

    /**
     * Owned by this instance and set to the time zone passed to its constructor.
     */
    private final DateFormat timeFormat = TimeUtils.russianDateFormat("HH:mm");

    private ItemClickListener clickListener;
    private ImageLoader imageLoader;

    public SearchResultAdapter(List<SearchContentItem> data, TimeZone timeZone,
                               ImageLoader imageLoader, ItemClickListener listener) {
        super(data);
        timeFormat.setTimeZone(timeZone);
        this.clickListener = listener;
        this.imageLoader = imageLoader;
    }

    /**
     * Returns null when the item has no EPG, which clears the row's text. A programme that has
     * already started shows the "ongoing" string instead of a clock time.
     */
    private Spannable buildEpgTitle(Context ctx, final SearchContentItem item) {
        final SearchContentEpg epg = item.getEpg();
        if (epg == null) {
            return null;
        }

        // The start time is in seconds, for example 3600 becomes 3,600,000 ms, and it is compared
        // against the current wall clock.
        final long timeInMillis = TimeUnit.SECONDS.toMillis(epg.getStartAt());
        final String name = epg.getName();
        final String time = System.currentTimeMillis() > timeInMillis ?
                ctx.getString(R.string.ongoing) :
                timeFormat.format(new Date(timeInMillis));

        String formatted = time + " " + name;
        Spannable spannable = new SpannableString(formatted);

        int blueColor = ContextCompat.getColor(ctx, R.color.common_blue);
        // The span covers only the time prefix: for "21:30 News" it colours characters 0 to 4 and
        // leaves the space and the name in the default colour.
        spannable.setSpan(new ForegroundColorSpan(blueColor), 0, time.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    @Override
    protected BaseListAdapter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_channel_search, parent, false);
        // The listener is checked at tap time, so a null listener just makes rows inert.
        return new ResultViewHolder(view, (v, position) -> {
            if (clickListener != null) {
                clickListener.onItemClick(getItem(position));
            }
        });
    }

    @Override
    protected void onBindItem(BaseListAdapter.BaseViewHolder holder, SearchContentItem item) {
        ResultViewHolder viewHolder = (ResultViewHolder) holder;

        // The logo is reloaded on every bind, so a recycled row does not keep the previous item's
        // image.
        imageLoader.loadSearchContent(item, viewHolder.logo);

        viewHolder.epgText.setText(buildEpgTitle(viewHolder.epgText.getContext(), item));
    }

    private static class ResultViewHolder extends BaseListAdapter.BaseViewHolder {

        final ImageView logo;

        final TextView epgText;

        ResultViewHolder(View itemView, BaseListAdapter.ItemClickListener listener) {
            super(itemView, listener);
            logo = (ImageView) itemView.findViewById(R.id.channel_item_logo);
            epgText = (TextView) itemView.findViewById(R.id.epg_text);
        }
    }
}
