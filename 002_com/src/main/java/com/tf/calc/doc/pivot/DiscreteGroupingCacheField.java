package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.List;

public final class DiscreteGroupingCacheField extends AbstractGroupingCacheField
{
    /**
     * Reference per source item into groupItems, one entry per item in order of addition.
     */
    private List<Integer> groupItemRefList = new ArrayList<Integer>();


    /**
     * @param fieldName the fieldName to set
     */
    public DiscreteGroupingCacheField(final String fieldName)
    {
        super(fieldName);
    }


    /**
     * @param index
     * @return int the value of groupItemRefList
     */
    public final int getGroupItemRef(final int index)
    {
        return groupItemRefList.get(index);
    }


    /**
     * @return the length of groupItemRefList
     */
    public final int getGroupItemRefSize()
    {
        return groupItemRefList.size();
    }


    /**
     * @param value
     *      the value to add to groupItemRefList
     */
    public final void addGroupItemRef(final int value)
    {
        groupItemRefList.add(value);
    }
}
