/*
 * Contract for sending a rating along with the player type it belongs to.
 */
package app.ui.rating;

import android.content.Context;

import app.presenter.Presenter;

public interface RatePresenter extends Presenter {

	void submitRating(Context context, int rating, String playerType);
}
