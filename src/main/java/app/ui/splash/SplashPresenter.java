/*
 * Runs the app's start-up sequence behind the splash screen and reports the result to SplashView.
 * destroy checks the network and, when it is available, subscribes SplashObserver to the chain
 * from buildSplashFlow. That chain reads the required app version, updates the server URLs, cleans
 * the registered Cleanables, clears the session, fetches an optional LanviTec for logged-in users
 * and then sends the start-up service requests. resume reruns the chain until one run succeeds.
 */
package app.ui.splash;

import android.content.Context;
import android.content.Intent;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.IApiUrlsLocalRepository;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.LanviTec;
import com.galbero.tv.base.data.model.bradbury.RequiredAppVersion;
import com.galbero.tv.base.data.network.BradburyDataProvider;
import com.galbero.tv.base.data.network.Cleanable;
import com.galbero.tv.base.data.network.LegalReasonsHandler;
import com.galbero.tv.base.data.network.UnavailableForLegalReasonsException;
import com.galbero.tv.base.data.store.MemoryCacheSize;
import com.galbero.tv.base.data.store.ServerUrls;
import com.galbero.tv.base.data.store.StartupFlags;
import com.galbero.tv.base.service.command.ServiceIntents;
import com.galbero.tv.base.service.download.DownloadService;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.repository.ApiClientProvider;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import androidx.core.util.Pair;

