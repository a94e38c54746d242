/*
 * Orders dotted numeric version strings part by part as integers, so "1.10" sorts after "1.9".
 * Equality and hashing use the exact string instead. Because of that, "1.2" and "1.2.0" compare as
 * 0 but are not equal.
 */
package ru.valvonex.utils;

/**
 * Версия из числовых частей, разделённых точками, например <major>.<minor>.<patch>.
 */
public class SemVersion implements Comparable<SemVersion> {
    private String versionString;

    @Override
    public int compareTo(SemVersion version) {
        try {
            // The dot is escaped because split takes a regex. An unescaped "." would match every
            // character.
            String[] versionParts = versionString.split("\\.");
            String[] verParts = version.versionString.split("\\.");
            int size = 0;
            // Loops over the longer part list. Missing parts on the shorter side count as 0, so
            // "1.2" against "1.2.0" gives 0.
            if (versionParts.length > verParts.length) {
                size = versionParts.length;
            } else size = verParts.length;
            int vPart;
            int verPart;
            for (int i = 0; i < size; i++) {
                if (i < versionParts.length) {
                    vPart = Integer.parseInt(versionParts[i]);
                } else {
                    vPart = 0;
                }
                if (i < verParts.length) {
                    verPart = Integer.parseInt(verParts[i]);
                } else {
                    verPart = 0;
                }
                // The first differing part decides. For "2.x" vs "1.y", index 0 returns 1 before
                // "x" is parsed.
                if (vPart < verPart) {
                    return -1;
                } else if (vPart > verPart) {
                    return 1;
                }
            }
            return 0;
        } catch (Exception e) {
            // A null string, a null argument or a non-numeric part reached by the loop lands here,
            // and the pair is treated as equal.
            Assert.report(e);
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SemVersion.class != o.getClass()) return false;
        SemVersion that = (SemVersion) o;
        return ObjectUtils.equal(versionString, that.versionString);
    }

    @Override
    public int hashCode() {
        return versionString != null ? versionString.hashCode() : 0;
    }
}
