package com.tf.thinkdroid.calc.edit.tab;

import android.util.Log;

import com.tf.base.Debug;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.exception.CircularRefException;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.calc.CalcPreferences;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.util.CalcEditorUtils;
import com.tf.thinkdroid.calc.view.tab.ViewerTabManager;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

/**
 * The tab manager that is for the editor mode.
 *
 * @see CalcEditorActivity
 * @see Book
 * @see EditorTabContainer
 */
public final class EditorTabManager extends ViewerTabManager {
	
	
	/**
	 * Creates the tab manager that is for the editor mode.
	 * 
	 * @param calc  the calc editor activity
	 */
	public EditorTabManager(CalcEditorActivity calc) {
		super(calc);
	}
	
	
	private Book getBook() {
		return (Book)activity.getBook();
	}
	
	@Override
	public final String getTitleOnCopy(int index) {
		Book book = getBook();
		// Returns the name of whatever sheet sits at index after the copy, or null if there is
		// none.
		book.copySheet(index);
		CVSheet sheet = book.getSheet(index);
		if (sheet == null) {
			return null;
		}
		
		return sheet.getName();
	}
	
	@Override
	public final String getTitleOnCreate(int index) {
		Book book = getBook();
		// The new sheet gets the activity's default zoom factor.
		book.insertSheet(index, true);
		CVSheet sheet = book.getSheet(index);
		
		/* set zoom */
		sheet.setZoomRatio(activity.getDefaultZoomFactor());
		
		if (sheet == null) {
			return null;
		}
		
		return sheet.getName();
	}

	@Override
	public final boolean hideTab(int index) {
		
		/* hide a sheet */
		boolean ret = true;
		CVSheet sheet = getBook().getSheet(index);
		if(sheet.isHidden()) {
			ret = false;
		} else {
			// Sets sheet state 32. Returns false, changing nothing, when the sheet is already
			// hidden.
			sheet.setState((byte) 32);
			ret = true;
		}
		
		return ret;
	}	
	
	@Override
	public final boolean moveTab(int index, int to) {
		Book book = getBook();
		
		/* do sheet-move */
		try {
			// When moveSheet returns the original index, nothing moved and no event is fired.
			int ret_index = book.moveSheet(index, to);
			if(ret_index == index) {
				return false;	// nothing changed.
			}
		} catch (CircularRefException e) {
			// Do nothing but debugging-log.
			if(Debug.isDebug()) {
				// A circular reference is only logged; the sheet-list event is still fired and
				// true returned.
				Log.w("Calcdroid", "found circular reference", e);
			}
		}
		
		/* fire event */
		CVMutableEvent event = CVMutableEvent.obtain(book, "sheetListModified", null, null);
		activity.fireEvent(event);
		event.recycle();
		
		return true;
	}

	@Override
	public final boolean removeTab(int index) {

		Book book = getBook();
		boolean ret = true;
		
		// The last remaining sheet is never deleted, and an index with no sheet also returns
		// false.
		if(book.getSheetCount() <= 1 || book.getSheet(index) == null) {
			ret = false;
		} else {
		
			/* prepare processing undo-manager */
			CalcEditorActivity calcEditorActivity = ((CalcEditorActivity)activity);
			// Before the sheet is deleted, edits on the sheet being deleted are discarded from the undo
			// manager and the undo/redo UI is refreshed.
			calcEditorActivity.getActiveUndoManager().discardEditSource(book.getSheet(index));
			CalcEditorUtils.checkUnDoReDoUIState(calcEditorActivity);
			
			/* do sheet-delete */
			book.deleteSheet(index);
		}
		
		return ret;
	}

	@Override
	public final boolean renameTab(int index, String name) {
		
		Book book = getBook();
		boolean ret = false;
		// index counts only shown tabs: hidden sheets are skipped unless the preference shows
		// them. With sheets A, hidden B and C, and hidden sheets not shown, index 1 maps to C.
		int	realIndex = -1;
		
		CVSheet sheet = null;
		int n = book.getSheetCount();
		boolean show_hidden = CalcPreferences.showsHiddenSheets(activity);
		
		for(int i = 0; i < n; ++i) {
			sheet = book.getSheet(i);
			if(!sheet.isHidden() || show_hidden) {
				++realIndex;
			}
			if(realIndex == index) {
				break;
			}
		}
		if(realIndex == index && sheet != null) {
			// A null name is stored as an empty string.
			if(name == null) {
				name = "";
			}
			sheet.setName(name);
			ret = true;
		}
		
		return ret;
	}

	@Override
	public final boolean unhideTab(int index) {
		
		/* show a sheet */
		boolean ret = false;
		CVSheet sheet = getBook().getSheet(index);
		if(!sheet.isHidden()) {
			ret = false;
		} else {
			// Sets sheet state 16. Returns false when the sheet is already visible.
			sheet.setState((byte) 16);
			ret = true;
		}
		
		return ret;
	}
}
