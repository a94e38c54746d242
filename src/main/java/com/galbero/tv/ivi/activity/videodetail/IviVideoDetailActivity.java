package com.galbero.tv.ivi.activity.videodetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.MainBodyActivity;
import com.galbero.tv.base.util.PurchaseErrorHandler;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.ivi.iface.IviPlaybackCallback;
import com.galbero.tv.ivi.model.PaymentParameterIvi;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.util.l.GlidePosterLoader;
import com.galbero.tv.ivi.util.l.PosterLoader;
import com.talnemex.tele2.contact.Callback;
import com.talnemex.tele2.contact.CommandView;
import com.talnemex.tele2.contact.Dismissible;

import app.auth.confirm.AuthConfirmFragment;
import app.ivi.filmdetail.FilmDetailFragment;
import app.ivi.serialdetail.SerialDetailFragment;
import app.vod.command.OpenIviPlayerCommand2;
import app.vod.command.IviDetailVideoCommand;
import ivi.R;
import purchase.variant.PurchaseVariantFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Detail page of an ivi film or serial: hosts FilmDetailFragment or SerialDetailFragment in
 * main_body_container (the ivi counterpart of ObverixVideoDetailActivity) and answers their
 * playback and purchase callbacks.
 */
public class IviVideoDetailActivity extends MainBodyActivity
        implements IviPlaybackCallback, Callback<VodItem>, Dismissible, CommandView {

    private static final String EXTRA_INFO = "ivi_vod_item_info";
    private static final String EXTRA_SEARCH = "search_parameter";
    private static final String EXTRA_PARAMS = "additional_params";

    private PosterLoader imageLoader;
    private boolean liked;

    public static Intent createIntent(Context context, VodItemInfo info, String searchParameter,
                                      Map<String, String> additionalParams) {
        return new Intent(context, IviVideoDetailActivity.class)
                .putExtra(EXTRA_INFO, info)
                .putExtra(EXTRA_SEARCH, searchParameter)
                .putExtra(EXTRA_PARAMS, (Serializable) additionalParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivi_video_detail);
        setupToolbar();
        setOutsideClickListener();
        imageLoader = new GlidePosterLoader(GlideHelper.withFragmentActivity(this));

        VodItemInfo info = getIntent().getParcelableExtra(EXTRA_INFO);
        Map<String, String> params = (Map<String, String>) getIntent().getSerializableExtra(EXTRA_PARAMS);
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null && info != null) {
            Fragment fragment = info.isSerial()
                    ? SerialDetailFragment.newInstance(info, params)
                    : FilmDetailFragment.newInstance(info, params);
            addFragmentToContainer(R.id.main_body_container, fragment,
                    getString(info.isSerial() ? R.string.frag_tag_detail_serial : R.string.frag_tag_detail_film));
        }
    }

    /** The detail menu, as the obverix and start pages have it: the fragment shows its download action; the favourite icon shows liked (onLikeChanged rebuilds the menu). */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_video_detail, menu);
        menu.findItem(R.id.action_fav).setIcon(liked ? R.drawable.ico_fav_filled : R.drawable.ico_fav_outline);
        return true;
    }

    /** The title of the item on screen, or null while none is loaded. */
    @Override
    public String getScreenName() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_body_container);
        return fragment instanceof app.ivi.filmdetail.VodDetailFragment
                ? ((app.ivi.filmdetail.VodDetailFragment<?>) fragment).getItemTitle() : null;
    }

    public boolean isLiked() {
        return liked;
    }

    @Override
    public void onResult(VodItem item) {
        ImageView background = findViewById(R.id.iv_poster_background);
        if (background != null && item != null) {
            imageLoader.loadVodPoster(item, background);
        }
    }

    @Override
    public void dismiss() {
        sendCommand(new IviDetailVideoCommand("IviVideoDetailActivity#network_error", (VodItemInfo) getIntent().getParcelableExtra(EXTRA_INFO), null));
    }

    /**
     * The fragments call this for a signed-out user's play or download: the command waits while the
     * sign-in flow (the number spinner first) runs, as on the obverix and start pages.
     */
    @Override
    public void handleCommand(boolean unauthorized, Command command) {
        setPendingCommand(command);
        hideBuffering();
    }

    @Override
    public void onServicesUpdated(Command command, List<ServiceItem> services) {
        onServiceListLoaded(services, command);
    }

    @Override
    public void onServicesLoaded(Command command, List<ServiceItem> services) {
        onServiceListLoaded(services, command);
    }

    @Override
    public void onVodPurchaseOptions(Command command, VodItem vodItem, List<PaymentParameterIvi> parameters) {
        showInfoDialogWithCallback(PurchaseVariantFragment.newInstance(vodItem, new ArrayList<>(parameters), command),
                getString(R.string.frag_tag_purchase_variant), getAccessState());
    }

    @Override
    public void onIndentUpdated(Command command, Indent indent) {
        onIndentAlert(indent, command);
    }

    /**
     * A related item was tapped (VodDetailFragment.onVodClick passes its id and kind): its detail
     * page opens, for the same app version as this one.
     */
    @Override
    public void onProgressSaved(long position, int id) {
        VodItemInfo current = getIntent().getParcelableExtra(EXTRA_INFO);
        VodItemInfo.Builder builder = new VodItemInfo.Builder().contentId((int) position).type(id != 1 ? 2 : 1);
        if (current != null) {
            builder.appVersion(current.appVersion);
        }
        com.galbero.tv.ivi.util.VodNavigator.openVodDetail(this, builder.build(),
                (Map<String, String>) getIntent().getSerializableExtra(EXTRA_PARAMS));
    }

    @Override
    public void onSubscriptionUpdated(OpenIviPlayerCommand2 command) {
        openCommand(command);
    }

    @Override
    public void onPaymentError(Command command, String message, int code) {
        showLegacyMessage(message);
    }

    /** After sign-in, the play or download command that waited for it goes to the detail page. */
    @Override
    public void onUserInfoReceived(com.galbero.tv.base.data.model.app.UserInfo userInfo) {
        super.onUserInfoReceived(userInfo);
        Command command = getPendingCommand();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_body_container);
        if (command != null && com.galbero.tv.base.util.AppPreferences.isLoggedIn()
                && fragment instanceof app.ivi.filmdetail.VodDetailFragment) {
            setPendingCommand(null);
            ((app.ivi.filmdetail.VodDetailFragment<?>) fragment).executeCommand(command);
        }
    }

    /** The fragments show their own loader; nothing calls this on the detail page. */
    @Override
    public void onLoadingChanged(boolean loading) {
    }

    @Override
    public void onPurchaseRequired(Command command, String header, String message, int positiveBtnText) {
        showLegacyMessage(message);
    }

    @Override
    public void onLikeChanged(boolean liked) {
        this.liked = liked;
        invalidateOptionsMenu();
    }

    @Override
    public void onBuyPurchaseError(int errorCode, int responseCode, boolean restored) {
        accessState.resetToRoot(getSupportFragmentManager());
        PurchaseErrorHandler.showPurchaseError(this, errorCode, responseCode, restored, getScreenName(),
                "onErrorBuyPurchase", accessState);
    }

    @Override
    public void onBuyServiceError(int errorCode, int responseCode, String message, String details) {
        accessState.clearAll(getSupportFragmentManager());
        PurchaseErrorHandler.showPaymentError(this, details, errorCode, responseCode, getScreenName(), "onErrorBuyService");
    }

    /** After a purchase the detail page reloads, so its buttons follow the new billing state. */
    @Override
    public void onIndentPurchased(Indent indent, Command command) {
        accessState.clearAll(getSupportFragmentManager());
        hideDialog();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_body_container);
        if (fragment instanceof app.ivi.filmdetail.VodDetailFragment) {
            ((app.ivi.filmdetail.VodDetailFragment<?>) fragment).requestItem();
        }
        if (command != null) {
            openCommand(command);
        }
    }

    @Override
    public void onBuyCancelled() {
        onBackPressed();
    }

    @Override
    public void onAlert(String message, String source, int code) {
        PurchaseErrorHandler.showProcessingStatus(this, message, getScreenName() + " - " + source, code);
    }

    @Override
    public void onError(int status, int requestType, Throwable error) {
        onShowEmpty();
    }

    @Override
    public void onShowEmpty() {
        accessState.clearAll(getSupportFragmentManager());
        hideDialog();
        showFragment(AuthConfirmFragment.forPurchaseServiceError(), getString(R.string.frag_tag_purchase_error));
    }
}
