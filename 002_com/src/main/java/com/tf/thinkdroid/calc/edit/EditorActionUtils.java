/*
 * Static helpers for the spreadsheet editor that change the active sheet or its drawing shapes and
 * then notify the activity. Most cell edits follow the same order: build a formatter or undo
 * record, apply it to the sheet's selection, shrink the touched rows, and call fireEvent with the
 * "cellData" property so views refresh. doAutoFill wraps its work in the book view's beginUpdate,
 * then either posts an undo record and calls endUpdate, or calls recover on failure. _pasteFormats
 * tiles cell formats and merges from one block onto another, and doFontActionToShape rewrites
 * shape text runs inside one drawing undo edit.
 */
package com.tf.thinkdroid.calc.edit;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.MergeHandler;
import com.tf.calc.doc.Row;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.exception.ArrayRangeIntersectedException;
import com.tf.calc.doc.exception.PasteAreaIncludingPartialMergeCellException;
import com.tf.calc.doc.util.Localizer;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.util.CVFormatGetter;
import com.tf.cvcalc.doc.util.CVFormatSetter;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVMergedCells;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.thinkdroid.calc.edit.undo.AutoFillClearUndoEdit;
import com.tf.thinkdroid.calc.edit.undo.FillUndoEdit;
import com.tf.thinkdroid.calc.edit.undo.MergeUndoEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import java.util.Iterator;

/**
 * This class is a normal utility class.
 * 
 */
public final class EditorActionUtils {
	  public static byte m_byteBordorStyle;
	    public static byte m_byteBordorColor;
	
    /**
     * Returns true as soon as any range of the selection is cut by an array formula that the range
     * does not fully contain; an empty selection yields false.
     */
    public static final boolean checkPartialyIntersectedArrayFormula(CalcEditorActivity controller, Sheet sheet,
            CVSelection selection) {
        boolean intersected = false;
        for (int i = 0; i < selection.getRefCount(); i++) {
            if (checkPartialyIntersectedArrayFormula(sheet, selection.getRef(i))) {
                intersected = true;
                break;
            }
        }
        return intersected;
    }

    /**
     * Compares the number of array formulas touching the range with the number lying wholly inside
     * it; for example, three touching and two contained give different counts and a true result.
     */
    public static final boolean checkPartialyIntersectedArrayFormula(Sheet sheet, CVRange range) {
        AbstractFormulaManager intersectedFormulaManager = sheet.getArrayFormulaManager()
                .getIntersectedFormulaManager(range);
        // An array formula touches the range without lying fully inside it.
        return intersectedFormulaManager.size() != intersectedFormulaManager.getContainedFormulaManager(range).size();
    }

