/*
 * Decides, for one video item and a play or download command, whether the user may go ahead, must
 * pay, or must wait, and tells the view which. requestPlayback is the entry point: when the cached
 * VodItemInfo has no paid types they are fetched first, and handlePaidContent then takes the path
 * chosen by PaidParamUtils. One path zips subscriptions, the content indent, billing info and the
 * saved position; the other zips indent, billing and saved position. The subscribers cache these
 * results in indentServices or billingPair and savedPosition, update the view, and hand off to
 * handleSavedPosition and dispatchCommand, whose handlers read that cache. setVodItemInfo must run
 * first, since most methods read vodItemInfo.
 */
package ivi.vod.purchase;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.DownloadItemCommand;
import com.galbero.tv.base.data.model.command.EmptyCommand;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.Triple;
import com.galbero.tv.base.util.PaidParamUtils;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.ivi.data.model.PaymentInfo;
import com.galbero.tv.ivi.iface.IviBillingService;
import com.galbero.tv.ivi.iface.IviContentCallback;
import com.galbero.tv.ivi.model.AppVersionIvi;
import com.galbero.tv.ivi.model.BillingInfoIvi;
import com.galbero.tv.ivi.model.PaymentParameterIvi;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import androidx.core.util.Pair;

import app.di.AppContainer;
import app.presenter.base.BasePresenter;
import app.presenter.like.LikeObserver;
import app.presenter.like.ToggleObserver;
import app.vod.command.OpenIviPlayerCommand2;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

/**
 * Subclasses supply the item, billing info, saved-position loading, the authorization check, the
 * payment-options UI, and the callbacks fired when the index, info or data become ready.
 */
public abstract class VodWatchPresenter extends BasePresenter {
  private static final String logTag = BradburyLogger.makeLogTag(VodWatchPresenter.class);
  private final UserRepository dataBridge;
  private final AppDataStore dataService;
  private final IviBillingService serviceRepository;
  private final IviContentCallback view;
  /**
   * Holds the user's indent, the offered services and the content's own indent, in that order;
   * written by ServiceSubscriber and updateIndent, read by handleServiceCommand.
   */
  private Triple<Indent, List<ServiceItem>, Indent> indentServices;
  /**
   * Null until a transactional load or updateIndent has run; handleBillingCommand then only asks
   * the view to refresh.
   */
  private Pair<Indent, BillingInfoIvi> billingPair;
  private VodItemInfo vodItemInfo;
  /**
   * Stores the IviBillingService.isAuthorized result from loadIndex and is passed to the
   * subscription and billing requests made after it.
   */
  private boolean regionCode;
  private SavedVodPositionHolder savedPosition;
  /**
   * Stays -1 until loadIndex succeeds, then holds the purchase count it computed.
   */
  private int selectedIndex = -1;
  /**
   * Null until loadEpisodeIds succeeds.
   */
  private List<Integer> episodeIds;

  /**
   * checkNotNull throws NullPointerException for a null view or service; the other two
   * repositories come from AppContainer, so the container must be set up before construction.
   */
  public VodWatchPresenter(IviBillingService serviceRepository,
      IviContentCallback view) {
    this.view = Preconditions.checkNotNull(view, "view");
    this.serviceRepository = Preconditions.checkNotNull(serviceRepository, "iviServiceRepository");
    this.dataService = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    this.dataBridge = com.galbero.tv.base.util.repository.RepositoryProvider.getUserRepository(AppContainer.getContext());
  }

  /**
   * Succeeds only when both sources succeed, so a failed position lookup also fails the payment
   * load; an absent position becomes null in the holder.
   */
  private Single<WatchHolder> loadPaymentWithPosition(String[] paidTypes,
      int appVersion, int contentId) {
    return Single.zip(loadPaymentInfo(paidTypes, appVersion, contentId),
        loadSavedPosition(contentId), (paymentParams, savedPositionResult) -> {
          return new WatchHolder(paymentParams, savedPositionResult.orNull());
        });
  }

  /**
   * Null and empty arrays both count as missing, which makes requestPlayback fetch the types
   * first.
   */
  private boolean hasPaidTypes() {
    return vodItemInfo.paidTypes != null && vodItemInfo.paidTypes.length != 0;
  }

