package ru.valvonex.tools.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;

import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ViewUtils;

/**
 * Tracks which of the views lie inside the container's visible area and notifies listeners as they
 * appear or disappear.
 */
public class ViewsVisibility {
    ViewGroup container;
    private View[] views;
    private Rect visibleRect = new Rect();
    private int[] location = new int[2];
    int lastScrollY;
    Runnable scrollChecker;
    private OnViewVisibleListener visibleListener;

    private OnViewInvisibleListener invisibleListener;
    private boolean[] visibleStates;
    private int topOffset;
    private int bottomOffset;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean checkPending;

    //запуск отложенной проверки видимости
    final void runPendingCheck() {
        // Dispatch runs before the flag is cleared, so requestCheck calls made until now keep
        // deferring to scrollChecker.
        dispatchVisibility();
        checkPending = false;
    }

    //установка отстпуов
    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    //метод регистрации слушателя ViewTreeObserver
    public void registerLayoutListener() {
        container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    //метод обновления видимой части контейнера
    public void updateVisibleRect() {
        // isViewVisible tests against this rectangle, so call this after layout or scroll changes
        // or the checks use stale bounds.
        container.getGlobalVisibleRect(visibleRect);
    }

    //возвращает видимость вью в соответствии с текущей видимой прямоугольной областью
    public boolean isViewVisible(View v) {
        if (ViewUtils.isVisible(v)) {
            // Screen y 300, height 200, topOffset 50 and bottomOffset 20 pass 350 and 380 as the
            // bounds to test against visibleRect.
            v.getLocationOnScreen(location);
            return ViewUtils.isInVerticalBounds(location[1] - topOffset + v.getHeight() / 2,
                    location[1] - bottomOffset + v.getHeight() / 2,
                    visibleRect);
        }
        return false;
    }

    //метод вызова в случае изменения области видимости
    public void requestCheck() {
        // While a check is pending, any queued scrollChecker is removed before posting, so only
        // one stays queued. Otherwise dispatch runs at once, and only when ViewCompat.isLaidOut(container) holds.
        if (checkPending) {
            container.removeCallbacks(scrollChecker);
            container.post(scrollChecker);
        } else if (ViewCompat.isLaidOut(container)) {
            dispatchVisibility();
        }
    }

    //сбрасывает сохранённые состояния видимости вьюшек
    public void initVisibilityStates() {
        Assert.assertNotNull(views);
        // Earlier states are dropped, so the next dispatch reports every visible view through
        // onViewVisible again.
        visibleStates = views == null ? null : new boolean[views.length];
    }

    //метод обхода вьюшек и вызова методов обработчика
    public void dispatchVisibility() {
        // Nothing is dispatched without a visible listener or before initVisibilityStates. An
        // invisible listener alone is not enough.
        if ((visibleListener == null) || (visibleStates == null)) return;
        //обходим все контролируемые вью
        for (int i = 0; i < views.length; i++) {
            //если вью видина
            if (isViewVisible(views[i])) {
                //если вью невидима в предыдущий раз - то вызываем обработчик её появления
                if (!visibleStates[i]) {
                    if (visibleListener != null) visibleListener.onViewVisible(views[i]);
                }
                visibleStates[i] = true;
            } else {
                //иначе вызываем обработчик изчезновения
                if (invisibleListener != null) invisibleListener.onViewInvisible(views[i]);
                visibleStates[i] = false;
            }
        }
    }

    //снимает ранее заргеганный слушатель
    public void unregisterLayoutListener() {
        //очищаем старый
        container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        // States are reset, so visible views are reported again after the listener is registered
        // once more.
        if (views != null) initVisibilityStates();
    }


    /**
     * From here on requestCheck defers to scrollChecker until runPendingCheck runs.
     */
    public void markPending() {
        checkPending = true;
    }


    public void setInvisibleListener(OnViewInvisibleListener invisibleListener) {
        this.invisibleListener = invisibleListener;
    }

    public void setVisibleListener(OnViewVisibleListener visibleListener) {
        this.visibleListener = visibleListener;
    }

    //колбеков для отслеживания появления/исчезновения вьюх
    public interface OnViewVisibleListener {
        void onViewVisible(View v);
    }

    public interface OnViewInvisibleListener {
        void onViewInvisible(View v);
    }
}
