/*
 * Shows or hides the sibling laid out just before the scrolling view, depending on the direction
 * of vertical scrolling. Large enough pre-scroll steps toggle the sibling with an animation, and
 * the ready flag blocks further toggles until that animation ends. The expanded state and the
 * sibling's id are saved, so a collapsed sibling is hidden again on restore.
 */
package ru.valvonex.tools.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.customview.view.AbsSavedState;

import ru.valvonex.tools.SimpleAnimationListener;
import ru.valvonex.utils.ViewUtils;

public class ExpandCollapseScrollBehavior extends AppBarLayout.ScrollingViewBehavior {
    /**
     * True while the sibling is shown. A toggle starts only when the scroll direction asks for the
     * opposite state.
     */
    private boolean expanded = true;
    private boolean ready = true;
    private int targetId;

    public ExpandCollapseScrollBehavior() {
        super();
    }

    public ExpandCollapseScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Accepts only a purely vertical nested scroll; a scroll that reports both axes is
        // refused.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, consumed, type);
        // Negative dyConsumed means scrolling up and asks to expand. For example, when expanded,
        // dyConsumed 45 passes every check and hides the sibling, while dyConsumed -20 or any step
        // of 30 or less is ignored.
        boolean expand = dyConsumed < 0;
        if (expanded != expand && ready && Math.abs(dyConsumed) > 30) {
            final ViewGroup parent = (ViewGroup) target.getParent();
            View targetHidden = null;
            // Walks the target's parent while remembering the previous child, and toggles that
            // child once the target is reached. If the target is the first child, nothing changes.
            for (int i = 0; i < parent.getChildCount(); i++) {
                final View view = parent.getChildAt(i);
                if (view == target) {
                    if (targetHidden == null) {
                        return;
                    }
                    expanded = expand;
                    targetId = targetHidden.getId();
                    animateView(targetHidden, expand);
                    return;
                }
                targetHidden = view;
            }
        }
    }

    private void animateView(View view, boolean show) {
        // Cleared before the animation starts and set again only from the animation's end
        // callback.
        ready = false;
        ViewUtils.animateVisibility(view, show, new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                ready = true;
            }
        });
    }

    @Override
    public void onRestoreInstanceState(CoordinatorLayout coordinatorLayout, View child, Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(coordinatorLayout, child, ss.getSuperState());
        expanded = ss.expanded;
        targetId = ss.targetId;
        if (!expanded) {
            // Looks up the saved id under the child's parent and hides that view.
            ViewUtils.hideView(((ViewGroup) child.getParent()).findViewById(targetId));
        }
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout coordinatorLayout, View child) {
        Parcelable superState = super.onSaveInstanceState(coordinatorLayout, child);
        return new SavedState(superState, expanded, targetId);
    }

    protected static class SavedState extends AbsSavedState {
        public boolean expanded;
        public int targetId;

        /**
         * A ClassLoaderCreator, so the parcel can be read with a class loader for the nested
         * superclass state.
         */
        public static final Creator<SavedState> CREATOR =
                new ClassLoaderCreator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel source, ClassLoader loader) {
                        return new SavedState(source, loader);
                    }

                    @Override
                    public SavedState createFromParcel(Parcel source) {
                        return new SavedState(source);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        protected SavedState(Parcel source) {
            this(source, (ClassLoader) null);
        }

        protected SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            // Fields are read back after the superclass state, in the order writeToParcel writes
            // them. Any positive int reads as expanded.
            expanded = source.readInt() > 0;
            targetId = source.readInt();
        }

        protected SavedState(Parcelable superState, boolean expanded, int targetId) {
            super(superState);
            this.expanded = expanded;
            this.targetId = targetId;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(expanded ? 1 : 0);
            out.writeInt(targetId);
        }
    }
}