  /**
   * Commands of any other type are dropped without notice.
   */
  private void dispatchCommand(VodItem vodItem, Command command) {
    if (command instanceof OpenIviPlayerCommand2) {
      handlePlayCommand(vodItem, (OpenIviPlayerCommand2) command);
    } else if (command instanceof DownloadItemCommand) {
      handleDownloadCommand(vodItem, (DownloadItemCommand) command);
    }
  }

  /**
   * Relies on billingPair cached by BillingSubscriber or updateIndent. When an indent exists it
   * overrides billing: an active or pending-off indent grants play, and grants download only when
   * hasBilling holds; suspended or off offers payment, and any other status shows either the
   * payment-required or the error dialog.
   */
  private void handleBillingCommand(VodItem vodItem, Command command) {
    if (billingPair != null) {
      Indent indent = billingPair.first;
      BillingInfoIvi billing = billingPair.second;
      boolean isDownload = command instanceof DownloadItemCommand;
      // Both the item and the billing must allow download; for example, allowDownload true with
      // null billing gives false, so an active indent starts no download.
      boolean hasBilling = vodItem.isAllowDownload() && billing != null && billing.isDownloadable();
      if (indent != null) {
        if (indent.isStatusOn() || indent.isStatusPendingOff()) {
          if (command instanceof OpenIviPlayerCommand2) {
            view.onSubscriptionState((OpenIviPlayerCommand2) command);
          } else if (isDownload && hasBilling) {
            view.onDownloadStarted(((DownloadItemCommand) command).getInfo());
          }
        } else if (indent.isStatusSuspend() || indent.isStatusOff()) {
          if (billing != null) {
            showPaymentOptions(command, billing.getPaymentParams(isDownload));
          } else {
            view.onRefresh();
          }
        } else if (indent.isStatusProcessing()) {
          view.onPaymentRequired(command, indent.getErrorMessage(), indent.getConnectButtonTitle(),
              indent.getId());
        } else {
          view.onPaymentError(command, indent.getAlertStatusDialogTitle(), indent.getId());
        }
      } else {
        // Without an indent, billing alone decides: bought grants access, purchase variants offer
        // payment, and anything else is only logged, leaving the view untouched.
        if (billing != null) {
          if (billing.isBought()) {
            if (command instanceof OpenIviPlayerCommand2) {
              view.onSubscriptionState((OpenIviPlayerCommand2) command);
            } else if (isDownload && hasBilling) {
              view.onDownloadStarted(((DownloadItemCommand) command).getInfo());
            }
          } else if (billing.hasPurchaseVariants()) {
            showPaymentOptions(command, billing.getPaymentParams(isDownload));
          } else {
            BradburyLogger.logWarning(logTag,
                " We have some problems with billingIvi info " + billing);
          }
        } else {
          view.onRefresh();
        }
      }
    } else {
      view.onRefresh();
    }
  }

  private void requestPaymentStatus(String contentId, String type) {
    // The result is delivered to a ToggleObserver bound to the view.
    executeSingleWith(dataBridge.changePassword(contentId, type), new ToggleObserver(view));
  }

  /**
   * Reads paid types from the cached info, so they must already be set; the isAdSupportedType
   * check comes first, so a type list accepted by both tests takes that path.
   */
  private void handlePaidContent(final VodItem vodItem, final Command command) {
    VodItemInfo vodInfo = this.vodItemInfo;
    String[] paidTypes = vodInfo.paidTypes;
    int appVersion = vodInfo.appVersion;
    int contentId = vodInfo.contentId;
    if (PaidParamUtils.isAdSupportedType(paidTypes)) {
      executeSingleWith(loadPaymentWithPosition(paidTypes, appVersion, contentId),
          new ServiceSubscriber(vodItem, command));
    } else if (PaidParamUtils.isTransactionalType(paidTypes)) {
      executeSingleWith(loadBillingWithPosition(paidTypes, appVersion, contentId),
          new BillingSubscriber(vodItem, command));
    } else {
      BradburyLogger.logWarning(logTag, " Don't know paid type content");
    }
  }

