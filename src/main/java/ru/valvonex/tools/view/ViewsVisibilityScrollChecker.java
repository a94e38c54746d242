/*
 * Polls the container until its scrollY stops changing. When it equals lastScrollY, it runs the
 * pending check and unposts; otherwise it records the new value and re-posts after 100 ms.
 */
package ru.valvonex.tools.view;

class ViewsVisibilityScrollChecker implements Runnable {
    ViewsVisibility visibility;

    @Override
    public void run() {
        if (visibility.lastScrollY - visibility.container.getScrollY() == 0) {
            visibility.runPendingCheck();
            visibility.container.removeCallbacks(visibility.scrollChecker);
        } else {
            visibility.lastScrollY = visibility.container.getScrollY();
            visibility.container.postDelayed(visibility.scrollChecker, 100);
        }
    }
}
