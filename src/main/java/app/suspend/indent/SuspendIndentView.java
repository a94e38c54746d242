/*
 * Outcomes the suspend presenter reports: success, a resulting status, or an error code.
 */
package app.suspend.indent;

import com.galbero.tv.base.data.model.app.Indent;

import app.presenter.PresenterView;

public interface SuspendIndentView extends PresenterView {
    void showStatus(Indent indent);

    void showError(int statusCode);

    void onSuspended(Indent indent);
}