	/**
	 * Auto-fills from fillRef's current range to the selection's current range. Equal ranges only
	 * refresh listeners, a destination inside the source clears the cells dropped from it, and any
	 * other destination is filled by AutoFiller with iDirection and iRow passed through. Returns
	 * false after recovering the view (and, for exceptions, showing a toast), true otherwise.
	 */
	public static final boolean doAutoFill(int iDirection, int iRow, CVSelection fillRef, CalcEditorActivity controller) {
        
        // Doing start.
        Sheet sheet = (Sheet)controller.getBook().getActiveSheet();
        EditorBookView bookView = controller.getBookView();
        final CVSelection selection = sheet.getSelection();
        CVRange srcRange = fillRef.getCurRef();
        CVRange destRange = selection.getCurRef();
        // There is nothing to fill or clear, but listeners still receive the cellData event before
        // true is returned.
        if (srcRange.equals(destRange)) {
            fireEvent(controller, sheet, "cellData", null, null);
            return true;
        }
        try {
        	// beginUpdate is matched by endUpdate on success and by recover on every failure path,
        	// including the early false return in the clear branch.
        	bookView.beginUpdate();  
        	// srcSel copies the destination range but takes fillRef's active cell; it is handed to
        	// FillUndoEdit together with fillRef.
        	final CVSelection srcSel = new CVSelection(CVBaseUtility.getXti(sheet), selection
                    .getCurRef().clone());
        
        	srcSel.setActiveRC(fillRef.getActiveRow(), fillRef.getActiveCol());
            
            final AutoFiller filler = new AutoFiller(controller, bookView, sheet);
            filler.setSourceRange(srcRange);
            
            // Check doing clear
            if (srcRange.contains(destRange)) {
            	
                int clearR1, clearC1, clearR2, clearC2;
                clearR2 = srcRange.getRow2();
                clearC2 = srcRange.getCol2();
                
                // Target range for clear.
                if (srcRange.getCol2() == destRange.getCol2()) {
                    clearR1 = destRange.getRow2() + 1;
                    clearC1 = destRange.getCol1();
                } else {
                    clearR1 = destRange.getRow1();
                    clearC1 = destRange.getCol2() + 1;
                }
                
                // Get edit item for clear.
                final CVRange targetRange = new CVRange(clearR1, clearC1, clearR2, clearC2);
                
                // Both selections are cloned before the live selection is changed below, so the
                // undo edit keeps the selection as it was and the fill source range.
                final CVSelection oldSel = selection.clone();
                final CVSelection newSel = fillRef.clone();
                
                final AutoFillClearUndoEdit autoFillClearUndoEdit = new AutoFillClearUndoEdit(controller,
                        "autofill clear !", bookView, sheet, oldSel, newSel, targetRange);
                
                boolean rangeSelected = false;
                
                CVSheet cvSheet = filler.bookView.getBook().getActiveSheet();
                
                CVRange oldRef = selection.getCurRef();
                CVRange newRef = targetRange;
                
                CVMergedCells mergedCells = cvSheet.getMergedCells();
                
                // Clearing goes ahead only when every merged range lying fully inside the clear
                // area has the same row and column counts as the first one; no merged ranges
                // counts as the same size.
                CVRange[] containedRanges = mergedCells.getContainedRanges(newRef);
                boolean sameSize = true;
                if (containedRanges != null && containedRanges.length > 0) {
                    int rCount = containedRanges[0].getRowCount();
                    int cCount = containedRanges[0].getColCount();
                    
                    for (int i = 0, size = containedRanges.length; i < size; i++) {
                        rCount = containedRanges[i].getRowCount();
                        cCount = containedRanges[i].getColCount();
                        if (rCount != containedRanges[0].getRowCount() ||
                                cCount != containedRanges[0].getColCount()) {
                            sameSize = false;
                            break;
                        }
                    }   
                }
                
                if (sameSize) {
                    // The selection is pointed at the clear area for a moment because
                    // clearContents works on a selection.
                    selection.setRefs(new CVRange[] {newRef});
                    Sheet shSheet = (Sheet)cvSheet;
                    shSheet.clearContents(selection);
                    
                    // After clearing, the selection shrinks to the part of the old range before
                    // the cleared area: matching rows cut the right-hand columns, otherwise the
                    // bottom rows are cut. Example: old rows 0-9 with rows 4-9 cleared leave rows
                    // 0-3.
                    if (!oldRef.equals(newRef)) {
                        CVRange newOldRangeRef = oldRef.clone();
                        if (newOldRangeRef.getRow1() == newRef.getRow1() &&
                                newOldRangeRef.getRow2() == newRef.getRow2()) {
                            // Horizontal
                            newOldRangeRef.setCol2(newRef.getCol1() - 1);
                        } else {
                            // Vertical
                            newOldRangeRef.setRow2(newRef.getRow1() - 1);
                        }
                        selection.setRefs(new CVRange[] {newOldRangeRef});
                        // Keep the active cell inside the remaining range
                        if (!newOldRangeRef.contains(selection.getActiveRow(), selection.getActiveCol()))
                            selection.setActiveRC(newOldRangeRef.getRow1(), newOldRangeRef.getCol1());
                    }
                    rangeSelected = true;
                }
                
                // Mixed-size merges stop the clear: the view is recovered and no undo edit is
                // posted.
                if (!rangeSelected) {
                	bookView.recover();
                    return false;
                }
                
                bookView.postEdit(autoFillClearUndoEdit);
                
            } else {
                // Doing fill
            	
                final FillUndoEdit fillItem = new FillUndoEdit(controller, "autofill", sheet, fillRef, srcSel,  true);
                // The sheet's hyperlink manager is passed to the undo edit both before and after
                // doFill, so it holds the link state on each side of the fill.
                fillItem.cloneUndoHyperlinkMgr(sheet.getHyperlinkMgr());
                filler.doFill(iDirection, iRow);
                fillItem.cloneRedoHyperlinkMgr(sheet.getHyperlinkMgr());
                bookView.postEdit(fillItem);
            }

            bookView.endUpdate();        	
         } catch (final Exception e) {
             // Any exception rolls the view back; array-formula and partial-merge exceptions get
             // their own messages, and every other exception is reported with the identical-size
             // message.
             bookView.recover();
             String actionName = null;            
             if (e instanceof ArrayRangeIntersectedException) {                
                 actionName = "ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY";                
             }else if (e instanceof PasteAreaIncludingPartialMergeCellException) {                
                 actionName = "ID_MSG_CANNOT_PASTE_TO_PARTIALLY_INTERSECTED_MERGE_CELLS_RANGE";
             }else {    
                 actionName = "ID_MSG_REQUIRES_CELLS_TO_BE_IDENTICALLY_SIZED";                
             } 
             
             controller.showToastMessage(Localizer.getMessage(actionName));
             return false;
        }
                
		fireEvent(controller, sheet, "cellData", null, null);
		
		return true;
    }
    
