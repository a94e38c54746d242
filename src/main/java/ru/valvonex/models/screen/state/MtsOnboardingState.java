/*
 * Onboarding state with title, subtitle, text, hint and button texts, an image URL and an int
 * step. It also has flags for loading, visibility, checked and compact, and for showing cancel or
 * skip.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class MtsOnboardingState extends ScreenState {

    @Value
    public String title;

    @Value
    public String subtitle;

    @Value
    public String text;

    @Value
    public String buttonText;

    @Value
    public String imageUrl;

    @Value
    public boolean loading;

    @Value
    public boolean visible;

    @Value
    public int step;

    @Value
    public boolean checked;

    @Value
    public String hint;

    @Value
    public boolean showCancel;

    @Value
    public boolean showSkip;

    @Value
    public boolean compact;
}
