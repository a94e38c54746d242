/*
 * Callbacks FeedbackPresenter drives on the feedback screen: progress, errors, success and filling
 * the form.
 */
package app.feedback;

import com.galbero.tv.base.data.model.app.DeviceInfo;

public interface FeedbackView {
    void hideProgress();

    void showProgress();

    void showError();

    void onFeedbackSent();

    void showFeedbackData(String email, String body, DeviceInfo deviceInfo);

    void showEmailError(String input);
}
