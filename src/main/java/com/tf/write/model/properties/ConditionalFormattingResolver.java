package com.tf.write.model.properties;

import com.tf.write.model.PropertiesPool;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.TableStyleOverrides;

/**
 * Helpers for the conditional formatting of tables: which parts of a table style a row or cell
 * belongs to, and the borders those parts give.
 */
public final class ConditionalFormattingResolver {

    /**
     * The position in a cnfStyle string (a row of twelve '0'/'1' flags: first row, last row, first
     * column, last column, odd and even vertical band, odd and even horizontal band, nw, ne, sw and
     * se cell) of each override type, indexed by the type.
     */
    private static final int[] CNF_POSITION = {
        -1, // whole table: not a flag
        0,  // firstRow
        1,  // lastRow
        2,  // firstCol
        3,  // lastCol
        4,  // band1Vert
        5,  // band2Vert
        6,  // band1Horz
        7,  // band2Horz
        9,  // neCell
        8,  // nwCell
        11, // seCell
        10, // swCell
    };

    private ConditionalFormattingResolver() {
    }

    /**
     * Tells whether <code>cnfStyle</code> marks the part <code>type</code> (an override type, see
     * {@link TableStyleOverrides}). The whole table applies to every row and cell.
     */
    public static boolean hasCnfStyle(String cnfStyle, int type) {
        // The whole-table part applies to every row and cell, so it answers true even for a null
        // cnfStyle.
        if (type == 0) {
            return true;
        }
        // A null string or a type outside the table gives false rather than failing on the lookup.
        if (cnfStyle == null || type < 0 || type >= CNF_POSITION.length) {
            return false;
        }
        int pos = CNF_POSITION[type];
        // Flags past the end of a short string count as off. For example, "100000000000" with type
        // 1 (first row) reads position 0 and gives true.
        return pos < cnfStyle.length() && cnfStyle.charAt(pos) == '1';
    }

    /**
     * The border of <code>side</code> that the part <code>type</code> of a table style gives: the
     * cell border of the override if it has one on that side, otherwise its table border on that
     * side; null when it gives none.
     */
    public static Border getChosenBorder(int side, TableStyleOverrides overrides, int type, PropertiesPool pool) {
        if (overrides == null || overrides.getOverride(type) == null) {
            return null;
        }
        TableStyleOverride override = overrides.getOverride(type);
        int cellId = override.getTableCellProperties();
        // -1 means the override has no cell properties.
        if (cellId != -1) {
            TableCellProperties tcPr = pool.getTableCellProperties(cellId);
            if (tcPr != null && tcPr.isDefined(TableCellProperties.BORDER) && tcPr.getBorder() != null) {
                Border border = tcPr.getBorder().getBorder(side);
                // A cell border object without this side falls through to the table border.
                if (border != null) {
                    return border;
                }
            }
        }
        int tableId = override.getTableProperties();
        if (tableId != -1) {
            TableProperties tblPr = pool.getTableProperties(tableId);
            // The table border is used only when that key is defined. Its side may still be null,
            // and that null is returned with no further fallback.
            if (tblPr != null && tblPr.isDefined(0x40000003) && tblPr.getBorder() != null) {
                return tblPr.getBorder().getBorder(side);
            }
        }
        return null;
    }
}
