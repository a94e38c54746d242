/*
 * Describes a team by id, name, country, coach and home venue; the venue reuses Place, and id
 * starts at -1 when unset.
 */
package ru.valvonex.models.broadcast;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.content.Country;
import ru.valvonex.models.content.Person;
import ru.valvonex.processor.Value;

public final class Team extends BaseValue<Team> {
    @Value(jsonKey = "id")
    public int id = -1;
    @Value(jsonKey = "name")
    public String name;
    @Value(jsonKey = "country")
    public Country country;
    @Value(jsonKey = "coach")
    public Person coach;
    @Value(jsonKey = "home_sport_place")
    public Place homeSportPlace;
}
