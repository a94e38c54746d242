/*
 * Marker view type for the smart-TV feature dialog presenter; it adds nothing to DialogView.
 */
package app.setup.smarttv;

import f.b.a.d.s0.b.dialog.DialogView;

public interface Callbacks extends DialogView {
}