    /**
     * Sets only the vertical alignment of the selected cells; the getter reads the selection first
     * so its current rotation is passed back to setAlignment alongside the new value.
     */
    public static void setVAlign(CalcEditorActivity controller, Sheet sheet, int align) {

		final CVFormatGetter getter = new CVFormatGetter(sheet.getBook());
		CVSelection selection = sheet.getSelection();
		getter.readSelectionRange(selection);
		final CVFormatSetter formatSetter = new CVFormatSetter(sheet);
		formatSetter.setAlignment(false, 0, false, (byte) 0, true/*vAlign*/, 
				align/*vAlign*/, false, false, false, false, false, 
				false, true, (short) getter.getRotate());
		formatSetter.updateSelRange();
		// Rows from the selection's first to last row are shrunk after the format change, then
		// listeners are notified.
		sheet.shrink(selection.getMinRow(sheet), selection.getMaxRow());
		
		fireEvent(controller, sheet, "cellData", null, null);
	}
    
    /**
     * Writes the subscript setting for the selected cells; it differs from setSuperScript only in
     * which of the last two setFont arguments carries value, the other being false.
     */
    public static void setSubScript(CalcEditorActivity controller, Sheet sheet,  boolean value) {
    	final CVFormatSetter formatSetter = new CVFormatSetter(sheet);
		formatSetter.setFont(false, (byte) 0, false, null, false, 0.0F, 
				false, (byte) 0, false, false, false, false, false,
				false, true, false, value);
		formatSetter.updateSelRange();
		CVSelection selection = sheet.getSelection();
		sheet.shrink(selection.getMinRow(sheet), selection.getMaxRow());
		
		fireEvent(controller, sheet, "cellData", null, null);
	}

    public static void setSuperScript(CalcEditorActivity controller, Sheet sheet,  boolean value) {
    	final CVFormatSetter formatSetter = new CVFormatSetter(sheet);
		formatSetter.setFont(false, (byte) 0, false, null, false, 0.0F, 
				false, (byte) 0, false, false, false, false, false,
				false, true, value, false);
		formatSetter.updateSelRange();
		CVSelection selection = sheet.getSelection();
		sheet.shrink(selection.getMinRow(sheet), selection.getMaxRow());
		
		fireEvent(controller, sheet, "cellData", null, null);
	}
        
    public static final void fireEvent(CalcEditorActivity controller, Object obj, 
    		String property, Object oldValue, Object newValue) {
		// The event comes from a pool and is recycled as soon as propertyChange returns, so
		// listeners must not hold on to it.
		CVMutableEvent event = CVMutableEvent.obtain(obj, property, null, newValue);
		controller.propertyChange(event);
		event.recycle();
	}
    
    public static void setVisiblityOfCommentShapeIn(CVSheet sh, CVRange range, boolean visible) {
    	final Iterator<CVComment> commentsIn = sh.getCommentMgr().getCommentsIn(range);
    	while (commentsIn.hasNext()) {
    		final CVComment next = commentsIn.next();
    		if (next.doNotHide) {
    			IShape shape = next.shape;
    			if (!shape.isHidden ()) {
    				shape.setHidden(true);
    			}
    		}
    	}
    }
    
