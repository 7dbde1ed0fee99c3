/*
 * Lets the user set the active row's height with a seek bar dialog, and applies the chosen value
 * as one undoable edit. doIt reads the active row's height, rounds it, and shows a dialog whose
 * label follows the bar. The class itself is the OK listener, so onClick reads the current sheet
 * and selection again, records undo data, either hides the selected rows when the value is 0 or
 * sets the new height, and then records redo data. Cancel has no listener and changes nothing.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.EditorActionUtils;
import com.tf.thinkdroid.calc.edit.undo.RowHeightResizeEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Row Height dialog.<br>
 * Shows the active row's height on the label; a height of 0 hides the selected rows.
 */
public final class ChangeRowHeight extends CalcEditorAction implements
    DialogInterface.OnClickListener {

  public ChangeRowHeight(final TFActivity activity, final int id) {
    // The passed id is not used; the action always registers under the resize-row id.
    super(activity, R.id.calc_act_resize_row);
  }

  @Override
  protected final void doIt(Extras aExtras) {
    final CVSheet sheet = getActivity().getBookView().getCurrentSheet();
    
    CVSelection selection = sheet.getSelection();
    final int rowIndex    = selection.getActiveRow();
    float height = (float) sheet.getRowHeightInPoints(rowIndex);
    // Rounds half up to whole points for the seek bar: 12.75 becomes 13.25 and truncates to 13,
    // while 12.4 becomes 12.9 and truncates to 12.
    final int r_height = (int) (height + 0.5);

    final CalcEditorActivity activity = getActivity();
    
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      LayoutInflater inflater = LayoutInflater.from(activity);
      final View layout =
          inflater.inflate(R.layout.calc_edt_seekbar, null);
      builder.setView(layout);
      
      final TextView label = (TextView) layout.findViewById(R.id.calc_label_seekbar);
      label.setMinimumWidth(120);
      
      SeekBar seekbar = (SeekBar) layout.findViewById(R.id.calc_seekbar);
      int offset = seekbar.getThumbOffset();
      // Pads each side by at least the thumb offset so the thumb is not clipped at 0 or at the
      // maximum.
      seekbar.setPadding(Math.max(offset, seekbar.getPaddingLeft()), 
          seekbar.getPaddingTop(), Math.max(offset, seekbar.getPaddingRight()), 
          seekbar.getPaddingBottom());
      // The bar ranges from 0 to 409 points, and SeekBar clamps any larger stored height to 409.
      seekbar.setMax(409);
      
      seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {      
          label.setText(getActivity().getString(R.string.calc_row_in_points, seekBar.getProgress()));        
        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {                    
          label.setText(getActivity().getString(R.string.calc_row_in_points, progress));
        }
      });
      // Set after the listener is attached, so a change from the bar's start value updates the
      // label through onProgressChanged.
      seekbar.setProgress(r_height);
      // Sets the label directly as well, because setProgress does not notify the listener when the
      // value is unchanged, as when the row height rounds to 0.
      label.setText(getActivity().getString(R.string.calc_row_in_points, seekbar.getProgress()));
      
      builder.setTitle(R.string.calc_row_height);
      builder.setPositiveButton(activity.getString(R.string.ok), this);      
      builder.setNegativeButton(activity.getString(R.string.cancel), null);
      
      builder.create().show();
      
      
    }
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
      
    final EditorBookView bookView = getActivity().getEditorBookView();
      
    final Sheet sheet = bookView.getCurrentSheet();
    final CVSelection selection = sheet.getSelection();
    // The edit is given the active row as both its first and last row, with the sheet's selection
    // passed alongside.
    final RowHeightResizeEdit edit = new RowHeightResizeEdit(getActivity(), sheet, sheet.getSelection(), selection.getActiveRow(), selection.getActiveRow());

    // Undo data is captured after posting but before any change, and redo data after the change,
    // so the two snapshots bracket the modification inside one update.
    bookView.beginUpdate();
    bookView.postEdit(edit);
    edit.saveUndoData();
    
    // Reads the bar back from the dialog, because the layout view built in doIt is not kept.
    SeekBar seekbar = (SeekBar) ((Dialog) dialog).findViewById(R.id.calc_seekbar);
    int height = seekbar.getProgress();
    
    // A value of 0 hides the selected rows instead of setting a zero height, and also updates the
    // comment shapes in each selected range.
    if (height == 0 ) {
      sheet.setRowHidden(selection, true, false);
      for(int i = 0 ;  i < selection.getRefCount(); ++i) {
          EditorActionUtils.setVisiblityOfCommentShapeIn(sheet, selection.getRef(i), true);
      } 
      fireEvent(this, "hiddenAttributeChanged", null, height);
    }    
    else {
      sheet.setRowHeightInPoints(height);
      fireEvent(this, "sizeChanged", null, height);
    }

    edit.saveRedoData();
    bookView.endUpdate();
    checkUndoRedoUIState();
  }
  
}
