/*
 * Gives auth screens a common host check and a common theme. onActivityCreated rejects any host
 * that is not an AuthView, and onCreateView passes every subclass a themed inflater through
 * createContentView. onSkipped is an empty hook that subclasses may override.
 */
package app.auth.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.fragment.app.FragmentActivity;

import app.core.StyleIds;
import app.ui.fragments.LoaderFragment;

import com.galbero.tv.base.ui.activity.authbase.AuthView;

/**
 * Base for auth screens whose host activity must implement AuthView. Subclasses reach
 * the host through authActivity.
 */
public abstract class AuthBaseFragment extends LoaderFragment {

    /**
     * Stays null until onActivityCreated runs, so subclasses must not use it in onCreate.
     */
    protected AuthView authActivity;


    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final FragmentActivity activity = getActivity();
        // isInstance returns false for a null activity, so a detached fragment also throws here.
        if (!AuthView.class.isInstance(activity)) {
            throw new IllegalArgumentException(" Activity must implement AuthView");
        }
        authActivity = (AuthView) activity;
    }


    /**
     * Final, so no subclass can skip the themed inflater.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentActivity context = getActivity();
        final androidx.appcompat.view.ContextThemeWrapper contextWrap = new androidx.appcompat.view.ContextThemeWrapper(context, StyleIds.AppTheme_NoActionBar);
        // The cloned inflater styles inflated views with AppTheme_NoActionBar whatever theme the
        // host activity has.
        LayoutInflater inflaterWrap = inflater.cloneInContext(contextWrap);
        return createContentView(inflaterWrap, container, savedInstanceState);
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onSkipped() {

    }
}
