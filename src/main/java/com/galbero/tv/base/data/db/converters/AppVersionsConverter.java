package com.galbero.tv.base.data.db.converters;

/**
 * Room converter for int[] app versions (Indent.AppVersions), stored as comma-separated text like
 * IntegerListConverter stores List&lt;Integer&gt;; null and an empty array store as null.
 */
public class AppVersionsConverter {

    public static int[] toAppVersions(String versions) {
        if (versions == null || versions.isEmpty()) {
            return null;
        }
        String[] ids = versions.split(",");
        int[] result = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = Integer.parseInt(ids[i]);
        }
        return result;
    }

    public static String fromAppVersions(int[] versions) {
        if (versions == null || versions.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < versions.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(versions[i]);
        }
        return sb.toString();
    }
}
