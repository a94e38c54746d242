/*
 * Represents one purchased season of a compilation. It stores its own season number and a
 * compilation Content, and forwards nearly every getter, image URL builder and purchase check to
 * that compilation. As a result the season reports the compilation's id, title, year, genres, paid
 * types and product options. Equality and hashing extend the inherited versions with the season
 * number, so two seasons with different numbers are never equal.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.processor.Value;

public class PurchasedSeason extends DownloadableContent {
    @Value(jsonKey = "season") public int season = -1;
    /**
     * Must be set before any delegating method runs; each forwarding call dereferences it and
     * throws NullPointerException while it is null.
     */
    @Value(jsonKey = "compilation") public Content compilation;

    @Override
    public int[] getGenreIds() {
        return compilation.getGenreIds();
    }

    @Override
    public int[] getCountryIds() {
        return compilation.getCountryIds();
    }

    @Override
    public int getAgeLimit() {
        return compilation.getAgeLimit();
    }

    @Override
    public int getSeasonCount() {
        return compilation.getSeasonCount();
    }

    @Override
    public float getRatingValue() {
        return compilation.getRatingValue();
    }

    @Override
    public boolean isHd() {
        return compilation.isHd();
    }

    @Override
    public boolean isFree() {
        return compilation.isFree();
    }

    @Override
    public boolean isDownloadAllowed() {
        return compilation.isDownloadAllowed();
    }

    @Override
    public ContentPaidType[] getPaidTypes() {
        return compilation.getPaidTypes();
    }

    @Override
    public AdditionalDataInfo[] getAdditionalData() {
        return compilation.getAdditionalData();
    }

    @Override
    public Compilation getCompilation() {
        // Forwards to the compilation's own getCompilation rather than returning the compilation
        // field itself.
        return compilation.getCompilation();
    }

    @Override
    public ProductOptions getProductOptions() {
        return compilation.getProductOptions();
    }

    @Override
    public void setProductOptions(ProductOptions productOptions) {
        // Writes the product options onto the compilation object, so the change is also seen
        // through the compilation and through any other holder of that same object.
        compilation.setProductOptions(productOptions);
    }

    @Override
    protected String buildImageUrl(Image[] posters, String quality) {
        return compilation.buildImageUrl(posters, quality);
    }

    @Override
    public String getPosterUrl(String quality) {
        return compilation.getPosterUrl(quality);
    }

    @Override
    public boolean equals(Object o) {
        // Adds the season number check on top of inherited equality; the cast runs only once
        // super.equals has returned true.
        return super.equals(o) && ((Content)o).getSeasonNumber() == this.season;
    }

    @Override
    public String getThumbUrl(String quality) {
        return compilation.getThumbUrl(quality);
    }

    @Override
    public boolean isAvodOrFree() {
        return compilation.isAvodOrFree();
    }

    @Override
    public boolean isPurchasable() {
        return compilation.isPurchasable();
    }

    @Override
    public int getId() {
        return compilation.getId();
    }

    @Override
    public String getTitle() {
        return compilation.getTitle();
    }

    @Override
    public int getYear() {
        return compilation.getYear();
    }

    @Override
    public boolean hasSeasons() {
        return compilation.hasSeasons();
    }

    @Override
    public int hashCode() {
        // Folds season into the inherited hash with the 31 multiplier; for example an inherited
        // hash of 100 and season 2 give 3102.
        return super.hashCode() * 31 + season;
    }

    @Override
    public int getKind() {
        return compilation.getKind();
    }

    @Override
    public boolean isSeries() {
        return compilation.isSeries();
    }

    @Override
    public SeasonExtraInfo[] getSeasonExtraInfo() {
        return compilation.getSeasonExtraInfo();
    }

    @Override
    public boolean isFavorite() {
        return compilation.isFavorite();
    }

    @Override
    public int[] getLocalizationIds() {
        return compilation.getLocalizationIds();
    }

    @Override
    public String getSlug() {
        return title;
    }

    @Override
    public int getSeasonNumber() {
        return season;
    }
}
