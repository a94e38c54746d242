/*
 * Callbacks an AdvBlock sends as each adv starts and finishes, and when its whole block ends.
 */
package ru.valvonex.player.adv;

import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;

public interface AdvBlockListener {
    void onAdvPlayed(AdvBlockType type, Adv adv, boolean isPaused);
    void onAdvFinished(Adv adv, AdvBlock block);

    void onBlockFinished(AdvBlockType type, AdvBlock advBlock);
}
