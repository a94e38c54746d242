/*
 * Value object for an informer banner whose equality and hash depend only on title, subtitle and
 * buttonText.
 */
package ru.valvonex.models.screen;

import ru.valvonex.processor.Value;

public class LandingInformerModel {
    @Value public String color;
    @Value public String hru;
    @Value public String text;

    @Value public String title = "";
    @Value public String subtitle = "";
    @Value public String buttonText = "";

    /**
     * Uses getClass, so a subclass instance never equals a LandingInformerModel; color, hru and
     * text are not compared.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || LandingInformerModel.class != o.getClass()) return false;

        final LandingInformerModel that = (LandingInformerModel) o;

        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null) return false;
        return buttonText != null ? buttonText.equals(that.buttonText) : that.buttonText == null;

    }

    @Override
    public int hashCode() {
        // Null maps to 0, so null and an empty string hash alike though they are unequal; with
        // title "a" and the other two empty, 97 becomes 31*97=3007, then 31*3007=93217.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (buttonText != null ? buttonText.hashCode() : 0);
        return result;
    }
}
