/*
 * Shows a closeable promo dialog for a banner passed in as a parcelable argument. newInstance
 * stores the banner, and onCreate builds a Glide-backed image loader and reads the banner back,
 * throwing if it is missing. onViewCreated then binds the optional background image, title,
 * description and two buttons. Skip closes the screen by sending a back press to the activity.
 * Connect first opens the banner link, then closes the same way. Both do nothing once the fragment
 * has no activity.
 */
package app.lanvitec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.core.LayoutRes;
import app.core.ViewIds;
import app.dialog.CloseableDialogFragment;

import com.galbero.tv.base.data.model.app.WinkBanner;
import com.galbero.tv.base.util.NavigationUtils;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.galbero.tv.base.util.loader.ImageLoader;

public class LanviTecFragment extends CloseableDialogFragment {

    private void readBannerArgument() {
        final Bundle arguments = getArguments();
        // A missing arguments bundle and a missing banner are both rejected by the same exception.
        final WinkBanner aBanner = arguments == null ? null : arguments.getParcelable("EXTRA_WINK_BANNER");
        if (aBanner == null) {
            throw new IllegalArgumentException("Arguments and lanvitec cant be null");
        }
        banner = aBanner;
    }

    /**
     * Created in onCreate, which runs before bindBanner in onViewCreated, so it is set by the time
     * images load.
     */
    protected ImageLoader imageLoader;

    private void bindBanner(@NonNull final View view, @NonNull final WinkBanner banner) {

        // Without an image, the background keeps whatever the layout defines.
        if (banner.hasImage()) {
            final ImageView imageView = view.findViewById(ViewIds.background);
            imageLoader.loadWinkBanner(banner, imageView);
        }
        final TextView titleView = view.findViewById(ViewIds.title);
        titleView.setText(banner.getTitle());

        final TextView subtitleView = view.findViewById(ViewIds.subtitle);
        // The subtitle is always hidden, since no banner field is bound to it.
        subtitleView.setVisibility(View.GONE);

        final TextView descriptionView = view.findViewById(ViewIds.description);
        descriptionView.setText(banner.getDescription());

        final TextView buttonConnect = view.findViewById(ViewIds.btn_connect);
        buttonConnect.setText(banner.getLinkButton());
        buttonConnect.setOnClickListener(item -> openLink(banner));

        final TextView buttonCancel = view.findViewById(ViewIds.btn_cancel);
        buttonCancel.setText(banner.getSkipButton());
        buttonCancel.setOnClickListener(item -> onSkip());
    }

    /**
     * Non-null after onCreate, because readBannerArgument throws otherwise.
     */
    private WinkBanner banner;

    public static LanviTecFragment newInstance(@NonNull WinkBanner banner) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable("EXTRA_WINK_BANNER", banner);

        final LanviTecFragment fragment = new LanviTecFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Closes through the activity's back handling; with no activity attached it does nothing.
     */
    private void close() {
        final ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * When detached, it neither opens the link nor closes.
     */
    private void openLink(@NonNull WinkBanner banner) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            NavigationUtils.openUrl(activity, banner.getLink());
            close();
        }
    }

    private void onSkip() {
        close();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindBanner(view, banner);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loader and the banner are both ready before onViewCreated binds the view.
        imageLoader = new GlideImageLoader(GlideHelper.withFragment(this));

        readBannerArgument();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_cross_promo, container, false);
    }

    @Override
    public String getToolbarTitle() {
        // This dialog shows no toolbar title.
        return "";
    }
}
