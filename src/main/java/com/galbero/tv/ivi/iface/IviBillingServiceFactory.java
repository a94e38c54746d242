/*
 * Builds an IviBillingService for a given Android Context and place type.
 */
package com.galbero.tv.ivi.iface;

import android.content.Context;

public interface IviBillingServiceFactory {
    public IviBillingService create(Context context, int placeType);
}
