/*
 * Presenter view that also accepts an indent the presenter hands back.
 */
package f.b.a.d.s0.b.alertstatus;

import com.galbero.tv.base.data.model.app.Indent;

import app.presenter.PresenterView;

public interface AlertStatusView extends PresenterView {

    void showIndent(final Indent indent);
}
