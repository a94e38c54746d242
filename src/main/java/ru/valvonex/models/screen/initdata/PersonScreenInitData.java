/*
 * Screen init data for a person: id, name, focused type id and a sort order starting at -1.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class PersonScreenInitData extends ScreenInitData {
    @Value public int personTypeFocusId;

    @Value public int personId;
    @Value public String personName;
    @Value public int sortOrder = -1;
}
