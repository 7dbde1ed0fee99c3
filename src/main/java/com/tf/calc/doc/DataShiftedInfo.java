package com.tf.calc.doc;

import com.tf.spreadsheet.doc.CVRange;

/**
 * What a "cellDataShifted" event of a sheet carries: how the cells moved (4 rows, or cells shifting
 * up, deleted; 5 rows, or cells shifting down, inserted; 6 columns, or cells shifting left,
 * deleted; 7 columns, or cells shifting right, inserted), whether the move
 * undoes an earlier one, and the area inserted or deleted.
 */
public final class DataShiftedInfo {

    /**
     * One of the codes 4 to 7 described above; the constructor does not check it.
     */
    public final byte type;
    public final boolean isUndo;
    public final CVRange area;

    /**
     * The area is kept as given, not copied.
     */
    public DataShiftedInfo(byte type, boolean isUndo, CVRange area) {
        this.type = type;
        this.isUndo = isUndo;
        this.area = area;
    }

    public byte getType() {
        return type;
    }

    public boolean isUndo() {
        return isUndo;
    }

    public CVRange getArea() {
        return area;
    }
}
