/*
 * Models a banner read from JSON: an id, a description, its images, a click link and two lists of
 * audit URLs. After reading, onAfterRead passes each pixel audit URL and the link through
 * AuditUtils.insertRandomNumber, so those fields then hold the rewritten strings rather than the
 * raw JSON values. Equality and hashing rest on id alone.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.CustomAfterRead;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.AuditUtils;

public final class Branding extends BaseValue implements CustomAfterRead {

    @Value(jsonKey = "id")
    public int id;
    @Value(jsonKey = "description")
    public String description;
    @Value(jsonKey = "files")
    public BrandingImage[] brandingImages;
    /**
     * Ссылка, по которой нужно открыть при нажатии пользователем на баннер.
     */
    @Value(jsonKey = "link")
    public String link;
    @Value(jsonKey = "px_audit")
    public String[] pxAudits = null;
    @Value(jsonKey = "click_audit")
    public String[] clickAudits = null;

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object o) {
        // Requires the exact Branding class, so subclasses never compare equal, and compares only
        // id, matching hashCode.
        return this == o ||
                (o != null)
                        && (Branding.class == o.getClass())
                        && (((Branding) o).id == id);
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Elements of pxAudits are replaced in place in the existing array; calling this a second time
     * applies the rewrite again to the already rewritten values.
     */
    @Override
    public void onAfterRead() {
        if (pxAudits != null) {
            for (int i = 0; i < pxAudits.length; i++) {
                //рандомная вставка в url
                pxAudits[i] = AuditUtils.insertRandomNumber(pxAudits[i]);
            }
        }

        // A null link is skipped, so AuditUtils is only called here with a non-null link.
        if (link != null) {
            link = AuditUtils.insertRandomNumber(link);
        }
    }
}
