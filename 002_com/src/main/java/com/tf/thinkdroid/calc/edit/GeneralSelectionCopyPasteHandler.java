/*
 * Handles pasting copied cells within a sheet selection. Most hooks of the base paste flow are
 * left empty here, so only the validation, the source cloning and the tiling of the source over
 * the target do work. beforePaste decides whether the paste goes ahead, and on refusal it shows a
 * message or moves the selection. doPasteSpecial then repeats pasteData once for each source-sized
 * step across the target range.
 */
package com.tf.thinkdroid.calc.edit;

import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.edit.ClonedRange;
import com.tf.calc.doc.util.Localizer;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVSheetProtection;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.thinkdroid.calc.edit.ccp.CopyContext;

public final class GeneralSelectionCopyPasteHandler extends SelectionCopyPasteHandler {
    
    public GeneralSelectionCopyPasteHandler(CalcEditorActivity activity, CopyContext copyInfo) {
        super(activity, copyInfo);
    }
    
    /**
     * Like the other empty overrides below, this turns that step of the base paste flow into a
     * no-op for this handler.
     */
    @Override
    protected final void updateSelection(CVRange[] pastedRanges) {
        
    }
    
    @Override
    protected final void clearCommentInfos() {
        
    }

    @Override
    protected final void preparePasteUndoEdit() {
        
    }

    @Override
    protected final void prepareSource() {
        // The clone is taken once from the first source range only and reused by later calls.
        if (clonedRange == null) {
            clonedRange = new ClonedRange(srcSheet, srcRanges[0]);
        }
    }

    @Override
    protected final void afterPaste() {

    }
    
    @Override
    protected final void updateClipboard() {
        
    }
    
    /**
     * Steps by the source's size in columns and then rows, and pastes once at each top-left
     * corner. For example, target columns 0..5 with a source 2 wide give pastes at columns 0, 2
     * and 4.
     */
    @Override
    protected final void doPasteSpecial() throws CloneNotSupportedException {
        for (int curCol = curTargetRange.getCol1(), endCol = curTargetRange.getCol2(); curCol <= endCol 
                ; curCol += sourceColCount) {
            curTargetCol = curCol;
            
            for (int curRow = curTargetRange.getRow1(), endRow = curTargetRange.getRow2(); curRow <= endRow 
                    ; curRow += sourceRowCount) {
                curTargetRow = curRow;
                
                pasteData();
            }
        }
    }

    /**
     * Returns false to stop the paste. The checks run in order, and the first failure either shows
     * a message or only moves the selection.
     */
    @Override
    protected final boolean beforePaste() {
        // the selection type check only applies when not transposing
        if (!pasteSpecial.transpose) {
            Sheet sheet = targetSheet;
            int type = selectionType;
            CVRange range = curTargetRange;
            boolean error;
            // Each selection type needs the target to span the matching extent or to start at the
            // sheet edge. For example, type 1 passes only for the whole sheet or a range that
            // starts at row 0, column 0.
            switch (type) {
            case 1:
                error = !range.isWholeSheet(sheet)
                        && (range.getRow1() != 0 || range.getCol1() != 0);
                break;
            case 2:
            case 3:
                error = !range.isEntireRow(sheet) && range.getCol1() != 0;
                break;
            case 4:
            case 5:
                error = !range.isEntireCol(sheet) && range.getRow1() != 0;
                break;

            default:
                error = false;
                break;
            }
            if (error) {
                activity.showToastMessage(Localizer
                        .getMessage("ID_MSG_CANNOT_PASTE_ON_INVALID_SELECTION"));
                return false;
            }
        }

        Sheet sheet = targetSheet;
        // A target that extends past the sheet's bounds is refused before the protection and merge
        // checks.
        if (curTargetRange.isOutOfBound(sheet)) {
            activity.showToastMessage(Localizer.getMessage("ID_MSG_CANNOT_PASTE_ON_INVALID_SELECTION"));
            return false;
        }
        CVSheetProtection protection = targetSheet.getProtection();
        // A paste onto locked cells in a protected sheet is refused silently, and the target range
        // is selected.
        if (protection.sheet.isProtected()
                && protection.protectionBounds.isLockedCellIn(curTargetRange)) {
            targetSelection.init(curTargetRange);
            targetSheet.setSelection(targetSelection);
            return false;
        } else {
            CVSheet univSheet = targetSheet;
            CVRange destRange = curTargetRange;
            // When a merged area is only partly covered, the selection grows to the smallest
            // bounds that contain the merged cells, so the user sees the conflict.
            if (univSheet.getMergedCells().isRangesIntersectedPartiallyWith(destRange)) {
                CVRange minMergedRange = targetSheet.getMergedCells().getMinBounds(curTargetRange);
                targetSelection.init(minMergedRange);
                targetSheet.setSelection(targetSelection);

                activity.showToastMessage(Localizer
                        .getMessage("ID_MSG_CANNOT_PASTE_TO_PARTIALLY_INTERSECTED_MERGE_CELLS_RANGE"));
                return false;
            } else { // Array Parser Check....
                // The partial-array-formula check is skipped for paste options 4, 5 and 6. The
                // check on the next branch applies to every option.
                if (pasteSpecial.pasteOption != 4 &&
                        pasteSpecial.pasteOption != 5 &&
                        pasteSpecial.pasteOption != 6 &&
                        checkPartiallyIntersectedArrayFormula()) {
                    // array parser check
                    activity.showToastMessage(Localizer.getMessage("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY"));
                    return false;
                } else if (checkArrayFormulaWithNotNonOperation()) {
                    activity.showToastMessage(Localizer.getMessage("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY"));
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected final void pasteComment() {
        
    }

    @Override
    protected final void pasteShapes() {
        
    }
}
