/*
 * Describes a content provider by its code, its favorite entity types and its downloads title.
 */
package com.galbero.tv.base.data.model;

import java.util.List;

public interface IProviderInfo {
    String getCode();
    List<String> getFavoriteEntityTypes();
    String getDownloadsTitle();
}
