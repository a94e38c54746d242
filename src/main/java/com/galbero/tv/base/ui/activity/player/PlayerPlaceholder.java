/*
 * Empty package-private class with no members or behavior.
 */
package com.galbero.tv.base.ui.activity.player;

class PlayerPlaceholder {
}
