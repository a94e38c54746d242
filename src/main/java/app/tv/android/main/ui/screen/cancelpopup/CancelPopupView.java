/*
 * Extends the purchase selection view with a way to show an indent loaded for a popup.
 */
package app.tv.android.main.ui.screen.cancelpopup;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.PopupScreen;

import f.b.a.d.buyselect.BuySelectView;

public interface CancelPopupView extends BuySelectView {

    void showIndent(PopupScreen popup, Indent indent);
}
