/*
 * Holds the values DiagonalLayout reads when building its paths: angle in degrees, the offset used
 * as elevation, position, direction and the margin flag. Position and direction share the four
 * side constants, whose values are distinct bits.
 */
package ru.valvonex.tools.view.diagonallayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DiagonalLayoutSettings {
    public static final int BOTTOM = 4;
    public static final int TOP = 8;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    private float offset;
    private float angle;
    @Direction
    private int direction;
    @Position
    private int position;
    private boolean adjustMargin;

    public float getAngle() {
        return angle;
    }

    public int getDirection() {
        return direction;
    }

    public float getOffset() {
        return offset;
    }

    @Position
    public int getPosition() {
        return position;
    }


    /**
     * True only for LEFT; DiagonalLayout uses it to choose between the two path variants of every
     * side.
     */
    public boolean isTopDirection() {
        return (direction == LEFT);
    }

    public boolean isAdjustMargin() {
        return adjustMargin;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setDirection(@Direction int direction) {
        this.direction = direction;
    }

    public void setPosition(@Position int position) {
        this.position = position;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Position {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
    }
}
