/*
 * Holds one promo item parsed from JSON: annotated fields are filled from their keys, then
 * readJson fills one typed field from "object_info", chosen by promoType. readJson depends on
 * promoType already being set; when it is null or unmatched, all three typed fields stay null.
 * onAfterRead rewrites every audit URL and the link through AuditUtils.insertRandomNumber. Two
 * promos are equal when their promoId and promoType match, and hashCode uses the same two fields.
 */
package ru.valvonex.models.promo;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomAfterRead;
import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.AdditionalData;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.Control;
import ru.valvonex.models.content.CollectionInfo;
import ru.valvonex.models.content.PromoCatalogFilters;
import ru.valvonex.models.content.UserlistContent;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.AuditUtils;

public final class Promo extends BaseValue implements CustomJsonable, CustomAfterRead {
    @Value(jsonKey = "id")
    public int promoId;
    @Value(jsonKey = "type")
    public String promoType;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "autoplay")
    public boolean autoplay = false;
    @Value(jsonKey = "main_action")
    public Control mainAction;
    @Value(jsonKey = "object_id")
    public int objectId;
    @Value(jsonKey = "link")
    public String link = null;
    @Value(jsonKey = "images")
    public PromoImage[] images;
    @Value(jsonKey = "px_audit")
    public String[] pxAudits = null;
    @Value(jsonKey = "click_audit")
    public String[] clickAudits = null;

    @Value(alternatives = {UserlistContent.class, CollectionInfo.class, PromoCatalogFilters.class}, jsonKey = "object_info")
    public Object objectInfo;

    @Value
    public int compilationId = -1;
    @Value
    public int season = -1;

    @Value
    public AdditionalData additionalData;
    @Value
    public UserlistContent userlistContent;
    @Value
    public CollectionInfo collectionInfo;

    @Value
    public PromoCatalogFilters catalogFilters;

    /**
     * The three typed fields are cleared first, so a second read on the same instance cannot keep
     * an object from an earlier type; compilationId and season are not reset here.
     */
    @Override
    public void readJson(JsonableReader reader) throws IOException {
        collectionInfo = null;
        catalogFilters = null;
        userlistContent = null;
        try {
            if ("content".equals(promoType) || "compilation".equals(promoType)) {
                userlistContent = reader.getObject("object_info", UserlistContent.class);
            } else if ("compilation_season_description".equals(promoType)) {
                // The season branch reads raw nodes instead of mapping a class; if "season" fails
                // after "compilation_id" succeeds, compilationId stays set while season keeps its
                // previous value.
                this.compilationId = reader.getData().get("object_info").get("compilation_id").asInt();
                this.season = reader.getData().get("object_info").get("season").asInt();
            } else if ("collection".equals(promoType)) {
                this.collectionInfo = reader.getObject("object_info", CollectionInfo.class);
            } else if ("mobile_catalog_filters".equals(promoType)) {
                this.catalogFilters = reader.getObject("object_info", PromoCatalogFilters.class);
            }
        } catch (Exception e) {
            // Any parse failure is reported without rethrowing, so one malformed "object_info"
            // leaves the typed fields null instead of failing the whole read.
            Assert.reportQuietly(e);
        }
    }

    @Override
    public void writeJson(JsonableWriter writer) throws JSONException {
        // Only the untyped objectInfo is written back; userlistContent, collectionInfo,
        // catalogFilters and the season fields are not serialized by this method.
        writer.putObject("object_info", objectInfo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Promo.class != o.getClass()) return false;
        final Promo promo = (Promo) o;
        if (promoId != promo.promoId) return false;
        return promoType != null ? promoType.equals(promo.promoType) : promo.promoType == null;
    }

    @Override
    public int hashCode() {
        int result = promoId;
        // Example: promoId 5 with a null promoType gives 31 * 5 + 0 = 155.
        result = 31 * result + (promoType != null ? promoType.hashCode() : 0);
        return result;
    }

    @Override
    public void onAfterRead() {
        // Each entry is replaced in place, so the arrays hold the rewritten URLs after the read.
        if (pxAudits != null) {
            for (int i = 0; i < pxAudits.length; i++) {
                pxAudits[i] = AuditUtils.insertRandomNumber(pxAudits[i]);
            }
        }
        if (clickAudits != null) {
            for (int i = 0; i < clickAudits.length; i++) {
                clickAudits[i] = AuditUtils.insertRandomNumber(clickAudits[i]);
            }
        }

        if (link != null) {
            link = AuditUtils.insertRandomNumber(link);
        }
    }
}
