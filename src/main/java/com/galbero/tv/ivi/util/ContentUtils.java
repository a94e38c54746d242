package com.galbero.tv.ivi.util;

import com.galbero.tv.base.data.model.app.IviContent;
import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.ivi.model.GenreIviHolder;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.List;

public class ContentUtils {


    /**
     * True only when the content has a non-empty version list containing appVersion. A null input,
     * null IviContent or null or empty list gives false.
     */
    public static Predicate<ServiceContent> appVersionPredicate(final int appVersion) {
        return input -> {
            IviContent iviContent = input != null ? input.getIviContent() : null;
            List<Integer> versions = iviContent != null ? iviContent.getAppVersions() : null;
            return !ListUtils.isNullOrEmpty(versions) && versions.contains(appVersion);
        };
    }

    /**
     * Returns a new list sorted by title with case-sensitive String order, keeping input order for
     * ties. Null elements sort as "". A null title throws, because natural ordering rejects null.
     */
    public static List<GenreIviHolder> sortGenreHolders(List<GenreIviHolder> rawList) {
        if (ListUtils.isNullOrEmpty(rawList)) {
            return new ArrayList<>();
        }
        return Ordering.natural().onResultOf(
                (Function<GenreIviHolder, String>) input -> input == null ? "" : input.getTitleFromGenre()).sortedCopy(rawList);
    }
}
