/*
 * A user list entry that builds its poster URL from its own posters2 array, mapped from the
 * "poster" key, through the inherited buildImageUrl.
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

public class PurchasedCollection extends UserlistContent {
    @Value(jsonKey = "poster") public Image[] posters2 = null;

    @Override
    public String getPosterUrl(String quality) {
        return buildImageUrl(posters2, quality);
    }
}
