/*
 * Resizes selected columns through a seek-bar dialog measured in characters. doIt converts the
 * active column's pixel width to a whole number of characters and opens the dialog at that value.
 * When OK is pressed, onClick converts the slider value back to pixels and writes it to the
 * selection as one undoable edit. A value of 0 hides the selected columns instead and fires a
 * sizeChanged event.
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
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.EditorActionUtils;
import com.tf.thinkdroid.calc.edit.undo.ColWidthResizeEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * ChangeColumnWidth class changes the column width according to the input.
 * 
 * 
 */
public final class ChangeColumnWidth extends CalcEditorAction implements DialogInterface.OnClickListener {
    public ChangeColumnWidth(TFActivity activity, final int id) {
        // The fixed resize-column action ID goes to the superclass, and the id argument is not
        // used.
        super(activity, R.id.calc_act_resize_col);
    }

    @Override
    protected final void doIt(final TFAction.Extras extras) {
        // show dialog
        final CVSheet sheet = getActivity().getBookView().getCurrentSheet();
        final CVSelection sel = sheet.getSelection();
        // The dialog starts from the active column's width, even when more than one column is
        // selected.
        final int colIndex = sel.getActiveCol();

        final CVColInfoMgr colInfoMgr = sheet.getColInfoMgr();

        final short margin = colInfoMgr.getDefaultMargin();

        final int oldWidth = colInfoMgr.getColWidth(colIndex);
        // The default margin is removed before converting, because onClick adds it back when going
        // from characters to pixels.
        float oldWidthInChars = (float) colInfoMgr.getCharsFromPixels((short) (oldWidth - margin));

        // Adding 0.5 before the int cast rounds to the nearest character for non-negative widths:
        // 8.43 becomes 8, and 8.6 becomes 9.
        int widthInChars = (int) (oldWidthInChars + 0.5);

        CalcEditorActivity activity = getActivity();
        final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        LayoutInflater li = LayoutInflater.from(activity);
        View view = li.inflate(R.layout.calc_edt_seekbar, null);
        dialog.setView(view);

        final TextView label = (TextView) view.findViewById(R.id.calc_label_seekbar);
        // The minimum width keeps the label from shrinking as its text changes between one- and
        // three-digit values.
        label.setMinimumWidth(120);

        final SeekBar seekbar = (SeekBar) view.findViewById(R.id.calc_seekbar);

        // Preferred widget sizes(padding) are increased for the thumb.(so make sure these values are also
        // increased.)
        int thumbOffset = seekbar.getThumbOffset();
        int paddingLeft = seekbar.getPaddingLeft();
        // Padding below the thumb offset would let the thumb be clipped at either end of the bar.
        paddingLeft = Math.max(thumbOffset, paddingLeft);
        int paddingRight = seekbar.getPaddingRight();
        paddingRight = Math.max(thumbOffset, paddingRight);
        seekbar.setPadding(paddingLeft, seekbar.getPaddingTop(), paddingRight,
                seekbar.getPaddingBottom());

        // The slider's 0..255 range caps the width that can be chosen, in characters.
        seekbar.setMax(255);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(final SeekBar bar) {
            }

            @Override
            public void onStartTrackingTouch(final SeekBar bar) {
                // The label is refreshed as soon as a drag starts and on every change, so it
                // always shows the value that OK would apply.
                int progress = bar.getProgress();
                label.setText(getActivity().getString(R.string.calc_col_in_chars, Integer.valueOf(progress)));
            }

            @Override
            public void onProgressChanged(final SeekBar bar, final int progress, final boolean fromUser) {
                label.setText(getActivity().getString(R.string.calc_col_in_chars, Integer.valueOf(progress)));
            }
        });
        // The listener is set first, so a change in setProgress also goes through it. The label is
        // then set explicitly in case the value did not change.
        seekbar.setProgress(widthInChars);
        label.setText(getActivity().getString(R.string.calc_col_in_chars, Integer.valueOf(widthInChars)));
        dialog.setTitle(R.string.calc_col_width);
        // This object is the OK listener, so onClick below runs only on OK. Cancel has no listener
        // and just closes the dialog.
        dialog.setPositiveButton(activity.getString(R.string.ok), this);
        dialog.setNegativeButton(activity.getString(R.string.cancel), null);
        dialog.create().show();
    }

    /**
     * If clicked "OK".
     * 
     * @param aDialog
     * @param aWhich
     */
    @Override
    public final void onClick(DialogInterface aDialog, int aWhich) {
        // get the Active column
        EditorBookView bookView = getActivity().getEditorBookView();
        // The sheet and selection are read again when OK is clicked, so the change goes to
        // whatever is current at that moment.
        CVSheet sheet = bookView.getCurrentSheet();
        CVSelection sel = sheet.getSelection();
        // The edit records the active column as both its first and last column.
        final ColWidthResizeEdit edit =
                new ColWidthResizeEdit(getActivity(), (Sheet) sheet, sel, sel.getActiveCol(),
                        sel.getActiveCol());

        bookView.beginUpdate();
        bookView.postEdit(edit);
        // Undo data is captured before any width or hidden flag changes, and redo data after, in
        // both branches below.
        edit.saveUndoData();

        // The slider is found through the dialog that was clicked, because the inflated view is
        // not kept in a field.
        final SeekBar seekbar = (SeekBar) ((Dialog) aDialog).findViewById(R.id.calc_seekbar);
        final int progress = seekbar.getProgress();
        CVColInfoMgr colInfoMgr = sheet.getColInfoMgr();
        // Only a positive slider value becomes a pixel width. Zero takes the hiding branch.
        if (progress > 0) {
            // The reverse of the doIt conversion: with an average char width of 7.2 and a margin
            // of 5, progress 10 gives 72 + 5 + 0.5 = 77.5, which truncates to 77 pixels.
            final int pixel =
                    (int) (progress * colInfoMgr.getAverageCharWidth()
                            + colInfoMgr.getDefaultMargin() + 0.5);
            // The width is applied to the whole selection, not only to the active column.
            colInfoMgr.setColWidth(sel, (short) pixel);

            edit.saveRedoData();
            bookView.endUpdate();
            checkUndoRedoUIState();
        } else {
            // A width of 0 hides the selected columns instead.
            colInfoMgr.setColHidden(sheet.getSelection(), true);

            /* Set visibility of comment shape */
            for (int i = 0; i < sel.getRefCount(); i++) {
                // Comment shapes in each selected range are updated alongside the hidden columns,
                // one range at a time.
                EditorActionUtils.setVisiblityOfCommentShapeIn(sheet, sel.getRef(i), true);
            }
            edit.saveRedoData();
            bookView.endUpdate();
            // In both branches the update ends and the undo/redo controls refresh only after redo
            // data is saved.
            checkUndoRedoUIState();
            // Fire change columns
            fireEvent(this, "sizeChanged", null, progress);
        }
    }
}