import app.di.AppContainer;
import app.di.feature.Startable;
import app.presenter.base.BasePresenter;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public class SplashPresenter extends BasePresenter {
    private static final String LOG_TAG = LogUtil.tagFor(SplashPresenter.class);
    private final BradburyDataProvider networkClient;
    private final AppDataStore appRepository;
    private final SplashView view;
    private final IApiUrlsLocalRepository apiUrlsRepository;
    private boolean initialized = false;

    /**
     * The repositories and the network client are all obtained through the application context and
     * the registry, so the presenter needs no Context of its own.
     */
    SplashPresenter(SplashView view) {
        this.view = Preconditions.checkNotNull(view, "view null");
        apiUrlsRepository =
                com.galbero.tv.base.util.repository.RepositoryProvider.getApiUrlsRepository(
                AppContainer.getContext()
        );
        networkClient = ApiClientProvider.createApiClient(
                AppContainer.getContext(), apiUrlsRepository
        );
        appRepository =
                AppContainer.getRegistry().get(RepositoryProvider.class)
                        .getRepository();
    }

    private Single<Optional<LanviTec>> fetchLanviTec() {
        // defer reads the login state at subscription, not when the Single is built.
        return Single.defer(() -> Single.just(AppPreferences.isLoggedIn()))
                .flatMap(isLoggedIn -> {
                    if (isLoggedIn) {
                        // takeUntil fails the Single if the two-second timer fires first.
                        // onErrorReturnItem turns that, any other failure, or a null result
                        // rejected by map into absent, so this step never fails the splash flow.
                        return Single.just(networkClient)
                                .map(BradburyDataProvider::getLanviTec)
                                .takeUntil(Single.timer(2, TimeUnit.SECONDS))
                                .map(Optional::fromNullable)
                                .onErrorReturnItem(Optional.<LanviTec>absent());
                    } else {
                        return Single.just(Optional.<LanviTec>absent());
                    }
                });
    }

    private Single<Pair<LanviTec, RequiredAppVersion>> buildSplashFlow() {
        // Steps run in order on subscription. The memory cache reset and the required-version read
        // come first, and an exception from that read fails the whole flow through
        // SplashObserver.onError.
        return
                Single.just(
                                networkClient
                        ).doOnSuccess(client -> MemoryCacheSize.getInstance().reset()).map(
                                response -> Optional.fromNullable(response.getRequiredAppVersion())
                        ).doOnSuccess(optional -> {
                                // A returned version has its API URLs saved and applied; otherwise
                                // the current URLs are refreshed. The Cleanables are cleaned after
                                // either branch, and all of this happens before any request below
                                // is sent.
                                final RequiredAppVersion appVersion = optional.orNull();
                                if (appVersion != null) {
                                    apiUrlsRepository.saveAll(appVersion.getApiUrls());
                                    ServerUrls.getInstance().updateUrls(appVersion.getApiUrls());
                                } else {
                                    ServerUrls.getInstance().refreshUrls();
                                }
                                for (Cleanable i :
                                        AppContainer.getRegistry().getAll(Cleanable.class)) {
                                    i.clean();
                                }
                            }
                ).doOnSuccess(
                        optional -> {
                            // Errors from clearing the session are logged and swallowed so they do
                            // not stop start-up.
                            try {
                                appRepository.clearSession();
                            } catch (Exception e) {
                                LogUtil.logException(LOG_TAG, e);
                            }
                        }
                ).flatMap(optional -> fetchLanviTec().map(optional2 -> new Pair<>(optional2.orNull(), optional.orNull())))
                .doOnSuccess(pair -> {
                    // Either half of the pair may be null: the LanviTec when it is absent or the
                    // user is logged out, and the version when the server sent none.
                    StartupFlags.getInstance().setPaused(false);
                    AppPreferences.setSavedVodsUpdated(false);
                    Context context = AppContainer.getContext();
                    AppPreferences.syncTimeZone(context);
                    ServiceIntents.clearCacheData(context);
                    // Without network only the local steps above run; the upgrade check, the
                    // config load and the user requests are skipped.
                    if (DeviceUtils.isNetworkAvailable()) {
                        ServiceIntents.checkUpgradeRequired(context);
                        ServiceIntents.loadConfig();
                        // The login state is read again here, so a logged-in user gets the
                        // download service and the user-data requests, while a logged-out user
                        // only gets the time zone switcher.
                        if (AppPreferences.isLoggedIn()) {
                            context.startService(new Intent(context,
                                    DownloadService.class));
                            ServiceIntents.requestUserInfo(context);
                            ServiceIntents.refreshPushToken();
                            ServiceIntents.updateUserDevices(context);
                            ServiceIntents.checkAppVersion(context);
                            ServiceIntents.requestIndentsAndServices(context);
                            String renderName = AppPreferences.getRenderName(
                                    context
                            );
                            // Device config is requested only when a render name is stored.
                            if (!(renderName == null)) {
                                ServiceIntents.getConfigDevice(
                                        context, renderName
                                );
                            }
                            ServiceIntents.requestFavorites();
                            ServiceIntents.requestLiveRating(context);
                        } else {
                            AppPreferences.enableTimezoneSwitcher(context);
                        }
                        for (Startable startable : AppContainer.getRegistry().getAll(
                                Startable.class
                        )) {
                            startable.stop();
                        }
                    }
                }
        );
    }

    @Override
    public void resume() {
        super.resume();
        // Once a run has succeeded, later resumes do nothing, so the start-up requests are not
        // sent twice.
        if (!initialized) {
            destroy();
        }
    }

    @Override
    public void destroy() {
        // With no network the view is told at once and no flow is subscribed, so initialized stays
        // false.
        if (!DeviceUtils.isNetworkAvailable()) {
            view.onNoNetwork();
            return;
        }
        executeSingleWith(buildSplashFlow(), new SplashObserver());
    }

    private final class SplashObserver
            extends LoggingMaybeObserver<Pair<LanviTec, RequiredAppVersion>> {
        @Override
        public void onSuccess(Pair<LanviTec, RequiredAppVersion> pair) {
            // Set before showPromo, so from this point resume no longer reruns the flow.
            initialized = true;
            LanviTec promo = pair.first;
            RequiredAppVersion mAppVersion = pair.second;
            view.showPromo(promo, mAppVersion);
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            // A legal-reasons failure opens a dedicated screen through LegalReasonsHandler instead
            // of calling showError; initialized stays false either way.
            if (throwable instanceof UnavailableForLegalReasonsException) {
                LegalReasonsHandler.startUnavailableActivity(AppContainer.getContext());
            } else {
                view.showError(throwable);
            }
        }
    }
}
