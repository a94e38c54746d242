package app.dialog;

import android.os.Bundle;

/**
 * Base for dialogs. Every subclass gets setHasOptionsMenu(false) right after super.onCreate.
 */
public abstract class BaseDialogFragment extends app.ui.fragments.BaseScreenFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }
}
