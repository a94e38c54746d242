/*
 * Decides how a selected ivi item on the smart TV screen gets played. onSelect stores the content
 * and position on the presenter. findServices must run before the other steps, because it creates
 * the billing service that every fetch uses. When a service is found, onFound loads the item's
 * paid types and indent, and ItemSubscriber either hands ad-supported content to the presenter's
 * indent handling or checks purchase and billing for transactional content through
 * BillingSubscriber. onNotFound skips all checks, opens the player and finishes the current
 * activity.
 */
package ivi.item;

import android.app.Activity;
import android.os.Parcelable;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.SmartTvItemInfo;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.ui.activity.player.ChannelListView;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.PaidParamUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.ivi.iface.IviBillingService;
import com.galbero.tv.ivi.iface.IviBillingServiceFactory;
import com.galbero.tv.ivi.model.BillingInfoIvi;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.util.VodNavigator;
import com.google.common.base.Optional;

import androidx.core.util.Pair;

import app.di.AppContainer;

import f.d.a.m.smarttv.SmartTvExtension;
import f.d.a.m.smarttv.SmartTvPresenter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class IviItemHandler implements SmartTvExtension {

    private static final String TAG = LogUtil.tagFor(IviItemHandler.class);
    private final SmartTvPresenter view;

    /**
     * Set by findServices and replaced on each of its calls; the fetch methods read it, so
     * findServices must have run before any of them.
     */
    private IviBillingService ivi;

    private IndentRepository dataManager;

    IviItemHandler(SmartTvPresenter view, IndentRepository dataManager) {
        this.view = view;
        this.dataManager = dataManager;
    }

    /**
     * The ivi reference is captured when this method is called rather than on subscription, and
     * getBillingInfo runs in the map step.
     */
    private io.reactivex.Observable<BillingInfoIvi> fetchBilling(int contentId) {
        return Observable.just(contentId)
                .map(ivi::getBillingInfo);
    }

    /**
     * A null indent from getIndentById2 becomes an absent Optional, because RxJava does not allow
     * null values in a stream.
     */
    private Observable<Optional<Indent>> fetchIndent(int contentId) {
        return Observable.just(ivi)
                .map(billing -> Optional.fromNullable(billing.getIndentById2(contentId)));
    }

    /**
     * The pair holds the indent in first and the billing info in second, which is the order
     * BillingSubscriber reads them.
     */
    private Observable<Pair<Optional<Indent>, BillingInfoIvi>> fetchPurchaseInfo(int contentId){
        // zip waits for one value from each source and emits one pair; if either source fails, no
        // pair is emitted and BillingSubscriber's onError runs instead.
        return Observable.zip(
                fetchIndent(contentId),
                fetchBilling(contentId),
                Pair::new
        );
    }


    /**
     * Throws when the additional info is missing or of another type, which fails the calling
     * method at once.
     */
    private VodItemInfo getVodInfo(SmartTvItemInfo itemInfo) {
        Parcelable info = itemInfo.getAdditionalInfo();
        if (info instanceof VodItemInfo) {
            return (VodItemInfo) info;
        } else {
            throw new IllegalArgumentException("invalid additional info. must be VodItemInfo");
        }
    }


    private final class BillingSubscriber extends LoggingObserver<Pair<Optional<Indent>, BillingInfoIvi>> {

        /**
         * The app version passed to playItem when playback is allowed.
         */
        private final int appVersion;

        BillingSubscriber(int appVersion) {
            this.appVersion = appVersion;
        }

        private void handleBilling(Indent indent, BillingInfoIvi billing) {
            // Playback goes ahead when the indent is on or pending off, or when billing reports
            // the item as bought; for example, a null indent with isBought true still plays, and a
            // null indent is set on the presenter. billing must be non-null here.
            if ((indent != null && (indent.isStatusOn() || indent.isStatusPendingOff())) || billing.isBought()) {
                view.setIndent(indent);
                view.playItem(appVersion);
            } else {
                // Otherwise the failure is recorded as non-fatal, and the screen moves from
                // loading to the empty state.
                CrashReporter.recordNonFatal(new IllegalStateException("No indent or billing available"));
                view.getView().showContent();
                view.getView().showEmpty();
            }
        }

        @Override
        public void onNext(Pair<Optional<Indent>, BillingInfoIvi> pair) {
            handleBilling(pair.first.orNull(), pair.second);
        }

        @Override
        public void onError(Throwable t) {
            // The base observer's onError runs first, and then the user sees the empty state.
            super.onError(t);
            view.getView().showEmpty();
        }
    }



    /**
     * first holds the paid types for the content. second holds the payment indent, or null when the
     * Optional is absent.
     */
    private Single<Pair<String[], Indent>> fetchContentInfo(int contentId, int appVersion) {
        // Both sources run, and their results are combined into one pair: the paid types from
        // getAdditionalIds and the indent from getOptionalIndent.
        return Single.zip(
                Single.just(ivi).map(ivi -> ivi.getAdditionalIds(contentId, appVersion)),
                ivi.getOptionalIndent(contentId),
                (paidTypes, optional) -> new Pair<>(paidTypes, optional.orNull()));
    }

    /**
     * ItemSubscriber also receives the indent and the services found earlier, so it can fall back
     * on them when the fresh indent is not active.
     */
    private void requestItem(int id, int appVersion, int contentType, SmartTvItemInfo info, Indent getActiveIndent,
                             List<ServiceItem> findServices) {
        view.executeSingleWith(
                fetchContentInfo(id, contentType),
                new ItemSubscriber(id, appVersion, info, getActiveIndent, findServices)
        );
    }

    @Override
    public void onSelect(SmarttvContent content, int savedPosition) {
        initializeIvi(content, savedPosition);
    }

    private void initializeIvi(SmarttvContent content, int savedPosition) {
        LogUtil.logDebug(TAG, "initializeIvi");
        // The saved position is stored and loading is shown before the content is set as pending
        // and then placed at that position.
        view.setSavedPosition(savedPosition);
        view.getView().showLoading();

        view.setPendingContent(content);
        view.setContentAt(content, savedPosition);
    }

    @Override
    public void onFound(SmartTvItemInfo info, int appVersion, Indent getActiveIndent, List<ServiceItem> findServices) {
        VodItemInfo vodInfo = getVodInfo(info);
        // The content type read from the info is what requestItem receives as its contentType
        // argument.
        int type = vodInfo.type;
        requestItem(vodInfo.contentId, appVersion, type, info, getActiveIndent, findServices);

    }

    @Override
    public void onNotFound(SmartTvItemInfo info) {
        // No service was found, so no billing check runs, and the player opens straight away.
        launchPlayer(getVodInfo(info));
    }

    @Override
    public Single<SmartTvExtension.ServiceFindResult> findServices(SmartTvItemInfo itemInfo) {
        // Throws if the info has no checked app version, and does so before any billing service is
        // built.
        int appVersion = getVodInfo(itemInfo).getCheckedAppVersionOrThrow();

        ivi = AppContainer.getRegistry()
                .get(IviBillingServiceFactory.class)
                .create(AppContainer.getContext(), appVersion);

        // The loader receives the repository and the new billing service and reports the service
        // state for this app version.
        return new IviServiceLoader(dataManager, ivi).loadServiceState(appVersion);
    }

    private final class ItemSubscriber extends LoggingMaybeObserver<Pair<String[], Indent>> {

        private final int contentId;
        private final int appVersion;
        private final SmartTvItemInfo info;
        /**
         * The indent and services found earlier, used as a fallback when the freshly fetched
         * indent is not active.
         */
        private final Indent indent;
        private final List<ServiceItem> items;

        ItemSubscriber(int contentId, int appVersion, SmartTvItemInfo info, Indent indent, List<ServiceItem> items) {
            this.contentId = contentId;
            this.appVersion = appVersion;
            this.info = info;
            this.indent = indent;
            this.items = items;
        }


        @Override
        public void onSuccess(Pair<String[], Indent> result) {
            super.onSuccess(result);

            String[] paidTypes = result.first;
            Indent activeIndent = result.second;


            // Ad-supported content first uses the fresh indent if it is on or pending off. Failing
            // that, it uses the earlier indent or services if either exists. If neither exists, it
            // asks the presenter to load the service and indent again for this app version.
            if (PaidParamUtils.isAdSupportedType(paidTypes)) {
                if (activeIndent != null && (activeIndent.isStatusOn() || activeIndent.isStatusPendingOff())) {
                    view.handleIndentResult(info, activeIndent, items);
                } else {
                    if (indent != null || !ListUtils.isNullOrEmpty(items)) {
                        view.handleIndentResult(info, indent, items);
                    } else {
                        view.executeObservable(
                                view.zipServiceAndIndent(appVersion),
                                view.createItemSubscriber(info));
                    }
                }
            } else if (PaidParamUtils.isTransactionalType(paidTypes)) {
                // Transactional content needs a purchase and billing check before it plays.
                view.executeObservable(fetchPurchaseInfo(contentId), new BillingSubscriber(appVersion));
            } else {
                // Content of neither paid kind ends in the empty state, with a non-fatal report
                // recorded.
                CrashReporter.recordNonFatal(new IllegalStateException(" Don't know paid type content"));
                view.getView().showContent();
                view.getView().showEmpty();
            }
        }
    }

    void launchPlayer(VodItemInfo info) {
        ChannelListView view = this.view.getView();
        Activity activity = view.getActivity();
        // The position is read now, before the UI post, so the player receives the value current
        // at this moment.
        int playPosition = this.view.getCurrentPositionOrSaved();

        view.postOnUi(() -> {
            // A positive position, such as 120, is copied into a new info built from the old one;
            // a position of 0 or less opens the player with the info unchanged.
            if (playPosition > 0) {
                VodItemInfo.Builder builder = new VodItemInfo.Builder()
                        .copyFrom(info);

                builder.playPosition(playPosition);

                VodNavigator.openPlayerForResult(activity, builder.build(), null);
            } else {
                VodNavigator.openPlayerForResult(activity, info, null);
            }
            // The current activity finishes right after the player is opened.
            activity.finish();
        });
    }
}