  /**
   * When offline the command is not dispatched and the view is asked to retry; when online it is
   * dispatched against whatever state is cached.
   */
  private void dispatchIfOnline(VodItem vodItem, Command command) {
    if (DeviceUtils.isOnline()) {
      view.onClose();
      dispatchCommand(vodItem, command);
    } else {
      view.onRetry();
    }
  }

  /**
   * Does nothing at all when indentServices is null, unlike the billing handler. The user's indent
   * wins over the content indent; an off status with null services also leaves the view unchanged.
   */
  private void handleServiceCommand(Command command) {
    if (indentServices != null) {
      Indent indent = indentServices.first;
      List<ServiceItem> services = indentServices.second;
      Indent indentByContent = indentServices.third;
      if (indent != null) {
        if (indent.isStatusOn() || indent.isStatusPendingOff()) {
          boolean isCommand = command instanceof OpenIviPlayerCommand2;
          if (isCommand) {
            view.onSubscriptionState((OpenIviPlayerCommand2) command);
          } else if (command instanceof DownloadItemCommand) {
            DownloadItemCommand downloadCommand = (DownloadItemCommand) command;
            view.onDownloadStarted(downloadCommand.getInfo());
          }
        } else if (indent.isStatusSuspend()) {
          view.onIndentLoaded(command, indent);
        } else if (indent.isStatusProcessing()) {
          view.onPaymentRequired(command, indent.getErrorMessage(), indent.getConnectButtonTitle(),
              indent.getId());
        } else if (indent.isStatusOff()) {
          if (services != null) {
            view.onServicesLoaded(command, services);
          }
        } else {
          view.onPaymentError(command, indent.getAlertStatusDialogTitle(), indent.getId());
        }
      } else if (indentByContent != null
          && (indentByContent.isStatusOn() || indentByContent.isStatusPendingOff())) {
        if (command instanceof OpenIviPlayerCommand2) {
          view.onSubscriptionState((OpenIviPlayerCommand2) command);
        } else if (command instanceof DownloadItemCommand) {
          DownloadItemCommand downloadCommand = (DownloadItemCommand) command;
          view.onDownloadStarted(downloadCommand.getInfo());
        }
      } else {
        // With no usable indent the offered services are shown, or the view refreshes when there
        // are none.
        if (services != null) {
          view.onServicesLoaded(command, services);
        } else {
          view.onRefresh();
        }
      }
    }
  }

  private void requestAccessInfo(final String contentId, final String contentType,
      final int appVersion) {
    // The app version is wrapped in AppVersionIvi; LikeObserver reports the outcome to the view.
    executeSingleWith(dataBridge.sendLike(contentId, contentType, new AppVersionIvi(appVersion)),
        new LikeObserver(view));
  }

  /**
   * Only a play command with a saved position can be rewritten; every other command reaches
   * dispatchCommand unchanged.
   */
  private void handleSavedPosition(VodItem vodItem, Command command,
      SavedVodPositionHolder savedVodPositionHolder) {
    if (command instanceof OpenIviPlayerCommand2 && savedVodPositionHolder != null) {
      OpenIviPlayerCommand2 vodCommand = (OpenIviPlayerCommand2) command;
      VodItemInfo vodItemInfoLocal = vodCommand.getVodItemInfo();
      // Resume only when the saved position belongs to the requested episode (or the command allows it)
      boolean updatePosition = vodItemInfoLocal.isFilm() || (
          vodItemInfoLocal.episodeNumber == savedVodPositionHolder.getEpisodeNumber()
              && vodItemInfoLocal.episodeSeason == savedVodPositionHolder.getSeasonNumber()) || vodCommand.canUpdatePosition();
      // Example: a serial command for season 2 episode 3 with a saved position at season 2 episode
      // 5 and canUpdatePosition false is left as is, while a film always resumes.
      if (updatePosition) {
        VodItemInfo.Builder infoBuilder = VodItemInfo.Builder.from(vodItemInfoLocal)
            .playPosition(savedVodPositionHolder.getCurrentTime());
        // For serials the episode comes from the holder, whose content id is parsed with
        // Integer.parseInt, so a non-numeric id throws NumberFormatException.
        if (vodItemInfoLocal.isSerial()) {
          infoBuilder.episode(Integer.parseInt(savedVodPositionHolder.getContentId()),
              savedVodPositionHolder.getEpisodeNumber());
          infoBuilder.episodeSeason(savedVodPositionHolder.getSeasonNumber());
        }
        vodItemInfoLocal = infoBuilder.build();
        // Player type, device-only flag, additional params and initial screen are copied, so only
        // the item info changes.
        command =
            new OpenIviPlayerCommand2(vodItemInfoLocal, vodCommand.getPlayerType(), vodCommand.isDeviceOnly(),
                vodCommand.getAdditionalParams(), vodCommand.getInitialScreen());
      }
    }
    dispatchCommand(vodItem, command);
  }

