/*
 * Presenter contract for re-checking one indent's status by its id.
 */
package f.b.a.d.s0.b.alertstatus;

import app.presenter.Presenter;

public interface ForceCheckPresenter extends Presenter {
    void forceCheck(int indentId);
}
