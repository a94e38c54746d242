/*
 * Holds named integer identifiers for boolean flags; each is a compile-time constant, so code that
 * reads one gets the value copied in when compiled.
 */
package app.resources;

public final class BoolFlags {
  public static final int abc_action_bar_embed_tabs = 2131034112;

  public static final int abc_allow_stacked_button_bar = 2131034113;

  public static final int abc_config_actionMenuItemAllCaps = 2131034114;

  public static final int isPhone = 2131034115;

  public static final int is_tablet_screen_width = 2131034116;

  public static final int livePlayerFitsSystemWindows = 2131034117;

  public static final int mtrl_btn_textappearance_all_caps = 2131034118;
}
