/*
 * Stores an integer list as comma-joined text and parses it back.
 */
package com.galbero.tv.base.data.db.converters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegerListConverter {
    public static List<Integer> toIntegerList(String versions) {

        // Null or empty text gives null, not an empty list. "3,7" gives [3, 7], while any
        // non-numeric piece such as " 7" throws NumberFormatException.
        if (versions != null && versions.length() > 0) {
            String[] ids = versions.split(",");
            List<Integer> list = new ArrayList<>(ids.length);
            for (String id : ids) {
                list.add(Integer.valueOf(id));
            }
            return list;
        }
        return null;
    }

    public static String fromIntegerList(List<Integer> versions) {
        if (versions == null) {
            return null;
        }
        return TextUtils.join(",", versions);
    }
}
