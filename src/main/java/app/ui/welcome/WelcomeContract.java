/*
 * Presenter contract for the welcome screen; it adds nothing to Presenter.
 */
package app.ui.welcome;

import app.presenter.Presenter;

public interface WelcomeContract extends Presenter {
}