    /**
     * Builds a getter over the book and reads the book's current selection range, so callers can
     * query the formats of what is selected.
     */
    public static CVFormatGetter getCurrentFormatGetter (CVBook book) {
		CVFormatGetter getter = new CVFormatGetter(book);
		getter.readSelectionRange();
		return getter;
	}
	
    /**
     * Reads formats and merge ranges from rows r0-r1 and columns c0-c1 of dest, then writes them
     * to rows r2-r3 and columns c2-c3 of the controller's active sheet, repeating the source block
     * when the target is larger. Example: a 2-row source pasted onto rows 10-14 uses source rows
     * 0, 1, 0, 1, 0.
     */
    public static void _pasteFormats(CVSheet dest, int r0, int r1, int c0, int c1,
			int r2, int r3, int c2, int c3, CalcEditorActivity controller) {
    	
    	Book book = (Book)controller.getBook();
    	Sheet sheet = (Sheet)book.getActiveSheet();
    	EditorBookView bookView = controller.getBookView();
    	
		final int numRow1 = r1 - r0 + 1;
		final int numCol1 = c1 - c0 + 1;

		// read cell formats and mergerange in the source range
		final short[][] cellFormats = new short[numRow1][numCol1];
		final CVRange[][] mergeRanges = new CVRange[numRow1][numCol1];
		// r0 itself advances with i, so after this loop it no longer holds the first source row.
		for (int i = 0; i < numRow1; i++, r0++) {
			int col = c0;
			for (int j = 0; j < numCol1; j++, col++) {

				// read cell format
				cellFormats[i][j] = dest.getCellFormatIndex(r0, col);

				// read merge range
				mergeRanges[i][j] = dest.getMergedCells().getMergeRange(r0, col);
			}
		}

		// write cell formats
		final int numCol2 = c3 - c2 + 1;
		// mCells collects the merges already applied during this paste, so cells they cover are
		// not merged again.
		final CVMergedCells mCells = new CVMergedCells();
		final CVColInfo[] colInfos = new CVColInfo[numCol2];
		int row = 0;
		for (int r = r2; r <= r3; r++) {
			if (row >= numRow1) {
				row = 0;
			}

			final Row r00 = (Row)sheet.newRow(r);
			int col0 = 0;
			for (int c = c2; c <= c3; c++) {
				if (col0 >= numCol1) {
					col0 = 0;
				}
				int index = c - c2;
				// Column info is fetched once per target column and reused for every row.
				if (colInfos[index] == null) {
					colInfos[index] = sheet.getColInfoMgr().getColInfo(c);
				}
				short cellFormatIndex = cellFormats[row][col0];
				CellFormat cellFormat = (CellFormat) book.m_CFormatMgr.get(cellFormatIndex);

				// check merge
				boolean done = false;
				// A merged source cell becomes a merge in the target only if its full extent,
				// taken from the source merge range, fits within r3 and c3; a cell already covered
				// by an earlier merge keeps its format, and a merge that would overflow gets a
				// copied format with the merged flag cleared. Example: a 2-row merge starting at
				// row r3-1 ends at r3 and fits vertically.
				if (cellFormat.isMerged()) {
					if (mCells.isIntersectedRange(r, c, r, c)) {
						done = true;
					} else {

						int cRow1 = r + mergeRanges[row][col0].getRowCount() - 1;
						int cCol1 = c + mergeRanges[row][col0].getColCount() - 1;
						if (cRow1 <= r3 && cCol1 <= c3) {

							// apply merge
							done = true;
							CVRange rng = new CVRange(r, c, cRow1, cCol1);
							CVSelection sel = new CVSelection(CVBaseUtility.getXti(sheet), rng);
							MergeUndoEdit mergeUndoEdit = new MergeUndoEdit(controller, "merge", sheet, sel);
							mCells.addMerge(rng);
							MergeHandler mergeHandler = sheet.getMergeHandler();
							// Any existing merge over the target range is removed before the new
							// merge, and the undo edit is posted whether or not merge throws.
							mergeHandler.unMerge(rng);
							CVFormatSetter cvFormatSetter = new CVFormatSetter(sheet);
							cvFormatSetter.setAlignment(true, 16777216,
									true, (byte) 0, false, 0, true, true, false, false, false, false, true,
									(short) 0);
							try {
								mergeHandler.merge(sel, cvFormatSetter, true);
							} catch (Exception e) {
							}
							bookView.postEdit(mergeUndoEdit);
						}
					}
					if (!done) {
						CellFormat cf = cellFormat.copy();
						cf.setMerged(false);
						// getIndexOf turns the unmerged copy back into a format-manager index,
						// which is what gets written to the cell.
						cellFormatIndex = (short) book.m_CFormatMgr.getIndexOf(cf);						
					}
				}

				// add cell format
				sheet.setCellData(r00, colInfos[index], r, c, cellFormatIndex);
				col0++;
			}
			row++;
		}
	}
    
