/*
 * Lists a video's payment options as rows with a title, a description and a separator, and reports
 * a tapped row's option to a VariantClickListener. The localized format strings are read once in
 * the constructor and filled for each row in onBindItem. Purchase rows show quality and price with
 * an HD or standard description, and rent rows use their own strings. A click is resolved to an
 * option by adapter position when it happens, and the last row hides its separator.
 */
package purchase.variant;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.adapter.BaseListAdapter;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringResources;

import com.galbero.tv.ivi.model.PaymentParameterIvi;

import java.util.List;

public class PurchaseVariantAdapter extends BaseListAdapter<PaymentParameterIvi> {

    /**
     * Format strings that take the option's quality and user price, in that order.
     */
    private final String buyTitle;
    private final String rentTitle;

    private final String buyDescription ;
    private final String rentDescription;
    private final String hdDescription;

    private VariantClickListener listener;

    PurchaseVariantAdapter(List<PaymentParameterIvi> items, Resources resources,
                           VariantClickListener listener) {
        super(items);

        buyTitle = resources.getString(StringResources.buy_vod);
        rentTitle = resources.getString(StringResources.rent_vod);

        buyDescription = resources.getString(StringResources.buy_vod_description);
        rentDescription = resources.getString(StringResources.rent_vod_description);
        hdDescription = resources.getString(StringResources.buy_vod_hd_description);

        this.listener = listener;
    }

    private boolean isLastPosition(int position) {
        // With three items, only position 2 counts as last.
        return position == getItemCount() - 1;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_purchase_variant, parent, false);

        // The position is looked up when the click arrives, not captured when the holder is
        // created, so a recycled holder reports its current item. With a null listener, clicks do
        // nothing.
        BaseListAdapter.ItemClickListener itemClickListener = (v, position) -> {
            if(listener!=null){
                listener.onVariantSelected(getItem(position));
            }
        };

        return new VariantViewHolder(itemView, itemClickListener);
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, PaymentParameterIvi item) {
        VariantViewHolder viewHolder = (VariantViewHolder) holder;

        // Options that are neither purchase nor rent keep these empty strings, so a reused row
        // never shows the previous item's text.
        String title = "";
        String description = "";

        if (item.isPurchase()) {
            title = String.format(buyTitle, item.getQuality(), item.getUserPrice());
            description = item.isHd() ? hdDescription : buyDescription;
        } else if (item.isRent()) {
            title = String.format(rentTitle, item.getQuality(), item.getUserPrice());
            description = String.format(rentDescription, "$hours$", "$days$");
        }

        viewHolder.titleView.setText(title);
        viewHolder.descriptionView.setText(description);

        // Both branches set the visibility, because a recycled holder may still be GONE from an
        // earlier last row.
        if (isLastPosition(holder.getAdapterPosition())) {
            viewHolder.separatorView.setVisibility(View.GONE);
        } else {
            viewHolder.separatorView.setVisibility(View.VISIBLE);
        }
    }

    private static class VariantViewHolder extends BaseListAdapter.BaseViewHolder {
        public final TextView titleView;
        final TextView descriptionView;

        final View separatorView;

        VariantViewHolder(View itemView, BaseListAdapter.ItemClickListener listener) {
            super(itemView, listener);

            titleView = itemView.findViewById(ResourceIds.purchase_variant_title);
            descriptionView = itemView.findViewById(ResourceIds.purchase_variant_description);
            separatorView = itemView.findViewById(ResourceIds.purchase_variant_separator);
        }
    }

    public interface VariantClickListener{
        void onVariantSelected(PaymentParameterIvi item);
    }
}
