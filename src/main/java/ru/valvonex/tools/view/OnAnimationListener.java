package ru.valvonex.tools.view;

/** Told when the last animation of a group has ended. */
public interface OnAnimationListener {
    void onAllAnimationsEnd(boolean hideOnEnd);
}
