/*
 * Screen init data for a content screen: the content itself, extra materials, favourite and
 * subscription flags, an action, and cache and trailer flags.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.actions.content.ContentAction;
import ru.valvonex.models.content.AdditionalDataInfo;
import ru.valvonex.models.content.IContent;
import ru.valvonex.processor.Value;

public class ContentScreenInitData extends ScreenInitData {
    @Value public ru.valvonex.models.content.AdditionalDataInfo[] additionalMaterials;
    @Value public boolean isInFavourite;
    @Value public boolean isSubscribedOnNewSeries;


    @Value public IContent content;

    @Value public boolean fromCache;

    @Value public boolean trailer;

    /**
     * Separate from additionalMaterials above; each array is null until assigned.
     */
    @Value public AdditionalDataInfo[] additionalData;

    @Value public ContentAction action;

}
