/*
 * Single callback for something that signals it has finished.
 */
package app.ui.fragments;

public interface Dismissable {

    void onDone();

}
