/*
 * Holds an audit entry mapped from JSON: a link, a title, a method name and an array of
 * AuditParams.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PixelAudit extends BaseValue {
    @Value(jsonKey = "link") public String link = null;
    @Value(jsonKey = "title") public String title = null;
    @Value(jsonKey = "method") public String method = null;
    @Value(jsonKey = "params") public AuditParams[] params = null;
}
