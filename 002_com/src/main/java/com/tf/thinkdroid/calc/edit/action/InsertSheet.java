/*
 * Adds a sheet to the open book, either at an index passed in the extras or at the end. It keeps
 * the book's active sheet in step with the editor view, tells sheet-list listeners, and shows a
 * toast naming the new sheet.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Book;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorLabeledAction;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class InsertSheet extends CalcEditorLabeledAction {

	public InsertSheet(TFActivity fr, int aType, int actionStringID) {
		super(fr, R.id.calc_act_insert_sheet, R.string.calc_insert);
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {
		final CalcEditorActivity activity = getActivity();
		final EditorBookView bookView = activity.getEditorBookView();
		Book book = bookView.getBook();
		
		Object selectedIndex = getExtraSelected(extras);	//삽입할 sheet위치가 지정되면 Integer로 넘어온다.
		String msg = null;
		if(selectedIndex instanceof Integer){
		    
			// The name for the message is read from the same index, so it is the name of the sheet
			// just inserted there.
			final int index = ((Integer)selectedIndex).intValue();
		    // Index에 추가의 경우
		    book.insertSheetAt(index);
		    // 시트이름을 추출한다.
		    msg = book.getSheet(index).getName();

			// After an indexed insert, the book's active index is set to the sheet the view still
			// shows. This keeps the two in agreement when inserting in front of that sheet shifts
			// its index.
			int newIndex = bookView.getCurrentSheet().getSheetIndex();
			if (newIndex != book.getActiveSheetIndex()) {
			    book.setActiveSheetIndex(newIndex);
			}

		} else {
		    // Tail에 추가의 경우
			book.insertSheet();
		    // The view switches to whatever sheet the book reports as active after the append, and
		    // the toast uses that sheet's name.
		    final int activeIndex= book.getActiveSheetIndex();
		    bookView.selectSheet(activeIndex);
		    // 시트이름을 추출한다.
		    msg = book.getActiveSheet().getName();
		}

		// The callback runs before the sheetListModified event and the toast in both branches.
		runCallback(extras);
		fireEvent(book, "sheetListModified", null, null);
	    
		//메시지 팝업
		activity.showToastMessage(activity.getString(R.string.calc_msg_sheet_inserted, msg));
	}
}
