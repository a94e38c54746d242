/*
 * Holds an Indent together with a list of ServiceItem objects, stores both references as given and
 * prints both in toString.
 */
package com.galbero.tv.base.data.model.app;

import java.util.List;

public class SubscriptionInfo {

    private final Indent mIndent;
    private final List<ServiceItem> mServices;

    public SubscriptionInfo(Indent indent, List<ServiceItem> services) {
        mIndent = indent;
        mServices = services;
    }

    public Indent getIndent() {
        return mIndent;
    }

    public List<ServiceItem> getServices() {
        return mServices;
    }

    @Override
    public String toString() {
        return "SubscriptionInfo{" +
                "mIndent=" + mIndent +
                ", mServices=" + mServices +
                '}';
    }
}
