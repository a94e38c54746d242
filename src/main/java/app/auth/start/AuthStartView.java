/*
 * View type for the start screen; it adds nothing to AuthView.
 */
package app.auth.start;

import app.auth.sms.AuthView;

public interface AuthStartView extends AuthView {

}
