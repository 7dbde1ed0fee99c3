package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page (report filter) axis of a pivot table: its fields and the item each one shows.
 */
public class PageAxis extends AbstractAxis {

    /** The item index of a page field that shows all items. */
    public static final int ALL_ITEMS = 32765;

    /** The item each page field shows, by pivot field index. */
    public Map<Integer, Integer> itemIndexMap = new HashMap<Integer, Integer>();

    /** The ids of the drop-down objects of the page fields, while a file is written. */
    public List<Integer> objIdList;

    public PageAxis(PivotTableModel pivotTableModel) {
        super(pivotTableModel);
    }

    public PageAxis clone(PivotTableModel pivotTableModel) {
        PageAxis ret = new PageAxis(pivotTableModel);
        ret.fieldIndexList = cloneFieldIndexList();
        // The map is copied, so setting an item on the clone leaves this axis as it is.
        ret.itemIndexMap = new HashMap<Integer, Integer>(itemIndexMap);
        // A null list stays null in the clone.
        ret.objIdList = objIdList == null ? null : new ArrayList<Integer>(objIdList);
        return ret;
    }

    /** @return 4, the page axis */
    public byte getType() {
        return 4;
    }

    /** The item the page field shows, or {@link #ALL_ITEMS}. */
    public final int getItemIndex(int fieldIndex) {
        Integer index = itemIndexMap.get(Integer.valueOf(fieldIndex));
        // This also applies to a field that is not on the axis; removeField leaves any map entry
        // in place.
        return index == null ? ALL_ITEMS : index.intValue();
    }

    public final void setItemIndex(int fieldIndex, int itemIndex) {
        // Replaces any item set earlier for the field.
        itemIndexMap.put(Integer.valueOf(fieldIndex), Integer.valueOf(itemIndex));
    }
}
