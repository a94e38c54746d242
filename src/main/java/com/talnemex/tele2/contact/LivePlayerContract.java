package com.talnemex.tele2.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.command.Command;
import app.presenter.PresenterView;
import com.galbero.tv.base.data.model.app.ChannelItemInfo;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.talnemex.tele2.AppResources;
import com.talnemex.tele2.models.app.LivePlayerQuality;
import com.talnemex.tele2.models.app.command.PlayerBehaviorCommand;
import com.galbero.tv.base.data.model.app.Error;
import com.talnemex.tele2.view.LiveCommonHintView;

import java.util.List;

/**
 * Контракт для плеера Live
 */
public interface LivePlayerContract {

    /**
     * Методы управления плеером
     */
    interface LivePlayerControls {
        /**
         * Переключить видео на предыдущий канал
         */
        void previousChannel();

        /**
         * Переключить видео на следующий канал
         */
        void nextChannel();

        /**
         * Показать/скрыть меню настроек
         */
        void showSettings();
        /**
         * Hides what showSettings opens; the comment above covers both calls.
         */
        void hideSettings();

        /**
         * Выбрать канал на плеере
         * @param channel канал
         * @param afterError выбор канала после ошибки
         */
        void playChannel(Item channel, boolean afterError);

        /**
         * Остановить воспроизведение видео
         */
        void stopPlayback();

        /**
         * Поставить плеер на паузу
         */
        void pausePlayback();

        /**
         * Возобновить воспроизведение видео
         */
        void resumePlayback();

        /**
         * Скрыть заставку
         */
        void hideAdvert();

        /**
         * Вывести заставку канала
         * @param channel - канал
         */
        void showChannelInfo(Item channel);

        /**
         * Показать программу ТВ
         */
        void showEpg();

        /**
         * Скрыть программу ТВ
         */
        void hideEpg();

        /**
         * Показать доступные качества
         */
        void showQualityMenu();

        /**
         * Скрыть доступные качества
         */
        void hideQualityMenu();

        /**
         * Добавить канал в избранное
         * @param channel канал для добавления
         */
        void addToFavorites(Item channel);


        void showHint();
        void hideHint();


        void hideControls();
        void showControls();

        void showLoading();
        void hideLoading();

        void showRecommendations();
        void hideRecommendations();

        /**
         * Данный метод возвращает, является ли канал live
         *
         * @return true/false - канал является live
         */
        boolean isLive();

        /**
         * Данный метод возвращает, находится ли плеер в состоянии воспроизведения
         *
         * @return true/false - плеер находится в состоянии воспроизведения
         */
        boolean isPlaying();


        /**
         * Возвращает канал на который переключится в следущим нажатием
         * @return канал
         */
        Item getNextChannel();

        /**
         * Возвращает текущий канал
         * @return канал
         */
        Item getCurrentChannel();

        /**
         * Установка текущего канала
         * @param position индекс канала для установки
         */
        void setChannelIndex(int position);

        /**
         * Данный метод возвращает, находится ли плеиер в состоянии  выполнения буферизации
         * @return true/false - плеер находится в состоянии ожидания данных
         */
        boolean isBuffering();


        void executeBehavior(PlayerBehaviorCommand playerCommand);
        void setFullscreen(boolean isFullscreen);
        int getPosition();
        /**
         * Position is given in milliseconds, as the parameter name says.
         */
        void seekTo(int msec);
        void setMuted(boolean b);
        /**
         * Unlike getCurrentChannel, this returns the model ChannelItem rather than the parcelable
         * Item handle.
         */
        ChannelItem getCurrentChannelItem();

        void showRequestError(Error error);
    }

    /**
     * UI методы работы с плеером
     */
    interface LivePlayerView extends PresenterView {
        /**
         * Вывести информацию о канале
         * @param channelDate  - дата трансляции канала
         */
        void showEpgProgram(EpgItem channelDate);

        /**
         * Вывести название канала / видео
         * @param title - название канала / видео
         */
        void showTitle(String title);

        /**
         * Вывести канал
         * @param channelName - канал / видео
         */
        void showChannel(ChannelItem channelName);

        /**
         * Показать следующее видео
         * @param channel - следующий канал
         */
        void showNextChannel(ChannelItem channel);

        /**
         * Вывести программу Tv
         * @param programTv - программа Tv для отображения
         */
        void showEpgPrograms(List<EpgItem> programTv);

        /**
         * Отобразить выбор качества видео
         * @param qualities - доступны качества видео
         */
        void setQualities(LivePlayerQuality[] qualities);

