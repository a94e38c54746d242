/*
 * Declares the ad-playback contract: attach a player view and listener, play an ad URL with volume
 * and size limits, set the session stage, pause, resume and release.
 */
package ru.valvonex.player.ima

import ru.valvonex.player.model.PlayerView
import ru.valvonex.player.session.PlaybackInfoProvider
import ru.valvonex.player.session.SessionStage

interface ImaController : PlaybackInfoProvider {
    override fun release()
    fun setPlayerView(playerView: PlayerView)
    fun setListener(listener: ImaListener)
    fun playAd(url: String, volume: Float, maxWidth: Int, maxHeight: Int)
    fun setSessionStage(sessionStage: SessionStage)
    fun pause()
    fun resume()
}
