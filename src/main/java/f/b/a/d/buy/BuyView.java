/*
 * View callbacks a purchase presenter uses to show the purchase result, navigate back, or report
 * suspension, alerts and errors.
 */
package f.b.a.d.buy;

import com.galbero.tv.base.data.model.app.Indent;

import app.presenter.PresenterView;

public interface BuyView extends PresenterView {

    void showPurchaseResult(Indent indent);

    void onNavigateBack();

    void showSuspendMessage(String result);

    void showAlert(String message, String action, int indentId);

    void showError(int status, Throwable exception);
}
