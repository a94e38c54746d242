/*
 * Report that carries a file name and raw byte payload.
 */
package ru.valvonex.models.report;

import ru.valvonex.processor.Value;

public final class BinaryReport extends BaseReport {
    @Value
    public String fileName;
    @Value
    public byte[] data;
}
