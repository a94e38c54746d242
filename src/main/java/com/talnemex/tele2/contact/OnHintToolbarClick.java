package com.talnemex.tele2.contact;

/**
 * Контракт для коллбэка нажатия на одну из кнопок в Toolbar на подсказке
 */
public interface OnHintToolbarClick {
    /**
     * Takes no arguments, so each listener must already know which toolbar button it serves.
     */
    void onClick();
}
