/*
 * Base model for one showcase block. Gson fills it from the serialized fields, and subclasses
 * override the capability hooks for authorization, pausing, updating, endless loading and
 * sections. A caller first runs createBlockKey with the showcase id, which builds and stores the
 * block's BlockKey from its id, paid parameter values and app version. getBlockKeyForCompound then
 * reuses that stored key's showcase id to key one compound provider. The type and layout constants
 * classify blocks, and the isLayout checks read whatever layout Gson or setLayout put in mLayout.
 */
package com.galbero.tv.base.data.model.block;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.PaidParamUtils;
import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.core.IntegerIds;

/**
 * Общий класс для групп.
 */
public abstract class BlockAbstract {

    public static final String FAVORITE_BLOCK_ID_LIVE = "block_id_live";
    public static final String FAVORITE_BLOCK_ID_START = "block_id_start";
    public static final String FAVORITE_BLOCK_ID_VOD = "block_id_vod";
    public static final String FAVORITE_BLOCK_ID_OBVERIX = "block_id_obverix";
    public static final String FAVORITE_BLOCK_ID_PURCHASE = "FAVORITE_BLOCK_ID_PURCHASE";

    /**
     * Values of the serialized type field; isFooterButtonBlock compares mType with
     * GROUP_TYPE_CATALOG_BUTTON ignoring case.
     */
    public static final String GROUP_TYPE_CONTENT_FAVORITES = "content_favorites";
    public static final String GROUP_TYPE_CONTENT_LIVE = "content_live";
    public static final String GROUP_TYPE_LIVE_AMEDIA = "content_live_amedia";
    public static final String GROUP_TYPE_CONTENT_WATCH = "content_watch";
    public static final String GROUP_TYPE_FIRST_RECOMMENDED = "first_recomended";
    public static final String GROUP_TYPE_RECOMMENDED_LIVE = "recomended_live";
    public static final String GROUP_TYPE_BANNER_CPB = "banner_cpb";
    public static final String GROUP_TYPE_BANNER_BBL = "banner_bbl";
    public static final String GROUP_TYPE_BRATAFEN = "cinema_tv";
    public static final String GROUP_TYPE_BRATAFEN_CONTENT = "content_live_cinemaTV";
    public static final String GROUP_TYPE_CATALOG_BUTTON = "catalog_button";
    public static final String GROUP_TYPE_MULTIPROVIDER_SELECTIONS = "multiprovider_selections";
    public static final String GROUP_TYPE_TEXT = "text";
    public static final String GROUP_TYPE_OBVERIX = "content_obverix";
    public static final String GROUP_TYPE_OBVERIX_V2 = "content_obverix_v2";

    /**
     * Values of the serialized layout field, checked by isSupportBlockLayout and by the isLayout
     * methods.
     */
    public static final String GROUP_LAYOUT_CAROUSEL = "carousel";
    public static final String GROUP_LAYOUT_TAPE = "tape";
    public static final String GROUP_LAYOUT_GRID = "grid";
    public static final String GROUP_LAYOUT_ALONE = "alone";
    public static final String GROUP_LAYOUT_FOOTER_BUTTON = "footer_button";
    public static final String GROUP_LAYOUT_TEXT = "text";
    private static final int INVALID_APP_VERSION = -1;

    /**
     * Exact, case-sensitive match against the six layout constants, and a null layout gives false.
     * The isLayout checks ignore case, so "Grid" is rejected here while isLayoutGrid accepts it.
     */
    public static boolean isSupportBlockLayout(String layout) {
        return GROUP_LAYOUT_CAROUSEL.equals(layout)
                || GROUP_LAYOUT_TAPE.equals(layout)
                || GROUP_LAYOUT_GRID.equals(layout)
                || GROUP_LAYOUT_ALONE.equals(layout)
                || GROUP_LAYOUT_FOOTER_BUTTON.equals(layout)
                || GROUP_LAYOUT_TEXT.equals(layout) ;
    }

    @SerializedName("id")
    private String mId;

    @SerializedName("type")
    private String mType;

    /**
     * Volatile, so a title written by setTitle on one thread is visible to readers on another
     * without locking.
     */
    @SerializedName("title")
    private volatile String mTitle;

    @SerializedName("layout")
    private String mLayout;

    @SerializedName("data_id")
    private String mDataId;

    @SerializedName("timeout")
    private int mTimeout;

    /**
     * Starts as an empty list, and Gson replaces it when data_parameters is present in the data;
     * getProviderParam still checks for null or empty.
     */
    @SerializedName("data_parameters")
    private List<HttpParam> mDataParams = new ArrayList<>();

    /**
     * Has no default, so it stays null when the data has no compound array, and
     * getBlockKeyForCompound then returns null.
     */
    @SerializedName("compound")
    private List<BlockCompound> mCompounds;

    @SerializedName("catalog_title")
    private String mCatalogTitle;

    /**
     * Set only by createBlockKey and null before that call; equals and hashCode include it.
     */
    private BlockKey mBlockKey;


    @Override
    public String toString() {
        return "GroupAbstract{" +
                "mId='" + mId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mType='" + mType + '\'' +
                ", mLayout='" + mLayout + '\'' +
                '}';
    }

