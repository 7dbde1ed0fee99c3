package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache field whose items are group items held here; getType reports 1 so callers can tell it from
 * a plain CacheField, which reports 0.
 */
public class AbstractGroupingCacheField extends AbstractCacheField
{
    private List<ItemValue> groupItems = new ArrayList<ItemValue>();

    /**
     * @param fieldName the fieldName to set
     */
    public AbstractGroupingCacheField(final String fieldName)
    {
        super(fieldName);
    }


    /**
     * @return a field type. 0 : normal cache field 1 : grouping cache field
     */
    public final byte getType()
    {
        return 1;
    }


    /**
     * @param index
     *      the index value in the groupItems
     * @return ItemValue
     */
    public final ItemValue getGroupItem(final int index)
    {
        // The list is created at construction and never reassigned here, so the null check never
        // fires; an index out of range throws rather than returning null.
        return groupItems == null ? null : groupItems.get(index);
    }


    /**
     * @return the length of groupItems
     */
    public final int getGroupItemSize()
    {
        return groupItems == null ? 0 : groupItems.size();
    }


    /**
     * @param field
     *      the item to add to groupItems
     */
    public final void addGroupItem(final ItemValue field)
    {
        // Duplicates and null are stored as given; item order is the order of addition.
        groupItems.add(field);
    }
}
