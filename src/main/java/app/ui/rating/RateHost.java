/*
 * Activity callbacks for the two follow-ups after a rating: feedback or a store request.
 */
package app.ui.rating;

import app.dialog.GenericDialogCallbacks;

public interface RateHost extends GenericDialogCallbacks {

	void showRatingFeedback();
	void showStoreRequest();
}
