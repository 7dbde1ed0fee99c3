package com.tf.thinkdroid.calc.edit.util;

import android.graphics.Rect;

import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.util.CalcUtils;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.SheetViewGuide;

import java.util.Iterator;

public final class CalcEditorUtils {
	/**
	 * @param view the book view
	 * @param s the sheet to use
	 * @param checkRange check the range
	 * 
	 * Arrange the comments in the range to fit with the cells.
	 */
	public static void arrangeCommentPosition(BookView view, CVSheet s, CVRange[] checkRange) {
		// Each range is handled independently, so a comment inside overlapping ranges is
		// repositioned once per range.
		for (int i = 0; i < checkRange.length; i++) {
			CVRange r = checkRange[i];
			Iterator<CVComment> comments = s.getCommentMgr().getCommentsIn(r);
			while (comments.hasNext()) {
				CVComment c = comments.next();
				int row = c.row, col = c.col;
				CVRange mr = s.getMergedCells().getMergeRange(row, col);
				// For a merged cell the comment is anchored to the merge's last column, so its box
				// sits beside the whole merged area rather than inside it.
				if (mr != null) {
					col = mr.getCol2();
				}
				c.shape.setBounds(CalcUtils.createCommentBounds(view, view.getBook().create(row, col), -1, -1));
			}
		}
	}
	
	/**
	 * @param activity the CalcEditorActivity
	 * 
	 * This checks unDo/reDo state.
	 */
	public static void checkUnDoReDoUIState(CalcEditorActivity activity) {
		// Checkables 8 and 9 are re-notified so their enabled state is refreshed after an edit
		// changes the history.
		activity.getUIStateManager().getCheckable(8).fireNotification();
		activity.getUIStateManager().getCheckable(9).fireNotification();
	}
	
	/**
	 * Returns the bounds of the active cell on the view.
	 */
	public static Rect getTextBounds(SheetViewGuide view, int sheetIndex) {
		Rect result = new Rect();
        
		// Uses only the top-left cell of the active range; the size comes from that single cell,
		// not from the full selection.
		CVRange activeRange = view.getSheet().getSelection().getActiveRange();
		int row = activeRange.getRow1();
		int col = activeRange.getCol1();
		
		int x = view.getXOnView(sheetIndex, col);
		int y = view.getYOnView(sheetIndex, row);
		if (CVSheet.isArabic()) {
			result.left = x;
		} else {
			result.left = x;
		}
		result.top = y;
		result.right = result.left + view.getColWidth(col, false);
		result.bottom = result.top + view.getRowHeight(row, false);

		// The bounds written here go into a throwaway Rect and are not used in the result.
		view.getRangeBoundsOnView(activeRange, new Rect());

		return result;
	}
}
