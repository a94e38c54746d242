/*
 * Gives the player presenters their shared collaborators and a subscription helper: requests run
 * on the io scheduler, results arrive on the Android main thread, and every subscription is kept
 * in one composite. stop clears the composite but keeps it for reuse, while pause disposes it and
 * drops the reference, so the next subscribe creates a new one.
 */
package com.galbero.tv.ivi.activity.player;

import app.player.seek.BasePlaybackTracker;
import app.ivi.data.IviService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

abstract class PlayerPresenterBase extends BasePlaybackTracker implements PlayerController {
	private final IviPlaybackController interactor;
	private final PlayerView view;
	private final IviService dataSource;
	private CompositeDisposable disposables;

	PlayerPresenterBase(IviPlaybackController interactor, PlayerView view, IviService dataSource) {
		super(interactor);
		this.interactor = interactor;
		this.view = view;
		this.dataSource = dataSource;
	}

	private void disposeSubscriptions() {
		if (disposables != null) {
			disposables.clear();
		}
	}

	private void ensureDisposables() {
		if (disposables == null || disposables.isDisposed()) {
			disposables = new CompositeDisposable();
		}
	}

	protected <T> Disposable subscribe(Observable<T> request, DisposableObserver<T> subscriber) {
		// The subscription starts before it is added; adding to a disposed composite would dispose
		// it at once, which ensureDisposables prevents by replacing a missing or disposed
		// composite.
		Disposable disposable = request.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(subscriber);
		ensureDisposables();
		disposables.add(disposable);
		return disposable;
	}

	IviService getDataSource() {
		return dataSource;
	}

	@Override
	public void pause() {
		super.pause();
		if (disposables != null && !disposables.isDisposed()) {
			disposables.dispose();
			disposables = null;
		}
	}

	public IviPlaybackController getInteractor() {
		return interactor;
	}

	public PlayerView getView() {
		return view;
	}

	@Override
	public void stop() {
		disposeSubscriptions();
		getView().showContent();
	}

	@Override
	public List<String> getAvailableQualities() {
		// Null means no quality list; DownloadPlayerPresenter overrides this with its single
		// quality.
		return null;
	}
}
