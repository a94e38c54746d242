/*
 * Marker contract for the favorites presenter; adds nothing to Presenter.
 */
package app.favorites;

import app.presenter.Presenter;

public interface FavoritesPresenterContract extends Presenter {
}
