/*
 * Picks the indent and the service items to show for an app version code and a set of paid types,
 * and fetches billing info, drawing on a local store, caches from the base class and two remote
 * sources. The synchronous lookups keep the service contents whose app-version list holds the
 * exact code (and, for indents, a matching paid type), collect their service ids in content order
 * and resolve them one by one. The Single-returning methods check login state, map the version
 * through AppVersionUtils, and wrap those lookups. Billing calls go to remoteDataSource2, whose
 * app version is set through removeBillingInfo.
 */
package app.indent;

import android.content.res.Resources;

import com.galbero.tv.base.data.LocalDataStore;
import com.galbero.tv.base.data.IndentRepositoryImpl;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.IviContent;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.SubscriptionInfo;
import com.galbero.tv.base.data.network.BradburyDataProvider;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.PaidParamUtils;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.ivi.data.network.IviDataSource;
import com.galbero.tv.ivi.iface.IviBillingService;
import com.galbero.tv.ivi.model.BillingInfoIvi;
import com.galbero.tv.ivi.model.PaymentParameterIvi;
import com.galbero.logger.LogUtil;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import androidx.core.util.Pair;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import com.google.common.primitives.Ints;

import app.resources.BoolFlags;
import app.resources.IntegerValues;
import app.ivi.data.IviLocalStore;
import app.di.AppContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Репозиторий индентов и подписок.
 */

public class IndentRepository extends IndentRepositoryImpl implements IviBillingService {

    /**
     * Log lines from this class carry the tag derived from IndentRepositoryImpl.
     */
    private static final String TAG = LogUtil.tagFor(IndentRepositoryImpl.class);
    /**
     * Separate from the inherited remoteDataSource; serves tags, billing info and the app version
     * set in removeBillingInfo, and is never null after construction.
     */
    private final IviDataSource remoteDataSource2;

    /**
     * Package-private, so instances come from IndentRepositoryFactory; a null IviDataSource fails
     * here with a NullPointerException whose message is "IviRemoteDataSource".
     */
    IndentRepository(final BradburyDataProvider dataProvider, final IviDataSource remoteDataSource, final LocalDataStore localDataSource) {
        super(dataProvider, localDataSource);
        remoteDataSource2 = Preconditions.checkNotNull(remoteDataSource, "IviRemoteDataSource");
    }

    @Override
    public String[] getAdditionalIds(int appVersion, final int purchaseStatus) {
        // A purchaseStatus of exactly 1 becomes true; any other value, including 0 or 2, becomes
        // false for the local store query.
        List<String> data = AppContainer.getRegistry().get(IviLocalStore.class).getPaidTypes(appVersion, (purchaseStatus == 1));
        // The remote tags are fetched only when the local store returns null or an empty list;
        // they are not saved back here.
        if (ListUtils.isNullOrEmpty(data)) {
            data = remoteDataSource2.getTags(appVersion, purchaseStatus);
        }
        // Callers get null rather than an empty array when neither source has data.
        return ListUtils.isNullOrEmpty(data) ? null : data.toArray(new String[data.size()]);
    }


    @Override
    public ResponseApp<Indent> getIndentForPayment(final PaymentParameterIvi paymentParameterIvi) {
        // Remote call built from every field of the payment parameter; the indent in the response
        // is written to the local data source before returning, so later cached lookups can find
        // it.
        ResponseApp<Indent> response = remoteDataSource.getIndentPage(paymentParameterIvi.getAppVersion(),
                paymentParameterIvi.getUserPrice(), paymentParameterIvi.getQuality(), paymentParameterIvi.getIviContentId(), paymentParameterIvi.getType());
        if (response.getResult() != null) {
            appLocalDataSource.saveIndent(response.getResult());
        }
        return response;
    }

