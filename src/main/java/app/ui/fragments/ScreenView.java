/*
 * View contract that adds primary and secondary actions to the like view's methods.
 */
package app.ui.fragments;

import app.presenter.like.LikeView;

public interface ScreenView extends LikeView {

    void onPrimaryAction();

    void onSecondaryAction();
}
