/*
 * Describes one creator: first, last and full name, role, profile and image URLs, an actor flag, a
 * unique id, video, film and follower counts and a followed flag.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class CreatorItemState extends ScreenState {
    @Value public String firstName;
    @Value public boolean isActor;
    @Value public String lastName;
    @Value public int uniqueId;
    @Value public int videoCount;


    @Value public String name;
    @Value public String role;
    @Value public String profileUrl;
    @Value public String imageUrl;
    @Value public int filmsCount;
    @Value public int followersCount;
    @Value public boolean isFollowed;
}