    /**
     * Rebuilds and stores the key on every call with a null compound provider. Calling it again
     * with a different showcase id therefore changes this block's equals and hashCode.
     */
    public BlockKey createBlockKey(final String showcaseId) {
        final int appVersion = AppVersionUtils.getBlockAppVersion(this);
        mBlockKey = new BlockKey(showcaseId, mId, null, PaidParamUtils.getPaidParamValues(this), appVersion);
        return mBlockKey;
    }

    public boolean authorizationRequired() {
        return false;
    }

    public BlockKey getBlockKey() {
        return mBlockKey;
    }

    /**
     * Returns null when there are no compounds or none has a provider equal to compoundId.
     * Otherwise it builds a fresh key that is not stored, from the stored key's showcase id, this
     * block's id and paid values, and the app version read from the matched compound's own data
     * params. createBlockKey must run first, because mBlockKey supplies the showcase id.
     */
    public BlockKey getBlockKeyForCompound(final String compoundId) {
        if (ListUtils.isNullOrEmpty(mCompounds)) {
            return null;
        }
        final BlockCompound compound = Iterables.find(mCompounds,  compound1 -> compound1 != null && compoundId.equals(compound1.getProvider()),null
        );

        if (compound == null) {
            return null;
        } else {
            return new BlockKey(mBlockKey.getShowcaseId(), mId, compoundId, PaidParamUtils.getPaidParamValues(this),
                    AppVersionUtils.getAppVersionParam(compound.getDataParams()));
        }
    }

    /**
     * Never returns null; a missing catalog title comes back as an empty string.
     */
    public String getCatalogTitle() {
        return Strings.nullToEmpty(mCatalogTitle);
    }

    public List<BlockCompound> getCompounds() {
        return mCompounds;
    }

    public List<HttpParam> getDataParams() {
        return mDataParams;
    }

    /**
     * Returns a resource id for the grid column count, not the count itself; subclasses can point
     * to another resource.
     */
    public int getGridSpanCountResource() {
        return IntegerIds.number_columns_grid_vod_block;
    }

    public String getId() {
        return mId;
    }

    public String getLayout() {
        return mLayout;
    }

    /**
     * Finds the first non-null param named exactly "provider". If the list is null or empty, or
     * holds no such entry, it returns a new HttpParam named "provider" with value "bbl", so
     * callers always get a non-null param.
     */
    public HttpParam getProviderParam() {
        final HttpParam providerParam;
        final List<HttpParam> lstParams = getDataParams();
        if (ListUtils.isNullOrEmpty(lstParams)) {
            providerParam = null;
        } else {
            providerParam = Iterables.find(lstParams, paramItem -> paramItem!=null&& paramItem.getName().equals(
                    "provider"
            ),null);
        }
        return providerParam == null ? new HttpParam("provider", "bbl") : providerParam;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    /**
     * Tests the type, not the layout; isLayoutFooterButton is the layout-based check.
     */
    public boolean isFooterButtonBlock() {
        return GROUP_TYPE_CATALOG_BUTTON.equalsIgnoreCase(mType);
    }

    public boolean isLayoutAlone() {
        return GROUP_LAYOUT_ALONE.equalsIgnoreCase(getLayout());
    }

    public boolean isLayoutCarousel() {
        return GROUP_LAYOUT_CAROUSEL.equalsIgnoreCase(getLayout());
    }

    public boolean isLayoutFooterButton() {
        return GROUP_LAYOUT_FOOTER_BUTTON.equalsIgnoreCase(getLayout());
    }

    public boolean isLayoutGrid() {
        return GROUP_LAYOUT_GRID.equalsIgnoreCase(getLayout());
    }

    public boolean isLayoutTape() {
        return GROUP_LAYOUT_TAPE.equalsIgnoreCase(getLayout());
    }

    /**
     * Each concrete block must state whether it supports endless loading.
     */
    public abstract boolean isSupportEndless();

    /**
     * These capability hooks default to false. CentralPromoBannerBlock overrides pausable, and
     * FavoritesBlock overrides updatable and authorizationRequired.
     */
    public boolean pausable() {
        return false;
    }

    public boolean updatable() {
        return false;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setLayout(String layout) {
        mLayout = layout;
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * Equality requires the exact same runtime class. It compares block key, id, title, type,
     * layout, data id and catalog title, but not timeout, data params or compounds.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BlockAbstract that = (BlockAbstract)o;

        return Objects.equal(mBlockKey, that.mBlockKey)
                && Objects.equal(mId, that.mId)
                && Objects.equal(mTitle, that.mTitle)
                && Objects.equal(mType, that.mType)
                && Objects.equal(mLayout, that.mLayout)
                && Objects.equal(mDataId, that.mDataId)
                && Objects.equal(mCatalogTitle, that.mCatalogTitle);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal blocks get equal hashes.
        return Objects.hashCode(mBlockKey, mId, mTitle, mType, mLayout, mDataId, mCatalogTitle);
    }

    /**
     * Defaults to false; MultiproviderSelectionsBlock returns true.
     */
    public boolean isSectionsBlock() {
        return false;
    }

}
