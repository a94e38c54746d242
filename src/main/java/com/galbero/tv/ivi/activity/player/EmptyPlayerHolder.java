/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.galbero.tv.ivi.activity.player;

class EmptyPlayerHolder {
}
