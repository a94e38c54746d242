/*
 * Presenter view that can also render one set of dialog texts.
 */
package f.b.a.d.s0.b.dialog;

import com.galbero.tv.base.data.model.bradbury.DialogTexts;

import app.presenter.PresenterView;

public interface DialogView extends PresenterView {

    void showTexts(final DialogTexts texts);
}
