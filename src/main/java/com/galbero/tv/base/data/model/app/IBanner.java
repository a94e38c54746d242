/*
 * Contract for banner items that expose a title and an image URL.
 */
package com.galbero.tv.base.data.model.app;

public interface IBanner {
    String getTitle();
    String getImageUrl();
}
