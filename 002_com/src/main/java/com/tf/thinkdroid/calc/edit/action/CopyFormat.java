package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.edit.CVCopyConstraints;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.util.CVRangeUtil;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.ccp.CopyContext;
import com.tf.thinkdroid.calc.edit.ccp.NaiveClipboard;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Copies the format of the selected cells.
 * 
 */
public final class CopyFormat extends CalcEditorAction {

	/**
	 * Creates a new copy-format action for the given activity.
	 * 
	 * @param target a context
	 * @param style unused
	 */
	public CopyFormat(TFActivity target, int style) {
		super(target, R.id.calc_act_copy_format);
	}

	@Override
    protected final void doIt(TFAction.Extras extras) {
		// The check is repeated here, so a selection of two or more ranges copies no format.
		if (!isEnabled())
			return;

		CalcEditorActivity target = getActivity();
		Book book = (Book) target.getBook();
		Sheet sheet = (Sheet) book.getActiveSheet();

		// check selection range
		CVRange[] rngs = sheet.getSelection().getRefs();
		int copyMode = CVCopyConstraints.checkCopySelectionArea(sheet, rngs);

		// Mode 2 marks a format copy, as opposed to 0 for copy and 1 for cut.
		CopyContext context = new CopyContext(2, copyMode);
		context.put(2130706435, CVRangeUtil.getClonedRanges(rngs));
		context.put(2130706433, book);
		context.put(2130706434, sheet);
		
		// No copy event is fired. The context is only stored in NaiveClipboard.
		NaiveClipboard.copyData = context;

		// The UI is refreshed after the clipboard is set, so it shows the stored context.
		target.refreshUI();
		target.getUIStateManager().getCheckable(34)
				.fireNotification();
	}

	/**
	 * Returns <code>true</code> only if at most one range is selected.
	 * 
	 * @return true if the selection has no more than one range.
	 */
	@Override
	public boolean isEnabled() {
		Book book = (Book) getActivity().getBook();
		Sheet sheet = (Sheet) book.getActiveSheet();
		// An empty selection (zero ranges) also counts as enabled.
		return sheet.getSelection().getRefs().length <= 1;
	}
}
