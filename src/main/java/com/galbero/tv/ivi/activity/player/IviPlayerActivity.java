package com.galbero.tv.ivi.activity.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.ivi.iface.IviBillingServiceFactory;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;

import app.di.AppContainer;
import app.ivi.data.IviServiceFactory;
import ivi.R;

import java.util.List;

import ru.valvonex.sdk.player.IviPlayerQuality;

/**
 * The ivi player screen, opened by VodNavigator: a film or serial episode, a trailer, or a video by
 * its type and id. Its intents name what to play; the screen's view role is PlayerView, driven by
 * IviPlaybackController.
 */
public class IviPlayerActivity extends AppCompatActivity implements PlayerView {

    public static final String EXTRA_INFO = "ivi_player_info";
    public static final String EXTRA_MODE = "ivi_player_mode";
    public static final String EXTRA_VIDEO_TYPE = "ivi_player_video_type";
    public static final String EXTRA_VIDEO_ID = "ivi_player_video_id";

    public static final int MODE_VOD = 0;
    public static final int MODE_VIDEO = 1;
    public static final int MODE_TRAILER = 2;
    public static final int MODE_BY_ID = 3;

    private static final int SEEK_STEP_MS = 10000;

    private IviPlaybackController playbackController;
    private FrameLayout playerHolder;
    private ProgressBar progressView;
    private TextView titleView;
    private TextView messageView;
    private TextView timeView;
    private ImageButton playPauseButton;
    private ImageButton rewindButton;
    private ImageButton forwardButton;
    private SeekBar seekBar;
    private LinearLayout qualitiesView;
    private View controlsView;

    /** VodNavigator opens this one for an item with a trailer. */
    public static Intent createSerialIntent(VodItemInfo info, Context context) {
        return createIntent(context, info, MODE_TRAILER);
    }

    /** VodNavigator opens this one for items of type 2. */
    public static Intent createVideoIntent(VodItemInfo info, Context context) {
        return createIntent(context, info, MODE_VIDEO);
    }

    public static Intent createVodIntent(VodItemInfo info, Context context) {
        return createIntent(context, info, MODE_VOD);
    }

    public static Intent createPlayerByIdIntent(Context context, int videoType, int videoId) {
        return new Intent(context, IviPlayerActivity.class)
                .putExtra(EXTRA_MODE, MODE_BY_ID)
                .putExtra(EXTRA_VIDEO_TYPE, videoType)
                .putExtra(EXTRA_VIDEO_ID, videoId);
    }

    private static Intent createIntent(Context context, VodItemInfo info, int mode) {
        return new Intent(context, IviPlayerActivity.class)
                .putExtra(EXTRA_INFO, info)
                .putExtra(EXTRA_MODE, mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivi_player);
        playerHolder = findViewById(R.id.ivi_player_holder);
        progressView = findViewById(R.id.ivi_player_progress);
        titleView = findViewById(R.id.ivi_player_title);
        messageView = findViewById(R.id.ivi_player_message);
        timeView = findViewById(R.id.ivi_player_time);
        playPauseButton = findViewById(R.id.ivi_player_play_pause);
        rewindButton = findViewById(R.id.ivi_player_rewind);
        forwardButton = findViewById(R.id.ivi_player_forward);
        seekBar = findViewById(R.id.ivi_player_seek);
        qualitiesView = findViewById(R.id.ivi_player_qualities);
        controlsView = findViewById(R.id.ivi_player_controls);

        VodItemInfo info = getIntent().getParcelableExtra(EXTRA_INFO);
        int appVersion = info != null ? info.appVersion : AppVersionUtils.getAdultAppVersion(this);
        playbackController = new IviPlaybackController(
                AppContainer.getRegistry().get(IviServiceFactory.class).createService(appVersion),
                AppContainer.getRegistry().get(IviBillingServiceFactory.class).create(this, appVersion),
                this);

        playPauseButton.setOnClickListener(v -> playbackController.hideOverlay());
        rewindButton.setOnClickListener(v -> seekBy(-SEEK_STEP_MS));
        forwardButton.setOnClickListener(v -> seekBy(SEEK_STEP_MS));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    playbackController.seekBy(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        openContent();
    }

    private void openContent() {
        Intent intent = getIntent();
        int mode = intent.getIntExtra(EXTRA_MODE, MODE_VOD);
        VodItemInfo info = intent.getParcelableExtra(EXTRA_INFO);
        switch (mode) {
            case MODE_TRAILER:
                playbackController.openVideo(info, this, playerHolder);
                break;
            case MODE_VIDEO:
                playbackController.openVideoInContainer(info, this, playerHolder);
                break;
            case MODE_BY_ID:
                playbackController.openVideoAt(intent.getIntExtra(EXTRA_VIDEO_TYPE, 0),
                        intent.getIntExtra(EXTRA_VIDEO_ID, 0), this, playerHolder);
                break;
            default:
                if (info.isSerial()) {
                    playbackController.openVideoInContainer(info, this, playerHolder);
                } else {
                    playbackController.openVideoFullscreen(info, this, playerHolder);
                }
                break;
        }
    }

    private void seekBy(int offsetMs) {
        playbackController.seekBy(Math.max(0, playbackController.getPosition() + offsetMs));
    }

    private void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        playbackController.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playbackController.resume();
    }

    @Override
    protected void onPause() {
        playbackController.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        playbackController.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        playbackController.onDetach();
        super.onDestroy();
    }

    // PlayerView

    /** The controller hands the item's title here before playing it. */
    @Override
    public void showErrorMessage(String msg) {
        showText(titleView, msg);
    }

    /** The presenters ask for this when an item ends with nothing after it: it plays again. */
    @Override
    public void restartPlayback() {
        openContent();
    }

