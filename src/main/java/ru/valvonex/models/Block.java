/*
 * Model of a page block read from JSON: id, title, subtitles, type, request parameters, controls,
 * limit and related settings. enableItems starts at -1 and version at 1.
 */
package ru.valvonex.models;

import java.util.Arrays;
import java.util.Objects;

import ru.valvonex.processor.Value;

public final class Block extends BaseValue<Block> {

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "subtitle")
    public String[] subtitle;

    @Value(jsonKey = "type")
    public BlockType type;

    @Value(jsonKey = "request_params")
    public BlockRequestParams requestParams;

    @Value(jsonKey = "description")
    public String description;

    @Value(jsonKey = "controls")
    public Control[] controls;

    @Value(jsonKey = "limit")
    public int limit;

    @Value(jsonKey = "hru")
    @Deprecated
    public String hru;

    @Value(jsonKey = "groot_params")
    public GrootParams grootParams;

    @Value(jsonKey = "enable_items")
    public int enableItems = -1;

    @Value(jsonKey = "version")
    public int version = 1;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Block)) return false;
        Block block = (Block) o;
        // Controls, limit, description and the other fields are ignored, so two blocks differing
        // only there are equal; hashCode uses the same four fields, which keeps the two
        // consistent.
        return id == block.id && Objects.equals(title, block.title) && type == block.type && block.version == version;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the boxed fields, where a null title or type counts as 0.
        return Arrays.hashCode(new Object[]{id, title, type, version});
    }
}
