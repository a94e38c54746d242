/*
 * Told which ad starts, with a restriction flag and whether content follows it.
 */
package ru.valvonex.player.session;

import ru.valvonex.models.adv.Adv;

public interface OnAdvStartListener {
    void onAdvStart(Adv startingAdv, boolean israiRestriction, boolean isContentAfter);
}