    /**
     * Returns null when no service contents exist or none lists appVersion exactly; if every
     * getServiceItem call yields null, the result is an empty list instead.
     */
    @Override
    public List<ServiceItem> getServiceItems(int appVersion, boolean needAppVersionFilter) {
        // Какие сервисы надо показать в конкретном оконфиге клиента
        List<ServiceContent> contents = appLocalDataSource.getServiceContents();
        // On a cache miss the remote result is saved and the success time recorded even when that
        // result is itself empty.
        if (ListUtils.isNullOrEmpty(contents)) {
            contents = remoteDataSource.getServiceContents();
            AppPreferences.setContentCacheLastSuccess(System.currentTimeMillis());
            appLocalDataSource.saveServiceContents(contents);
        }

        if (!ListUtils.isNullOrEmpty(contents)) {
            // Exact equality only: with appVersion 5, a content listing [3, 5] is kept and one
            // listing [3, 4] is skipped.
            final Predicate<Integer> goodVersionCodes = appVersionCode -> (appVersionCode != null && Ints.compare(appVersion, appVersionCode) == 0);

            final List<Integer> serviceIds = new ArrayList<>();
            for (ServiceContent sc : contents) {
                IviContent content = sc.getIviContent();
                // Contents without IviContent or with no app versions cannot match and are skipped
                // silently.
                if (content == null || ListUtils.isNullOrEmpty(content.getAppVersions())) {
                    continue;
                }

                final Integer versionCodeFiltered =
                        Iterators.tryFind(content.getAppVersions().iterator(), goodVersionCodes).orNull();
                if (versionCodeFiltered != null) {
                    serviceIds.add(sc.getServiceId());
                }
            }


            if (!serviceIds.isEmpty()) {
                final List<ServiceItem> serviceItems = new ArrayList<>();
                int index = 0;
                boolean isNotSingle;
                for (Integer sid : serviceIds) {
                    // Traced: with needAppVersionFilter true, the first id gets true as the second
                    // argument of getServiceItem and index then becomes 1, so every later id gets
                    // false; with it false, index stays 0 and every id gets false.
                    isNotSingle = !(index == 0 && needAppVersionFilter);
                    ServiceItem item = getServiceItem(sid, !isNotSingle);
                    if (isNotSingle && index == 0) {
                        index = 0;
                    } else {
                        index = 1;
                    }
                    if (item != null) {
                        serviceItems.add(item);
                    }
                }

                return serviceItems;
            }
        }
        return null;
    }

    /**
     * Shortcut that always asks for the first-item flag; used as the method reference in
     * getServiceItemsAsync.
     */
    public List<ServiceItem> getServiceItems(int appVersion) {
        return getServiceItems(appVersion, true);
    }

    /**
     * Yields an empty list, not null, for a logged-out user; the version passed on is the one from
     * getCount, not appVersion itself.
     */
    private Single<List<ServiceItem>> getServiceItemsAsync(final int appVersion) {
        if (!AppPreferences.isLoggedIn()) {
            return Single.just(new ArrayList<>());
        }
        // Only failures inside getServiceItems become an empty list; a failure in getCount still
        // fails the Single.
        return Single.just(appVersion)
                .map(this::getCount)
                .flatMap(newAppVersion -> Single.just(newAppVersion)
                        .map(this::getServiceItems)
                        .onErrorReturn(e1 -> new ArrayList<>()));
    }

