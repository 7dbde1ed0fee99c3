package com.tf.calc.doc.edit;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Snapshots of the cells of every range of a selection, one {@link CellArea} per range.
 */
public final class CellRegion {

    public final List<CellArea> cellAreas = new ArrayList<CellArea>();

    public CellRegion(CVSheet sheet, CVRegion region) {
        // One area per range, in the region's order, so get(i) matches region.getRef(i).
        for (int i = 0; i < region.getRefCount(); i++) {
            CVRange ref = region.getRef(i);
            cellAreas.add(new CellArea(sheet, ref));
        }
    }

    public int size() {
        return cellAreas.size();
    }

    public CellArea get(int index) {
        return cellAreas.get(index);
    }
}
