/*
 * String constants naming the two player kinds, ivi and bbl.
 */
package com.galbero.tv.base.data.model.app;

public class PlayerType {
    public static final String IVI = "ivi";
    public static final String BBL = "bbl";
}
