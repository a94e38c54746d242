/*
 * Loads smart-TV service data from an IndentRepository as Rx streams. Three repository fetches run
 * on the io scheduler and are zipped into one content response. filterContent turns that response
 * into a stream of matching items or an error, and pickLowestPriority picks one service from a
 * list. Subclasses build on the protected repository, zipContent and filterContent.
 */
package f.d.a.m.smarttv;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ResponseArrayApp;
import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.util.ListUtils;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.List;

public class ServiceProvider {

    protected final IndentRepository repository;

    public ServiceProvider(IndentRepository serviceRepository) {
        // A null repository fails here at construction rather than later inside a stream.
        this.repository = Preconditions.checkNotNull(serviceRepository, "ServiceRepository");
    }

    /**
     * Wraps the service with the smallest priority in a Single, or errors for a null or empty
     * list. For example, priorities 3, 1 and 2 give the item with 1, and Guava's Ordering.min
     * returns the first of tied minima.
     */
    public static Single<ServiceItem> pickLowestPriority(List<ServiceItem> services) {
        if (ListUtils.isNullOrEmpty(services)) {
            return Single.error(new NullPointerException("Services are null"));
        }

        final ServiceItem service = new Ordering<ServiceItem>() {
            @Override
            public int compare(ServiceItem left, ServiceItem right) {
                return com.google.common.primitives.Ints.compare(left.getPriority(), right.getPriority());
            }
        }.min(services);

        // min returns null only when the winning element is itself null, as in a list holding just
        // null.
        if (service == null) {
            return Single.error(new NullPointerException("service is null"));
        }

        return Single.just(service);
    }

    /**
     * just(repository).map() defers the repository call until subscription, which then runs on
     * Schedulers.io(); the same pattern is used for the next two fetches.
     */
    private Observable<ResponseArrayApp<ServiceContent>> fetchContent() {
        return Observable.just(repository)
                .map(IndentRepository::getServiceContents)
                .subscribeOn(Schedulers.io());
    }

    private Observable<List<ServiceItem>> fetchServices() {
        return Observable.just(repository)
                .map(IndentRepository::getServicesCached)
                .subscribeOn(Schedulers.io());
    }

    private Observable<List<Indent>> fetchIndents() {
        return Observable.just(repository)
                .map(IndentRepository::getIndents)
                .subscribeOn(Schedulers.io());
    }

    protected Observable<ResponseArrayApp<ServiceContent>> zipContent() {
        // Each source emits one value, so zip emits once after all three fetches finish, and an
        // error in any fetch ends the zip with that error.
        return Observable.zip(
                fetchContent(),
                fetchServices(),
                fetchIndents(),
                ServiceContentZipper.INSTANCE);
    }

    protected Observable<ServiceContent> filterContent(ResponseArrayApp<ServiceContent> response, Predicate<ServiceContent> predicate) {
        // A null response, or a failure with no exception, gives IllegalArgumentException. A
        // failure with an exception gives that exception, a success with no match gives
        // IllegalStateException, and otherwise each match is emitted in order.
        if (response != null) {
            if (response.isSuccessful()) {
                List<ServiceContent> contents = Lists.newArrayList(Iterables.filter(response.getResult(), predicate));
                if (!ListUtils.isNullOrEmpty(contents)) {
                    return Observable.fromIterable(contents);
                }
                return Observable.error(new IllegalStateException("Service content not found"));
            } else if (response.isException()) {
                return Observable.error(response.getException());
            }
        }
        return Observable.error(new IllegalArgumentException("Can't get service content"));
    }

}
