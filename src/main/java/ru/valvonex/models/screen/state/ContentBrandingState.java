/*
 * Wraps a single Branding model for a content screen.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.content.Branding;
import ru.valvonex.processor.Value;

public class ContentBrandingState extends ScreenState {

    @Value public Branding branding;
}
