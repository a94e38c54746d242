/*
 * A RecyclerView adapter for a catalog screen that mixes three kinds of rows: section titles,
 * single VOD posters, and a nested horizontal row of channels. Each CatalogItem carries an int
 * type, and getItemViewType returns it directly, so creation and binding switch on the same
 * constants to pick layout and binder. The poster size is computed once and reused for every
 * holder. Clicks on poster rows go through onVodBound, which looks the item up by adapter position
 * and forwards it to ObverixItemAdapter.dispatchClick with the two listeners passed to the
 * constructor.
 */
package app.obverix.catalog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.logger.LogUtil;
import com.galbero.tv.obverix.data.model.ObverixItem;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.model.app.ObverixChannelItem;
import com.galbero.tv.base.ui.view.spacing.HorizontalSpacingDecoration;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.loader.ImageLoader;

import app.adult.res.LayoutRes;
import app.adult.res.ViewIds;
import app.obverix.helpers.image.PosterLoader;
import app.resources2.DimenResources;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * class for {@link RecyclerView} adapter to show Obverix catalog
 */
public class CatalogAdapter extends BaseListAdapter<CatalogAdapter.CatalogItem> {

    /**
     * Row model for this adapter. Only forTitle sets title, and channels are set only through
     * setChannels. An item from empty() is drawn as the channels row, so it needs a non-empty list
     * from setChannels before binding; otherwise binding only logs a warning.
     */
    public static final class CatalogItem {

        private final int type;

        private String title;
        /**
         * Null for title rows and rows built by empty().
         */
        private ObverixItem item;
        private List<ObverixChannelItem> channels;

        private CatalogItem(int type, ObverixItem item) {
            this.type = type;
            this.item = item;
        }

        /**
         * Type zero rows are created and bound as the nested channels block.
         */
        public static CatalogItem empty() {
            return new CatalogItem(type_empty, null);
        }

        public static CatalogItem forVod(ObverixVodItem vodItem) {
            return new CatalogItem(type_vod_element, vodItem);
        }

        public static CatalogItem forTitle(String title) {
            CatalogItem catalogItem = new CatalogItem(type_title, null);
            catalogItem.title = title;
            return catalogItem;
        }

        // Getters ======================================================

        public List<ObverixChannelItem> getChannels() {
            return channels;
        }

        public ObverixItem getItem() {
            return item;
        }

        public int getType() {
            return type;
        }

        public void setChannels(final List<ObverixChannelItem> channels) {
            this.channels = channels;
        }


    }

    private static final String logTag = LogUtil.tagFor(CatalogAdapter.class);

    private static final int type_empty = 0;
    private static final int type_vod_element = 1;

    /**
     * Created, bound and clicked exactly like type_vod_element.
     */
    private static final int type_continue_arrials_row1 = 2;

    private static final int type_title = 3;

    /**
     * Filled lazily by getImageSize and null until the first holder is created.
     */
    private Pair<Integer, Integer> posterSize = null;

    private final PosterLoader imageLoader;

    private final ObverixItemAdapter.VodClickListener vodClickListener;
    private final ObverixItemAdapter.ChannelClickListener channelClickListener;

    /**
     * Any ImageLoader other than a PosterLoader makes construction throw a RuntimeException, so a
     * wrong loader fails here rather than at bind time.
     */
    public CatalogAdapter(ImageLoader imageLoader, final ObverixItemAdapter.VodClickListener vodClickListener, final ObverixItemAdapter.ChannelClickListener channelClickListener) {
        super();
        this.vodClickListener = vodClickListener;
        this.channelClickListener = channelClickListener;
        if(imageLoader instanceof PosterLoader){
            this.imageLoader = (PosterLoader)imageLoader;
        }else {
            throw new RuntimeException("imageLoader for Obverix must be ObverixImageLoader");
        }
    }

    /**
     * Binds only when the holder is a poster holder and the row has an item; otherwise it logs a
     * warning and leaves the views untouched.
     */
    private void bindVodItem(BaseViewHolder holder, CatalogItem data) {
        if (holder instanceof ObverixItemAdapter.PosterViewHolder && data != null && data.getItem() != null) {
            ObverixItemAdapter.bindPoster((ObverixItemAdapter.PosterViewHolder) holder, imageLoader, data.getItem());
        } else {
            BradburyLogger.logWarning(logTag, "bindChannelOrVod(" + holder + " , " + data + ")");
        }
    }

