package com.tf.thinkdroid.calc.edit;

import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.edit.AutoFill;
import com.tf.calc.doc.exception.CellSizesAreNotSameException;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;

/**
 * Fills the cells a fill handle was dragged over from the source cells. Directions are 1 = up,
 * 2 = down, 3 = right, 4 = left, as in {@link InternalMouseAutoFiller}.
 */
public final class AutoFiller {

    public final CalcEditorActivity activity;
    public final EditorBookView bookView;
    private final Sheet sheet;
    /** The cells the drag started from. */
    private CVRange sourceRange;

    public AutoFiller(CalcEditorActivity activity, EditorBookView bookView, Sheet sheet) {
        this.activity = activity;
        this.bookView = bookView;
        this.sheet = sheet;
    }

    public void setSourceRange(CVRange sourceRange) {
        // Cloned, so later changes to the caller's range do not move the source.
        this.sourceRange = sourceRange == null ? null : sourceRange.clone();
    }

    /**
     * Fills the sheet's current selection, which holds the source cells at one end and reaches the
     * cell where the drag ended at the other.
     *
     * @param endRow the row where the drag ended
     * @param endCol the column where the drag ended
     */
    public void doFill(int endRow, int endCol) throws CellSizesAreNotSameException {
        CVSelection selection = sheet.getSelection();
        CVRange fillRange = selection == null ? null : selection.getCurRef();
        CVRange src = sourceRange;
        // Nothing to fill without a selection or a source, or while the drag has not left the
        // source cells.
        if (fillRange == null || src == null || src.contains(fillRange)) {
            return;
        }
        int direction;
        // The direction comes from the first side where the selection reaches past the source,
        // tested down, up, right, then left; source rows 2-3 with selection rows 2-6 give 2
        // (down).
        if (fillRange.getRow2() > src.getRow2()) {
            direction = 2;
        } else if (fillRange.getRow1() < src.getRow1()) {
            direction = 1;
        } else if (fillRange.getCol2() > src.getCol2()) {
            direction = 3;
        } else if (fillRange.getCol1() < src.getCol1()) {
            direction = 4;
        } else {
            // A selection that differs from the source but reaches past it on no side fills
            // nothing.
            return;
        }
        boolean vertical = direction == 1 || direction == 2;
        // The source length along the fill: rows for up and down, columns for right and left.
        int srcCount = vertical ? src.getRowCount() : src.getColCount();
        CVRange fill = fillRange.clone();
        // Given a clone, so the filler works on its own copy and not on the selection's range.
        InternalMouseAutoFiller filler = new InternalMouseAutoFiller(activity, sheet, fill, fill, new AutoFill(),
                direction, false, srcCount, false);
        // The filler writes one sequence per column (vertical) or row (horizontal), starting from
        // the first column or row of the range it is given.
        CVRange first = vertical ? new CVRange(fill.getRow1(), fill.getCol1(), fill.getRow2(), fill.getCol1())
                : new CVRange(fill.getRow1(), fill.getCol1(), fill.getRow1(), fill.getCol2());
        // The source sequences are already read in the fill direction; false continues their
        // series (1, 2 -> 3, 4), where true would repeat them as copies.
        filler.fillValueObjsTo(first, false);
    }

    /**
     * @return the srcCount rows (up, down) or columns (right, left) at the end of the fill range
     *         the fill starts from
     */
    public static CVRange getSrcRange(CVRange fillRange, int srcCount, int direction) {
        // Direction 2 over rows 5-9 with srcCount 2 gives rows 5-6; direction 1 takes the bottom
        // end instead, rows 8-9.
        switch (direction) {
            case 1:
                return new CVRange(fillRange.getRow2() - srcCount + 1, fillRange.getCol1(), fillRange.getRow2(),
                        fillRange.getCol2());
            case 2:
                return new CVRange(fillRange.getRow1(), fillRange.getCol1(), fillRange.getRow1() + srcCount - 1,
                        fillRange.getCol2());
            case 3:
                return new CVRange(fillRange.getRow1(), fillRange.getCol1(), fillRange.getRow2(),
                        fillRange.getCol1() + srcCount - 1);
            case 4:
                return new CVRange(fillRange.getRow1(), fillRange.getCol2() - srcCount + 1, fillRange.getRow2(),
                        fillRange.getCol2());
            default:
                // Only directions 1 to 4 are accepted; any other throws.
                throw new IllegalArgumentException("direction " + direction);
        }
    }

    /**
     * @return the fill range less its source rows or columns: the cells that get new values
     */
    public static CVRange getTargetRange(CVRange fillRange, int srcCount, int direction) {
        // The rest of getSrcRange along the direction: down over rows 5-9 with srcCount 2 gives
        // rows 7-9, up gives rows 5-7. When srcCount covers the whole range the result's start
        // lies past its end.
        switch (direction) {
            case 1:
                return new CVRange(fillRange.getRow1(), fillRange.getCol1(), fillRange.getRow2() - srcCount,
                        fillRange.getCol2());
            case 2:
                return new CVRange(fillRange.getRow1() + srcCount, fillRange.getCol1(), fillRange.getRow2(),
                        fillRange.getCol2());
            case 3:
                return new CVRange(fillRange.getRow1(), fillRange.getCol1() + srcCount, fillRange.getRow2(),
                        fillRange.getCol2());
            case 4:
                return new CVRange(fillRange.getRow1(), fillRange.getCol1(), fillRange.getRow2(),
                        fillRange.getCol2() - srcCount);
            default:
                throw new IllegalArgumentException("direction " + direction);
        }
    }
}
