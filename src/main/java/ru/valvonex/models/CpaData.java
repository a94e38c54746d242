/*
 * Plain holder of partner and UTM values with a time and a counter.
 */
package ru.valvonex.models;

public class CpaData {
    public String partner;
    public String utmTerm;
    public long time;
    public String utmMedium;
    public int counter;
    public String utmContent;

    @Override
    public String toString() {
        // Only partner and utm_term are labeled; the rest follow unlabeled in field order, e.g.
        // partner=p, utm_term=t, 0, m, 1, c.
        return "partner=" + partner + ", " +
                "utm_term=" + utmTerm + ", " +
                time + ", " +
                utmMedium + ", " +
                counter + ", " +
                utmContent;
    }
}
