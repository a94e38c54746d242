package app.obverix.player;

import android.app.Activity;
import android.os.Parcelable;

import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.SmartTvItemInfo;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.ui.activity.player.ChannelListView;
import com.galbero.tv.base.util.ListUtils;

import app.obverix.provider.ObverixDataSource;
import app.obverix.helpers.PlayerLauncher;
import app.di.AppContainer;
import app.live.smarttv.LiveExtension;

import core.player.smarttv.Lists;
import f.d.a.m.smarttv.SmartTvPresenter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Handles "tv" content through LiveExtension, and movie and serial content through Obverix
 * lookups and the VOD player.
 */
public class ObverixExtension extends LiveExtension {

  private final ObverixDataSource vodService = AppContainer.getRegistry().get(
      ObverixDataSource.class);
  private final IndentRepository dataSource;

  ObverixExtension(SmartTvPresenter presenter, IndentRepository repository) {
    super(presenter, repository);

    this.dataSource = repository;
  }

  /**
   * Errors with NoSuchElementException when the season has no episode with the requested number,
   * including an empty season.
   */
  private Single<ObverixEpisode> findEpisode(ObverixVodItemInfo info) {
    return Single.just(
        vodService).map(service -> service.getEpisodes(info.vodId, info.episodeSeason))
        .flatMapObservable(Observable::fromIterable)
        .filter(episode -> episode.getNumber() == info.episodeNumber)
        .firstOrError();
  }

  private Single<List<String>> getProviders(ObverixVodItemInfo info) {
    return loadVodItem(info).u(ObverixVodItem::getProviders);
  }

  private Single<List<String>> resolveProviders(ObverixVodItemInfo info) {
    return info.isSerial() ? resolveSerialProviders(info) : getProviders(info);
  }

  // Episode-specific providers take precedence over the ones of the whole item
  private Single<List<String>> resolveSerialProviders(ObverixVodItemInfo info) {
    // Either lookup failing fails the whole provider resolution.
    return Single.zip(loadVodItem(info), findEpisode(info),
        (vodItem, episode) -> episode.hasProviders() ? episode.getProviders()
            : vodItem.getProviders());
  }

  private Single<ObverixVodItem> loadVodItem(ObverixVodItemInfo info) {
    return Single.just(info.vodId).u(vodService::getVodItem);
  }

  /**
   * Prefers the service of a stored indent, then the lowest-priority provider. It errors when
   * there is neither, and returns an error rather than throwing for null info.
   */
  private Single<ServiceFindResult> resolveIndent(ObverixVodItemInfo info) {
    if (info == null) {
      return Single.error(new IllegalArgumentException("info can not be null"));
    }

    // Only the first emission of the indent services is used.
    return resolveProviders(info).q(dataSource::observeIndentServices)
        .firstOrError()
        .o(pair -> {
          Indent indent = pair.first;
          List providers = pair.second;

          if (indent != null) {
            return Single.just(indent)
                .map(Indent::getServiceId)
                .map(serviceId -> new ServiceFindResult(serviceId, false, indent, providers));
          } else if (!ListUtils.isNullOrEmpty(providers)) {
            return Single.just(providers)
                .o(Lists::lowestPriority)
                .u(ServiceItem::getId)
                .u(serviceId -> new ServiceFindResult(serviceId, false, indent, providers));
          } else {
            return Single.error(new IllegalStateException("indent and services are null"));
          }
        });
  }

  private void applyPlayerSettings(SmarttvContent content, int position) {
    SmartTvPresenter presenter = getHost();

    // The saved position is set on the host before the content is switched.
    presenter.setSavedPosition(position);
    presenter.getView().showLoading();
    presenter.setPendingContent(content);
    presenter.setContentAt(content, position);
  }

  /**
   * "tv" goes through live selection; other types switch content directly on the host.
   */
  @Override public void onSelect(SmarttvContent content, int position) {
    if ("tv".equals(content.getType())) {
      super.onSelect(content, position);
    } else {
      applyPlayerSettings(content, position);
    }
  }

  /**
   * Types other than tv, movie and serial are ignored, as is movie or serial content without
   * ObverixVodItemInfo.
   */
  @Override public void onNotFound(SmartTvItemInfo info) {
    String type = info.getContentType();

    if ("tv".equals(type)) {
      super.onNotFound(info);
    } else if ("movie".equals(type) || "serial".equals(type)) {
      Parcelable additionalInfo = info.getAdditionalInfo();

      if (additionalInfo instanceof ObverixVodItemInfo) {
        showDetails((ObverixVodItemInfo) additionalInfo);
      }
    }
  }

  @Override public Single<ServiceFindResult> findServices(SmartTvItemInfo info) {
    // For non-tv content, the additional info must be an ObverixVodItemInfo or the cast throws;
    // null becomes an error Single.
    return "tv".equals(info.getContentType()) ? super.findServices(info)
        : resolveIndent((ObverixVodItemInfo) info.getAdditionalInfo());
  }

  @Override protected void openLiveCatalog(String channel, String favoriteKey,
      List<String> providers) {
    ChannelListView view = getHost().getView();
    Activity activity = view.getActivity();

    // Posted to the UI thread; the current activity finishes right after the player is started.
    view.postOnUi(() -> {
      PlayerLauncher.startPlayerForResult(activity, channel, providers, null);
      activity.finish();
    });
  }

  void showDetails(ObverixVodItemInfo vodItemInfo) {
    Activity activity = getHost().getView().getActivity();
    PlayerLauncher.startVodPlayer(activity, vodItemInfo, null);
  }
}
