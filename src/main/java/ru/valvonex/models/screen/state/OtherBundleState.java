/*
 * One bundle entry with an id, title, subtitle, poster URL and an int count.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class OtherBundleState extends ScreenState {
    @Value public String posterUrl;


    @Value
    public int id;

    @Value
    public String title;

    @Value
    public String subtitle;

    @Value
    public int count;
}
