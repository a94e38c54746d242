/*
 * Cancellable presenter that starts a purchase for a service id.
 */
package f.b.a.d.buyselect;

import f.b.a.d.buy.Cancellable;

public interface ServiceBuyPresenter extends Cancellable {

    void purchaseService(int serviceId);
}
