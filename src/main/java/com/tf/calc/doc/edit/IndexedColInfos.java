package com.tf.calc.doc.edit;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVColInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Copies of the column settings (width, format, options) of the columns of a range that have
 * their own.
 */
public final class IndexedColInfos {

    private final Map<Integer, CVColInfo> colInfos = new HashMap<Integer, CVColInfo>();
    /** The first and last column with settings, or -1 for none. */
    int col1 = -1;
    int col2 = -1;

    public IndexedColInfos(CVSheet sheet, int first, int last) {
        // first..last is inclusive; when first > last nothing is kept and col1, col2 stay -1.
        for (int col = first; col <= last; col++) {
            CVColInfo info = sheet.getColInfoMgr().getColInfo(col);
            if (info != null) {
                colInfos.put(Integer.valueOf(col), (CVColInfo) info.clone());
                // col1 is set only by the first column found and col2 moves to each later one, so
                // both bound the columns that have settings, not the range.
                if (col1 < 0) {
                    col1 = col;
                }
                col2 = col;
            }
        }
    }

    /** The settings of the column, or null when it has none of its own. */
    public final CVColInfo get(int col) {
        // Columns outside first..last also give null.
        return colInfos.get(Integer.valueOf(col));
    }

    public final int size() {
        return colInfos.size();
    }
}
