/*
 * Passes each rating straight to ServiceIntents.setRating with the given context, player type and
 * value, and keeps no state of its own.
 */
package app.ui.rating;

import android.content.Context;

import app.presenter.base.BasePresenter;

import com.galbero.tv.base.service.command.ServiceIntents;

public class RatePresenterImpl extends BasePresenter implements RatePresenter {

	@Override
	public void submitRating(Context context, int rating, String playerType) {

		ServiceIntents.setRating(context, rating, playerType);
	}
}
