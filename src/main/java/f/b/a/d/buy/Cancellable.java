/*
 * Presenter that can also cancel the purchase flow, taking a caller-chosen flag.
 */
package f.b.a.d.buy;

import app.presenter.Presenter;

public interface Cancellable extends Presenter {
    void cancel(boolean requestPopup);
}
