/*
 * Deletes one sheet of the book, and refuses when only one visible sheet or none is left. The
 * target index comes from the action extras when they hold an Integer; otherwise the active sheet
 * is used. Afterwards the callback runs, a sheetListModified event is fired, and a toast names the
 * removed sheet.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Book;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorLabeledAction;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class DeleteSheet extends CalcEditorLabeledAction {
    
    public DeleteSheet(TFActivity activity, int id, int dummy){
        super(activity, R.id.calc_act_delete_sheet, R.string.calc_delete);
    }
    
    @Override
	protected final void doIt(TFAction.Extras extras) {        
    	
        CalcEditorActivity activity = getActivity();
        
        EditorBookView bookView = activity.getEditorBookView();
        Book book = bookView.getBook();
        String deletedSheetName;
        int sheetCount = book.getSheetCount();
        int selectedSheetIdx;
        int size = sheetCount;
        // Hidden sheets are subtracted, so the count covers visible sheets only.
        for(int i = 0; i < sheetCount; i++){
            if(book.getSheet(i).isHidden()){
                size--;
            }
        }
        if(size <= 1){
            activity.showToastMessage(activity.getString(R.string.calc_msg_need_visible_sheet));
        }else{
            
            Object obj = getExtraSelected(extras);
            int activeSheetIdx = book.getActiveSheetIndex();
            selectedSheetIdx = obj instanceof Integer ?
                (Integer)obj : activeSheetIdx;
            // For the active sheet, its undo edits are discarded and the undo UI is refreshed
            // before it goes. Then the new active sheet's tab is marked and shown.
            if( selectedSheetIdx == activeSheetIdx ){
                // delete active sheet
                deletedSheetName = book.getActiveSheet().getName();
                activity.getActiveUndoManager().discardEditSource(book.getActiveSheet());
                checkUndoRedoUIState();
                book.deleteSheet();
                book.getActiveSheet().setSelectedSheetTab(true);
                bookView.selectSheet(book.getActiveSheetIndex());
            }else{
                // delete which is not active sheet
                deletedSheetName = book.getSheet(selectedSheetIdx).getName();
                // Deleting any other sheet leaves the active sheet, its tab and the undo history
                // as they are.
                book.deleteSheet(selectedSheetIdx);
            }
            
            runCallback(extras);
            fireEvent(book, "sheetListModified", null, null);
			activity.showToastMessage(activity.getString(R.string.calc_msg_sheet_deleted, deletedSheetName));
        }        
    }
}