  private Single<Triple<Indent, BillingInfoIvi, SavedVodPositionHolder>> loadBillingWithPosition(
      String[] paidTypes, int appVersion, int contentId) {
    // Same zip as loadPaymentWithPosition, but it flattens the indent, billing and
    // position-or-null into one Triple.
    return Single.zip(loadIndentBilling(paidTypes, appVersion, contentId),
        loadSavedPosition(contentId), (indentParams, savedPositionResult) -> {
          return new Triple<>(indentParams.first, indentParams.second,
              savedPositionResult.orNull());
        });
  }

  private Observable<String[]> loadPaidTypes() {
    // The lookup sits inside map, so it runs and reads vodItemInfo when subscribed, not when this
    // method is called.
    return Observable.just(serviceRepository)
        .map(iviBillingService -> iviBillingService.getAdditionalIds(vodItemInfo.contentId,
            vodItemInfo.type));
  }

  private Single<PaymentInfo> loadPaymentInfo(String[] paidTypes, int appVersion, int contentId) {
    // The inner requests are built only after loadIndex succeeds, so they read the regionCode it
    // just stored; the index value itself is unused. An absent content indent becomes null.
    return loadIndex().flatMap(index -> {
      return Single.zip(
          serviceRepository.loadSubscriptions(paidTypes, appVersion, contentId, regionCode, false),
          serviceRepository.getOptionalIndent(contentId), loadBillingInfo(),
          (indentServices, indentResult, billingInfo) -> {
            Indent indentByContent = indentResult.orNull();
            return new PaymentInfo(indentServices.getIndent(), indentServices.getServices(),
                indentByContent, billingInfo);
          });
    });
  }

  private Single<Pair<Indent, BillingInfoIvi>> loadIndentBilling(String[] paidTypes,
      int appVersion, int contentId) {
    // As in loadPaymentInfo, loadIndex must finish first so that regionCode is current.
    return loadIndex().flatMap(index -> {
      return serviceRepository.getBillingInfoWithIndent(paidTypes, appVersion, contentId,
          regionCode);
    });
  }

  /**
   * An empty or failed lookup falls back to a list holding only contentId; for example, content 42
   * with no stored ids yields [42]. The field is written on the main thread before downstream work
   * moves back to io.
   */
  protected Single<List<Integer>> loadEpisodeIds(int contentId) {
    return Single.just(contentId)
        .map(dataService::getContentIds)
        .map(ids -> {
          if (ids.isEmpty()) {
            return Collections.singletonList(contentId);
          } else {
            return ids;
          }
        })
        .onErrorReturn(throwable -> Collections.singletonList(contentId))
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnSuccess(ivi -> this.episodeIds = ivi)
        .observeOn(io.reactivex.schedulers.Schedulers.io());
  }

  public void setVodItemInfo(VodItemInfo info) {
    // A null argument throws NullPointerException; call this before requestPlayback,
    // onCommandStarted or loadIndex, which all dereference the field.
    this.vodItemInfo = Preconditions.checkNotNull(info, "VodItemInfo");
  }

