/*
 * Receives the ad that has just finished playing.
 */
package ru.valvonex.player.session;

import ru.valvonex.models.adv.Adv;

public interface OnAdvEndedListener {

    void onAdvEnded(Adv advEnded);
}
