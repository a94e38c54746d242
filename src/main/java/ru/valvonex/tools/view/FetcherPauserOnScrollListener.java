package ru.valvonex.tools.view;

import androidx.recyclerview.widget.RecyclerView;

import ru.valvonex.tools.imagefetcher.FetcherPauser;

/**
 * Подключается на OnScrollListener и по данным о скролле ставит/снимает, в соответствии с
 * текущим состоянием скрола, паузы с держателя паузы
 *
 */
public class FetcherPauserOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Static, so every instance pauses and resumes the same pauser.
     */
    private static final FetcherPauser pauser = new FetcherPauser(50L, 100L);

    private boolean scrolling = false;
    private long lastScrollTime;

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only SETTLING counts as scrolling. Dragging and idle both resume the pauser.
        scrolling = newState == RecyclerView.SCROLL_STATE_SETTLING;
        if (scrolling) {
            pauser.pause();
            // Baseline time for the first speed measurement in onScrolled.
            lastScrollTime = System.currentTimeMillis();
        } else {
            pauser.resume();
        }
    }

    /**
     * Вызывается на каждый скролл. Если за время между двумя скроллами скорость была меньше
     * <p/>
     * 0.02 пикселя в миллисекунду, то включаем снова обработку
     */
    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (scrolling) {
            final long currentTime = System.currentTimeMillis();
            final long dt = currentTime - lastScrollTime;
            // Speed in px per ms since the previous callback, e.g. 1 px over 100 ms is 0.01, so
            // the pauser resumes. When dt is 0, dy gives Infinity or NaN, and both keep the pause.
            final double v = Math.abs(dy) / (double) dt;
            lastScrollTime = currentTime;
            if (v < 0.02) {
                pauser.resume();
            } else {
                pauser.pause();
            }
        }
    }
}
