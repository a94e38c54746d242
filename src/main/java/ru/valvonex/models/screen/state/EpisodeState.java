/*
 * Episode entry in a section list, extending SectionItemScreenState with texts, a number, image
 * and thumbnail URLs, season position, progress, and flags for watched, available, enabled and
 * locked.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.screen.TextBadge;
import ru.valvonex.processor.Value;

public class EpisodeState extends SectionItemScreenState {
    @Value public String completedText;
    @Value public boolean enabled;
    @Value public boolean locked;
    @Value public int seasonPosition;
    /**
     * This textBadge and the badge field below are two separate TextBadge fields, each set on its
     * own.
     */
    @Value public ru.valvonex.models.screen.TextBadge textBadge;
    @Value public String thumbUrl;


	@Value
	public String title;

	@Value
	public String subtitle;

	@Value
	public String description;
	
	@Value
	public int number;

	@Value
	public boolean watched;

	@Value
	public boolean available;

	@Value
	public String imageUrl;
	
	@Value
	public TextBadge badge;

	@Value
	public int progress;
}
