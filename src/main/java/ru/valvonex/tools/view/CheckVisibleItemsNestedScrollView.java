/*
 * Forwards this scroll view's scroll, fling, layout and window events to a ViewsVisibility helper,
 * and exposes setters for the helper's offsets and visibility listeners. A fling marks the helper
 * pending after the fling has started, and stopping a nested scroll requests a check. Attach and
 * detach register and unregister the helper's layout listener as a pair.
 */
package ru.valvonex.tools.view;

/**
 * Компонент, реагирующий на появление/скрывание дочерних view на экране
 */
public class CheckVisibleItemsNestedScrollView extends FixedNestedScrollView {

    protected ViewsVisibility viewsVisibility;

    @Override
    public void stopNestedScroll(final int oldT) {
        super.stopNestedScroll(oldT);
        viewsVisibility.requestCheck();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        viewsVisibility.registerLayoutListener();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewsVisibility.unregisterLayoutListener();
    }

    @Override
    protected void onLayout(boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs once the superclass has laid out the children.
        viewsVisibility.updateVisibleRect();
    }

    @Override
    public void fling(final int velocityY) {
        super.fling(velocityY);
        viewsVisibility.markPending();
    }

    public void setBottomOffset(final int bottomOffset) {
        viewsVisibility.setBottomOffset(bottomOffset);
    }

    public void setOnViewInvisibleListener(final ViewsVisibility.OnViewInvisibleListener listener) {
        viewsVisibility.setInvisibleListener(listener);
    }

    public void setOnViewVisibleListener(final ViewsVisibility.OnViewVisibleListener listener) {
        viewsVisibility.setVisibleListener(listener);
    }

    public void setTopOffset(final int topOffset) {
        viewsVisibility.setTopOffset(topOffset);
    }
}
