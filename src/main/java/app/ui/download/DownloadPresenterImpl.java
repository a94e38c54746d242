/*
 * Loads what the download dialog needs and records new downloads. On resume it zips storage info,
 * the film's qualities from the provider's DownloadActions, and any existing download record into
 * a DownloadState, and repeats this until a load yields qualities. startDownload builds a
 * DownloadItem with status LOADING, saves it through AppDataStore.updateDownload, then starts
 * DownloadService, sends analytics and notifies the view. setSdEnabled stores the SD default in
 * AppPreferences.
 */
package app.ui.download;

import android.content.Context;
import android.content.Intent;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.DownloadFilmQualityItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.DownloadItemInfo;
import com.galbero.tv.base.service.download.DownloadService;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.rx.ActionCompletableObserver;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.base.util.storage.StorageInfo;
import com.google.common.base.Optional;

import app.di.AppContainer;
import app.di.feature.DownloadActions;
import app.di.feature.DownloadProvider;
import app.presenter.base.BasePresenter;

import io.reactivex.Single;

public class DownloadPresenterImpl extends BasePresenter implements DownloadPresenter {

    private final DownloadItemInfo info;
    private final DownloadView view;
    private final AppDataStore repository;
    private DownloadActions dataSource;
    /**
     * Set only after a load returns qualities, so an empty or failed load runs again on the next
     * resume.
     */
    private boolean loaded;

    DownloadPresenterImpl(DownloadView view, DownloadItemInfo info) {
        this.view = view;
        this.info = info;
        repository = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    }

    private Single<DownloadState> loadOptions(DownloadItemInfo info) {
        DownloadActions dataSource = getDataSource();

        // zip emits only after all three sources succeed, and an error from any one of them fails
        // the whole state. The record lookup is wrapped in Optional because a Single cannot emit
        // null, which also selects DownloadState's Optional constructor.
        Single<DownloadState> source = Single.zip(StorageInfo.getStorageInfo(),
                dataSource.getFilmQualities(info)
                , Single.just(info).map(downloadInfo -> Optional.fromNullable(repository.getDownload(downloadInfo.getId(), downloadInfo.getProvider())))
                , DownloadState::new);
        return source;
    }

    /**
     * Synchronized lazy lookup keyed by the info's provider; it is reached both from loadOptions
     * and from inside the map in buildDownloadItem, and the lock keeps those from creating two
     * instances.
     */
    private synchronized DownloadActions getDataSource() {
        if (dataSource == null) {
            dataSource = AppContainer.getRegistry()
                    .getForProvider(DownloadProvider.class, info.getProvider())
                    .getDownloadActions();
        }
        return dataSource;
    }

    private io.reactivex.Completable buildDownloadItem(DownloadFilmQualityItem item, boolean toSd) {
        return Single.just(item)
            .map(i -> {
                DownloadItem downloadItem = new DownloadItem();
                downloadItem.setTitle(info.getTitle());
                downloadItem.setType("movie");
                downloadItem.setPosterUrl(info.getPosterUrl());
                downloadItem.setPackshotUrl(info.getPackshotUrl());
                downloadItem.setId(info.getId());
                downloadItem.setStatus(DownloadItem.Status.LOADING);
                // The provider comes from the quality item, while the data source lookup uses the
                // info's provider.
                downloadItem.setProvider(i.getProvider());
                downloadItem.setSize((int) i.getSize());
                // The stored key is the path the provider's DownloadActions derives from the info
                // and the quality key.
                downloadItem.setKey(getDataSource().getPath(info, item.getKey()));
                downloadItem.setToSd(toSd);
                downloadItem.setAddedAt(System.currentTimeMillis());
                downloadItem.setQualityName(DownloadDialogFragment.formatQualityLabel(item));
                return downloadItem;
            }).doOnSuccess(di -> repository.updateDownload(di, null))
                .ignoreElement();
    }

    @Override
    public void startDownload(DownloadFilmQualityItem item, boolean toSd) {
        view.showLoading();
        executeCompletableWith(buildDownloadItem(item, toSd), new ActionCompletableObserver(
                () -> {
                    final Context c = AppContainer.getContext();
                    c.startService(new Intent(c, DownloadService.class));
                    AnalyticsTracker.sendContentLoad(false, info.getTitle());
                    view.onDownloadStarted();
                },
                e ->{
                    view.showContent();
                    view.close(false);
                }
        ));
    }

    @Override
    public void resume() {
        super.resume();
        if (!loaded){
            loadDownloadState();
        }
    }

    private void loadDownloadState() {
        view.showLoading();
        executeSingleWith(loadOptions(info), new ActionMaybeObserver<>(state -> {
                    view.showContent();
                    // A state without qualities goes to showEmpty, which closes the dialog, and
                    // leaves loaded false.
                    if (state.hasQualities()) {
                        loaded = true;
                        view.showDownloadState(state);
                    } else {
                        view.showEmpty();
                    }
                },
                e -> {
                    view.showContent();
                    view.showEmpty();
                }
        ));
    }

    @Override
    public void setSdEnabled(boolean sdEnabled) {
        // Runs through executeCompletable with no callback, so the view hears nothing about
        // success or failure.
        executeCompletable(Single.just(sdEnabled)
                .doOnSuccess(AppPreferences::setProfileSdDefault)
                .ignoreElement());
    }
}
