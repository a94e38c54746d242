package app.tv.modules.obverix;

import app.R;

/**
 * String resource ids: aliases of R (`= R.string.x`), like app/res/ResourceIds.
 */
public final class ObverixStrings {

    public static final int ivi_player_recommended_season_caption = R.string.ivi_player_recommended_season_caption;
    public static final int obverix_dialog_unavailable_on_smarttv = R.string.obverix_dialog_unavailable_on_smarttv;

    private ObverixStrings() {
    }
}
