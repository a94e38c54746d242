/*
 * One FAQ entry state that holds a FaqInfoDetail twice, as detail and as info, plus an index and a
 * unique id.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.faq.FaqInfoDetail;
import ru.valvonex.processor.Value;

public class FaqDetailState extends ScreenState {
    @Value public ru.valvonex.models.faq.FaqInfoDetail detail;
    @Value public int uniqueId;


    @Value
    public FaqInfoDetail info;

    @Value
    public int index;
}
