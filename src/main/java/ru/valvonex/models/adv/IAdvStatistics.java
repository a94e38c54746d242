/*
 * Receives callbacks over an ad block's life: block start, each ad shown and started, playback
 * progress with position, duration and a completed flag, and skips.
 */
package ru.valvonex.models.adv;

import ru.valvonex.models.content.VideoDescriptor;

public interface IAdvStatistics {

   void onBlockStarted(AdvBlockType blockType, Adv adv);

   void onAdvShown(VideoDescriptor videoDescriptor, int contentId, Adv adv);

   void onAdvStarted(Adv adv);

   void onAdvProgress(VideoDescriptor videoDescriptor, int contentId, AdvBlockType blockType, Adv adv, int position, int duration, boolean completed);

   void onAdvSkipped(Adv adv);
}
