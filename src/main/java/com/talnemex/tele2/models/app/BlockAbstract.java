/*
 * The base model of a content block read from JSON: id, title, type, layout, data id, catalog
 * title and request parameters. Type and layout checks compare these strings with the constants
 * declared here. createBlockKey combines a showcase id with the block's id and with the paid types
 * and app version computed for this block, then keeps the resulting BlockKey on the block.
 * Subclasses decide whether a block supports endless loading. Equality and hashing cover the key
 * and the string fields, but not the data parameters.
 */
package com.talnemex.tele2.models.app;

import com.galbero.tv.base.cls.BlockKey;
import com.galbero.tv.base.version.AppVersionProvider;
import com.galbero.tv.base.iface.Typed;
import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import com.talnemex.tele2.util.PaidTypeProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BlockAbstract implements Typed {

    public static final String GROUP_TYPE_CONTENT_VOD = "content_vod";
    public static final String GROUP_TYPE_OBVERIX = "content_obverix";
    public static final String GROUP_TYPE_CONTENT_LIVE = "content_live";
    public static final String GROUP_TYPE_LIVE_AMEDIA = "content_live_amedia";
    public static final String GROUP_TYPE_BRATAFEN_CONTENT = "content_live_cinemaTV";
    public static final String GROUP_TYPE_STARTTV_FIX = "content_start_fix";
    public static final String GROUP_TYPE_STARTTV_GENRE = "content_start_genre";
    public static final String GROUP_TYPE_SECTIONS = "content_vod_selections";
    public static final String GROUP_TYPE_SELECTION = "content_vod_selection";
    public static final String GROUP_TYPE_BRATAFEN = "cinema_tv";
    public static final String GROUP_TYPE_STARTTV = "start";
    public static final String GROUP_TYPE_BANNER_IVI = "banner_ivi";
    public static final String GROUP_TYPE_BANNER_BBL = "banner_bbl";
    public static final String GROUP_TYPE_RECOMMENDED_TELE2 = "recomended_t2";
    public static final String GROUP_TYPE_RECOMMENDED_LIVE = "recomended_live";
    public static final String GROUP_TYPE_FIRST_RECOMMENDED = "first_recomended";
    public static final String GROUP_TYPE_CATALOG_BUTTON = "catalog_button";
    public static final String GROUP_TYPE_OBVERIX_V2 = "content_obverix_v2";

    public static final String FAVORITE_BLOCK_ID_VOD = "block_id_vod";
    public static final String FAVORITE_BLOCK_ID_LIVE = "block_id_live";
    public static final String FAVORITE_BLOCK_ID_PURCHASE = "block_id_purchase";

    private static final int INVALID_APP_VERSION = -1;
    public static final String GROUP_LAYOUT_CAROUSEL = "carousel";
    public static final String GROUP_LAYOUT_TAPE = "tape";
    public static final String GROUP_LAYOUT_GRID = "grid";
    public static final String GROUP_LAYOUT_ALONE = "alone";
    public static final String GROUP_LAYOUT_FOOTER_BUTTON = "footer_button";

    /**
     * Case-sensitive, unlike the isLayout checks below, which ignore case; "Grid" fails here but
     * passes isLayoutGrid.
     */
    public static boolean isSupportBlockLayout(String layout) {
        return GROUP_LAYOUT_CAROUSEL.equals(layout) || GROUP_LAYOUT_TAPE.equals(layout) || GROUP_LAYOUT_GRID.equals(layout) || GROUP_LAYOUT_ALONE.equals(layout) || GROUP_LAYOUT_FOOTER_BUTTON.equals(layout);
    }

    @SerializedName("id")
    private String mId;
    /**
     * Volatile so a title set on one thread is seen by readers on other threads.
     */
    @SerializedName("title")
    private volatile String mTitle;
    @SerializedName("type")
    private String mType;
    @SerializedName("layout")
    private String mLayout;
    @SerializedName("data_id")
    private String mDataId;
    @SerializedName("catalog_title")
    private String mCatalogTitle;
    @SerializedName("data_parameters")
    private List<HttpParam> mDataParams = new ArrayList<>();
    /**
     * Null until createBlockKey is called.
     */
    private BlockKey mBlockKey;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public String getLayout() {
        return mLayout;
    }

    public void setLayout(String mLayout) {
        this.mLayout = mLayout;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getCatalogTitle() {
        // A null value becomes empty, so callers get a string even when catalog_title is absent.
        return Strings.nullToEmpty(mCatalogTitle);
    }

    @Override
    public String toString() {
        return "GroupAbstract{" +
                "mId='" + mId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mType='" + mType + '\'' +
                ", mLayout='" + mLayout + '\'' +
                '}';
    }

    public BlockKey getBlockKey() {
        return mBlockKey;
    }

    /**
     * Overwrites any earlier key. The paid types and app version are computed from this block by
     * the providers, so call this after the block's fields are set.
     */
    public BlockKey createBlockKey(String showcaseId) {
        int paidTypes = PaidTypeProvider.getPaidTypes(this);
        mBlockKey = new BlockKey(showcaseId, mId, paidTypes, AppVersionProvider.getIviAppVersion(this));
        return mBlockKey;
    }

    public boolean isSelectionBlock() {
        // Ignores case, so "CONTENT_VOD_SELECTION" also matches.
        return GROUP_TYPE_SELECTION.equalsIgnoreCase(mType);
    }

    public boolean isVodBlock() {
        return GROUP_TYPE_CONTENT_VOD.equalsIgnoreCase(mType);
    }

    public boolean isSectionsBlock() {
        return GROUP_TYPE_SECTIONS.equalsIgnoreCase(mType);
    }

    public boolean isFooterButtonBlock() {
        return GROUP_TYPE_CATALOG_BUTTON.equalsIgnoreCase(mType);
    }

    public abstract boolean isSupportEndless();

    public boolean isLayoutCarousel() {
        return GROUP_LAYOUT_CAROUSEL.equalsIgnoreCase(getLayout());
    }

    public boolean isLayoutTape() {
        return GROUP_LAYOUT_TAPE.equalsIgnoreCase(getLayout());
    }

    public boolean isLayoutGrid() {
        return GROUP_LAYOUT_GRID.equalsIgnoreCase(getLayout());
    }

    public boolean isLayoutAlone() {
        return GROUP_LAYOUT_ALONE.equalsIgnoreCase(getLayout());
    }

    public boolean isLayoutFooterButton() {
        return GROUP_LAYOUT_FOOTER_BUTTON.equalsIgnoreCase(getLayout());
    }

    public List<HttpParam> getDataParams() {
        return mDataParams;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        // Requires the exact same class, so blocks of different subclasses are never equal even
        // when their fields match.
        if(o == null || getClass() != o.getClass()) return false;
        BlockAbstract that = (BlockAbstract) o;
        // mBlockKey takes part, so the same block may compare differently before and after
        // createBlockKey.
        return Objects.equal(mBlockKey, that.mBlockKey) &&
                Objects.equal(mId, that.mId) &&
                Objects.equal(mTitle, that.mTitle) &&
                Objects.equal(mType, that.mType) &&
                Objects.equal(mLayout, that.mLayout) &&
                Objects.equal(mDataId, that.mDataId) &&
                Objects.equal(mCatalogTitle, that.mCatalogTitle);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mBlockKey, mId, mTitle, mType, mLayout, mDataId, mCatalogTitle);
    }
}
