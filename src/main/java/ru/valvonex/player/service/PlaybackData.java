/*
 * Mutable playback state shared through getters and setters: view mode, poster and first-frame
 * flags, the session stage, the current ad and the initialized content. Every field starts unset
 * (null or false).
 */
package ru.valvonex.player.service;

import ru.valvonex.models.adv.Adv;
import ru.valvonex.player.flow.InitializedContentData;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.session.SessionStage;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.player.view.IPlayerView;

public class PlaybackData {

    private IPlayerView.ViewMode viewMode;
    private boolean showPoster;
    private boolean firstFrameShown;
    private SessionStage sessionStage;
    private Adv adv;
    private InitializedContentData initializedContent;

    public InitializedContentData getInitializedContent() {
        return initializedContent;
    }

    public SessionStage getSessionStage() {
        return sessionStage;
    }

    public IPlayerView.ViewMode getViewMode() {
        // Callers never get null: NONE is returned until setViewMode gets a non-null mode, and
        // setting null brings NONE back.
        return viewMode == null ? IPlayerView.ViewMode.NONE : viewMode;
    }

    public boolean isFirstFrameShown() {
        return firstFrameShown;
    }

    public boolean isShowPoster() {
        return showPoster;
    }

    public boolean isAdvPlaying() {
        // Requires an ad to be set; then true for a VIDEO ad, or for any ad while the
        // session stage is CONTENT.
        return adv != null && (adv.getAdvType() == Adv.AdvType.VIDEO || sessionStage != null && sessionStage.isContent());
    }

    /**
     * Passing null makes isAdvPlaying false whatever the stage is.
     */
    public void setAdv(final Adv adv) {
        this.adv = adv;
    }

    public void setInitializedContent(final InitializedContentData initializedContent) {
        this.initializedContent = initializedContent;
    }

    public void setFirstFrameShown(final boolean firstFrameShown) {
        this.firstFrameShown = firstFrameShown;
    }

    public void setShowPoster(final boolean showPoster) {
        this.showPoster = showPoster;
    }

    /**
     * Also feeds isAdvPlaying: a non-video ad counts as playing only while this stage is CONTENT.
     */
    public void setSessionStage(final SessionStage sessionStage) {
        this.sessionStage = sessionStage;
    }

    public void setViewMode(final IPlayerView.ViewMode viewMode) {
        this.viewMode = viewMode;
    }

	public void applyHolderSettings(final HolderSettingsProvider holder){}

	public void applyFirstSetting(final int holder){}
	
	public void applySecondSetting(final int holder){}
	
	public void applyThirdSetting(final int holder){}

	public void applyContentSettings(final ContentSettingsController session){}
}
