package com.galbero.tv.ivi.activity.player;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.galbero.tv.ivi.model.VodItemInfo;

/**
 * The ivi player screen, opened by VodNavigator: a film or serial episode, a trailer, or a video by
 * its type and id. Its intents name what to play; the screen's view role is PlayerView2, driven by
 * IviPlaybackController.
 */
public class IviPlayerActivity extends AppCompatActivity {

    public static final String EXTRA_INFO = "ivi_player_info";
    public static final String EXTRA_MODE = "ivi_player_mode";
    public static final String EXTRA_VIDEO_TYPE = "ivi_player_video_type";
    public static final String EXTRA_VIDEO_ID = "ivi_player_video_id";

    public static final int MODE_VOD = 0;
    public static final int MODE_VIDEO = 1;
    public static final int MODE_TRAILER = 2;
    public static final int MODE_BY_ID = 3;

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
}
