/*
 * ContextWrapper subclass whose protected constructor wraps a null base context.
 */
package ru.valvonex.tools;

import android.content.ContextWrapper;

public class CustomLocalContextWrapper extends ContextWrapper {
    protected CustomLocalContextWrapper() {
        super(null);
    }
}
