/*
 * Holds what a TV channel player screen displays: title, subtitle, channel id, name and logo, the
 * current and next programme titles and times, the stream URL, a position and a playing flag.
 * Programme times are strings, so no time arithmetic happens in this class.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TvChannelPlayerScreenState extends ScreenState {

    @Value
    public String title;
    @Value
    public String subtitle;
    @Value
    public String channelName;
    @Value
    public String logo;
    @Value
    public String programTitle;
    @Value
    public String programTime;
    @Value
    public String nextProgramTitle;
    @Value
    public String nextProgramTime;
    @Value
    public int channelId;
    @Value
    public String url;
    @Value
    public int position;
    @Value
    public boolean playing;
}
