/*
 * A dialog edits a note's text in an EditText that fills the dialog, prefilled with the existing
 * note and the caret at its end. OK reports the text to the listener only for a new note or
 * changed text. Cancel cancels the dialog. show focuses the field and asks for the soft keyboard
 * after a short delay.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class NoteDialog extends AlertDialog
{
    /**
     * Receives the edited text when OK is pressed.
     */
    public interface OnNoteChangeListener
    {
        void onNoteChange(String text);
    }
    
    private boolean isNewNote;
    private String initialNote;
    private OnNoteChangeListener listener;
    private EditText editText;
    
    protected NoteDialog(final Context context, String note, boolean newNote,
            OnNoteChangeListener listener)
    {
        super(context);
        
        initialNote = note;
        isNewNote = newNote;
        this.listener = listener;
        
        // finalize dialog
        setTitle(ResourceHelper.getStringId("tfp_misc_note"));

        editText = new EditText(context);
        final int mp = ViewGroup.LayoutParams.MATCH_PARENT;
        editText.setLayoutParams(new ViewGroup.LayoutParams(
                new ViewGroup.LayoutParams(mp, mp)));
        if (initialNote != null)
        {
            editText.setText(initialNote);
            // Puts the caret after the last character so typing continues the note.
            editText.setSelection(editText.getText().length());
        }
        
        // Adds 8 pixels of spacing on each side of the field.
        setView(editText, 8, 8, 8, 8);
        Resources resources = context.getResources();
        String cap = resources.getString(ResourceHelper.getStringId("tfp_misc_ok"));
        setButton(DialogInterface.BUTTON_POSITIVE, cap, new DialogInterface.OnClickListener()
        {
            public final void onClick(DialogInterface dialog, int which)
            {
                String text = editText.getText().toString();
                
                // With no listener, OK just closes the dialog.
                if (NoteDialog.this.listener == null) return;
                
                // For a new note, the text is reported even if it is empty. For an existing note,
                // the text is reported only when it differs; a null initial note never equals the
                // text, so any text is reported.
                if (isNewNote || !text.equals(initialNote))
                {
                    NoteDialog.this.listener.onNoteChange(text);
                }
            }
        });
        
        cap = resources.getString(ResourceHelper.getStringId("tfp_misc_cancel"));
        setButton(DialogInterface.BUTTON_NEGATIVE, cap, new DialogInterface.OnClickListener()
        {
            public final void onClick(DialogInterface dialog, int which)
            {
                // cancel() also runs any cancel listener, not just a plain dismiss.
                cancel();
            }
        });
    }
    
    public final void show()
    {
        super.show();
        if (editText != null)
        {
            // Focus and the keyboard request run 100 ms after show has returned.
            editText.postDelayed(new Runnable()
            {
                public final void run()
                {
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager)getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 100);
        }
    }
}