        /**
         * Показать плеер
         */
        void showPlayer();
        @Deprecated
        void showPlayerError();

        /**
         * Скрыть плеер
         */
        void hidePlayer();

        /**
         * Показать заставку
         */
        void showPlaceholder();

        /**
         * Скрыть заставку
         */
        void hidePlaceholder();

        /**
         * Плеер перешел в состояние воспроизведение - для UI контроллов
         */
        void onPlaybackStarted();

        /**
         * Плеер завершил воспроизведение - для UI контроллов
         */
        void onPlaybackFinished();

        /**
         * Пока просто стандартное отображение ошибки
         * @param tr - ошибки для отображени
         */
        void showError(Throwable tr);

        /**
         * Показывать ли бегунок загрузки
         * @param state - состояние индикатора загрузки
         */
        void setLoading(boolean state);

        void setBuffering(boolean isBuffering);
        void setPlaying(boolean isPlaying);



        /**
         * Установка размеров видео
         * @param dimensions - размеры видео
         */
        void setPlayerSize(Dimensions dimensions);

        /**
         * Функция более расширенно выводит информацию о видео нежели просто заголовок
         * @param channelItem - видео для отображения
         */
        void showChannelDetails(ChannelItem channelItem);


        /**
         * Receives a whole PlayerState snapshot. PlayerState cannot be changed after build, so
         * build a new one for each change.
         */
        void updatePlayerState(PlayerState playerState);


        void showHint(PlayerState state);

        void showIndent(Indent indent);

        /**
         * Вывести список каналов
         * @param channelList список каналов
         */
        void showChannelList(List<ChannelItem> channelList);

        void showMessage(String message);

        void setControlsVisible(boolean isVisible);

        void updateProgress(long length, long duration);

        void executeCommand(Command command);

        void setHdEnabled(boolean isHdQualitySelected);
    }

    /**
     * Channel handle passed as a Parcelable: a string type tag, any Parcelable payload and whether
     * the item plays without a network (downloaded). The fields are final, and the public
     * constructors accept null for type and payload.
     */
    class Item implements Parcelable {
        private final String type;
        private final Parcelable payload;
        private final boolean available;

        public Item(String type, Parcelable payload) {
            this(type, payload, false);
        }

        public Item(String type, Parcelable payload, boolean available) {
            this.type = type;
            this.payload = payload;
            this.available = available;
        }

        public String getType() {
            return type;
        }

        public Parcelable getPayload() {
            return payload;
        }

        /** The payload (the provider's item info). */
        public Parcelable getInfo() {
            return payload;
        }

        /** True when the item plays without a network (a downloaded one). */
        public boolean isAvailable() {
            return available;
        }

        @Override
        public String toString() {
            return "Item{type='" + type + "', info=" + payload + ", available=" + available + '}';
        }

        /**
         * Copy of an Item whose payload can be replaced (e.g. with the last play position) before
         * build() makes the new Item.
         */
        public static class Builder {
            private final String type;
            private Parcelable data;
            private final boolean available;

            private Builder(String type, Parcelable data, boolean available) {
                this.type = type;
                this.data = data;
                this.available = available;
            }

            public static Builder from(Item item) {
                return new Builder(item.type, item.payload, item.available);
            }

            public Parcelable getData() {
                return data;
            }

            public Builder setData(Parcelable data) {
                this.data = data;
                return this;
            }

            public Item build() {
                return new Item(type, data, available);
            }
        }

        @Override
        public int describeContents() {
            // Nothing here writes file descriptors, so there are no content flags to report.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Fields are written as type, payload class name, payload, available. Item(Parcel) reads them in
            // exactly this order, so change both together. A null payload throws here at
            // getClass().
            parcel.writeString(type);
            // The class name is stored so the reading side can get a class loader able to rebuild
            // the payload.
            parcel.writeString(payload.getClass().getName());
            parcel.writeParcelable(payload, i);
            parcel.writeInt(available ? 1 : 0);
        }


        /**
         * Android finds this static field by the name CREATOR to rebuild Items from a Parcel.
         */
        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel parcel) {
                return new Item(parcel);
            }

