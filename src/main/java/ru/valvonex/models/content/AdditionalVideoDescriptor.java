/*
 * Extends VideoDescriptor with two ContentInfo fields, content and contentInfo, both mapped by
 * @Value.
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

public class AdditionalVideoDescriptor extends VideoDescriptor {
    @Value public ru.valvonex.models.content.ContentInfo content;

    @Value
    public ContentInfo contentInfo;
}
