package rating;

import app.presenter.Presenter;

/**
 * Presenter for the rating screen.
 */
public interface RatingPresenter extends Presenter {

    /**
     * Отображает рейтинг на экране и предпринимает дальнейшие действия
     * (переданы ли данные на бек, закрылось ли окно и т.п.)
     */
    void submitRating(int newRating, boolean isRatingofUser);

}
