/*
 * Base for closeable dialog screens that swap their content for a frame-animated loader and back.
 * onViewCreated finds the loader container and image and reads the short animation duration.
 * showLoader and hideLoader then cross-fade the loader, content and toolbar through one shared
 * AnimatorSet and start or stop the frame animation. Only one set runs at a time, because each new
 * fade and view destruction cancel the running one. On phones the options menu hides the search
 * and favourite items.
 */
package app.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.galbero.tv.base.util.AnimationUtils;

import app.core.BoolRes;
import app.core.DrawableRes;
import app.tv.client.core.IntegerRes;
import app.core.ViewIds;
import app.dialog.CloseableDialogFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class LoaderFragment extends CloseableDialogFragment {
    /**
     * Null when the layout has no loader image; show and hide then skip starting or stopping
     * frames.
     */
    private AnimationDrawable loaderAnimation;
    private int animationDuration;
    /**
     * Null when the layout lacks the container; animateLoader leaves a null loader out of the set.
     */
    private ViewGroup loaderContainer;
    private AnimatorSet animatorSet;

    /**
     * Only a running set is cancelled and dropped; a finished set stays referenced until the next
     * fade replaces it.
     */
    private void cancelAnimatorSet() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * Fades the loader with the show flag and the content and toolbar with its opposite, all
     * together over animationDuration. showLoader passes true and hideLoader false. Any of the
     * three views may be null and is then left out.
     */
    private void animateLoader(@Nullable final View loader,
                               @Nullable final View content,
                               final boolean show) {
        cancelAnimatorSet();

        final List<Animator> animatorList = new ArrayList<>(2);
        final View toolbarView = getToolbar();

        if (loader != null) {
            animatorList.add(
                    AnimationUtils.createAlphaAnimator(loader, show, animationDuration, 0));
        }

        if (content != null) {
            animatorList.add(
                    AnimationUtils.createAlphaAnimator(content, !show, animationDuration, 0));

        }

        if (toolbarView != null) {
            animatorList.add(
                    AnimationUtils.createAlphaAnimator(toolbarView, !show, animationDuration, 0));
        }

        animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {

            // One flag per set. A cancelled Animator still gets onAnimationEnd after
            // onAnimationCancel, so this flag keeps a cancelled fade from hiding views.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;

            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Views about to appear are made visible at the start so their fade-in can be
                // seen.
                if (show) {
                    if (loader != null) {
                        loader.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (content != null) {
                        content.setVisibility(View.VISIBLE);
                    }

                    if (toolbarView != null) {
                        toolbarView.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Detaches this listener so the set doesn't call it again if the set is started
                // again.
                animation.removeAllListeners();

                // After a completed fade, the views that faded out become GONE and give up their
                // layout space. A cancelled fade leaves visibility for the next fade to settle.
                if (!cancelled) {
                    if (show) {
                        if (content != null) {
                            content.setVisibility(View.GONE);
                        }

                        if (toolbarView != null) {
                            toolbarView.setVisibility(View.GONE);
                        }
                    } else {

                        if (loader != null) {
                            loader.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });

        animatorSet.setDuration(animationDuration);
        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loaderContainer = (ViewGroup) view.findViewById(ViewIds.fl_loader_container);
        // Read on each view creation, so every fade lasts the resource's short duration.
        animationDuration = getResources().getInteger(IntegerRes.animation_duration_short);
        final ImageView loaderView = (ImageView) view.findViewById(ViewIds.loader_view);

        if (loaderView != null) {
            loaderView.setBackgroundResource(DrawableRes.loader);
            // The cast requires the loader drawable to be an AnimationDrawable; that is what lets
            // show and hide start and stop its frames.
            loaderAnimation = (AnimationDrawable) loaderView.getBackground();
        }
    }

    protected void showLoader(@Nullable View content) {
        showLoaderWithHeight(content, false);
    }

    protected void showLoaderWithHeight(@Nullable View content, boolean withContentHeight) {
        // Sizes the loader to the content's current height so the area keeps its size; content 600
        // px tall makes the container 600 px. Content not yet laid out reports 0.
        if (withContentHeight && content != null && loaderContainer != null) {
            final int height = content.getHeight();
            ViewGroup.LayoutParams params = loaderContainer.getLayoutParams();
            params.height = height;
            loaderContainer.setLayoutParams(params);
        }

        // With neither loader frames nor container there is nothing to show, so the content is
        // left untouched.
        if (loaderAnimation == null && loaderContainer == null) {
            return;
        }

        animateLoader(loaderContainer, content, true);
        if (loaderAnimation != null) {
            loaderAnimation.start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu below to be called; a subclass can turn it off again
        // after calling super.onCreate.
        setHasOptionsMenu(true);
    }

    protected void hideLoader(@Nullable View content) {
        if (loaderAnimation == null && loaderContainer == null) {
            return;
        }

        animateLoader(loaderContainer, content, false);
        if (loaderAnimation != null) {
            loaderAnimation.stop();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // On non-phone layouts the method returns before calling super, leaving the menu as
        // inflated.
        if (!getResources().getBoolean(BoolRes.isPhone)) {
            return;
        }

        final MenuItem searchItem = menu.findItem(ViewIds.action_search);

        if (searchItem != null) {
            searchItem.setVisible(false);
        }

        final MenuItem favItem = menu.findItem(ViewIds.action_fav);

        if (favItem != null) {
            favItem.setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a fade still in progress so its listener doesn't change the visibility of views in
        // a destroyed layout.
        cancelAnimatorSet();
    }
}
