/*
 * Gives player behaviors a base with do-nothing defaults on top of the playback tracker. The
 * constructor hands the seek controller to BasePlaybackTracker, and resume and pause forward to
 * it. Most other PlayerBehavior methods do nothing or return 0, false or null. Subclasses override
 * only what they support, and members not defined here, such as getIndent, getItem, isLive and
 * execute, come from a subclass or the inherited tracker. Callers must expect null from getters
 * like getUrl, getChannel, getTitle and getLanguages unless a subclass overrides them.
 */
package f.d.a.m.player;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.talnemex.tele2.view.LiveCommonHintView;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.contact.LiveHintInfo;
import com.talnemex.tele2.contact.PlaybackState;

import app.player.seek.AbstractSeekController;
import app.player.seek.BasePlaybackTracker;

import java.util.List;

public abstract class BasePlayerBehavior extends BasePlaybackTracker implements PlayerBehavior {

    protected BasePlayerBehavior(AbstractSeekController seekController) {
        super(seekController);
    }

    /**
     * Only forwards to the tracker; an override that keeps the super call, as pause does, keeps
     * the tracker's own resume step.
     */
    @Override
    public void resume() {
        super.resume();
    }

    /**
     * FILM is the answer for every behavior that does not override this.
     */
    public LiveCommonHintView.RecommendedType getRecommendedType() {
        return LiveCommonHintView.RecommendedType.FILM;
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public long getPosition() {
        // Zero until a subclass reports a real playback position.
        return 0;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {

    }

    @Override
    public boolean isHintFullscreen() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void handleBack() {

    }

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public void onItemSelected(LivePlayerContract.Item.Builder builder, long position) {

    }

    @Override
    public void setVolumeLevel(int volume) {

    }

    @Override
    public ChannelItem getChannel() {
        return null;
    }

    @Override
    public void setStartPosition(long position) {

    }

    @Override
    public String getAudioTrack() {
        return null;
    }

    @Override
    public String getServiceName() {
        return null;
    }

    @Override
    public boolean isSeeking() {
        return false;
    }

    @Override
    public void showInfo() {

    }

    @Override
    public void hideInfo() {

    }

    @Override
    public boolean isBuffering() {
        return false;
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public byte[] getThumbnail() {
        return null;
    }

    @Override
    public LiveHintInfo getPlaybackParams() {
        // Unlike the other getters this never returns null, because each call builds a fresh,
        // empty LiveHintInfo.
        return new LiveHintInfo.Builder().build();
    }

    @Override
    public void showControls() {

    }

    @Override
    public void setMuted(boolean flag) {

    }

    @Override
    public PlaybackState getPlaybackState() {
        return null;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onPlaybackError() {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public List<String> getLanguages() {
        // Null, not an empty list, so a caller that iterates the languages must check for null
        // first.
        return null;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