    /**
     * Applies one font change, chosen by the type code, to every text run of every shape in the
     * list that has a client textbox; shapes without one are skipped. All changes sit between one
     * beginEdit and endEdit of the drawing undo manager and are posted as a single edit.
     */
    public static final void doFontActionToShape(CalcEditorActivity controller, IShapeList list, int type, Object value) {
        
        DrawingUndoManager drawingUndoItem = controller.getDrawingUndoManager();
        drawingUndoItem.beginEdit();
        
        CellFontMgr cellFontMgr = controller.getBook().getCellFontMgr();
        int size = list.size();
        for (int i = 0; i < size; i++) {
        
            IShape shape = list.get(i);
            CVTextObject ctObj = (CVTextObject)shape.getClientTextbox();
            if (ctObj == null) continue;
            
            Strun[] orignalStruns = ctObj.getStruns();
            Strun[] newStruns = new Strun[orignalStruns.length];
            for (int j = 0; j < orignalStruns.length; j++) {
                
                // Each run's font is cloned before changing so the font held by the manager stays
                // as it was; getIndexOf later maps the changed clone to an index.
                CellFont cellFont = (CellFont) cellFontMgr.get(orignalStruns[j].m_sFontIndex).clone();
                // value must have the boxed type each case casts to (String, Short, Byte or
                // Boolean) or a ClassCastException is thrown; codes 6 and 7 ignore value and step
                // the size by one, so 10 becomes 11 or 9, and unknown codes keep the font
                // unchanged.
                switch (type) {
                    case 8:
                        cellFont.setName(((String) value).toString());
                        break;
                    case 0:
                        cellFont.setSize(((Short) value).shortValue());
                        break;
                    case 1:
                        cellFont.setFontColor(((Byte) value).byteValue());
                        break;
                    case 2:
                        cellFont.setBold(((Boolean) value).booleanValue());
                        break;
                    case 3:
                        cellFont.setItalic(((Boolean) value).booleanValue());
                        break;
                    case 4:
                        // Turning superscript on also turns subscript off, and case 5 does the
                        // reverse, so switching one on never leaves both set.
                        boolean superScript = ((Boolean) value).booleanValue();
                        cellFont.setSuper(superScript);
                        if (superScript) {
                            cellFont.setSub(false);
                        }
                        break;
                    case 5:
                        boolean subScript = ((Boolean) value).booleanValue();
                        cellFont.setSub(subScript);
                        if (subScript) {
                            cellFont.setSuper(false);
                        }
                        break;
                    case 9:
                        cellFont.setStrike(((Boolean) value).booleanValue());
                        break;
                    case 10:
                        if (((Boolean) value).booleanValue()) {
                            cellFont.setUnderline((byte) 1);
                        } else {
                            cellFont.setUnderline((byte) 0);
                        }
                        break;
                    case 6:
                        cellFont.setSize(cellFont.getSize() + 1);
                        break;
                    case 7:
                        cellFont.setSize(cellFont.getSize() - 1);
                        break;
                }
                newStruns[j] = new Strun(orignalStruns[j].m_sRunStart,(short) cellFontMgr.getIndexOf(cellFont));
            }
            // The text object is cloned and set back on the shape rather than changed in place, so
            // the shape receives a new object inside the undo edit.
            ctObj = (CVTextObject) ctObj.clone();
            ctObj.setStruns(newStruns);
            shape.setClientTextbox(ctObj);
        }
        
        drawingUndoItem.endEdit();
        drawingUndoItem.postEdit();
    }
    
    /**
     * Forwards to doFontActionToShape with flag as the type code and the Boolean as value.
     */
    public static final void doFontOnOffPropToShape (CalcEditorActivity controller, IShapeList list, int flag, Boolean value) {
        
        doFontActionToShape(controller, list, flag, value);
    }

}
