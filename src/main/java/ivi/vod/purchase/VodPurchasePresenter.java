/*
 * Decides what the view should show for a paid serial episode. processSerialInfo first fetches the
 * paid types if the item has none, then loadPaymentInfo picks one of two paths. Ad-supported types
 * go through loadServiceList to handleServiceState, and transactional types go through
 * loadBillingInfo to handleIndentState. Both paths start with loadIndent, whose first step,
 * observeVersion, checks authorization, stores it in useLegacyVersion, and clears the cached
 * billing info and media data for the service version on the main thread. Only after that does it
 * look up the indent on an IO thread.
 */
package ivi.vod.purchase;

import android.content.Context;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.PaidParamUtils;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.galbero.tv.ivi.iface.IviBillingService;
import com.galbero.tv.ivi.model.BillingInfoIvi;
import com.galbero.tv.ivi.model.PaymentParameterIvi;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import app.presenter.base.BasePresenter;
import app.ivi.data.IviService;

import androidx.core.util.Pair;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.List;

/**
 * Works out what a paid serial episode needs from its paid types and status. It then either opens
 * the content or asks the view for Schedulers dialog, service options or payment parameters.
 */
public class VodPurchasePresenter extends BasePresenter {
    private static final String TAG = BradburyLogger.makeLogTag(VodPurchasePresenter.class);
    private final IviBillingService iviService;
    private final IviService mediaRepository;
    private final PurchaseView view;
    /**
     * Set from isAuthorized inside observeVersion before any getServiceVersion call in the same
     * chain reads it.
     */
    private boolean useLegacyVersion;

    public VodPurchasePresenter(Context context,
                                IndentRepository  repository,
                                IviBillingService iviServiceRepository,
                                IviService mediaRepository,
                                PurchaseView view) {
        super();
        // Guava's checkNotNull throws a NullPointerException carrying the given label, so a
        // missing dependency fails at construction rather than later inside a stream.
        Preconditions.checkNotNull(context, "context");
        Preconditions.checkNotNull(repository, "service repositories");
        this.iviService = Preconditions.checkNotNull(iviServiceRepository, "iviServiceRepository");
        this.mediaRepository = Preconditions.checkNotNull(mediaRepository, "media repository");
        this.view = Preconditions.checkNotNull(view, "view");
    }

    /**
     * The service version is the status number the billing service returns for the item's
     * appVersion.
     */
    private int getServiceVersion(VodItemInfo info){
        return useLegacyVersion ?
                iviService.getStatus(info.appVersion) :
                iviService.getStatus(info.appVersion);
    }

    private Single<Optional<Indent>> loadIndent(VodItemInfo vodItemInfo) {
        return observeVersion(vodItemInfo)
                .map(serviceVersionInt -> iviService)

                .observeOn(Schedulers.io())
                .map(repo -> {
                    // A logged-out user never gets an indent, so the handlers fall back to billing
                    // info or service items.
                    if (!AppPreferences.isLoggedIn()) {
                        return Optional.absent();
                    }
                    Indent indent = null;
                    if (PaidParamUtils.isAdSupportedType(vodItemInfo.paidTypes)) {
                        int serviceVersion = getServiceVersion(vodItemInfo);
                        int countVersion = repo.getCount(vodItemInfo.appVersion);
                        indent = repo.getIndentByIds(serviceVersion, vodItemInfo.paidTypes);
                        // The lookup widens in steps: service version, then count version, then
                        // content id. For example, with serviceVersion 3 and countVersion 5 it
                        // tries 3, then 5, then contentId. When both versions are equal, the
                        // second lookup is skipped because it would repeat the first.
                        if (indent == null && serviceVersion != countVersion) {
                            indent = repo.getIndentByIds(countVersion, vodItemInfo.paidTypes);
                        }
                        if (indent == null) {
                            indent = repo.getIndentById2(vodItemInfo.contentId);
                        }
                        BradburyLogger.logDebug(TAG, " getIndentForContent (Subscribe) indent: " + (indent != null ? indent.toString() : " indent null "));
                    } else {
                        if (PaidParamUtils.isTransactionalType(vodItemInfo.paidTypes)) {
                            indent = repo.getIndentById2(vodItemInfo.contentId);
                            BradburyLogger.logDebug(TAG, " getIndentForContent (Purchase) indent: " + (indent != null ? indent.toString() : " indent null "));
                        } else {
                            BradburyLogger.logWarning(TAG, " Don't know paid type content");
                        }
                    }

                    return Optional.fromNullable(indent);
                });
    }

