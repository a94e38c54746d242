/*
 * Plain holder for one preview frame: its index, its remote image and thumbnail URLs, and a local
 * path.
 */
package ru.valvonex.models.files;

import ru.valvonex.processor.Value;

public class PreviewFile {
    @Value public String localPath;

    @Value
    public int index;

    @Value
    public String url;

    @Value
    public String thumbnailUrl;
}
