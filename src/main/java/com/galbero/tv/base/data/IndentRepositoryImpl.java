/*
 * Serves indents, service items and service contents by combining a remote provider with a local
 * store. It refetches from the network when a cache is stale. Freshness is tracked by last-success
 * timestamps in AppPreferences: one for contents, one for services, and separate subs and vod ones
 * for indents. Each dirty check also requires a connection, so offline callers get local data.
 * Synchronous getters do the fetch-and-save work, and the Observable and Single methods wrap the
 * same helpers, refreshing when subscribed.
 */
package com.galbero.tv.base.data;

import android.content.Context;
import android.text.TextUtils;

import com.galbero.tv.base.data.filter.StringFilter;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.IndentError;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ResponseArrayApp;
import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.network.BradburyDataProvider;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import androidx.core.util.Pair;

import app.core.IntegerIds;
import app.di.AppContainer;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class IndentRepositoryImpl implements IndentRepository {
    private static final String logTag = BradburyLogger.makeLogTag(IndentRepositoryImpl.class);
    protected final BradburyDataProvider remoteDataSource;
    protected final LocalDataStore appLocalDataSource;
    /**
     * Application context taken from AppContainer at construction; used for preference timestamps
     * and cache-lifetime resources.
     */
    protected final Context context;

    public IndentRepositoryImpl(BradburyDataProvider remoteDataSource,
                             LocalDataStore appLocalDataSource) {
        // checkNotNull throws NullPointerException with the argument's name, so a missing source
        // fails here rather than on first use.
        this.remoteDataSource = Preconditions.checkNotNull(remoteDataSource, "remoteDataSource");
        this.appLocalDataSource = Preconditions.checkNotNull(appLocalDataSource, "appLocalDataSource");
        context = AppContainer.getContext();
    }

    /**
     * Refetches every indent through getIndents when the subs-indent cache is stale or a refresh
     * is forced. The returned list is dropped because callers re-read the local store afterwards.
     */
    private void refreshIndentsIfDirty(boolean forceRefresh) {
        final boolean dirtyIndentsCache = isIndentsCacheDirty(true) || forceRefresh;
        if (dirtyIndentsCache) {
            getIndents();
        }
    }

    private void applyIndentGroup(Indent indent, Indent cachedIndent) {
        indent.setGroup(cachedIndent.getGroup());
    }

    private void applyItemGroup(Indent indent, ServiceItem service) {
        indent.setGroup(service.getGroup());
    }

    private void copyItemGroup(ServiceItem item, ServiceItem cachedService) {
        item.setGroup(cachedService.getGroup());
    }

    /**
     * The refresh runs in doOnNext, i.e. on subscription and before the local lookup, so the
     * lookup sees freshly saved indents. Several indents for one service are reduced to one by
     * pickIndent.
     */
    private Observable<Optional<Indent>> findIndentByKey(String key, boolean forceRefresh) {
        return Observable.just(key)
                .doOnNext(serviceId -> refreshIndentsIfDirty(forceRefresh))
                .map(appLocalDataSource::getIndentsByService)
                .map(this::pickIndent);
    }

    /**
     * Always asks the remote side; the cached copy only lends its group. A null remote result is
     * returned as is, with no fallback to the cache and nothing saved.
     */
    private Indent fetchIndent(int serviceId) {
        final Indent indent = remoteDataSource.getIndent(serviceId);
        final Indent cachedIndent = appLocalDataSource.getIndent(serviceId);
        if (indent != null && cachedIndent != null) {
            applyIndentGroup(indent, cachedIndent);
        }
        if (indent != null) {
            appLocalDataSource.saveIndent(indent);
        }
        return indent;
    }

    private Observable<Optional<Indent>> findIndentByKeysCached(List<String> keys, boolean forceRefresh) {
        return Observable.just(keys)
                .doOnNext(__ -> refreshIndentsIfDirty(forceRefresh))
                .map(appLocalDataSource::getIndentsByIds)
                .map(this::pickIndent);
    }

    /**
     * Prefers an indent: services are looked up only when none is found. The pair has at most one
     * non-null side, and an empty services list becomes null, so callers test a single condition.
     */
    private Observable<Pair<Indent, List<ServiceItem>>> findIndentOrServices(String key, boolean forceRefresh) {
        return findIndentByKey(key, forceRefresh)
                .map(optionalIndent -> {
                    Indent indent = optionalIndent.orNull();
                    if (indent != null) {
                        return new Pair<Indent, List<ServiceItem>>(indent, null);
                    }
                    List<ServiceItem> services = getServicesByKey(key, forceRefresh);
                    return new Pair<Indent, List<ServiceItem>>(null, ListUtils.isNullOrEmpty(services) ? null : services);
                });
    }

    private Observable<Pair<Indent, List<ServiceItem>>> findIndentOrServicesByKeys(List<String> keys, boolean forceRefresh) {
        return findIndentByKeysCached(keys, forceRefresh)
                .map(optionalIndent -> {
                    Indent indent = optionalIndent.orNull();
                    if (indent != null) {
                        return new Pair<Indent, List<ServiceItem>>(indent, null);
                    }
                    List<ServiceItem> services = getServicesByKeys(keys, forceRefresh);
                    return new Pair<Indent, List<ServiceItem>>(null, ListUtils.isNullOrEmpty(services) ? null : services);
                });
    }

    /**
     * Null entries are dropped and only indents with status On or PendingOff are kept, in the
     * order the local store returns them.
     */
    private Single<List<Indent>> getOnOrPendingIndents(List<String> ids, boolean forceRefresh) {
        return Single.just(ids)
                .doOnSuccess(__ -> refreshIndentsIfDirty(forceRefresh))
                .map(appLocalDataSource::getIndentsByIds)
                .map(indents -> Lists.newArrayList(Iterables.filter(
                        indents, i -> i != null && (i.isStatusOn() || i.isStatusPendingOff()))));
    }

    private List<ServiceItem> getServicesByKey(String key, boolean forceRefresh) {
        // refresh services data
        if (isServicesCacheDirty() || forceRefresh) {
            getServicesCached();
        }
        return appLocalDataSource.getServicesByCategory(key);
    }

    private List<ServiceItem> getServicesByKeys(List<String> serviceIds, boolean forceRefresh) {
        if (isServicesCacheDirty() || forceRefresh) {
            getServicesCached();
        }
        return appLocalDataSource.getServicesByIds(serviceIds);
    }

    /**
     * Returns an empty list, not null, for a logged-out user, without touching either source. A
     * fresh non-empty cache is returned directly. A stale, forced or empty cache triggers a remote
     * fetch, whose result may itself be null.
     */
    private List<Indent> loadIndents(boolean forceRefresh) {
        if (!AppPreferences.isLoggedIn()) {
            // Indents will not be fetched when unauthorized.
            return new ArrayList<>();
        }
        List<Indent> indents = null;
        final boolean dirtyIndentsCache = forceRefresh || isIndentsCacheDirty(true);
        if (!dirtyIndentsCache) {
            indents = appLocalDataSource.getIndents(true);
        }
        if (ListUtils.isNullOrEmpty(indents)) {
            indents = getIndents();
        }
        return indents;
    }

    private boolean isServiceContentCacheDirty() {
        long lastSuccessful = AppPreferences.getContentCacheLastSuccessFromAppContext();
        final long currentTime = System.currentTimeMillis();
        final int lifeCache = context.getResources().getInteger(IntegerIds.life_cache_services_content_minutes);
        // toMinutes truncates, so with a 60-minute lifetime an age of 59 min 59 s still counts as
        // clean and 60 min 0 s as dirty.
        final boolean dirty =
                TimeUnit.MILLISECONDS.toMinutes(currentTime - lastSuccessful) >= lifeCache;
        BradburyLogger.logDebug(logTag, "  >- isDirtyServiceContentCache -<  " +
                "lastSuccessful: " + lastSuccessful +
                " currentTime: " + currentTime +
                " diffInMinute: " + TimeUnit.MILLISECONDS.toMinutes(currentTime - lastSuccessful) +
                " lifeCache:" + lifeCache +
                " dirty: " + dirty);
        // only do it when has connection
        return dirty && DeviceUtils.hasConnection();
    }

    /**
     * Same rule as the content check, using the services timestamp and its own lifetime resource.
     */
    private boolean isServicesCacheDirty() {
        long lastSuccessful = AppPreferences.getServicesCacheLastSuccess(context);
        final long currentTime = System.currentTimeMillis();
        final int lifeCache = context.getResources().getInteger(IntegerIds.life_cache_services_minutes);
        final boolean dirty =
                TimeUnit.MILLISECONDS.toMinutes(currentTime - lastSuccessful) >= lifeCache;
        BradburyLogger.logDebug(logTag, ">- isDirtyServicesCache -< " +
                "lastSuccessful: " + lastSuccessful +
                " currentTime: " + currentTime +
                " diffInMinute: " + TimeUnit.MILLISECONDS.toMinutes(currentTime - lastSuccessful) +
                " lifeCache: " + lifeCache +
                " dirty: " + dirty);
        // only do it when has connection
        return dirty && DeviceUtils.hasConnection();
    }

    private void setAgeConfirmed(final Context context, final boolean confirmed) {
        AppPreferences.setAgeConfirmed(context, confirmed);
    }

    /**
     * Returns the first indent whose status is On or PendingOff. Failing that, it returns the
     * first indent of the list, or absent for an empty list. Example: [Off A, On B] gives B, and
     * [Off A, Off C] gives A.
     */
    private com.google.common.base.Optional<Indent> pickIndent(List<Indent> indents) {
        List<Indent> pendingOff = null;
        for (Indent indent : indents) {
            if (indent.isStatusOn() || indent.isStatusPendingOff()) {
                return Optional.of(indent);
            }
            if (pendingOff == null) {
                pendingOff = new ArrayList<>();
            }
            pendingOff.add(indent);
        }
        return Optional.fromNullable(ListUtils.isNullOrEmpty(pendingOff) ? null : pendingOff.get(0));
    }

    /**
     * Service ids are gathered in service-content order from entries whose content of the given
     * type passes the filter. The first id with a non-null indent wins. Each lookup may fetch
     * remotely, and the fetch is forced when reload is true.
     */
    @Override
    public Indent getIndentWithFilter(String contentType, StringFilter contentFilter, boolean reload) {
        final List<ServiceContent> serviceContentList = getServiceContentsCached();
        if (!serviceContentList.isEmpty()) {
            final List<Integer> filteredIds = new ArrayList<>();
            for (ServiceContent serviceContent : serviceContentList) {
                if (contentFilter.accepts(serviceContent.getContentByType(contentType))) {
                    filteredIds.add(Integer.valueOf(serviceContent.getServiceId()));
                }
            }

            if (!filteredIds.isEmpty()) {
                for (Integer serviceId : filteredIds) {
                    Indent indent = getIndentById(serviceId, reload);
                    BradburyLogger.logDebug(logTag, " final indent :" +
                            (indent == null ? "null" : indent.toString()));
                    if (indent != null) {
                        return indent;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public List<ServiceItem> getServices() {
        return appLocalDataSource.getServices();
    }

    /**
     * On success the indent takes the group of the local service, if that service exists, and is
     * saved. On failure, an indent carried inside an IndentError is saved too, so the store
     * reflects the server's reply. The response is returned unchanged, or null if the remote gave
     * none.
     */
    @Override
    public ResponseApp<Indent> getIndentResponse(int serviceId) {
        ResponseApp<Indent> indentResponse = remoteDataSource.loadIndent(serviceId);
        if (indentResponse != null) {
            if (indentResponse.getResult() != null) {
                Indent indent = indentResponse.getResult();
                final ServiceItem service = appLocalDataSource.getService(serviceId);
                if (service != null) {
                    applyItemGroup(indent, service);
                }
                appLocalDataSource.saveIndent(indent);
            } else if (indentResponse.getError() != null
                    && indentResponse.getError().getError() instanceof IndentError) {
                final Indent indent = ((IndentError) indentResponse.getError().getError()).getError();
                if (indent != null) {
                    appLocalDataSource.saveIndent(indent);
                }
            }
        }
        return indentResponse;
    }

    /**
     * Tries the cache first. Only when neither an indent nor any service is found does it retry
     * once with forceRefresh, which refetches indents and services regardless of age. The retry's
     * result is emitted even if it is still empty.
     */
    @Override
    public Observable<Pair<Indent, List<ServiceItem>>> observeIndentAndServices(String key) {
        return findIndentOrServices(key, false)
                .flatMap(item -> {
                    Indent indent = item.first;
                    List<ServiceItem> serviceItemList = item.second;
                    if (indent == null && ListUtils.isNullOrEmpty(serviceItemList)) {
                        return findIndentOrServices(key, true);
                    }
                    return Observable.just(item);
                });
    }

    /**
     * Local store only, with no staleness check or refresh, unlike observeOptionalIndents.
     */
    @Override
    public Observable<Optional<Indent>> observeOptionalIndent(List<String> serviceIds) {
        return Observable.just(serviceIds)
                .map(appLocalDataSource::getIndentsByIds)
                .map(this::pickIndent);
    }

    @Override
    public Observable<List<Indent>> listIndents(List<String> serviceIds) {
        return getOnOrPendingIndents(serviceIds, false)
                .toObservable();
    }

    @Override
    public Indent getIndentById(int serviceId) {
        return getIndentById(serviceId, false);
    }

    /**
     * Always fetches from the remote side and hands the result, even null, to the local store. The
     * services timestamp advances only for a non-null list, so after a failed fetch the cache
     * stays dirty and the next check tries again.
     */
    @Override
    public List<ServiceItem> getServicesCached() {
        List<ServiceItem> serviceItemsList = remoteDataSource.getServiceItems();
        appLocalDataSource.saveServices(serviceItemsList);
        if (serviceItemsList != null) {
            AppPreferences.setServicesCacheLastSuccess(context, System.currentTimeMillis());
        }

        return serviceItemsList;
    }

    /**
     * Returns null when the remote call returned null. Otherwise it returns a new response whose
     * result wraps the indent as a ServiceItem on success, or that carries the error string, error
     * and exception on failure. The indent is saved before success is tested.
     */
    @Override
    public ResponseApp<ServiceItem> getServiceResponse(int id) {
        ResponseApp<Indent> indentResponse = remoteDataSource.getIndentById(id);
        ResponseApp<ServiceItem> serviceItemResponse = null;
        if (indentResponse != null) {
            serviceItemResponse = new ResponseApp<>();
            Indent indent = indentResponse.getResult();
            final ServiceItem service = appLocalDataSource.getService(id);
            // apply group if available
            if (indent != null && service != null) {
                applyItemGroup(indent, service);
            }
            // save as cache
            appLocalDataSource.saveIndent(indent);
            if (indentResponse.isSuccessful()) {
                serviceItemResponse.setResult(new ServiceItem(indent));
            } else {
                serviceItemResponse.setErrorString(indentResponse.getErrorString());
                serviceItemResponse.setError(indentResponse.getError());
                serviceItemResponse.setException(indentResponse.getException());
            }
        }
        return serviceItemResponse;
    }

    protected ServiceItem getServiceItem(int id, boolean forceRefresh) {
        // try the local indent first, then the local service, refreshing at most once
        for (int i = 0; i < 2; i++) {
            Indent indent = appLocalDataSource.getIndentById(id);
            if (indent != null) {
                return new ServiceItem(indent);
            }
            ServiceItem serviceItem = appLocalDataSource.getService(id);
            if (serviceItem != null) {
                return serviceItem;
            }
            // Only the first pass may refresh, and only when forced; otherwise the loop ends after
            // one round of lookups. After a refresh, the second pass repeats both local lookups.
            if (i < 1 && forceRefresh) {
                // refresh
                getServicesCached();
                getIndents();
            } else {
                break;
            }
        }
        return null;
    }

    /**
     * Trusts the local copy only while the subs-indent cache is fresh and no refresh is forced.
     * Otherwise, or when the local copy is dropped, it scans the list from loadIndents for a
     * matching service id and returns null if none matches.
     */
    protected Indent getIndentById(int serviceId, boolean foceRefresh) {
        Indent indent = null;
        final boolean dirtyIndentsCache = foceRefresh || isIndentsCacheDirty(true);
        if (!dirtyIndentsCache) {
            indent = appLocalDataSource.getIndentById(serviceId);
        }

        if (indent != null) {
            // return only real working On indent
            if (indent.isStatusPendingOff()) {
                String endAt = indent.getEndAt();
                if (!TextUtils.isEmpty(endAt)) {
                    try {
                        // A PendingOff indent whose end time has passed is discarded: an endAt
                        // parsed to 10:00 with the clock at 10:05 sets indent to null. An empty or
                        // unparseable endAt keeps the indent, and a parse error is only logged.
                        Date date = Indent.DATE_FORMAT.parse(endAt);
                        long endTime = date.getTime();
                        long currentTime = System.currentTimeMillis();
                        if (currentTime >= endTime) {
                            indent = null;
                        }
                    } catch (ParseException e) {
                        BradburyLogger.logError(logTag, e);
                    }
                }
            }
        }

        if (indent == null) {
            List<Indent> iList = loadIndents(foceRefresh);
            if (!ListUtils.isNullOrEmpty(iList)) {
                for (Indent in : iList) {
                    if (in.getServiceId() == serviceId) {
                        indent = in;
                        break;
                    }
                }
            }
        }
        return indent;
    }

    protected Indent getLocalIndent(int serviceId) {
        return appLocalDataSource.getIndentById(serviceId);
    }

    /**
     * Reads the local list when the content cache is fresh or the device is offline. A null or
     * empty local list falls through to the remote array. The timestamp advances only on a
     * successful response, but the result, or null, is saved either way. A local hit is wrapped in
     * a new response with no error set.
     */
    @Override
    public ResponseArrayApp<ServiceContent> getServiceContents() {
        List<ServiceContent> serviceContentList = null;
        boolean dirtyContentCache = isServiceContentCacheDirty();
        if (!dirtyContentCache || !DeviceUtils.hasConnection()) {
            serviceContentList = appLocalDataSource.getServiceContents();
        }

        ResponseArrayApp<ServiceContent> serviceContentResponse;
        if (ListUtils.isNullOrEmpty(serviceContentList)) {
            serviceContentResponse = remoteDataSource.getServiceContentArray();
            if (serviceContentResponse != null && serviceContentResponse.isSuccessful()) {
                AppPreferences.setContentCacheLastSuccess(System.currentTimeMillis());
            }
            appLocalDataSource.saveServiceContents(serviceContentResponse != null ?
                    serviceContentResponse.getResult() : null);
        } else {
            serviceContentResponse = new ResponseArrayApp<>();
            serviceContentResponse.setResult(serviceContentList);
        }

        return serviceContentResponse;
    }

    /**
     * A stored confirmation returns true without a network call. Otherwise the remote availability
     * answer is stored whether true or false, so a false answer leads to asking again on the next
     * call.
     */
    @Override
    public boolean confirmAge() {
        final Context context = this.context;
        final boolean ageConfirmed = AppPreferences.isAgeConfirmed(context);
        if (ageConfirmed) {
            return true;
        }
        final boolean confirmed = remoteDataSource.isAvailable();
        setAgeConfirmed(context, confirmed);
        return confirmed;
    }

    /**
     * Passes the argument straight through as the id to getServiceItem, without forcing a refresh.
     */
    @Override
    public ServiceItem getServiceAt(int i) {
        return getServiceItem(i, false);
    }

    /**
     * Falls back to the remote list when the content cache is dirty or the id is missing locally.
     * The whole list is saved and the timestamp set even when the fetch returns null. The match is
     * then found by a linear scan.
     */
    @Override
    public ServiceContent getServiceContent(int serviceId) {
        ServiceContent content = null;
        final boolean serviceContentCacheDirty = isServiceContentCacheDirty();

        if (!serviceContentCacheDirty || !DeviceUtils.hasConnection()) {
            content = appLocalDataSource.getServiceContent(serviceId);
        }
        if (content == null) {
            List<ServiceContent> serviceContents = remoteDataSource.getServiceContents();
            AppPreferences.setContentCacheLastSuccess(System.currentTimeMillis());
            appLocalDataSource.saveServiceContents(serviceContents);

            if (serviceContents != null) {
                for (ServiceContent sc : serviceContents) {
                    if (sc.getServiceId() == serviceId) {
                        content = sc;
                        break;
                    }
                }
            }
        }
        return content;
    }

    public List<Indent> loadIndentsCached() {
        return loadIndents(false);
    }

    @Override
    public Observable<Optional<Indent>> observeOptionalIndents(List<String> serviceIds) {
        return findIndentByKeysCached(serviceIds, false);
    }

    /**
     * Always fetches through fetchIndent. When the returned indent's status is exactly "Off", all
     * indents and services are refetched inside doOnNext, which runs before the subscriber
     * receives the value.
     */
    @Override
    public Observable<Optional<Indent>> observeOptionalIndentById(int serviceId) {
        return Observable.just(serviceId)
                .map(id -> Optional.fromNullable(fetchIndent(id)))
                .doOnNext(indent -> {
                    final Indent i = indent.orNull();
                    if (i != null && "Off".equals(i.getStatus())) {
                        // update local indents after getting OFF status
                        getIndents();
                        getServicesCached();
                    }
                });
    }

    /**
     * isSubs picks the subs or the vod timestamp; both share one lifetime resource. Unlike the
     * other checks, this one compares milliseconds. With 30 minutes, lifeCacheMillis is 1,800,000,
     * so an age of 1,799,999 ms counts as clean. The log's lifeCache field prints this millisecond
     * value.
     */
    protected boolean isIndentsCacheDirty(boolean isSubs) {
        long lastSuccessful = isSubs ?
                AppPreferences.getSubsIndentsCacheLastSuccess(context) :
                AppPreferences.getVodIndentsCacheLastSuccess(context);
        final long currentTime = System.currentTimeMillis();
        final int lifeCache = context.getResources().getInteger(IntegerIds.life_cache_indents_minutes);
        final long lifeCacheMillis = TimeUnit.MINUTES.toMillis(lifeCache);
        final boolean dirty =
                currentTime - lastSuccessful >= lifeCacheMillis;
        BradburyLogger.logDebug(logTag, "  >- isDirtyIndentsCache -<  " +
                "lastSuccessful: " + lastSuccessful +
                " currentTime: " + currentTime +
                " diffInMinute: " + TimeUnit.MILLISECONDS.toMinutes(currentTime - lastSuccessful) +
                " subs: " + isSubs +
                " lifeCache: " + lifeCacheMillis +
                " dirty: " + dirty);
        // only do it when has connection
        return dirty && DeviceUtils.hasConnection();
    }

    /**
     * Returns null when no service content matches the filter; otherwise it returns a list that
     * may be empty. Ids come from contents whose typed content passes the filter.
     */
    @Override
    public List<ServiceItem> getServicesFiltered(String contentType, StringFilter contentFilter, boolean reload) {
        final List<ServiceContent> serviceContentList = getServiceContentsCached();
        final List<Integer> filteredIds = new ArrayList<>();

        for (ServiceContent serviceContent : serviceContentList) {
            if (contentFilter.accepts(serviceContent.getContentByType(contentType))) {
                filteredIds.add(Integer.valueOf(serviceContent.getServiceId()));
            }
        }

        List<ServiceItem> serviceItemList = null;
        if (!filteredIds.isEmpty()) {
            serviceItemList = new ArrayList<>();

            boolean reloadServices = false, again = false;
            for (Integer serviceId : filteredIds) {
                // again latches after the first forced refresh, so at most one id in this loop
                // triggers getServiceItem's refresh: the first one processed while the services
                // cache is dirty.
                reloadServices = !again && isServicesCacheDirty();
                if (reloadServices) {
                    again = true;
                }
                ServiceItem item = getServiceItem(serviceId, reloadServices);
                if (item != null) {
                    serviceItemList.add(item);
                }
            }
            // fallback refresh
            if (serviceItemList.isEmpty() && !again && reload) {
                // This pass runs only if nothing was found, no refresh happened above and reload
                // is set. reloadServices flips on each id, so with ids [5, 7, 9] the lookups for 5
                // and 9 force a refresh and the one for 7 does not.
                reloadServices = false;
                for (Integer serviceId : filteredIds) {
                    // toggle switch
                    reloadServices = !reloadServices;
                    ServiceItem item = getServiceItem(serviceId, reloadServices);
                    if (item != null) {
                        serviceItemList.add(item);
                    }
                }
            }
        }
        return serviceItemList;
    }

    /**
     * Always remote. The list, even null, is saved with the subs flag, and the subs timestamp
     * advances only when the list is non-null.
     */
    @Override
    public List<Indent> getIndents() {
        List<Indent> allIndents = remoteDataSource.getIndents();
        appLocalDataSource.saveIndents(allIndents, true);
        if (allIndents != null) {
            AppPreferences.setSubsIndentsCacheLastSuccess(context, System.currentTimeMillis());
        }
        return allIndents;
    }

    /**
     * Fetches by service code on subscription. On success the indent takes the group of its local
     * service, if any, and is saved. Failed responses pass through unsaved.
     */
    @Override
    public Observable<ResponseApp<Indent>> observeIndentResponse(String serviceCode) {
        return Observable.just(serviceCode)
                .map(remoteDataSource::getIndentByCode)
                .doOnNext(indentResponse -> {
                    if (indentResponse.isSuccessful()) {
                        Indent indent = indentResponse.getResult();
                        final ServiceItem service = appLocalDataSource.getService(indent.getServiceId());
                        // apply group if available
                        if (indent != null && service != null) {
                            applyItemGroup(indent, service);
                        }
                        // save as cache
                        appLocalDataSource.saveIndent(indent);
                    }
                });
    }

    /**
     * Local subs indents only; never refreshed.
     */
    @Override
    public List<Indent> getIndentsList() {
        return appLocalDataSource.getIndents(true);
    }

    /**
     * Uses the vod timestamp and reads the local list without the subs flag. Only a null local
     * list, not an empty one, triggers the remote fetch. A non-null remote list replaces the store
     * and stamps both timestamps. The answer is always re-read from the store, so it reflects what
     * replaceIndents kept.
     */
    @Override
    public List<Indent> getIndentsCached() {
        List<Indent> indents = null;
        final boolean dirtyIndentsCache = isIndentsCacheDirty(false);
        if (!dirtyIndentsCache) {
            indents = appLocalDataSource.getIndents(false);
        }
        if (indents == null) {
            // get all available
            List<Indent> allIndents = remoteDataSource.getIndentList();
            if (allIndents != null) {
                appLocalDataSource.replaceIndents(allIndents);
                final long currentTime = System.currentTimeMillis();
                AppPreferences.setVodIndentsCacheLastSuccess(context, currentTime);
                AppPreferences.setSubsIndentsCacheLastSuccess(context, currentTime);
            }
            indents = appLocalDataSource.getIndents(false);
        }
        return indents;
    }

    /**
     * List-of-ids counterpart of observeIndentAndServices, with the same single forced retry when
     * nothing is found.
     */
    @Override
    public Observable<Pair<Indent, List<ServiceItem>>> observeIndentServices(List<String> serviceIds) {
        return findIndentOrServicesByKeys(serviceIds, false)
                .flatMap(item -> {
                    Indent indent = item.first;
                    List<ServiceItem> serviceItemList = item.second;
                    if (indent == null && ListUtils.isNullOrEmpty(serviceItemList)) {
                        return findIndentOrServicesByKeys(serviceIds, true);
                    }
                    return Observable.just(item);
                });
    }

    /**
     * Forced variant: a miss in both local lookups triggers one refetch of services and indents.
     */
    @Override
    public ServiceItem getServiceById(int id) {
        return getServiceItem(id, true);
    }

    /**
     * Returns null when the remote call returns null, and any response marks EPG data as not
     * loaded. On success the indent takes the given item's group and is wrapped in a new
     * ServiceItem that copies the group again; nothing is saved locally. On failure only the error
     * and exception are copied.
     */
    @Override
    public ResponseApp<ServiceItem> updateService(ServiceItem serviceItem) {
        ResponseApp<ServiceItem> rule = null;
        ResponseApp<Indent> indentResponse = remoteDataSource.getIndentForService(serviceItem);
        if (indentResponse != null) {
            appLocalDataSource.setEpgLoaded(false);
            rule = new ResponseApp<>();

            if (indentResponse.isSuccessful()) {
                Indent indent = indentResponse.getResult();
                // apply group if available
                applyItemGroup(indent, serviceItem);
                ServiceItem si = new ServiceItem(indent);
                copyItemGroup(si, serviceItem);
                rule.setResult(si);
            } else {
                rule.setError(indentResponse.getError());
                rule.setException(indentResponse.getException());
            }
        }
        return rule;
    }

    /**
     * Staleness-aware counterpart of getIndents that keeps the response wrapper. A fresh local
     * list, even an empty one, is wrapped in a new response. Otherwise the remote array is
     * fetched, and it is saved with its timestamp only when successful. May return null if the
     * remote side does.
     */
    @Override
    public ResponseArrayApp<Indent> getIndentsResponse() {
        List<Indent> indent = null;
        final boolean dirtyIndentsCache = isIndentsCacheDirty(true);
        if (!dirtyIndentsCache) {
            indent = appLocalDataSource.getIndents(true);
        }
        ResponseArrayApp<Indent> indentListResponse;
        if (indent == null) {
            indentListResponse = remoteDataSource.getIndentArray();
            if (indentListResponse != null && indentListResponse.isSuccessful()) {
                appLocalDataSource.saveIndents(indentListResponse.getResult(), true);
                AppPreferences.setSubsIndentsCacheLastSuccess(context, System.currentTimeMillis());
            }
        } else {
            indentListResponse = new ResponseArrayApp<>();
            indentListResponse.setResult(indent);
        }

        return indentListResponse;
    }

    /**
     * Like getIndentWithFilter, but reads indents only from the local store with no staleness
     * check or refresh. Service contents may still be fetched.
     */
    @Override
    public Indent getIndentFor(String contentType, StringFilter contentFilter) {
        final List<ServiceContent> serviceContentList = getServiceContentsCached();
        if (!serviceContentList.isEmpty()) {
            final List<Integer> filteredIds = new ArrayList<>();
            for (ServiceContent serviceContent : serviceContentList) {
                if (contentFilter.accepts(serviceContent.getContentByType(contentType))) {
                    filteredIds.add(Integer.valueOf(serviceContent.getServiceId()));
                }
            }

            if (!filteredIds.isEmpty()) {
                for (Integer serviceId : filteredIds) {
                    Indent indent = appLocalDataSource.getIndentById(serviceId);
                    BradburyLogger.logDebug(logTag, " final indent :" +
                            (indent == null ? "null" : indent.toString()));
                    if (indent != null) {
                        return indent;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Never returns null: a null remote list becomes an empty list. The local list is used while
     * fresh or offline. Otherwise, or when it is empty, the remote list is fetched and saved, and
     * the content timestamp is set whether or not that fetch returned anything.
     */
    protected List<ServiceContent> getServiceContentsCached() {
        List<ServiceContent> serviceContentList = null;
        final boolean serviceContentCacheDirty = isServiceContentCacheDirty();
        if (!serviceContentCacheDirty || !DeviceUtils.hasConnection()) {
            serviceContentList = appLocalDataSource.getServiceContents();
        }

        if (ListUtils.isNullOrEmpty(serviceContentList)) {
            serviceContentList = remoteDataSource.getServiceContents();
            AppPreferences.setContentCacheLastSuccess(System.currentTimeMillis());
            appLocalDataSource.saveServiceContents(serviceContentList);
            if (serviceContentList == null) {
                serviceContentList = Collections.emptyList();
            }
        }
        return serviceContentList;
    }
}