  /**
   * Replaces only the indent and keeps cached services or billing; when nothing is cached those
   * parts become null, so an off status then shows no services and billing counts as missing. Uses
   * the paid types of the argument, not of the field.
   */
  protected void updateIndent(VodItemInfo vodItemInfo, Indent indent) {
    if (PaidParamUtils.isAdSupportedType(vodItemInfo.paidTypes)) {
      if (indentServices != null) {
        indentServices = new Triple<>(indent, indentServices.second, indentServices.third);
      } else {
        indentServices = new Triple<>(indent, null, null);
      }
    } else if (PaidParamUtils.isTransactionalType(vodItemInfo.paidTypes)) {
      if (billingPair != null) {
        billingPair = new Pair<>(indent, billingPair.second);
      } else {
        billingPair = new Pair<>(indent, null);
      }
    } else {
      BradburyLogger.logWarning(logTag, " Don't know paid type content");
    }
  }

  /**
   * A logged-out user gets onBillingStateChanged(false) with the empty command; a logged-in user
   * with no item gets nothing. Films are sent as "movie", anything else as "tvseries", and
   * isAuthorized picks which request is made.
   */
  public void onCommandStarted() {
    if (AppPreferences.isLoggedIn()) {
      final VodItem vodItemLocal = getVodItem();
      if (vodItemLocal == null) return;
      final String contentId = String.valueOf(vodItemInfo.contentId);
      final String contentType = vodItemInfo.isFilm() ? "movie" : "tvseries";
      String title = vodItemLocal.getTitle();
      if (isAuthorized()) {
        AnalyticsTracker.sendDislikeEvent(title, false);
        requestPaymentStatus(contentId, contentType);
      } else {
        AnalyticsTracker.sendChannelLike(title, false);
        requestAccessInfo(contentId, contentType, vodItemInfo.appVersion);
      }
    } else {
      view.onBillingStateChanged(false, EmptyCommand.INSTANCE);
    }
  }

  protected void handlePlayCommand(VodItem vodItem, OpenIviPlayerCommand2 command) {
    // Takes paid types from the command's own info, whereas handleDownloadCommand reads the cached
    // field.
    VodItemInfo vodItemInfo = command.getVodItemInfo();
    if (PaidParamUtils.isAdSupportedType(vodItemInfo.paidTypes)) {
      handleServiceCommand(command);
    } else if (PaidParamUtils.isTransactionalType(vodItemInfo.paidTypes)) {
      handleBillingCommand(vodItem, command);
    } else {
      BradburyLogger.logWarning(logTag, " Don't know paid type content");
    }
  }

  protected void handleDownloadCommand(VodItem vodItem, DownloadItemCommand command) {
    String[] paidTypes = vodItemInfo.paidTypes;
    if (PaidParamUtils.isAdSupportedType(paidTypes)) {
      handleServiceCommand(command);
    } else if (PaidParamUtils.isTransactionalType(paidTypes)) {
      handleBillingCommand(vodItem, command);
    } else {
      BradburyLogger.logWarning(logTag, " Don't know paid type content");
    }
  }