    private Single<Pair<Indent, BillingInfoIvi>> loadBillingInfo(VodItemInfo vodItemInfo) {
        return loadIndent(vodItemInfo).map(pair -> {
            BillingInfoIvi billingInfoIvi = iviService.getBillingInfo(vodItemInfo.contentId);
            if (billingInfoIvi != null) {
                // Payment options are prepared before the pair is emitted, so handleIndentState
                // can read payment params straight away. A null billing info still emits a pair,
                // with null as the second value.
                billingInfoIvi.initPaymentOptions();
                return new Pair<>(pair.orNull(), billingInfoIvi);
            } else {
                return new Pair<>(pair.orNull(), null);
            }
        });
    }

    private Single<Pair<Indent, List<ServiceItem>>> loadServiceList(VodItemInfo vodItemInfo) {
        return loadIndent(vodItemInfo).map(pair -> {
            // This runs after loadIndent, so a logged-out user also gets no service list and both
            // values of the pair are null.
            if (!AppPreferences.isLoggedIn()) {
                return new Pair<Indent, List<ServiceItem>>(null, null);
            }
            List<ServiceItem> services = iviService.getServiceItems(vodItemInfo.appVersion, false);
            // An empty list is turned into null, so handleServiceState only needs a null check
            // before showing options.
            if (!ListUtils.isNullOrEmpty(services)) {
                return new Pair<>(pair.orNull(), services);
            } else {
                return new Pair<>(pair.orNull(), null);
            }
        });
    }


    private Single<Integer> observeVersion(VodItemInfo vodItemInfo) {
        return Single.just(iviService)
                .map(minVersionIviBillingService -> minVersionIviBillingService.isAuthorized())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(authorized -> useLegacyVersion = authorized)
                .map(authorized -> getServiceVersion(vodItemInfo))
                .doOnSuccess(integer -> iviService.removeBillingInfo(integer))
                .doOnSuccess(integer -> mediaRepository.invalidate(integer));
    }

    private Single<String[]> loadPaidTypes(VodItemInfo vodItemInfo) {
        // The additional ids returned here become the item's paid types in PaidTypesObserver.
        return Single.just(iviService)
                .map(iviServiceRepository -> iviServiceRepository.getAdditionalIds(vodItemInfo.contentId, vodItemInfo.type));
    }

    private Single<VodItem> loadVodItem(VodItemInfo vodItemInfo) {
        return Single.just(mediaRepository)
                .map(repository -> repository.loadVodItem(vodItemInfo.contentId));
    }

    private boolean hasPaidTypes(VodItemInfo vodItemInfo) {
        // Null and empty arrays both count as having no paid types, which sends processSerialInfo
        // to fetch them.
        return vodItemInfo.paidTypes != null && vodItemInfo.paidTypes.length != 0;
    }

    private void loadPaymentInfo(VodItemInfo vodItemInfo) {
        // The ad-supported test runs first, so it wins if the paid types also pass the
        // transactional test. Types passing neither test are only logged.
        if (PaidParamUtils.isAdSupportedType(vodItemInfo.paidTypes)) {
            executeSingleWith(loadServiceList(vodItemInfo), new IndentServiceObserver(vodItemInfo));
        } else if (PaidParamUtils.isTransactionalType(vodItemInfo.paidTypes)) {
            executeSingleWith(loadBillingInfo(vodItemInfo), new IndentBillingObserver(vodItemInfo));
        } else {
            BradburyLogger.logWarning(TAG, " Don't know paid type content");
        }
    }

    private void showPaymentParams(VodItemInfo vodItemInfo, List<PaymentParameterIvi> paymentParameters) {
        // VodItemObserver carries the payment params across the async load, so the view receives
        // the item and its params together.
        executeSingleWith(loadVodItem(vodItemInfo), new VodItemObserver(paymentParameters));
    }

    public void processSerialInfo(VodItemInfo vodItemInfo) {
        // Items that are not a serial with an episode are ignored, and the view gets no callback.
        if (vodItemInfo.isSerialWithEpisode()) {
            if (hasPaidTypes(vodItemInfo)) {
                loadPaymentInfo(vodItemInfo);
            } else {

                // After the fetch, PaidTypesObserver calls loadPaymentInfo directly rather than
                // this method, so paid types are fetched at most once per call.
                executeSingleWith(loadPaidTypes(vodItemInfo), new PaidTypesObserver(vodItemInfo));
            }
        }
    }

