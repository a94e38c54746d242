/*
 * Immutable holder that bundles two Indent values, a list of service items and billing info for a
 * payment. The constructor sets every field once and each getter returns the same reference it was
 * given, so the services list is shared with whoever passed it in.
 */
package com.galbero.tv.ivi.data.model;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.ivi.model.BillingInfoIvi;

import java.util.List;

@SuppressWarnings("unused")
public class PaymentInfo {

    private final Indent mIndent;
    private final List<ServiceItem> mServices;
    private final Indent mIndentByContent;
    private final BillingInfoIvi mBillingInfo;

    public PaymentInfo(Indent indent, List<ServiceItem> services,
                       Indent indentByContent, BillingInfoIvi billingInfo) {
        mIndent = indent;
        mServices = services;
        mIndentByContent = indentByContent;
        mBillingInfo = billingInfo;
    }

    public BillingInfoIvi getBillingInfo() {
        return mBillingInfo;
    }

    public Indent getIndent() {
        return mIndent;
    }

    public Indent getIndentByContent() {
        return mIndentByContent;
    }

    public List<ServiceItem> getServices() {
        return mServices;
    }

    @Override
    public String toString() {
        // Each field is shown through its own toString, and a null field prints as "null".
        return "PaymentInfo{" +
                "mIndent=" + mIndent +
                ", mServices=" + mServices +
                ", mIndentByContent=" + mIndentByContent +
                ", mBillingInfo=" + mBillingInfo +
                '}';
    }
}
