package ru.valvonex.sdk.player;

/**
 * A localization (audio track) of the played content with the qualities it offers, as
 * IviPlayerPlaybackFlowController builds it from the video descriptor.
 */
public final class IviPlayerLocalization {

    /** Localization id, -1 for an untyped one */
    public final int id;
    /** Language name */
    public final String name;
    /** Title */
    public final String title;
    /** Qualities this localization offers */
    public final IviPlayerQuality[] qualities;
    /** Subtitle tracks of this localization */
    public final IviPlayerTimedText[] timedTexts;

    public IviPlayerLocalization(final int id, final String name, final String title, final IviPlayerQuality[] qualities,
                                 final IviPlayerTimedText[] timedTexts) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.qualities = qualities;
        this.timedTexts = timedTexts;
    }

    @Override
    public String toString() {
        return title;
    }
}
