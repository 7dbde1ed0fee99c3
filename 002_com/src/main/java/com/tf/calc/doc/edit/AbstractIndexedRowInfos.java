/*
 * Compresses a sheet's row records between two row indexes into a sorted list of runs. Each run
 * joins consecutive rows that share size, cell format index and option and that the subclass
 * accepts through isAppliable. The constructor walks the sheet's row selector once and records
 * row1, row2 and size for the covered span. get then finds the run holding a row by scanning the
 * list from whichever end is nearer.
 */
package com.tf.calc.doc.edit;

import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRowInfo;
import com.tf.spreadsheet.doc.RowBlockContainer;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractIndexedRowInfos {
    private List<IndexedRowInfo> rowInfos = new LinkedList<IndexedRowInfo>();
    int row1, row2; // first and last row covered by rowInfos
    /**
     * Number of rows from row1 to row2; it stays 0 when there are no runs, and get uses it to find
     * the midpoint of the span.
     */
    private int size;

    public AbstractIndexedRowInfos(CVSheet sheet, int first, int last) {
        RowBlockContainer.RowSelector rowSelector = sheet.getRowSelector(first, last);
        CVRow current = null;
        int prefRow = -1;
        int count = 0;
        while (rowSelector.hasNext()) {
            CVRow r = (CVRow) rowSelector.next();
            boolean appliable = isAppliable(sheet, r);
            // A row extends the current run only when it directly follows the run's last row, is
            // applicable, and matches current in size, format and option; e.g. prefRow 5 with
            // count 2 accepts only row 8.
            if (rowSelector.getRow() == prefRow + count + 1 && appliable &&
                r != null && current != null &&
                r.getSize() == current.getSize() &&
                r.getCellFormatIndex() == current.getCellFormatIndex() &&
                r.getOption() == current.getOption()) {
                ++count;
            } else {
                // close the previous run of equal rows
                if (prefRow >= 0) {
                    // The run ends at its last consecutive equal row; count > 0 means it
                    // spans more than one row.
                    add(current, prefRow, prefRow + count, count > 0);
                }

                // A rejected row ends the run and starts none, so it gets no entry; the next
                // accepted row opens a fresh run.
                if (appliable) {
                    current = r;
                    prefRow = rowSelector.getRow();
                } else {
                    current = null;
                    prefRow = -1;
                }
                count = 0;
            }
        }
        if (prefRow >= 0) {
            add(current, prefRow, rowSelector.getRow(), count > 0);
        }
        // With no runs row2 is -1 and size stays 0, so every get scans an empty list and returns
        // null.
        if (rowInfos.size() > 0) {
            row1 = rowInfos.get(0).firstIndex;
            row2 = rowInfos.get(rowInfos.size()-1).lastIndex;
            size = row2 - row1 + 1;
        } else {
            row2 = -1;
        }
    }

    protected abstract boolean isAppliable(CVSheet sheet, CVRow r);

    /**
     * When intersected is false the entry is collapsed to the single row rowIdx1.
     */
    private void add(CVRow row, int rowIdx1, int rowIdx2, boolean intersected) {
        if (intersected) {
            rowInfos.add(new IndexedRowInfo(row, rowIdx1, rowIdx2));
        } else {
            rowInfos.add(new IndexedRowInfo(row, rowIdx1, rowIdx1));
        }
    }

    /**
     * Runs are built in ascending, non-overlapping order, so either scan can stop at the first
     * gap; e.g. with row1 10 and row2 50 the midpoint is 30, so row 40 scans backward and returns
     * null as soon as it passes a run ending below 40.
     */
    public final CVRowInfo get(int rowIdx) {
        // search from the nearer end of the list
        if (rowIdx >= row2 - size / 2) {
            // from end
            for (int i = rowInfos.size()-1; i >= 0; i--) {
                if (rowIdx > rowInfos.get(i).lastIndex) {
                    return null; // no row info for this row
                }

                if (rowIdx >= rowInfos.get(i).firstIndex && rowInfos.get(i).intersects(rowIdx, rowIdx)) {
                    return rowInfos.get(i);
                }
            }

        } else {
            // from start
            for (int i = 0; i < rowInfos.size(); i++) {
                if (rowIdx <= rowInfos.get(i).lastIndex) {
                    if (rowIdx < rowInfos.get(i).firstIndex) {
                        return null; // no row info for this row
                    }

                    if (rowInfos.get(i).intersects(rowIdx, rowIdx)) {
                        return rowInfos.get(i);
                    }
                }
            }
        }
        return null;
    }
}
