/*
 * Pairs a batch of pixel-audit URLs with a listener exposing an onSent callback; both are stored
 * as given.
 */
package ru.valvonex.models.adv;

public class AdvPxAudits {

    public String[] urls;
    public AllPxAuditsSenderListener listener;

    public interface AllPxAuditsSenderListener {
        void onSent();
    }

    public AdvPxAudits(String[] urls, AllPxAuditsSenderListener listener) {
        this.urls = urls;
        this.listener = listener;
    }
}
