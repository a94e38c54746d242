/*
 * Callbacks the rating presenter uses to preview a choice and to close the screen.
 */
package rating;

public interface RatingView {

    void showRatingPreview(int rating);

    void close();

}
