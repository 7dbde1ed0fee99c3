/*
 * Takes a snapshot of a rectangular area of a sheet for later pasting. It captures the area's
 * cells, row and column infos, array formulas cut down to the area, merged ranges lying wholly
 * inside it, merged ranges that only partly overlap it with their top-left cells, and its
 * comments. One constructor also captures conditional formatting rules. All of this is gathered
 * once in init and only read afterwards. Cell, row, column and array formula lookups take offsets
 * from the area's top-left corner and add range.getRow1() and range.getCol1() to reach sheet
 * coordinates, while getMergedRanges and putCommentTo shift stored positions so that corner lands
 * on a given target cell.
 */
package com.tf.calc.doc.edit;

import com.tf.calc.doc.ArrayFormula;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVArrayFormula;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.ConditionalFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;
import com.tf.cvcalc.doc.RulePriorityComparator;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVLabelCell;
import com.tf.spreadsheet.doc.CVMergedCells;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVRowInfo;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.doc.util.CVRangeUtil;
import com.tf.spreadsheet.doc.util.ICcObj;
import com.tf.spreadsheet.doc.util.IndexRange;
import com.tf.spreadsheet.filter.CVBaseFilterUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ClonedRange implements IClonedRange {

    /**
     * Holds copies of the array formulas that touch the area, each cut down to the part inside it;
     * stays null when none touch it, which makes getArrayFormula return null.
     */
    private AbstractFormulaManager arrayFormulaMgr;
    private CellArea cellArea;
    private IndexedRowInfos rowInfos;
    private IndexedColInfos colInfos;
    /**
     * Merged ranges lying wholly inside the area, in sheet coordinates; null when there are none.
     */
    private CVRange[] mergedRanges;
    /**
     * Sheet coordinates of the copied area; every relative index used by the accessors is an
     * offset from its row1 and col1.
     */
    public CVRange range;
    /**
     * Parallel to invalidMergedRanges: entry i is the cell at the top-left corner of merged range
     * i.
     */
    private ICell[] invalidMergedCells;
    /**
     * Merged ranges that cross the area's edge, so they cannot be carried over as merges.
     */
    private CVRange[] invalidMergedRanges;
    /**
     * Comments found in the area at copy time, still at their source positions; null when there
     * are none.
     */
    public CVComment[] comments;
    /**
     * Conditional formatting rules touching the area, each with a region limited to the area; null
     * unless they were requested and found.
     */
    private List<ConditionalFormattingRule> cfRules;
    /**
     * The sheet's own cell format index, used as the last fallback by getCellFormatIndex(int,
     * int).
     */
    public short sheetCFIndex;



	/* INITIALIZATION */

    public ClonedRange(CVSheet sheet, CVRange range) {

        // Copies the conditional formatting rules as well.
        init(sheet, range, true);
    }

    /**
     * Creates a new instance of ClonedRange.
     */
    public ClonedRange(CVSheet sheet, CVRange range, boolean copyConditionalFormattingInfo) {

        // Builds the snapshot without conditional formatting rules, so cfRules stays null.
        init(sheet, range, false);
    }

    private void init(CVSheet sheet, CVRange range, boolean withConditionalFormatting){

        int i;

        this.sheetCFIndex = sheet.getCellFormatIndex();

        this.range = range.clone();

        // cells
        this.cellArea = new CellArea(sheet, range);

        // row infos
        this.rowInfos = new IndexedRowInfos(sheet, range.getRow1(), range.getRow2());

        // columns
        this.colInfos = new IndexedColInfos(sheet, range.getCol1(), range.getCol2());

        // array formulas
        Sheet tempSheet = (Sheet)sheet;

        // Fetches from the sheet's manager only the array formulas that intersect the area.
        AbstractFormulaManager afm = tempSheet.getArrayFormulaManager().getIntersectedFormulaManager(range);

        CVArrayFormula af;
        CVRange af_range;

        for (i = 0; i < afm.size(); i++)
        {
            if (this.arrayFormulaMgr == null)
            {
                this.arrayFormulaMgr = new AbstractFormulaManager();
            }

            af = (CVArrayFormula)afm.getAbstractFormula(i);
            af_range = new CVRange();
            // Clips each formula's range to the area: a formula over rows 0-2, cols 0-2 with an
            // area of rows 1-4, cols 1-4 is kept as rows 1-2, cols 1-2, with the same formula text
            // and option.
            af_range.intersect(range, af.getRange());

            this.arrayFormulaMgr.add(new ArrayFormula(tempSheet, af_range, af.getFormula(), af.getOption()));

        }



        CVMergedCells cv_mc = sheet.getMergedCells();

        // Only merges lying wholly inside the area are kept as merges; getMergedRanges later
        // shifts them to the paste target.
        CVMergedCells cloned_mc = cv_mc.getContainedMergedCells(range);

        if (cloned_mc.getMergeCount() > 0)
        {
            this.mergedRanges = new CVRange[cloned_mc.getMergeCount()];

            for (i = 0; i < cloned_mc.getMergeCount(); i++)
            {
                this.mergedRanges[i] = cloned_mc.getMerge(i).clone();
            }
        }
        // invalid merged cell ranges
        this.invalidMergedRanges = CVRangeUtil.getClonedRanges(cv_mc.getRangesIntersectedPartiallyWith(range));

        // When getClonedRanges returned an array of merges that only partly overlap the area, the
        // cell at each one's top-left corner is cloned into invalidMergedCells at the same index;
        // otherwise both fields stay null.
        if (invalidMergedRanges != null)
        {
            this.invalidMergedCells = new ICell[invalidMergedRanges.length];

            for (i = 0; i < invalidMergedRanges.length; i++)
            {
                this.invalidMergedCells[i] = (ICell)sheet.get(invalidMergedRanges[i].getRow1(),
                        invalidMergedRanges[i].getCol1()).clone();
            }
        }


        // comments
        Iterator temp_comments = sheet.getCommentMgr().getCommentsIn(range);

        // Drains the iterator into a list first, because the array size is known only after every
        // comment has been read.
        List<CVComment> list = new ArrayList<CVComment>();

        while (temp_comments.hasNext())
        {
            list.add((CVComment)temp_comments.next());
        }

        // comments is left null when the area holds no comment, and putCommentTo then pastes
        // nothing.
        if (list.size() > 0)
        {
            this.comments = new CVComment[list.size()];

            for (i = 0; i < comments.length; i++)
            {
                CVComment comm = list.get(i);
                comments[i] = comm;
            }
        }

        // conditional formatting info
        if (withConditionalFormatting)
        {
            // Runs last, once range and the other parts are set.
            initConditionalFormattingInfo(sheet, range);
        }
    }

    /**
     * Gathers the sheet's conditional formatting rules that apply to the area and stores a clone
     * of each in cfRules, with its region restricted to the area.
     */
    private void initConditionalFormattingInfo(CVSheet sheet, CVRange range) {

    	ConditionalFormattingRuleMgr cfRuleMgr = sheet.getConditionalFormattingRuleManager();
    	// findRules fills a fresh list with the rules matching the area and passes along the
    	// manager's supportCf12 setting.
    	List<ConditionalFormattingRule> foundRules = cfRuleMgr.findRules(range, new ArrayList<ConditionalFormattingRule>(),
        		cfRuleMgr.supportCf12);


    	if(foundRules.size() > 0){
    		if(this.cfRules == null){
    			this.cfRules = new ArrayList<ConditionalFormattingRule>();
    		}

    		for(int i=0; i<foundRules.size(); i++){
        		ConditionalFormattingRule cfRule = foundRules.get(i);
            	CVRegion rgn = cfRuleMgr.getRegion(cfRule.getRegionIndex());

            	// bounds is the single range covering all of the rule's region refs; it tests
            	// whether the whole region lies inside the area.
            	CVRange bounds = CVRangeUtil.getUnifiedRange(rgn.getRefs());
            	ConditionalFormattingRule clonedCfRule = cfRule.clone();

            	// A region wholly inside the area lets the clone keep its original region index.
            	if(range.contains(bounds)){
            		this.cfRules.add(clonedCfRule);
            	}else{
            		// Otherwise builds a new region from the refs: refs wholly inside are cloned,
            		// refs crossing the edge are cut to their intersection with the area, and
            		// disjoint refs are dropped. For example, a ref of rows 0-9 with an area of
            		// rows 5-20 becomes rows 5-9.
            		CVRegion newRgn = new CVRegion();
            		for(int j=0; j<rgn.getRefCount(); j++){
            			CVRange rg = rgn.getRef(j);

            			if(range.contains(rg)){
            				newRgn.addRange(rg.clone());
            			}else if(range.intersects(rg)){
            				CVRange newRg = new CVRange();
            				newRg.intersect(range, rg);
            				newRgn.addRange(newRg);
            			}else{
            				continue;
            			}
            		}

            		// The cloned rule is pointed at the index the manager returns for the new
            		// region.
            		clonedCfRule.setRegionIndex(cfRuleMgr.getRegionIndex(newRgn));
            		this.cfRules.add(clonedCfRule);
            	}
        	}

    		// Orders the rules by RulePriorityComparator and then reverses that order; with fewer
    		// than two rules no sorting is done.
    		if(this.cfRules.size() > 1){
    			Collections.sort(this.cfRules, new RulePriorityComparator());
    			Collections.reverse(this.cfRules);
    		}
    	}
	}



	/* API */

    /**
     * @return a CVArrayFormula placed at the given position if there is
     */
    public final CVArrayFormula getArrayFormula(int rowIndex, int colIndex) {

        // rowIndex and colIndex are offsets from the area's top-left. With the area starting at
        // row 5, col 2, (0, 1) looks up sheet row 5, col 3.
        if (this.arrayFormulaMgr != null)
        {
            return (CVArrayFormula)this.arrayFormulaMgr.getAbstractFormula(rowIndex + this.range.getRow1(), colIndex + this.range.getCol1());
        }

        return null;
    }

    /**
     * Returns the array formula manager.
     */
    public final AbstractFormulaManager getAbstractFormulaManager() {

        return this.arrayFormulaMgr;
    }

    /**
     * Returns copies of the contained merges, moved so the area's top-left falls on (row, col), or
     * null when there are none. For example, with the area at (2, 3) and a merge at (2, 3)-(3, 4),
     * target (10, 0) gives (10, 0)-(11, 1).
     */
    public final CVRange[] getMergedRanges(int row, int col) {

        CVRange[] temp_ranges = null;

        if (this.mergedRanges != null)
        {

            temp_ranges = new CVRange[this.mergedRanges.length];

            for (int i = 0; i < this.mergedRanges.length; i++)
            {
                temp_ranges[i] = this.mergedRanges[i].clone();
                int rowDiff = row - range.getRow1();
                int colDiff = col - range.getCol1();

                temp_ranges[i].moveBy(rowDiff, colDiff);
            }
        }

        return temp_ranges;
    }

    public final int getMergedCount() {

        return (this.mergedRanges == null) ? 0 : this.mergedRanges.length;
    }

    /**
     * Adds one new comment to destSheet for each stored comment, placed at the same offset from
     * (row, col) as it had from the area's top-left, optionally transposed, and skips positions
     * inside targetRng.
     */
    public final void putCommentTo(CVSheet formerSheet, CVSheet destSheet, int row, int col, boolean trans, CVRange targetRng) {

        if (comments != null)
        {
            for (int i = 0; i < comments.length; i++)
            {
                int rowDiff = row - range.getRow1();
                int colDiff = col - range.getCol1();
                int row1 = comments[i].row + rowDiff;
                int col1 = comments[i].col + colDiff;

                // transpose copied comments
                if (trans)
                {
                    // Transposing swaps the row and column offsets around the target corner. With
                    // the area at (2, 3), a comment at (4, 3) and target (10, 10), the plain
                    // position is (12, 10) and the transposed one is (10, 12).
                    row1 = (comments[i].col + colDiff - col) + row;
                    col1 = (comments[i].row + rowDiff - row) + col;
                }

                /* comments placed inside the target range are not pasted to the destination */
                if (targetRng != null
                    && targetRng.contains(row1, col1))
                {
                    continue;
                }
                // Each pasted comment gets its own copy of the shape, placed in destSheet with a
                // fresh shape ID; the destination's counter is raised before it is read.
                IShape shape = comments[i].shape.copy();

                // give the copied shape a new ID in the destination sheet
                destSheet.increaseLastShapeID();
                shape.setShapeID(destSheet.getLastShapeID());
                shape.setContainer(destSheet);

                // The object ID is derived from the destination book and the new shape ID, so it
                // must follow the ID assignment above.
                long objID = CVBaseFilterUtility.getObjectID(destSheet.getBook(), (int)shape.getShapeID());

                // text runs refer to the source book, so re-create them for the destination book
                if (formerSheet.getBook() != destSheet.getBook())
                {
                    CVTextObject textObj = (CVTextObject)shape.getClientTextbox();
                    Strun[] struns = CVLabelCell.createNewStruns(formerSheet.getBook(), destSheet.getBook(), textObj
                            .getStruns());

                    // Keeps the shape's existing text runs when createNewStruns returns null.
                    if (struns != null)
                    {
                        textObj.setStruns(struns);
                    }
                }

                // The new comment keeps the source author but takes the new position, object ID
                // and shape.
                CVComment addedComm = new CVComment(objID, row1, col1, comments[i].author, shape);
                destSheet.getCommentMgr().addComment(addedComm, true);
            }
        }
    }

    /**
     * Row info for the sheet row at offset rowIndex from the area's top, or null when none is
     * held.
     */
    public final CVRowInfo getRowInfo(int rowIndex) {

        return (this.rowInfos != null) ? this.rowInfos.get(this.range.getRow1() + rowIndex) : null;
    }

    public final CVColInfo getColInfo(int colIndex) {


        return (this.colInfos != null) ? this.colInfos.get(this.range.getCol1() + colIndex) : null;
    }

    /**
     * Converts the relative (r, c) to sheet coordinates before reading the cloned cell area.
     */
    public final ICell get(int r, int c) {

        r = r + this.range.getRow1();
        c = c + this.range.getCol1();

        return this.cellArea.get(r, c);
    }

    /**
     * Sheet column index for a column offset; with the area starting at col 4, offset 2 gives 6.
     */
    public final int getColIndex(int option) {

        return this.range.getCol1() + option;
    }

    public final int getRowIndex(int option) {

        return this.range.getRow1() + option;
    }

    /**
     * Lets the cell area fill rng with the column span it holds for the row at the given offset,
     * and returns the area's boolean result.
     */
    public final boolean initRowIndexRange(int rowIndex, IndexRange rng) {

        return cellArea.initColRange(this.range.getRow1() + rowIndex, rng);
    }

    public final short getCellFormatIndex() {

        return this.sheetCFIndex;
    }

    /**
     * Resolves the format of a relative cell in this order: the cell's own index when it exists
     * and is not empty, then the row info's, then the column info's when one exists and
     * isDefault((short)0) is false, and finally the sheet's.
     */
    public final short getCellFormatIndex(int r, int c) {

        int realRow = r;
        int realCol = c;

        ICell cc = get(r, c);

        if ((cc == null) || cc.isEmptyCell())
        {
            ICcObj rowInfo = (ICcObj)this.rowInfos.get(this.range.getRow1() + realRow);

            if (rowInfo != null)
            {
                return rowInfo.getCellFormatIndex();
            }
            else
            {
                CVColInfo colInfo = colInfos.get(this.range.getCol1() + realCol);


                if ((colInfo == null) || (colInfo.isDefault((short)0)))
                {
                    return this.sheetCFIndex;
                }
                else
                {
                    ICcObj colRes;
                    colRes = (ICcObj)colInfos.get(this.range.getCol1() + realCol);

                    if (colRes != null)
                    {
                        return colRes.getCellFormatIndex();
                    }
                    else
                    {
                        return this.sheetCFIndex;
                    }
                }
            }
        }
        else
        {
            return cc.getCellFormatIndex();
        }
    }

    /**
     * Returns the stored range itself, whereas getRange returns range.clone().
     */
    public final CVRange getBounds() {

        return this.range;
    }

    public final int getRow1() {

        return this.range.getRow1();
    }

    public final int getCol1() {

        return this.range.getCol1();
    }

    public final int getRow2() {

        return this.range.getRow2();
    }

    public final int getCol2() {

        return this.range.getCol2();
    }

    public final int getRowCount() {

        return this.range.getRowCount();
    }

    public final int getColCount() {

        return this.range.getColCount();
    }

    /**
     * Span of rows covered by the copied row infos, or null when rowInfos is null.
     */
    public final IndexRange getRowInfoRange() {

        return (this.rowInfos == null) ? null : new IndexRange(rowInfos.row1, rowInfos.row2);
    }

    /**
     * A row counts as clean unless it lies inside the row info span and the cell area's block
     * marks it as a row; while rowInfos.row2 is -1, every row is clean.
     */
    public final boolean isCleanRow(int rowIndex) {

        boolean isClean = true;
        int rowIdx = range.getRow1() + rowIndex;

        if (this.rowInfos.row2 != -1 && (rowInfos.row1 <= rowIdx)
            && (rowInfos.row2 >= rowIdx))
        {
            // rows are kept in blocks of 128
            short blockIndex = (short)(rowIdx / 128);

            // The block index is relative to cellArea.firstIndex, and the row index is relative to
            // the block start. For example, sheet row 300 falls in block 2 at position 44.
            if (cellArea.isValid(blockIndex)
                && cellArea.rowBlocks[blockIndex - cellArea.firstIndex].isRow(rowIdx - blockIndex * 128))
            {
                isClean = false;
            }
        }

        return isClean;
    }

    public final CVRange getRange() {

        return this.range.clone();
    }

    /**
     * Span from the cell area's first row to its last, not from range.
     */
    public final IndexRange getRowRange() {

        return new IndexRange(cellArea.getFirstRow(), cellArea.getLastRow());
    }


    /**
     * Paired by index with getInvalidMergedCells.
     */
    public final CVRange[] getInvalidMergedRanges() {
        return invalidMergedRanges;
    }

    public final ICell[] getInvalidMergedCells() {
        return invalidMergedCells;
    }
}
