/*
 * Marker interface adding nothing to Presenter; UpgradeMessagePresenter implements it.
 */
package com.galbero.tv.base.ui.activity.main;

import app.presenter.Presenter;

public interface MainPresenter extends Presenter {
}
