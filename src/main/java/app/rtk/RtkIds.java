package app.rtk;

import app.R;

/**
 * Resource ids of the rtk channels' player: aliases of R, like app/res/ResourceIds.
 */
public final class RtkIds {

    /** Background colour of the rtk start placeholder. */
    public static final int placeholder_rtk = R.color.placeholder_rtk;

    private RtkIds() {
    }
}
