package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Models a person that can appear as a search result item, with names, biography, video count,
 * person types, images and share data. Two persons are equal exactly when their personId matches,
 * and hashCode returns that id.
 */
public class Person extends BaseValue implements ISearchResultItem {
    @Value public String firstName;
    @Value public String lastName;
    @Value public String[] videos;

    /**
     * Defaults to 0, so two persons mapped without an id compare as equal.
     */
    @Value(jsonKey = "id") public int personId = 0;
    @Value(jsonKey = "name") public String name = null;
    @Value(jsonKey = "eng_title") public String engTitle = null;
    @Value(jsonKey = "bio") public String bio = null;
    @Value(jsonKey = "video_count") public int videoCount;
    @Value(jsonKey = "person_types") public PersonType[] personTypes;
    @Value public String photoUrl;
    @Value public String shareUrl;
    @Value public String[] aliases;
    @Value(jsonKey = "images") public PersonImages images;

    @Override
    public boolean equals(Object o) {
        return o instanceof Person && ((Person)o).personId == personId;
    }

    @Override
    public int hashCode() {
        return personId;
    }
}