            @Override
            public Item[] newArray(int i) {
                return new Item[i];
            }
        };

        /**
         * Mirrors writeToParcel field by field. If the stored class is not found, the stack trace
         * is printed and a RuntimeException without a message stops unparceling, so no Item is
         * made without its payload.
         */
        protected Item(Parcel parcel) {
            type = parcel.readString();
            String canonicalName = parcel.readString();
            try {
                payload = parcel.readParcelable(Class.forName(canonicalName).getClassLoader());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                throw new RuntimeException();
            }
            available = parcel.readInt() != 0;
        }
    }

    class ChannelItemFactory {
        /**
         * Tags the Item with the literal "channel" and wraps a ChannelData payload. Code that
         * checks getType() must match this literal.
         */
        public static Item createChannel(String id, String channelId, List<String> epgId) {
            return new Item("channel", new ChannelItemInfo(id, channelId, epgId));
        }
    }

    /**
     * Snapshot of player UI state for LivePlayerView.updatePlayerState and showHint. The
     * constructor is private and there are no setters, so only PlayerStateBuilder sets the fields.
     */
    class PlayerState {
        private boolean showHint = false;
        private LiveCommonHintView.RecommendedType recommendedType = LiveCommonHintView.RecommendedType.NONE;

        private PlayerChannelLayout layout;
        // Плеер на паузе - отображаем соответствующий интерфейс управление плеером
        private boolean paused = false;
        private boolean live = false;

        private PlayerState() {}

        public boolean isShowHint() {

            return showHint;
        }

        public LiveCommonHintView.RecommendedType getRecommendedType() {
            return recommendedType;
        }

        public boolean isPaused() {
            return paused;
        }

        public boolean isLive() {
            return live;
        }

        public PlayerChannelLayout getLayout() {
            return layout;
        }


        /**
         * Unset fields keep the defaults: no hint, RecommendedType.NONE, not paused, not live and
         * a null layout.
         */
        public static class PlayerStateBuilder {
            private boolean showHint;
            private LiveCommonHintView.RecommendedType recommendedType = LiveCommonHintView.RecommendedType.NONE;

            private PlayerChannelLayout layout;
            // Плеер на паузе - отображаем соответствующий интерфейс управление плеером
            private boolean paused = false;
            private boolean live = false;


            public PlayerStateBuilder setShowHint(boolean showHint) {
                this.showHint = showHint;
                return this;
            }


            public PlayerStateBuilder setRecommendedType(LiveCommonHintView.RecommendedType recommendedType) {
                this.recommendedType = recommendedType;
                return this;
            }

            public PlayerStateBuilder setPaused(boolean paused) {
                this.paused = paused;
                return this;
            }

            public PlayerStateBuilder setLive(boolean live) {
                this.live = live;
                return this;
            }

            public PlayerStateBuilder setLayout(PlayerChannelLayout layout) {
                this.layout = layout;
                return this;

            }


            /**
             * Each call makes a new PlayerState from the builder's current values, so one builder
             * can produce several states.
             */
            public PlayerState build() {
                PlayerState playerState = new PlayerState();
                playerState.showHint = this.showHint;
                playerState.recommendedType = this.recommendedType;
                playerState.paused = this.paused;
                playerState.live = this.live;
                playerState.layout = this.layout;

                return playerState;
            }
        }


    }

    /**
     * Size and spacing for the next-channel block. The fields are set only through LayoutBuilder.
     */
    class PlayerChannelLayout {
        private int marginStart;
        private int width;
        private int height;
        private int padding;

        public int getMarginStart() {
            return marginStart;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getPadding() {
            return padding;
        }

        /**
         * Defaults are a zero start margin, width and height from
         * AppResources.dimen.player_next_channel_width and _height, and padding from
         * AppResources.dimen.dimen_16dp. Values are stored as given, with no conversion.
         */
        public static class LayoutBuilder {

            private int marginStart = 0;
            private int width = AppResources.dimen.player_next_channel_width;
            private int height = AppResources.dimen.player_next_channel_height;
            private int padding = AppResources.dimen.dimen_16dp;

            public LayoutBuilder setMarginStart(int marginStart) {
                this.marginStart = marginStart;
                return this;
            }

            public LayoutBuilder setWidth(int width) {
                this.width = width;
                return this;
            }

            public LayoutBuilder setHeight(int height) {
                this.height = height;
                return this;
            }

            public LayoutBuilder setPadding(int padding) {
                this.padding = padding;
                return this;
            }


            public PlayerChannelLayout build() {
                PlayerChannelLayout layout = new PlayerChannelLayout();
                layout.marginStart = this.marginStart;
                layout.width = this.width;
                layout.height = this.height;
                layout.padding = this.padding;
                return layout;
            }
        }


    }

    /**
     * Immutable video width and height for setPlayerSize. There is no range check, so zero or
     * negative values pass through.
     */
    class Dimensions {
        private final int width;
        private final int height;

        public Dimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

}
