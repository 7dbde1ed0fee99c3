package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.util.CodeUtils;

/**
 * Cache field for range grouping (for example Date/Time grouping) in the pivot cache definition.
 * 
 * <p>
 * It holds the shared items of the grouped field together with the range settings.
 * </p>
 */
public final class RangeGroupingCacheField extends AbstractGroupingCacheField implements ISharedItemContainer {

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.calc.doc.pivot.ISharedItemContainer#getSharedItems()
     */
    @Override
    public final SharedItems getSharedItems() {
        // May return null when the field was created with init false.
        return sharedItems;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.calc.doc.pivot.ISharedItemContainer#addSharedItem()
     */
    @Override
    public final void addSharedItem(ItemValue itemValue) {
        sharedItems.add(itemValue);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.calc.doc.pivot.ISharedItemContainer#clearSharedItems()
     */
    @Override
    public final void clearSharedItems() {
        // Replaces the container instead of emptying it, so a reference fetched earlier keeps the
        // old items.
        sharedItems = new SharedItems();
    }

    public RangeGroupingCacheField(String fieldName) {
        this(fieldName, true);
    }

    public RangeGroupingCacheField(String fieldName, boolean init) {
        super(fieldName);
        if (init) {
            sharedItems = new SharedItems();
        }
        // Sets option bit 16 whatever init is, so the field is always flagged as having shared
        // items, even while sharedItems is still null.
        option = CodeUtils.setOption(option, 16, true); // the range-grouping field always has a shared items.       
    }
    
    /**
     * Constant: range option mask
     */
    static final int RANGEOPT_GROUP_MASK_DATE = 0x1C;

    /**
     * range option
     */
    public int rangeOption;

    /**
     * group by
     */
    public String groupBy;

    /**
     * start Date
     */
    public double start;
    
    /**
     * End Date
     */
    public double end;

    /**
     * Grouping Interval
     */
    public double groupInterval;
    
    /**
     * the main container for storing the shared items
     */
    public SharedItems sharedItems;
    
    /**
     *  Returns whether the range option groups by date.
     */
    public final boolean isGroupByDate() {
        // Masks bits 2..4 (0x1C) and shifts right by 3, so bit 2 alone falls off and only bits 3
        // and 4 make this true, e.g. 0x04 gives false and 0x08 gives true.
        return (byte) ((rangeOption & RANGEOPT_GROUP_MASK_DATE) >> 3) != 0;
    }
}