    /**
     * Checks whether any content lists the device-specific version code read from resources, the
     * phone value when the isPhone flag is set and the tablet value otherwise.
     */
    private boolean hasAdultAppVersion(final List<ServiceContent> serviceContents) {
        if (ListUtils.isNullOrEmpty(serviceContents)) {
            return false;
        }

        final Resources res = context.getResources();
        final boolean isPhone = res.getBoolean(BoolFlags.isPhone);
        final int adultAppVersionCode = res.getInteger(
                isPhone ? IntegerValues.app_version_phone_adult_new : IntegerValues.app_version_tablet_adult_new);
        for (ServiceContent sc : serviceContents) {
            IviContent content = sc.getIviContent();
            if (content == null || ListUtils.isNullOrEmpty(content.getAppVersions())) {
                continue;
            }
            for (Integer appVersionCode : content.getAppVersions()) {
                if (appVersionCode == adultAppVersionCode) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True only when a cached indent shares a service id with a content that lists that
     * device-specific version code; no indents or no contents give false.
     */
    public boolean isAuthorized() {
        final List<Indent> indents = loadIndentsCached();
        final List<ServiceContent> serviceContents = filterContentsByIndents(getServiceContents().getResult(), indents);
        return hasAdultAppVersion(serviceContents);
    }

    private List<ServiceContent> filterContentsByIndents(final List<ServiceContent> serviceContents,
                                                         final List<Indent> indents) {
        if (ListUtils.isNullOrEmpty(serviceContents) || ListUtils.isNullOrEmpty(indents)) {
            return Collections.emptyList();
        }
        // Keeps a content when at least one indent has the same service id; null entries on either
        // side never match.
        return Lists.newArrayList(Iterables.filter(serviceContents, content ->
                Iterables.any(indents, indent ->
                        indent != null && content != null && indent.getServiceId() == content.getServiceId())));
    }

    /**
     * Login state and all lookups run inside map, so they happen on subscription, on whatever
     * scheduler the caller chooses; the Optional is absent when nothing is found.
     */
    private Single<Optional<Indent>> getIndentForContent(final String[] paidTypes, final int appVersion,
                                                        final int iviContentId, final boolean useNewVersion) {
        return Single.just(appVersion).map(version -> {
            if (!AppPreferences.isLoggedIn()) {
                return Optional.absent();
            }
            Indent indent = null;
            final boolean isSubscription = PaidParamUtils.isAdSupportedType(paidTypes);
            final String nullText = " indent null ";
            if (isSubscription) {
                // Сначала ищем по версии покупки, затем по взрослой версии
                final int purchaseVersion = getPurchaseCount(version, useNewVersion);
                final int adultVersion = getCount(version);
                indent = getIndentByIds(purchaseVersion, paidTypes);
                if (indent == null && purchaseVersion != adultVersion) {
                    indent = getIndentByIds(adultVersion, paidTypes);
                }
                BradburyLogger.logDebug(TAG, " getIndentForContent (Subscribe) indent: " + (indent != null ? indent.toString() : nullText));
            } else if (PaidParamUtils.isTransactionalType(paidTypes) && iviContentId >= 0) {
                indent = getIndentById2(iviContentId);
                BradburyLogger.logDebug(TAG, " getIndentForContent (Purchase) indent: " + (indent != null ? indent.toString() : nullText));
            } else {
                // Paid types that are neither ad-supported nor transactional give an absent
                // Optional after this warning.
                BradburyLogger.logWarning(TAG, " Don't know paid type content");
            }
            return Optional.fromNullable(indent);
        });
    }

    /**
     * A null paidTypesInput is treated as empty, which then matches no content, so the method
     * returns null; the first service id whose local indent exists wins.
     */
    @Override
    public Indent getIndent(int appVersion, String[] paidTypesInput) {
        // Какой индент надо показать в конкретном оконфиге клиента
        String[] paidTypes = paidTypesInput != null ? paidTypesInput : new String[]{};

        final String tag = TAG;

        BradburyLogger.logDebug(tag, "0) getIndentByPaidTypes() called with: appVersion = [" + appVersion + "], paidTypesInput = [" + Arrays.toString(paidTypesInput) + "]");
        // Получим serviceContents
        final List<ServiceContent> serviceContents = getServiceContentsCached();
        BradburyLogger.logDebug(tag, " 1) serviceContents:" + serviceContents.isEmpty());

        if (!serviceContents.isEmpty()) {
            final Predicate<Integer> goodVersionCodes = appVersionCode -> (appVersionCode != null && Ints.compare(appVersion, appVersionCode) == 0);

            final String[] finalPaidTypes = paidTypes;
            // Membership test against the requested paid types; a null type from the content never
            // matches.
            final Predicate<String> goodPaidTypes = paidType -> {
                if (paidType == null) return false;

                for (String fpt : finalPaidTypes) {
                    if (fpt.equals(paidType)) return true;
                }
                return false;
            };


            final List<Integer> serviceIds = new ArrayList<>();

            for (ServiceContent sc : serviceContents) {
                final IviContent content = sc.getIviContent();
                // Unlike getIndentForDownload, only null app versions, paid types or IviContent
                // are skipped here; empty lists pass through and simply fail to match.
                if (content == null || content.getAppVersions() == null || content.getPaidTypes() == null) continue;

                final List<Integer> versionCodes = content.getAppVersions();
                final List<String> paidTypesForContent = content.getPaidTypes();

                final Integer versionCodeFiltered = Iterators.tryFind(versionCodes.iterator(), goodVersionCodes).orNull();
                final String paidTypeFiltered = Iterators.tryFind(paidTypesForContent.iterator(), goodPaidTypes).orNull();

                // A content qualifies only when both its version list and its paid-type list
                // match.
                if (versionCodeFiltered != null && paidTypeFiltered != null) {
                    serviceIds.add(sc.getServiceId());
                }
            }

            BradburyLogger.logDebug(tag, " 2) serviceIds:" + serviceIds.isEmpty());

            if (!serviceIds.isEmpty()) {
                for (Integer sid : serviceIds) {
                    final Indent indent = getLocalIndent(sid);
                    BradburyLogger.logDebug(tag, " 3) final indent :" + (indent == null ? "null" : indent.toString()));


                    if (indent != null) return indent;
                }
            }
        }

        return null;
    }

    @Override
    public BillingInfoIvi getBillingInfo(final int contentId) {
        return remoteDataSource2.getBillingInfo(contentId);
    }

    /**
     * Despite the parameter name, the fallback scan compares against getIviContentId of each
     * cached indent; the local number lookup is skipped while the indent cache is dirty.
     */
    @Override
    public Indent getIndentById2(final int indentId) {
        Indent result = null;

        if (!isIndentsCacheDirty(false)) {
            result = appLocalDataSource.getIndentByNumber(indentId);
        }

        // Reached both when the cache is dirty and when the local store had no match; a null
        // cached list leaves the result null.
        if (result == null) {
            List<Indent> indentsCached = getIndentsCached();
            if (indentsCached != null) {
                for (Indent indent : indentsCached) {
                    if (indent.getIviContentId() == indentId) {
                        result = indent;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads the local store only, with no dirty check and no fallback.
     */
    @Override
    public Indent getCachedIndent(final int indentId) {
        return appLocalDataSource.getIndentByNumber(indentId);
    }

    @Override
    public Single<BillingInfoIvi> loadBillingInfo(final int contentId) {
        // Payment options are initialised on every successful emission; a null from getBillingInfo
        // makes the Single fail, since RxJava's map rejects null.
        return Single.just(contentId).map(this::getBillingInfo).doOnSuccess(BillingInfoIvi::initPaymentOptions);
    }

    @Override
    @Deprecated
    public Single<Pair<Indent, BillingInfoIvi>> getBillingInfoWithIndent(final String[] paidTypes, final int appVersion,
                                                                       final int iviContentId, final boolean useNewVersion) {
        // Billing info is fetched by iviContentId even when no indent was found; options are
        // initialised only on non-null info.
        return getIndentForContent(paidTypes, appVersion, iviContentId, useNewVersion).map(optional -> {
            BillingInfoIvi iviInfo = getBillingInfo(iviContentId);
            if (iviInfo != null) {
                iviInfo.initPaymentOptions();
                return new Pair<>(optional.orNull(), iviInfo);
            }

            return new Pair<>(optional.orNull(), null);
        });
    }

    @Override
    public Single<Optional<Indent>> getOptionalIndent(final int indentId) {
        // Deferred so the cache and store are read at subscription time rather than at call time.
        return Single.defer(() -> Single.just(Optional.fromNullable(getIndentById2(indentId))));
    }

    @Override
    public Single<Pair<Indent, List<ServiceItem>>> getIndentWithServices(
            final String[] paidTypes, final int appVersion, final int iviContentId,
            final boolean useNewVersion, final boolean needAppVersionFilter) {
        // Unlike getIndentForContent, login is checked at call time here, so a later login does
        // not change this Single.
        if (!AppPreferences.isLoggedIn()) {
            return Single.just(new Pair<>(null, null));
        }

        return getIndentForContent(paidTypes, appVersion, iviContentId, useNewVersion).map(optional -> {
            // Services are looked up under the adult-converted version, while the indent lookup
            // receives the original appVersion.
            int newAppVersion = getCount(appVersion);
            List<ServiceItem> serviceItems =
                    getServiceItems(newAppVersion, needAppVersionFilter);
            // An empty service list is reported as null in the pair.
            if (!ListUtils.isNullOrEmpty(serviceItems)) {
                return new Pair<>(optional.orNull(), serviceItems);
            }

            return new Pair<>(optional.orNull(), null);
        });
    }

    @Override
    public Single<SubscriptionInfo> loadSubscriptions(
            final String[] paidTypes, final int appVersion, final int iviContentId,
            final boolean useNewVersion, final boolean needAppVersionFilter) {
        // Both lookups are subscribed on the io scheduler, so they may run in parallel; zip emits
        // once both succeed, and an error in either fails the whole result.
        Single<Optional<Indent>> indentObs = getIndentForContent(
                paidTypes, appVersion, iviContentId, useNewVersion).subscribeOn(Schedulers.io());
        Single<List<ServiceItem>> serviceObs = getServiceItemsAsync(appVersion).subscribeOn(Schedulers.io());

        return Single.zip(indentObs, serviceObs, (optional, serviceItems) ->
                new SubscriptionInfo(optional.orNull(), serviceItems));
    }

    /**
     * Same lookup as getIndentForDownload with useNewVersion false.
     */
    @Override
    public Indent getIndentByIds(int appVersion, String[] paidTypes) {
        return getIndentForDownload(appVersion, paidTypes, false);
    }

    /**
     * Same matching as getIndent, but contents for which hasNulls is true are skipped, and indents
     * come from getIndentById with useNewVersion instead of the local store.
     */
    @Override
    public Indent getIndentForDownload(final int appVersion, final String[] paidTypesInput, final boolean useNewVersion) {
        // Какой индент надо показать в конкретном оконфиге клиента

        String[] paidTypes = paidTypesInput != null ? paidTypesInput : new String[]{};
        BradburyLogger.logDebug(TAG, "0) getIndentByPaidTypes() called with: appVersion = [" + appVersion + "], paidTypesInput = [" + Arrays.toString(paidTypesInput) + "]");
        // Получим serviceContents
        final List<ServiceContent> serviceContents = getServiceContentsCached();
        BradburyLogger.logDebug(TAG, " 1) serviceContents:" + serviceContents.isEmpty());

        if (!serviceContents.isEmpty()) {
            final Predicate<Integer> goodVersionCodes = appVersionCode -> (appVersionCode != null && Ints.compare(appVersion, appVersionCode) == 0);

            final String[] finalPaidTypes = paidTypes;
            final Predicate<String> goodPaidTypes = paidType -> {
                if (paidType == null) return false;

                for (String fpt : finalPaidTypes) {
                    if (fpt.equals(paidType)) return true;
                }
                return false;
            };

            final List<Integer> serviceIds = new ArrayList<>();

            for (ServiceContent sc : serviceContents) {
                final IviContent content = sc.getIviContent();
                if (content == null || content.hasNulls()) {
                    continue;
                }

                final List<Integer> versionCodes = content.getAppVersions();
                final List<String> paidTypesForContent = content.getPaidTypes();

                final Integer versionCodeFiltered =
                        Iterators.tryFind(versionCodes.iterator(), goodVersionCodes).orNull();
                final String paidTypeFiltered =
                        Iterators.tryFind(paidTypesForContent.iterator(), goodPaidTypes).orNull();

                if (versionCodeFiltered != null && paidTypeFiltered != null) {
                    serviceIds.add(sc.getServiceId());
                }
            }

            BradburyLogger.logDebug(TAG, " 2) serviceIds:" + serviceIds.isEmpty());

            if (!serviceIds.isEmpty()) {
                for (Integer sid : serviceIds) {
                    final Indent indent = getIndentById(sid, useNewVersion);
                    BradburyLogger.logDebug(TAG, " 3) final indent :" + (indent == null ? "null" : indent.toString()));

                    if (indent != null) return indent;
                }
            }
        }

        return null;
    }


    @Override
    public int getPurchaseCount(final int appVersion, final boolean useNewVersion) {
        // With useNewVersion true the version goes through getStatus (new conversion), otherwise
        // through getCount (adult conversion).
        return (useNewVersion) ? getStatus(appVersion) : getCount(appVersion);
    }

    @Override
    public int getStatus(final int appVersion) {
        return AppVersionUtils.toNewAppVersion(context, appVersion);
    }

    @Override
    public int getCount(final int appVersion) {
        return AppVersionUtils.toAdultAppVersion(context, appVersion);
    }

    /**
     * Only passes the version to remoteDataSource2; the factory calls it right after construction.
     */
    @Override
    public void removeBillingInfo(final int appVersion) {
        remoteDataSource2.setAppVersion(appVersion);
    }
}
