/*
 * Shows a popup screen as a dialog with an optional icon, an HTML description with clickable links
 * and one button per visible child popup. onCreate reads the arguments built by newInstance,
 * onCreateView inflates the buttons, and bindViews fills in their text and click handlers. The
 * type of a button's child popup decides the action: open a link, open a nested popup, ask
 * CancelPopupPresenterImpl to connect the matching service, or close. The presenter reports back
 * through the CancelPopupView methods, which show a loader, close the dialog or pass results on to
 * the host activity, which must implement both Callback and BuyFragment.BuyListener.
 */
package app.tv.android.main.ui.screen.cancelpopup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.PopupScreenFilter;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.tv.android.main.R;
import app.di.AppContainer;
import f.b.a.d.buy.BuyFragment;
import f.b.a.d.buyselect.BaseConnectDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CancelPopupDialog extends BaseConnectDialog implements CancelPopupView {

    static {
        LogUtil.tagFor(CancelPopupDialog.class);
    }

    private String group;
    private PopupScreen popup;
    private List<PopupScreen> childPopups;
    private List<ServiceItem> services;
    private Command command;

    private Callback callback;
    private CancelPopupPresenter presenter;
    private ImageLoader imageLoader;
    private BuyFragment.BuyListener loaderCallback;

    private final List<TextView> buttonViews = new ArrayList<>();

    private View rootView;
    private ImageView iconView;
    private TextView descriptionView;
    private ViewGroup buttonContainer;

    /**
     * Reads and checks the state set by newInstance. A missing popup, services or group throws,
     * while command may be null.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            throw new IllegalArgumentException("Arguments can not be null");
        }

        PopupScreen popup = args.getParcelable("popup");
        ArrayList<ServiceItem> services = args.getParcelableArrayList("services");
        String group = args.getString("group");

        if (popup == null || services == null || group == null) {
            throw new IllegalArgumentException("popup and services and group can not be null");
        }

        this.group = group;
        this.popup = popup;
        this.services = services;
        this.command = args.getParcelable("command");

        List<PopupScreen> children = popup.getChildren();
        // A popup without children yields no buttons; otherwise only the children that
        // PopupScreenFilter keeps for these services get one.
        children = children == null ? Collections.emptyList() : PopupScreenFilter.filterVisibleScreens(children, this.services);
        childPopups = children;
    }

    public static CancelPopupDialog newInstance(String group, PopupScreen popup, List<ServiceItem> services, Command command) {
        Bundle args = new Bundle();
        args.putInt("argType", 2);
        args.putString("group", group);
        args.putParcelable("popup", popup);
        // Bundle stores lists only as ArrayList, so any other List is copied into one and an
        // ArrayList is stored as is.
        args.putParcelableArrayList("services", services instanceof ArrayList ? (ArrayList<ServiceItem>) services : new ArrayList<>(services));
        args.putParcelable("command", command);

        CancelPopupDialog dialog = new CancelPopupDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both casts assume the host activity implements the interface; if it does not, a
        // ClassCastException is thrown here.
        callback = (Callback) getActivity();
        loaderCallback = (BuyFragment.BuyListener) getActivity();

        // The presenter gets this dialog as its view, so its results come back through the
        // CancelPopupView overrides below.
        presenter = new CancelPopupPresenterImpl(
                RepositoryProvider.getAccountRepository(AppContainer.getContext()),
                this);
    }

    @Override
    protected void bindViews(View view) {
        rootView = view.findViewById(R.id.content_root);

        iconView = (ImageView) view.findViewById(R.id.image);
        descriptionView = (TextView) view.findViewById(R.id.description);

        view.findViewById(R.id.btn_close).setOnClickListener((View view1) -> callback.closeDialog());

        populateViews();
    }

    private void populateViews() {
        // An empty icon hides the image view, so it takes no space in the layout.
        if (TextUtils.isEmpty(popup.getIcon())) {
            iconView.setVisibility(View.GONE);
        } else {
            imageLoader.loadPopupScreen(popup, iconView);
        }

        // The movement method lets links inside the HTML description respond to clicks.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        descriptionView.setText(Html.fromHtml(popup.getDescription()));

        // Each button was tagged with its child popup in onCreateView; here it gets that popup's title and
        // click handler.
        for (TextView b : buttonViews) {
            PopupScreen p = (PopupScreen) b.getTag();
            b.setText(p.getButtonTitle());

            b.setOnClickListener((View v) -> onPopupSelected(p));
        }
    }

    private void onPopupSelected(PopupScreen popup) {
        if (isActivityReady()) {
            return;
        }
        // A child without a type cannot be dispatched, so it is reported as a non-fatal error and
        // the dialog closes.
        if (popup.getType() == null) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("popup.getType() == null"));
            callback.closeDialog();
            return;
        }

        switch (popup.getType()) {
            case "link": {
                callback.openLink(popup);
                break;
            }
            case "connect": {
                presenter.connect(popup, services);
                break;
            }
            case "popup": {
                // The nested popup gets the same group, services and command, so its own
                // showIndent compares against the same group.
                callback.openPopup(group, popup, services, command);
            }
            break;
            // Any unrecognised type just closes the dialog.
            default: {
                callback.closeDialog();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        imageLoader = new GlideImageLoader(GlideHelper.withFragment(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cancel_buy_popup, container, false);
        buttonContainer = view.findViewById(R.id.content_container);

        // Buttons are created here without text or listeners; populateViews finishes them once the
        // views are bound.
        for (int i = 0; i < childPopups.size(); i++) {
            PopupScreen p = childPopups.get(i);
            TextView button = (TextView) inflater.inflate(R.layout.view_cancel_popup_dialog_button, buttonContainer, false);
            styleButton(button, p, i);
            button.setTag(p);

            buttonViews.add(button);
            buttonContainer.addView(button);
        }

        return view;
    }

    private void styleButton(View button, PopupScreen p, int position) {
        Context ctx = button.getContext();

        // "fill" and "border" each pick a selector drawable. Any other non-null style passes null
        // and removes the background, and a null style keeps the layout's background.
        String style = p.getButtonStyle();
        if (style != null) {
            Drawable background = null;
            switch (style) {
                case "fill":
                    background = ContextCompat.getDrawable(ctx, R.drawable.button_color_background_selector);
                    break;
                case "border":
                    background = ContextCompat.getDrawable(ctx, R.drawable.button_outline_color_background_selector);
                    break;
            }
            button.setBackground(background);
        }

        // Only the first button gets the extra top margin from dialog_first_button_top_margin.
        if (position == 0) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
            lp.topMargin = ctx.getResources().getDimensionPixelSize(R.dimen.dialog_first_button_top_margin);
            button.setLayoutParams(lp);
        }
    }

    @Override
    public void onNavigateBack() {
        callback.closeDialog();
    }

    @Override
    public void showLoading() {
        showLoaderWithHeight(rootView, true);
    }

    @Override
    public void showContent() {
        hideLoader(rootView);
    }

    @Override
    public void showError(int requestId, Throwable reason) {
        // Closes first, then hands the failure and its request id to the activity's BuyListener.
        callback.closeDialog();
        loaderCallback.onError(requestId, 2, reason);
    }

    @Override
    public void onPurchaseError(int requestId, com.galbero.tv.base.data.model.app.Error error) {
        callback.closeDialog();
        // As in showError, the dialog closes before the base class handles the result.
        super.onPurchaseError(requestId, error);
    }

    @Override
    public void showEmpty() {
        callback.closeDialog();
        super.showEmpty();
    }

    @Override
    public void showIndent(PopupScreen popup, Indent indent) {
        // Analytics gets the command's additional parameters, or null when the dialog was opened
        // without a command.
        Map additionalParams = command == null ? null : command.getAdditionalParams();
        AnalyticsTracker.sendSubscriptionEvent(AppContainer.getContext(),
                indent.getAppMetricTitle(),
                indent.isTrial(), additionalParams);

        String link = popup.getLink();
        List<String> groups = popup.getGroups();
        // Example: popup groups ["a","b"], dialog group "b" and no link, so the indent counts as
        // purchased here: the dialog closes and BuyListener.onIndentPurchased receives it with the
        // command. With a link, or with the group not listed, the activity's onIndentSelected
        // decides what happens next.
        if (TextUtils.isEmpty(link) && groups != null && groups.contains(group)) {
            callback.closeDialog();
            loaderCallback.onIndentPurchased(indent, command);
        } else {
            callback.onIndentSelected(indent, popup);
        }
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    public interface Callback {

        void openPopup(String group, PopupScreen popup, List<ServiceItem> services, Command command);

        void openLink(PopupScreen popup);

        void closeDialog();

        void onIndentSelected(Indent indent, PopupScreen popup);
    }
}
