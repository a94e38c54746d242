/*
 * Models one content block of a sectioned screen: its id and version, layout such as column count
 * and scrolling, loading, error and visibility flags, text and tags, and the nested item states it
 * contains. Equality adds a comparison of the items array to the inherited check.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.BlockType;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class BlockState extends SectionItemScreenState {
    @Value public String backgroundUrl;
    @Value public int blockId;
    @Value public int blockVersion;
    @Value public boolean enableBlockScroll;
    @Value public int enableItems;
    @Value public boolean isError;
    @Value public boolean isLoading;
    @Value public boolean isShowAboutInformer;
    @Value public boolean isSingleBlock;
    /**
     * Declared with its fully qualified name; it has the same BlockType type as blockType below.
     */
    @Value public ru.valvonex.models.BlockType type;


    /**
     * These fields give explicit starting values, while isCollapsible and the fields above take
     * the Java defaults of false, 0 or null.
     */
    @Value public int columnCount = 0;
    @Value public BlockType blockType = null;
    @Value public int index = 0;
    @Value public boolean isExpanded = false;
    @Value public boolean isCollapsible;
    @Value public boolean isVisible = true;
    @Value public boolean isSelected = false;
    @Value public String title = null;
    @Value public String[] tags = null;
    /**
     * Starts at -1 rather than 0, so an unset order can be told apart from the first slot.
     */
    @Value public int sortOrder = -1;
    @Value public boolean isLoaded = false;
    /**
     * Holds nested section items; null until assigned, not an empty array.
     */
    @Value public SectionItemScreenState[] items = null;
    @Value public String[] subtitle = null;
    @Value public boolean isEmpty = false;

    /**
     * The cast runs only after super.equals returns true, so it relies on that inherited check to
     * reject objects of other classes; the items arrays are then compared through
     * ArrayUtils.equalsComparable.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o)
                && ArrayUtils.equalsComparable(items, ((BlockState) o).items);
    }
}
