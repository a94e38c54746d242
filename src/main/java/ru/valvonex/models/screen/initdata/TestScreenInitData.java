/*
 * Hands a test screen a Content object, through two fields of the same Content type.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.content.Content;
import ru.valvonex.processor.Value;

public class TestScreenInitData extends ScreenInitData {
    @Value public ru.valvonex.models.content.Content mContent;


    @Value public Content content;
}
