/*
 * Extends Content with download and DRM flags and a settable ProductOptions, so
 * Content.hasProductOptions and isPaidOrPurchasable can see real purchase options instead of null.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.processor.Value;

public class DownloadableContent extends Content {
    @Value(jsonKey = "allow_download")
    public boolean allowDownload;
    @Value(jsonKey = "drm_only")
    public boolean drmOnly;
    @Value
    public ProductOptions productOptions;

    @Override
    public boolean isPaid() {
        return allowDownload;
    }

    @Override
    public boolean isDrmOnly() {
        return drmOnly;
    }

    @Override
    public ProductOptions getProductOptions() {
        return productOptions;
    }

    @Override
    public void setProductOptions(ProductOptions options) {
        // Replaces the options; passing null makes hasProductOptions false again.
        productOptions = options;
    }
}
