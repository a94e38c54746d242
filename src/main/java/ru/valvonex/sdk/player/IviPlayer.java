package ru.valvonex.sdk.player;

/**
 * Player control interface. Position units differ: start positions are given in seconds, but
 * seekTo takes milliseconds.
 */
public interface IviPlayer {

    /**
     * Возможные состояния плеера.
     */
    enum State {
        /**
         * Состояние остановки.
         * Воспроизведение сейчас не происходит.
         */
        STOPPED,
        /**
         * Процедура загрузки контента.
         */
        PREPARING,
        /**
         * Состояние воспроизведения.
         */
        PLAYING,
        /**
         * Временная пауза.
         */
        PAUSED
    }

    /**
     * Callback for playOfflineContent. It receives a plain text description instead of an
     * IviPlayerError.
     */
    interface OfflineErrorListener {

        void onError(String errorDescription);
    }

    /**
     * Загружает контент для воспроизведения с указанными параметрами контента и пользователя.
     *
     * @param contentId  идентификатор контента
     * @param userSession  сессия текущего пользователя
     * @param appVersion  текущая версия приложения
     * @param deviceInfo  строка с информацией об устройстве
     * @param partnerInfo  строка с информацией о партнере
     * @param durationInSeconds продолжительность видео, в секундах
     * @param startPlayPositionInSeconds  позиция, с которой начнётся воспроизведение, в секундах
     */
    void loadVideo(final int contentId,
                   final String userSession,
                   final String appVersion,
                   final String deviceInfo,
                   final String partnerInfo,
                   final int durationInSeconds,
                   final int startPlayPositionInSeconds);

    /**
     * Загружает контент для воспроизведения с указанными параметрами контента и пользователя.
     *
     * @param contentId  идентификатор контента
     * @param userSession  сессия текущего пользователя
     * @param appVersion  текущая версия приложения
     * @param deviceInfo  строка с информацией об устройстве
     * @param partnerInfo  строка с информацией о партнере
     * @param startPlayPositionInSeconds  позиция, с которой начнётся воспроизведение, в секундах
     */
    void loadContent(final int contentId,
                     final String userSession,
                     final String appVersion,
                     final String deviceInfo,
                     final String partnerInfo,
                     final int startPlayPositionInSeconds);

    /**
     * Непосредственно запускает воспроизведение контента.
     */
    void startPlayback();

    /**
     * Stops playback. Only release, documented below, is described as also freeing resources.
     */
    void stop();

    /**
     * Приостанавливает воспроизведение.
     */
    void pause();

    /**
     * Возобновляет приостановленное воспроизведение.
     */
    void resume();

    /**
     * Останавливает воспроизведение и освобождает ресурсы.
     */
    void release();

    void prepare();

    void play();

    /**
     * Возвращает текущую позицию воспроизведения.
     */
    int getPosition();

    /**
     * Возвращает общую продолжительность контента.
     */
    int getDuration();

    /**
     * Перемотка к новой позиции воспроизведения.
     *
     * @param positionInMilliseconds новая позиция, в миллисекундах с начала воспроизведения
     */
    void seekTo(final int positionInMilliseconds);

    /**
     * Возвращает текущее состояние плеера. Используйте {@link State},
     * чтобы узнать состояние.
     */
    State getState();

    /**
     * Возвращает текущее качество воспроизведения в виде {@link IviPlayerQuality}.
     */
    IviPlayerQuality getQuality();

    /**
     * Возвращает локализацию воспроизведения в виде {@link IviPlayerLocalization}.
     */
    IviPlayerLocalization getLocalization();

    /**
     * Устанавливает качество воспроизведения.
     *
     * @param newQuality новое качество.
     * @return true при успешной установке, иначе - false.
     */
    boolean setQuality(IviPlayerQuality newQuality);

    /**
     * Сбрасывает все установки.
     */
    void clearSource();

    /**
     * Сбрасывает текущее состояние плеера.
     */
    void reset();

    /**
     * Воспроизводит файл загруженного контента по пути
     *
     * @param localPath путь к файлу воспроизведения
     */
    void playOfflineContent(final String localPath, final OfflineErrorListener listener);
}
