/*
 * Works out which service id applies to ivi content for an app version. loadServiceState zips the
 * first content response with an integer from the billing service: a status when authorized,
 * otherwise a count. It filters the content by that integer, falling back to the count filter on
 * error. It then combines the first active indent with the resolved service items and picks the
 * one with the lowest priority value.
 */
package ivi.item;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ResponseArrayApp;
import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.ivi.iface.IviBillingService;
import com.galbero.tv.ivi.util.ContentUtils;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Ordering;

import com.google.common.primitives.Ints;
import androidx.core.util.Pair;
import f.d.a.m.smarttv.ServiceProvider;
import f.d.a.m.smarttv.SmartTvExtension;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

class IviServiceLoader extends ServiceProvider {
  private final IviBillingService iviServiceRepository;

  IviServiceLoader(final IndentRepository repository,
                   final IviBillingService iviRepository) {
    super(repository);

    // A null billing service fails at construction with a NullPointerException naming
    // "iviServiceRepository".
    iviServiceRepository = Preconditions.checkNotNull(iviRepository, "iviServiceRepository");
  }

  /**
   * The indent is wrapped as a ServiceItem and added first. Guava's Ordering.min returns the first
   * of equal minima, so the indent wins a tie. Example: indent priority 2 and services priorities
   * 5 and 2 give the indent's id.
   */
  private int pickServiceId(final Indent indent, final List<ServiceItem> services) {
    if (indent == null && ListUtils.isNullOrEmpty(services)) {
      throw new IllegalArgumentException("indent and services can not be null");
    }

    final List<ServiceItem> resultList = new ArrayList<>();
    if (indent != null) {
      resultList.add(new ServiceItem(indent));
    }

    if (!ListUtils.isNullOrEmpty(services)) {
      resultList.addAll(services);
    }

    // the item with the lowest priority value wins
    final Ordering<ServiceItem> byPriority = new Ordering<ServiceItem>() {
      @Override
      public int compare(ServiceItem left, ServiceItem right) {
        return Ints.compare(left.getPriority(), right.getPriority());
      }
    };

    final ServiceItem item = byPriority.min(resultList);
    return item.getId();
  }

  /**
   * Returns the first content item, in list order, whose indent exists and is on or pending off;
   * absent if none matches.
   */
  private Single<Optional<Indent>>
  findActiveIndent(List<ServiceContent> items) {
    return Single.just(items)
        .map(list -> {
          for (ServiceContent item : list) {
            final Indent indent = repository.getIndentById(item.getServiceId());
            if (indent != null) {
              if (indent.isStatusOn() || indent.isStatusPendingOff()) {
                return Optional.of(indent);
              }
            }
          }

          return Optional.absent();
        });
  }

  /**
   * Chooses between getStatus and getCount for the app version, depending on whether the billing
   * service is authorized.
   */
  private Observable<Integer> resolveServiceStatus(int appVersion) {
    return Observable.just(iviServiceRepository)
        .map(IviBillingService::isAuthorized)
        .map(flag -> flag
            ? iviServiceRepository.getStatus(appVersion)
            : iviServiceRepository.getCount(appVersion));
  }

  /**
   * Only when the two versions differ is the count-version filter kept as a fallback, and it is
   * used only if the first filtered list errors.
   */
  private Single<List<ServiceContent>> fetchServiceContents(ResponseArrayApp<ServiceContent> apps,
                                                       int appVersion, int appVersionCount) {
    final Single<List<ServiceContent>> statusContent = filterContent(apps, ContentUtils.appVersionPredicate(appVersion))
        .toList();

    if (appVersion != appVersionCount) {
      final Single<List<ServiceContent>> countContent = filterContent(apps, ContentUtils.appVersionPredicate(appVersionCount))
          .toList();
      return statusContent.onErrorResumeNext(countContent);
    }

    return statusContent;
  }

  /**
   * Errors with IllegalArgumentException when no active indent and no service items exist.
   */
  private Single<SmartTvExtension.ServiceFindResult>
  buildServiceState(List<ServiceContent> items) {
    return Single
        .zip(findActiveIndent(items), resolveServiceItems(items),
            (optional, list) -> new Pair<>(optional.orNull(), list))
        .map(pair -> {
          final Indent indent = pair.first;
          final List<ServiceItem> platformItems = pair.second;

          if (indent == null && ListUtils.isNullOrEmpty(platformItems)) {
            throw new IllegalArgumentException("indent and services can not be null");
          }

          final int serviceId = pickServiceId(indent, platformItems);

          return new SmartTvExtension.ServiceFindResult(serviceId, false, indent, platformItems);
        });
  }

  /**
   * getCount runs when this method is called; firstOrError takes only the first emission and
   * errors if a source completes empty.
   */
  Single<SmartTvExtension.ServiceFindResult> loadServiceState(int appVersion) {
    final int appVersionCount = iviServiceRepository.getCount(appVersion);

    return Single.zip(zipContent().firstOrError(),
        resolveServiceStatus(appVersion).firstOrError(),
        Pair::new)
        .flatMap((pair) -> fetchServiceContents(pair.first, pair.second, appVersionCount))
        .flatMap((list) -> buildServiceState(list));
  }

  /**
   * Keeps input order and drops ids for which the repository has no service.
   */
  private Single<List<ServiceItem>>
  resolveServiceItems(List<ServiceContent> items) {
    return Observable.fromIterable(items)
        .map(ServiceContent::getServiceId)
        .map(serviceIdInt -> Optional.fromNullable(repository.getServiceAt(serviceIdInt)))
        .filter(Optional::isPresent)
        .map(Optional::get)
        .toList();
  }
}
