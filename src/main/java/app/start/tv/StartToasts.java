/*
 * Shows a short toast, from a string resource, telling the user an episode is not available.
 */
package app.start.tv;

import android.content.Context;
import android.widget.Toast;

import app.res.StringResources;

public class StartToasts {

    public static void showEpisodeNotAvailable(Context context) {
        Toast.makeText(context, StringResources.episode_not_available, Toast.LENGTH_SHORT).show();
    }
}
