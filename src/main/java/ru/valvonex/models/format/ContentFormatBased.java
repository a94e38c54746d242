/*
 * Lets a value expose its content format; ContentFormat returns itself.
 */
package ru.valvonex.models.format;

public interface ContentFormatBased {
    ContentFormat getFormat();
}
