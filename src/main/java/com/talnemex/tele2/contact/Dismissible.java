/*
 * Single-method contract for anything that can be dismissed on request.
 */
package com.talnemex.tele2.contact;

public interface Dismissible {
    void dismiss();
}
