/*
 * Orders content formats by a priority list. The list itself is this LinkedList of format classes,
 * and an earlier position means a higher priority. The comparator is built once per instance and
 * reads the list each time it compares, so changes to the list affect later sorts. Two formats of
 * the same MediaFormat class are ordered by quality instead of by position.
 */
package ru.valvonex.models.player;

import java.util.Comparator;
import java.util.LinkedList;

import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.utils.Assert;

public class BaseContentFormatPriority<F extends ContentFormat> extends LinkedList<Class<F>> implements ContentFormatPriority<F> {
    /**
     * Returns a negative value, zero or a positive value in the usual Comparator way. It checks
     * that both formats are non-null and that their classes appear in the list.
     */
    private final Comparator<ContentFormatBased> comparator = new Comparator<ContentFormatBased>() {
        @Override
        public int compare(final ContentFormatBased o1, final ContentFormatBased o2) {
            final ContentFormat f1 = o1.getFormat();
            final ContentFormat f2 = o2.getFormat();

            Assert.assertNotNull(f1);
            Assert.assertNotNull(f2);

            int result = 0;

            // Only distinct instances are ranked; the same format object returns 0.
            if (f1 != f2) {
                final Class<? extends ContentFormat> c1 = f1.getClass();
                final Class<? extends ContentFormat> c2 = f2.getClass();

                // The indexes come from the enclosing list. For example, with the list [A, B],
                // indexOf gives 0 for A and 1 for B.
                final int priority1 = BaseContentFormatPriority.this.indexOf(c1);
                final int priority2 = BaseContentFormatPriority.this.indexOf(c2);

                Assert.assertTrue(priority1 >= 0);
                Assert.assertTrue(priority2 >= 0);

                // When both formats share a MediaFormat class, their quality values decide the
                // order. A shared class that is not a MediaFormat gives a priority difference of
                // 0.
                if (c1 == c2 && f1 instanceof MediaFormat && f2 instanceof MediaFormat) {
                    result = ((MediaFormat) f1).quality.compareTo(((MediaFormat) f2).quality);
                } else {
                    // With the list [A, B], comparing a B format to an A format gives 1 - 0 = 1,
                    // so B sorts after A.
                    result = priority1 - priority2;
                }
            }

            return result;
        }
    };

    @Override
    public Comparator<ContentFormatBased> getComparator() {
        return comparator;
    }
}
