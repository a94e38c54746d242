/*
 * Contract for a collection of format classes that also supplies a comparator. The comparator
 * orders ContentFormatBased items by their format.
 */
package ru.valvonex.models.player;

import java.util.Collection;
import java.util.Comparator;

import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentFormatBased;

public interface ContentFormatPriority<F extends ContentFormat> extends Collection<Class<F>> {
    Comparator<ContentFormatBased> getComparator();
}
