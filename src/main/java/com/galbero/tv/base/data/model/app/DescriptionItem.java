package com.galbero.tv.base.data.model.app;

/**
 * A list row with a title and a description line (ProfilePreference rows of the settings list).
 */
public class DescriptionItem {

    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
