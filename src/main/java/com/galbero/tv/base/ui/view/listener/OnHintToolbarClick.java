/*
 * Single no-argument callback that implementers supply for a hint toolbar click.
 */
package com.galbero.tv.base.ui.view.listener;

public interface OnHintToolbarClick {
    void onClick();
}
