/*
 * Describes a branding banner: image URL and text, a loading flag, and a visibility flag that
 * starts true.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class BrandingBannerState extends ScreenState {
    @Value public String imageUrl;
    @Value public boolean isLoading;


    @Value public String text;
    @Value public boolean isVisible = true;
}