    /**
     * A new LinearLayoutManager and ObverixItemAdapter are created on every bind, so the nested
     * list is rebuilt each time the row is bound. The raw List cast lets channels be passed where
     * the item adapter expects its own element type.
     */
    private void bindChannelsBlock(BaseViewHolder holder, CatalogItem data) {
        if (holder instanceof ChannelsHolder && data != null && !ListUtils.isNullOrEmpty(data.getChannels())) {
            ChannelsHolder channelsHolder = (ChannelsHolder) holder;
            RecyclerView recyclerView = channelsHolder.recycler;
            final Context context = recyclerView.getContext();
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            final List<ObverixChannelItem> channels = data.getChannels();
            final ObverixItemAdapter itemAdapter = new ObverixItemAdapter((List) channels, imageLoader, vodClickListener, channelClickListener);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(itemAdapter);
        } else {
            BradburyLogger.logWarning(logTag, "bindChannelsBlock(" + holder + " , " + data + ")");
        }
    }

    private void bindTitle(BaseViewHolder holder, CatalogItem data) {
        if (holder instanceof TitleHolder && data != null && !TextUtils.isEmpty(data.title)) {
            ((TitleHolder) holder).titleView.setText(data.title);
        } else {
            BradburyLogger.logWarning(logTag, "bindTitle(" + holder + " , " + data + ")");
        }
    }

    /**
     * After the first call the cached pair is returned, so later contexts are ignored.
     */
    private Pair<Integer, Integer> getImageSize(Context context) {
        if (posterSize == null) {
            posterSize = ObverixItemAdapter.getPosterSize(context, false);
        }
        return posterSize;
    }

    private ChannelsHolder createChannelsHolder(Context context, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(LayoutRes.adapter_catalog_channels_block, parent, false);
        // The holder uses the pair's second element as the height of the channel recycler.
        return new ChannelsHolder(view, getImageSize(parent.getContext()));
    }

    private TitleHolder createTitleHolder(Context context, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(LayoutRes.adapter_title, parent, false);
        return new TitleHolder(view);
    }

    private ObverixItemAdapter.PosterViewHolder createVodHolder(Context context, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(LayoutRes.adapter_vod_item, parent, false);
        // The holder reports clicks with an adapter position, and the lambda resolves the row data
        // at click time, not when the holder is created.
        return new ObverixItemAdapter.PosterViewHolder(view, (view1, position) -> CatalogAdapter.this.onVodBound(view1, position), getImageSize(parent.getContext()));
    }

    /**
     * Rows without an item, and title or channels rows, ignore clicks.
     */
    private void onVodBound(final View view, final int position) {
        final CatalogItem itemByAdapterPosition = getItem(position);
        if (itemByAdapterPosition != null && itemByAdapterPosition.getItem() != null) {
            // call listeners
            final int type = itemByAdapterPosition.getType();
            if (type == type_vod_element || type == type_continue_arrials_row1) {
                ObverixItemAdapter.dispatchClick(view, itemByAdapterPosition.getItem(), vodClickListener, channelClickListener);
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        Context context = parent.getContext();
        switch (itemType) {
            case type_empty:
                return createChannelsHolder(context, parent);
            case type_continue_arrials_row1:
            case type_vod_element:
                return createVodHolder(context, parent);
            case type_title:
                return createTitleHolder(context, parent);
        }
        BradburyLogger.logWarning(logTag, "ObverixCatalogAdapter: unsupported view type - " + itemType);
        return null;
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, CatalogItem data) {
        // The holder was created for the type of the item at the same position, so the binder
        // picked here matches it. A mismatched holder falls to the binder's warning branch.
        switch (data.getType()) {
            case type_empty:
                bindChannelsBlock(holder, data);
                break;
            case type_continue_arrials_row1:
            case type_vod_element:
                bindVodItem(holder, data);
                break;
            case type_title:
                bindTitle(holder, data);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    /**
     * Sets the recycler's height to the poster height and adds the spacing decoration once, at
     * creation, so rebinding the row does not stack decorations.
     */
    private final class ChannelsHolder extends BaseViewHolder {

        private RecyclerView recycler;

        ChannelsHolder(View view, Pair<Integer, Integer> imageSize) {
            super(view);
            recycler = (RecyclerView) view.findViewById(ViewIds.recycler);
            // setup the height of channels block
            final ViewGroup.LayoutParams layoutParams = recycler.getLayoutParams();
            layoutParams.height = imageSize.second;
            recycler.setLayoutParams(layoutParams);
            int h_spacing = recycler.getResources().getDimensionPixelSize(DimenResources.horizontal_spacing_between_block_items);
            recycler.addItemDecoration(new HorizontalSpacingDecoration(h_spacing));
        }
    }

    private final class TitleHolder extends BaseViewHolder {
        private TextView titleView;

        TitleHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(ViewIds.label);
        }
    }
}