    private void handleIndentState(Indent indent, BillingInfoIvi billingInfoIvi, VodItemInfo vodItemInfo) {
        // An indent takes priority over billing info. Active or pending-off opens the content,
        // suspended or off shows payment params, processing shows its dialog, and any other status
        // shows an alert.
        if (indent != null) {
            if (indent.isStatusOn() || indent.isStatusPendingOff()) {
                view.openPurchasedContent(vodItemInfo);
            } else if (indent.isStatusSuspend() || indent.isStatusOff()) {
                showPaymentParams(vodItemInfo, billingInfoIvi.getPaymentParams(false));
            } else if (indent.isStatusProcessing()) {
                view.showProcessingDialog(indent.getErrorMessage(), indent.getConnectButtonTitle(), indent.getId());
            } else {
                view.showAlertDialog(indent.getAlertStatusDialogTitle(), indent.getId());
            }
        } else if (billingInfoIvi != null) {
            if (billingInfoIvi.isBought()) {
                view.openPurchasedContent(vodItemInfo);
            } else {
                if (!billingInfoIvi.hasPurchaseVariants()) {
                    BradburyLogger.logWarning(TAG, " We have some problems with billingIvi info " + billingInfoIvi);
                } else {
                    showPaymentParams(vodItemInfo, billingInfoIvi.getPaymentParams(false));
                }
            }
        }
    }

    private void handleServiceState(Indent indent, List<ServiceItem> serviceItems, VodItemInfo vodItemInfo) {
        if (indent != null) {
            if (indent.isStatusOn() || indent.isStatusPendingOff()) {
                view.openPurchasedContent(vodItemInfo);
            } else if (indent.isStatusSuspend()) {
                view.showSuspendedDialog(vodItemInfo, indent);
            } else if (indent.isStatusProcessing()) {
                view.showProcessingDialog(indent.getErrorMessage(), indent.getConnectButtonTitle(), indent.getId());
            } else if (indent.isStatusOff()) {
                if (serviceItems != null) {
                    view.showServiceOptions(vodItemInfo, serviceItems);
                }
            } else {
                view.showAlertDialog(indent.getAlertStatusDialogTitle(), indent.getId());
            }
        } else if (serviceItems != null) {
            view.showServiceOptions(vodItemInfo, serviceItems);
        }
    }

    private class VodItemObserver extends LoggingMaybeObserver<VodItem> {
        private final List<PaymentParameterIvi> paymentParams;

        private VodItemObserver(List<PaymentParameterIvi> paymentParams) {
            this.paymentParams = paymentParams;
        }

        @Override
        public void onSuccess(VodItem vodItem) {
             view.onVodItemLoaded(vodItem, paymentParams);
        }
    }

    private final class IndentServiceObserver extends LoggingMaybeObserver<Pair<Indent, List<ServiceItem>>> {
        private final VodItemInfo info;

        private IndentServiceObserver(VodItemInfo vodItemInfo) {
            this.info = vodItemInfo;
        }

        @Override
        public void onSuccess(Pair<Indent, List<ServiceItem>> vodServiceItemInfoPair2) {
            BradburyLogger.logDebug(TAG, " ServiceObserver holderInfo: " + vodServiceItemInfoPair2.toString());
            final Indent indent = vodServiceItemInfoPair2.first;
            final List<ServiceItem> serviceItems = vodServiceItemInfoPair2.second;

            handleServiceState(indent, serviceItems, info);
        }
    }

    private final class IndentBillingObserver extends LoggingMaybeObserver<Pair<Indent, BillingInfoIvi>> {
        private final VodItemInfo info;

        private IndentBillingObserver(VodItemInfo vodItemInfo) {
            this.info = vodItemInfo;
        }

        @Override
        public void onSuccess(Pair<Indent, BillingInfoIvi> pair) {
            final Indent indent = pair.first;
            final BillingInfoIvi billingInfoIvi = pair.second;

            handleIndentState(indent, billingInfoIvi, info);
        }
    }

    private final class PaidTypesObserver extends LoggingMaybeObserver<String[]> {
        private final VodItemInfo info;

        private PaidTypesObserver(VodItemInfo vodItemInfo) {
            this.info = vodItemInfo;
        }

        @Override
        public void onSuccess(String[] s) {
            super.onSuccess(s);
            // Copies the original item info with only the paid types replaced by the fetched
            // array, then resumes the normal payment path with the rebuilt info.
            VodItemInfo vodItemInfo = new VodItemInfo.Builder()
                    .copyFrom(info)
                    .paidTypes(s)
                    .build();

            loadPaymentInfo(vodItemInfo);
        }
    }
}
