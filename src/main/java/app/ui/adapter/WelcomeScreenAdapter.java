/*
 * Shows welcome screens, each with a background image, three texts and connect and skip buttons.
 * Each row's height is set at creation to a fraction of the parent's height taken from a dimension
 * resource. A button click finds its screen from the holder's adapter position at click time and
 * hands it to the connect or cancel listener. Null data and wrong holder types are reported as
 * non-fatal errors instead of throwing.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbero.tv.base.data.model.app.WelcomeScreen;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.ImageLoader;

import app.core.DimenRes;
import app.core.LayoutRes;
import app.core.ViewIds;

import java.util.List;

public class WelcomeScreenAdapter extends BaseListAdapter<WelcomeScreen> {
    private final ImageLoader imageLoader;
    private OnConnectClickListener connectListener;
    private OnCancelClickListener cancelListener;

    public WelcomeScreenAdapter(List<WelcomeScreen> data, ImageLoader imageLoader, OnConnectClickListener connectListener,
                                OnCancelClickListener cancelListener) {
        super(data);
        this.imageLoader = imageLoader;
        this.connectListener = connectListener;
        this.cancelListener = cancelListener;
    }

    private void bindScreen(WelcomeScreenViewHolder holder, WelcomeScreen data){
        imageLoader.loadWelcomeScreen(data, holder.backgroundImage);
        holder.titleView.setText(data.getTitle());
        holder.subtitleView.setText(data.getDescription());
        holder.descriptionView.setText(data.getDetailDescription());

        String connectTitle = data.getConnectButtonTitle();
        holder.connectButton.setText(connectTitle);
        // A null or empty button title hides the button entirely. A screen with no skip title, for
        // example, shows only the connect button.
        holder.connectButton.setVisibility(TextUtils.isEmpty(connectTitle) ? View.GONE : View.VISIBLE);

        String skipTitle = data.getSkipButtonTitle();
        holder.cancelButton.setText(skipTitle);
        holder.cancelButton.setVisibility(TextUtils.isEmpty(skipTitle) ? View.GONE : View.VISIBLE);
    }

    private void adjustBannerHeight(ViewGroup parent, View root){
        TypedValue outValue = new TypedValue();
        Context context = parent.getContext();
        Resources resources = context.getResources();
        // The dimension holds a plain float multiplier rather than a size, so it is read raw into
        // a TypedValue.
        resources.getValue(DimenRes.start_page_banner_height_by_parent, outValue, true);

        // With a parent 1080 px high and a multiplier of 0.6, the row becomes 648 px. A parent not
        // yet laid out reports 0, which gives a 0-px row.
        int parentHeight = parent.getHeight();
        float multyplyperValue = outValue.getFloat();

        ViewGroup.LayoutParams params = root.getLayoutParams();
        // The cast truncates toward zero, so 647.9 px becomes 647 px.
        params.height = (int)(parentHeight*multyplyperValue);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater
                .from(parent.getContext())
                .inflate(LayoutRes.adapter_start_screen, parent, false);

        // Runs once per inflated row, so later changes in the parent's size do not resize rows
        // that already exist.
        adjustBannerHeight(parent, rowView);

        return new WelcomeScreenViewHolder(rowView);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, WelcomeScreen data) {
        if (data == null) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("data can not be null"));
        } else if (holder instanceof WelcomeScreenViewHolder) {
            bindScreen(((WelcomeScreenViewHolder)holder), data);
        } else {
            // A holder of another type is reported and left unbound.
            CrashReporter.recordNonFatal(new IllegalArgumentException("holder must be instance of BannerViewHolder"));
        }
    }

    @SuppressWarnings("WeakerAccess")
    public interface OnConnectClickListener{
        void onConnectSelected(WelcomeScreen screen);
    }

    @SuppressWarnings("WeakerAccess")
    public interface OnCancelClickListener{
        void onCancelSelected(WelcomeScreen screen);
    }

    private final class WelcomeScreenViewHolder extends BaseViewHolder {
        ImageView backgroundImage;
        TextView titleView;
        TextView subtitleView;
        TextView descriptionView;
        TextView connectButton;
        TextView cancelButton;

        WelcomeScreenViewHolder(View rowView) {
            super(rowView);
            backgroundImage = rowView.findViewById(ViewIds.background);
            titleView = rowView.findViewById(ViewIds.title);
            subtitleView = rowView.findViewById(ViewIds.subtitle);
            descriptionView = rowView.findViewById(ViewIds.description);

            connectButton = rowView.findViewById(ViewIds.btn_connect);
            // The button listeners are set once per holder and resolve their screen at click time,
            // so rebinding needs no new listeners.
            connectButton.setOnClickListener(view -> onConnectClicked());

            cancelButton = rowView.findViewById(ViewIds.btn_cancel);
            cancelButton.setOnClickListener(view -> onCancelClicked());
        }

        private void onConnectClicked() {
            if (connectListener != null) {
                // The position is read at click time, so a recycled holder reports the screen it
                // currently shows.
                int position = getAdapterPosition();
                WelcomeScreen screen = getItem(position);
                if (screen != null){
                    connectListener.onConnectSelected(screen);
                } else {
                    // A position that yields no screen is reported instead of calling the listener
                    // with null.
                    CrashReporter.recordNonFatal(new IllegalStateException("screen is null!"));
                }
            }
        }

        private void onCancelClicked() {
            if (cancelListener != null) {
                // The same lookup as connect clicks, but it goes to the cancel listener.
                int position = getAdapterPosition();
                WelcomeScreen screen = getItem(position);
                if (screen != null){
                    cancelListener.onCancelSelected(screen);
                } else {
                    CrashReporter.recordNonFatal(new IllegalStateException("screen is null!"));
                }
            }
        }
    }
}
