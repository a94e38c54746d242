package app.shared.core.ui.screens.dialogs.info;

import androidx.fragment.app.Fragment;

/**
 * An information dialog screen. The live player only asks whether the dialog on top is one
 * (back dismisses it like the other info dialogs); nothing in the code creates one yet.
 */
public class InfoDialogFragment extends Fragment {
}
