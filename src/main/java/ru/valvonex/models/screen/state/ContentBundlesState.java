/*
 * Holds bundle items under a title, kept in two string fields.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ContentBundlesState extends ScreenState {
    @Value public String bundlesTitle;


    @Value public String title;
    @Value public BundleItemState[] bundles;
}
