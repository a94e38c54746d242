package app.dialog;

import android.os.Bundle;

/**
 * Base for dialogs. Every subclass gets n6(false) right after super.b4.
 */
public abstract class BaseDialogFragment extends app.ui.fragments.BaseScreenFragment {

    @Override
    public void b4(Bundle savedInstanceState) {
        super.b4(savedInstanceState);
        n6(false);
    }
}