    @Override
    public void showCredits(VodItem item, int secondsToStop) {
        showText(messageView, item.getTitle());
    }

    @Override
    public void showSettingsPanel() {
        qualitiesView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBuffering() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBuffering() {
        progressView.setVisibility(View.GONE);
    }

    /** One button a quality; choosing one hands it to the controller's quality call of that size. */
    @Override
    public void showQualities(IviPlayerQuality[] qualities) {
        qualitiesView.removeAllViews();
        for (IviPlayerQuality quality : qualities) {
            TextView item = new TextView(this);
            item.setText(quality.label);
            item.setPadding(16, 0, 16, 0);
            item.setOnClickListener(v -> selectQuality(quality.getPixelCount()));
            qualitiesView.addView(item);
        }
    }

    private void selectQuality(int pixelCount) {
        switch (pixelCount) {
            case 0:
                playbackController.showLoading();
                break;
            case 147456:
                playbackController.showSettings();
                break;
            case 331776:
                playbackController.hideControls();
                break;
            case 921600:
                playbackController.showProgress();
                break;
            default:
                break;
        }
    }

    /** Position and duration in milliseconds. */
    @Override
    public void updateProgress(int current, int total) {
        if (total > 0) {
            seekBar.setMax(total);
        }
        setTimeline(current, 0);
    }

    @Override
    public void hidePlayer() {
        playerHolder.setVisibility(View.GONE);
    }

    @Override
    public void showEpisodes(List<SerialEpisode> items, int currentEpisodeId) {
    }

    @Override
    public void hideEpisodes() {
    }

    @Override
    public void showRecommendations(List<VodItem> list) {
    }

    @Override
    public void showMessage(String text) {
        showText(messageView, text);
    }

    @Override
    public void showDescription(String text) {
        showText(titleView, text);
    }

    @Override
    public void showEndScreen() {
        showBuffering();
    }

    @Override
    public void setQualityNames(List<String> names) {
        qualitiesView.removeAllViews();
        for (String name : names) {
            TextView item = new TextView(this);
            item.setText(name);
            qualitiesView.addView(item);
        }
    }

    @Override
    public String getToolbarTitle() {
        return titleView.getText().toString();
    }

    @Override
    public void setProgressRange(int min, int max) {
    }

    @Override
    public void showWarning(String msg) {
        showText(messageView, msg);
    }

    /** The controller hands the quality (pixel count) it chose by default, -1 for none. */
    @Override
    public void setVolume(int volumePercentage) {
    }

    @Override
    public void setSettingsVisible(boolean visibleMode) {
        qualitiesView.setVisibility(visibleMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoading(boolean visible) {
    }

    @Override
    public void setControlsEnabled(boolean enabled) {
        controlsView.setEnabled(enabled);
    }

    @Override
    public void showTitle(String title) {
        showText(messageView, title);
    }

    /** The position in milliseconds and the buffered percent. */
    @Override
    public void setTimeline(int position, int duration) {
        seekBar.setProgress(position);
        timeView.setText(String.format(java.util.Locale.US, "%d:%02d", position / 60000, position / 1000 % 60));
    }

    @Override
    public void applyControls(PlayerControls playerSettings) {
        controlsView.setVisibility(playerSettings.isControlsVisible() ? View.VISIBLE : View.GONE);
        seekBar.setEnabled(playerSettings.isSeekEnabled());
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
    }

    @Override
    public void setMutedState(boolean mute) {
    }

    @Override
    public void setSkipEnabled(boolean enabled) {
        rewindButton.setEnabled(enabled);
        forwardButton.setEnabled(enabled);
    }

    @Override
    public void showRetry() {
        showText(messageView, null);
    }

    @Override
    public void setPlaybackIndicator(boolean error) {
    }

    @Override
    public void showPlaybackInfo(String title, String error, String description) {
        hideBuffering();
        showText(messageView, error == null ? description : error + "\n" + description);
    }

    @Override
    public void showLicense(String startDate, String time) {
    }

    @Override
    public void showPlayingState() {
        playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    @Override
    public void showPausedState() {
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    public void showPlayingControls(boolean seeking) {
        controlsView.setVisibility(View.VISIBLE);
        showPlayingState();
    }

    @Override
    public void showPausedControls(boolean seeking) {
        controlsView.setVisibility(View.VISIBLE);
        showPausedState();
    }

    @Override
    public void updatePlayingState(boolean playing) {
        if (playing) {
            showPlayingState();
        } else {
            showPausedState();
        }
    }

    @Override
    public void showSubtitle(String text) {
        showText(messageView, text);
    }

    @Override
    public void onBufferingEnd() {
        hideBuffering();
    }

    @Override
    public void setSeekBarEnabled(boolean enabled) {
        seekBar.setEnabled(enabled);
    }

    // ChannelDownloadView, PresenterView, LikeView

    @Override
    public void showChannels(List<ChannelItem> channelItems) {
    }

    @Override
    public void setSelectedIndex(int index) {
    }

    @Override
    public void showDownloadEpisodes(DownloadItem downloadItem, int currentIndex, List<DownloadEpisodeItem> items) {
    }

    @Override
    public void hideControls() {
        controlsView.setVisibility(View.GONE);
    }

    @Override
    public void showProgress(int index) {
    }

    @Override
    public void dismissPanel() {
        qualitiesView.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
    }

    @Override
    public void showLoading() {
        showBuffering();
    }

    @Override
    public void showContent() {
        hideBuffering();
    }

    @Override
    public void showEmpty() {
        hideBuffering();
        showText(messageView, getString(R.string.ivi_player_error_start));
    }

    @Override
    public void showLikeError() {
    }

    @Override
    public void setLiked(boolean liked) {
    }
}
