package ru.valvonex.player.timedtext;

/**
 * Looks up the subtitle text shown at a playback time.
 */
interface TimedText {
    /**
     *
     * @param time Текущее время в мс
     * @return null, если текст для указанного времени отсутсвует
     */
    public CharSequence getText(long time);
}
