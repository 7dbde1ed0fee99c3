/*
 * Toggles the on-screen keyboard used for cell editing. If the input method is currently visible,
 * it is turned off. Otherwise the cell edit field is shown, editing starts on the current
 * selection, and the active cell is scrolled into view shortly afterwards.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.view.View;

import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.CalcInputMethodState;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class PopupKeyboard extends CalcEditorAction {
    
    public PopupKeyboard(TFActivity activity, int layout, CVUIStateManager uiManager) {
        super(activity, R.id.calc_act_keyboard, new CVCheckableState[]{uiManager.getCheckable(16),uiManager.getCheckable(7)});
    }
    
    @Override
    protected final void doIt(TFAction.Extras args) {
        final CalcEditorActivity context = getActivity();
        final BookView bookView = context.getBookView();
        
        CalcInputMethodState  ims = context.getInputMethodHandler().getInputMethodState();
                
        // A null input method state counts as hidden, so that case opens the keyboard.
        if (ims != null && ims.isInvisibleState() == false) {
            context.deactivateInputMethod();
        } else {
            context.getCellEditTextView().setVisibility(View.VISIBLE);
            context.startCellTextEditing();
            context.activateInputMethod(bookView.getCurrentSheet().getSelection());
            // After 200 ms the book view and selection are read again rather than reused from
            // before. The active cell is then dragged into the viewport with the third argument
            // set to true.
            bookView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final BookView bookView = context.getBookView();
                    final CVSelection selection = bookView.getCurrentSheet().getSelection();
                    bookView.dragCellOntoViewport(selection.getActiveRow(), selection.getActiveCol(), true);
                }
            }, 200);
        }
    }
}
