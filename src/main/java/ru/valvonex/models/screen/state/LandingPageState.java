/*
 * One page of a landing flow. Header, title, subtitle, description, info, price and footer texts,
 * image URLs and many show flags describe what the page displays. Features and two collection
 * arrays carry repeated content, and the page also stores an int id, position and pageCount and a
 * url string.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.landing.BlockFeature;
import ru.valvonex.models.user.MultiPageLandingCollectionItem;
import ru.valvonex.processor.Value;

public class LandingPageState extends ScreenState {
    @Value public String accentButtonText;
    @Value public String backgroundImage;
    @Value public String description;
    /**
     * This array and collectionItems below both hold MultiPageLandingCollectionItem entries and
     * are set apart from each other.
     */
    @Value public ru.valvonex.models.user.MultiPageLandingCollectionItem[] galleryWidgetCollection;
    @Value public String header;
    @Value public String headerImage;
    @Value public String info;
    @Value public boolean isSubHeaderVisible;
    @Value public int pageCount;
    @Value public boolean showAccentButton;
    @Value public boolean showActivateCertificateLink;
    @Value public boolean showInfo;
    @Value public boolean showSignInLink;
    @Value public String subHeader;

    @Value
    public int id;

    @Value
    public String title;

    @Value
    public boolean visible;

    @Value
    public String subtitle;

    @Value
    public String buttonText;

    @Value
    public String imageUrl;

    @Value
    public boolean hasLogo;

    @Value
    public boolean autoplay;

    @Value
    public BlockFeature[] features;

    @Value
    public boolean showPrice;

    @Value
    public String price;

    @Value
    public boolean trial;

    @Value
    public String footer;

	@Value
	public int position;

	@Value
	public MultiPageLandingCollectionItem[] collectionItems;

	@Value
	public String url;
}
