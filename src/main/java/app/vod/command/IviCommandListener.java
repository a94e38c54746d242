/*
 * Lets an activity receive detail commands that carry no item info.
 */
package app.vod.command;

public interface IviCommandListener {
    void onUnhandledCommand(IviDetailVideoCommand command);
}
