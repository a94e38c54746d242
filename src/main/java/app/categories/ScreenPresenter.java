/*
 * Presenter contract exposing the stored screen, a search flag and a recommended-block reload.
 */
package app.categories;

import com.galbero.tv.base.data.model.bradbury.PageScreen;

import app.presenter.Presenter;

public interface ScreenPresenter<T> extends Presenter {

    PageScreen getScreen();

    boolean isSmartTvEnabled();

    void loadScreen();
}