  protected void requestPlayback(boolean offline, VodItem vodItem,
      Command selectedCommand) {
    // The offline flag only enables download in the view; it does not skip the network requests
    // below.
    if (offline) {
      view.setDownloadEnabled(true);
    }
    if (hasPaidTypes()) {
      handlePaidContent(vodItem, selectedCommand);
    } else {
      executeObservable(loadPaidTypes(),
          new PaidTypesSubscriber(vodItem, selectedCommand));
    }
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  protected List<Integer> getEpisodeIds() {
    return episodeIds;
  }

  /**
   * In order, it reads authorization on the subscribing thread, switches to the main thread,
   * stores regionCode, computes the purchase count, passes it to removeBillingInfo, stores
   * selectedIndex, and notifies the subclass before moving back to io.
   */
  protected Single<Integer> loadIndex() {
    return Single.just(serviceRepository)
        .map(IviBillingService::isAuthorized)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnSuccess(auth -> regionCode = auth)
        .map(auth -> serviceRepository.getPurchaseCount(vodItemInfo.appVersion, auth))
        .doOnSuccess(serviceRepository::removeBillingInfo)
        .doOnSuccess(index -> selectedIndex = index)
        .doOnSuccess(this::onIndexSelected)
        .observeOn(io.reactivex.schedulers.Schedulers.io());
  }

  /**
   * Called on the main thread with the purchase count from loadIndex.
   */
  protected abstract void onIndexSelected(int index);

  /**
   * Receives the info with fetched paid types just before it replaces the cached field.
   */
  protected abstract void onInfoUpdated(VodItemInfo vodItemInfo);

  protected SavedVodPositionHolder getSavedPosition() {
    return savedPosition;
  }

  protected abstract boolean isAuthorized();

  public abstract VodItem getVodItem();

  /**
   * Called at the end of each successful subscriber, after the command has been handled.
   */
  protected abstract void onDataReady();

  protected abstract void showPaymentOptions(Command command,
      List<PaymentParameterIvi> paymentParams);

  protected abstract Single<BillingInfoIvi> loadBillingInfo();

  /**
   * An empty Optional means no saved position and reaches the subscribers as null.
   */
  protected abstract Single<Optional<SavedVodPositionHolder>> loadSavedPosition(int contentId);

  /**
   * Carries the zipped payment result and the saved position, which may be null.
   */
  private static final class WatchHolder {
    final PaymentInfo paymentInfo;
    final SavedVodPositionHolder positionHolder;

    WatchHolder(PaymentInfo paymentInfo, SavedVodPositionHolder positionHolder) {
      this.paymentInfo = paymentInfo;
      this.positionHolder = positionHolder;
    }

    @Override public String toString() {
      final StringBuilder sb = new StringBuilder("WatchHolder{");
      sb.append("paymentInfo=").append(paymentInfo);
      sb.append(", positionHolder=").append(positionHolder);
      sb.append('}');
      return sb.toString();
    }
  }

  private final class PaidTypesSubscriber extends LoggingObserver<String[]> {
    private final VodItem vodItem;
    private final Command command;

    PaidTypesSubscriber(VodItem vodItem, Command command) {
      this.vodItem = vodItem;
      this.command = command;
    }

    /**
     * Copies the cached info with the fetched types, lets the subclass see it, stores it, then
     * retries the paid flow; types matching neither category only log a warning.
     */
    @Override public void onNext(String[] paidTypes) {
      super.onNext(paidTypes);
      VodItemInfo vodItemInfoLocal =
          new VodItemInfo.Builder().copyFrom(vodItemInfo).paidTypes(paidTypes).build();
      onInfoUpdated(vodItemInfoLocal);
      vodItemInfo = vodItemInfoLocal;
      handlePaidContent(vodItem, command);
    }
  }

  private final class ServiceSubscriber extends LoggingMaybeObserver<WatchHolder> {
    private final VodItem vodItem;
    private final Command command;

    ServiceSubscriber(VodItem vodItem, Command command) {
      this.vodItem = vodItem;
      this.command = command;
    }

    /**
     * Caches the position and the indent triple, sets the loading indicator, updates the view by
     * status, routes the command through handleSavedPosition, and then signals onDataReady.
     */
    @Override public void onSuccess(WatchHolder watchHolder) {
      BradburyLogger.logDebug(logTag, " ServiceSubscriber holderInfo: "+ watchHolder.toString());
      Indent indent = watchHolder.paymentInfo.getIndent();
      List<ServiceItem> services = watchHolder.paymentInfo.getServices();
      Indent indentByContent = watchHolder.paymentInfo.getIndentByContent();
      SavedVodPositionHolder positionHolder = watchHolder.positionHolder;
      savedPosition = positionHolder;
      indentServices = new Triple<>(indent, services, indentByContent);
      BradburyLogger.logDebug(logTag, " ServiceSubscriber \n"
          + " indent: " + (indent == null ? "null" : indent.toString())
          + "\n"
          + " services: " + (services == null ? " null " : services.toString()));
      BillingInfoIvi billingInfo = watchHolder.paymentInfo.getBillingInfo();
      // hideLoading2 is used only when both the item and the billing info allow download;
      // otherwise showLoading.
      boolean hasBilling = vodItem.isAllowDownload() && billingInfo != null && billingInfo.isDownloadable();
      if (hasBilling) {
        view.hideLoading2();
      } else {
        view.showLoading();
      }
      if (indent != null) {
        if (indent.isStatusOn() || indent.isStatusPendingOff()) {
          // The paid message is shown only for an active or pending-off indent whose paid type is
          // "tvod", compared without case.
          if ("tvod".equalsIgnoreCase(indent.getPaidType())) {
            view.showMessage(ActivityResultUtils.buildPaidMessage(AppContainer.getContext(), indent));
          }
        }
        // Any saved position triggers onCancel, whatever the indent status.
        if (positionHolder != null) {
          view.onCancel();
        } else {
          // Alert and suspend count as updated here; any other status closes the view.
          if (indent.isStatusOn()
              || indent.isStatusPendingOff()
              || indent.isStatusAlert()
              || indent.isStatusSuspend()) {
            view.onDataUpdated();
          } else {
            view.onClose();
          }
        }
        handleSavedPosition(vodItem, command, positionHolder);
      } else if (indentByContent != null
          && (indentByContent.isStatusOn() || indentByContent.isStatusPendingOff())) {
        if (positionHolder != null) {
          view.onCancel();
        } else {
          view.onDataUpdated();
        }
        handleSavedPosition(vodItem, command, positionHolder);
      } else {
        if (services != null) {
          if (positionHolder != null) {
            view.onCancel();
          } else {
            view.onClose();
          }
          handleSavedPosition(vodItem, command, positionHolder);
        } else {
          // No indent, no active content indent and no services: the command is dispatched only
          // when online, and onDataReady still runs afterwards.
          dispatchIfOnline(vodItem, command);
        }
      }
      onDataReady();
    }

    @Override public void onError(Throwable e) {
      // The cache is not updated on failure, so dispatch uses earlier indentServices; if it is
      // still null, handleServiceCommand does nothing, and onDataReady is not called.
      super.onError(e);
      dispatchIfOnline(vodItem, command);
    }
  }

  /**
   * Has no onError override, so a failed transactional load dispatches no command from this class.
   */
  private final class BillingSubscriber extends LoggingMaybeObserver<Triple<Indent, BillingInfoIvi, SavedVodPositionHolder>> {
    private final VodItem vodItem;
    private final Command command;

    BillingSubscriber(VodItem vodItem, Command command) {
      this.vodItem = vodItem;
      this.command = command;
    }

    @Override public void onSuccess(
        Triple<Indent, BillingInfoIvi, SavedVodPositionHolder> indentPair) {
      Indent indent = indentPair.first;
      BillingInfoIvi billingInfo = indentPair.second;
      SavedVodPositionHolder positionHolder = indentPair.third;
      savedPosition = positionHolder;
      billingPair = new Pair<>(indent, billingInfo);
      boolean hasBilling = vodItem.isAllowDownload() && billingInfo != null && billingInfo.isDownloadable();
      if (hasBilling) {
        view.hideLoading2();
      } else {
        view.showLoading();
      }
      boolean isDownload = command instanceof DownloadItemCommand;
      if (indent != null) {
        if (indent.isStatusOn() || indent.isStatusPendingOff()) {
          if ("tvod".equalsIgnoreCase(indent.getPaidType())) {
            view.showMessage(ActivityResultUtils.buildPaidMessage(AppContainer.getContext(), indent));
          }
        }
        if (positionHolder != null) {
          view.onCancel();
        } else {
          if (indent.isStatusOn()
              || indent.isStatusPendingOff()
              || indent.isStatusSuspend()
              || indent.isStatusAlert()) {
            view.onDataUpdated();
          } else if (indent.isStatusOff()) {
            if (billingInfo == null) view.onDataUpdated();
            else {
              int price = billingInfo.getMinPrice();
              if (price != -1) view.onPaymentOptions(price, billingInfo.getPaymentParams(isDownload));
            }
          } else {
            view.onDataUpdated();
          }
        }
        handleSavedPosition(vodItem, command, positionHolder);
      } else if (billingInfo != null) {
        if (positionHolder != null) {
          view.onCancel();
        } else if (billingInfo.isBought()) {
          view.onDataUpdated();
        } else {
          int price = billingInfo.getMinPrice();
          if (price != -1) view.onPaymentOptions(price, billingInfo.getPaymentParams(isDownload));
        }
        handleSavedPosition(vodItem, command, positionHolder);
      } else {
        // With neither an indent nor billing the view is updated, but the command is not
        // dispatched.
        view.onDataUpdated();
      }
      onDataReady();
    }
  }
}
