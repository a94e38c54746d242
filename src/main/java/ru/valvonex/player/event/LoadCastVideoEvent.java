/*
 * Plain event object whose only state is one public, mutable video descriptor field.
 */
package ru.valvonex.player.event;

import ru.valvonex.models.content.VideoDescriptor;

public class LoadCastVideoEvent {
    public VideoDescriptor videoDescriptor;
}
