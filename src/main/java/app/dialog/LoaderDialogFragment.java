/*
 * Base for dialogs that switch between a loader container, animated by a frame animation, and a
 * content view by cross-fading their alpha. onViewCreated finds the container and loader image and
 * reads the fade duration. showLoader and hideLoader then call crossfade in opposite directions
 * and start or stop the frame animation. Only one AnimatorSet is kept: a new crossfade cancels a
 * running one, and onDestroyView cancels it as well.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galbero.tv.base.util.AnimationUtils;
import com.google.common.collect.Lists;

import java.util.ArrayList;

import app.core.DrawableRes;
import app.core.IntegerRes;
import app.core.ViewIds;

public abstract class LoaderDialogFragment extends BaseDialogFragment {

    private AnimationDrawable loaderAnimation;
    private ViewGroup loaderContainer;
    private AnimatorSet animatorSet;
    private int animationDuration;

    /**
     * A set that has already finished is neither cancelled nor cleared; only a running one is
     * stopped and dropped.
     */
    private void cancelRunningAnimation() {
        if (null != this.animatorSet && this.animatorSet.isRunning()) {
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
    }

    private void crossfade(View fromView, View toView, final boolean show) {
        cancelRunningAnimation();
        // The two views get opposite show flags, so each fades in the direction opposite to the
        // other.
        final ArrayList<Animator> animatorList = Lists.newArrayList(
                AnimationUtils.createAlphaAnimator(fromView, show, animationDuration, 0),
                AnimationUtils.createAlphaAnimator(toView, !show, animationDuration, 0)
        );

        animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // Records a cancel, because Animator calls onAnimationEnd after onAnimationCancel as
            // well.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            // At the start, the view being faded in is made visible: the loader when showing, the
            // content when hiding.
            @Override
            public void onAnimationStart(Animator animation) {
                (show ? fromView : toView).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();

                // A cancelled fade leaves visibility alone, so it does not undo the crossfade that
                // replaced it.
                if (cancelled) {
                    return;
                }

                (show ? toView : fromView).setVisibility(View.INVISIBLE);
            }
        });

        // The set's duration is applied to every child animator.
        animatorSet.setDuration(animationDuration);
        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }

    protected void showLoader(View contentView) {
        showLoaderAndResize(contentView, false);
    }

    protected void showLoaderAndResize(View contentView, boolean resize) {
        if (resize) {
            // Copies the content's current height to the loader container so the loader takes the
            // same space; for example, content 300 px tall makes the container 300 px tall.
            final int newHeight = contentView.getHeight();
            final ViewGroup.LayoutParams layoutParams = loaderContainer.getLayoutParams();

            layoutParams.height = newHeight;
            loaderContainer.setLayoutParams(layoutParams);
        }

        if (null == loaderAnimation && null == loaderContainer) {
            return;
        }

        crossfade(loaderContainer, contentView, true);
        if (null != loaderAnimation) {
            loaderAnimation.start();
        }
    }

    protected void hideLoader(View contentView) {
        if (null == loaderAnimation && null == loaderContainer) {
            return;
        }

        crossfade(loaderContainer, contentView, false);
        if (null != loaderAnimation) {
            loaderAnimation.stop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loaderContainer = (ViewGroup) view.findViewById(ViewIds.fl_loader_container);
        animationDuration = getResources().getInteger(IntegerRes.animation_duration_short);

        ImageView loaderView = view.findViewById(ViewIds.loader_view);
        if (null != loaderView) {
            loaderView.setBackgroundResource(DrawableRes.loader);
            // The cast requires the loader drawable to be an AnimationDrawable.
            loaderAnimation = (AnimationDrawable) loaderView.getBackground();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelRunningAnimation();
    }
}
