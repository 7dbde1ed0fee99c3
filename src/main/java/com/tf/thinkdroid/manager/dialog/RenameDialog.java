package com.tf.thinkdroid.manager.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;

import java.util.Vector;

/**
 * Rename dialog. getResult() is 0 for OK and 1 for cancel or any other exit; getRenameTo()
 * returns the new name. needConfirm() tells whether the new name changes the extension of a file,
 * which the caller asks the user about.
 */
public final class RenameDialog extends AlertDialog implements DialogInterface.OnClickListener,
        TextWatcher {

    /** The kinds of the renamed item: {@link #TYPE_FOLDER} or {@link #TYPE_FILE}. */
    public static final int TYPE_FOLDER = 0;
    public static final int TYPE_FILE = 1;

    private EditText editText;

    private String fileName;

    private String renameTo;

    private int fileType = TYPE_FILE;

    private Vector<String> existNames;

    private Button okButton;

    /**
     * Starts as 1, so an exit without a button counts as cancel.
     */
    private int RESULT = 1;
    private boolean normalExit;

    public RenameDialog(Context context) {
        super(context);

        setTitle(R.string.rename_title);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.ok), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.cancel), this);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.enter_text, null);
        editText = (EditText) v.findViewById(R.id.enter_text);
        editText.setPrivateImeOptions("inputType=filename");

        TextView tv = (TextView) v.findViewById(R.id.file_extension);
        if (tv != null) {
            // The extension label is hidden because the extension stays in the editable name.
            tv.setVisibility(View.GONE);
        }
        setView(v);
    }

    public int getResult() {
        return RESULT;
    }

    public String getRenameTo() {
        return renameTo;
    }

    /**
     * Sets the current name, which the text field starts with.
     */
    public void setFileName(String name) {
        fileName = name;
        renameTo = name;
        editText.setText(name);
        if (name != null) {
            // The base name is selected, so typing replaces it and keeps the extension.
            int dot = name.lastIndexOf('.');
            // setFileType must be called first for this selection to apply. e.g. the file
            // "notes.txt" selects "notes", while a folder or ".hidden" selects the whole name.
            editText.setSelection(0, fileType == TYPE_FILE && dot > 0 ? dot : name.length());
        }
    }

    public void setFileType(int type) {
        fileType = type;
    }

    /**
     * The names of the current directory in lower case; a new name among them is refused.
     */
    public void setExistFileLowerNames(Vector<String> v) {
        existNames = v;
    }

    /**
     * @return whether the new name of a file has another extension than the old one.
     */
    public boolean needConfirm() {
        if (fileType != TYPE_FILE || fileName == null || renameTo == null) {
            return false;
        }
        // The comparison ignores case, so "a.DOC" to "a.doc" needs no confirmation.
        return !FileUtils.getExtension(fileName).equalsIgnoreCase(FileUtils.getExtension(renameTo));
    }

    public void onClick(DialogInterface dialog, int which) {
        // This lets onStop tell a button exit from a back press or a dismiss.
        normalExit = true;
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            RESULT = 0;
            break;

        case DialogInterface.BUTTON_NEGATIVE:
            RESULT = 1;
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button exists only after onCreate; onTextChanged checks for null because text can
        // change earlier.
        okButton = getButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the old name and the type are restored; renameTo and the taken names are not.
        fileName = savedInstanceState.getString("rename_file_name");
        fileType = savedInstanceState.getInt("rename_file_type", TYPE_FILE);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putString("rename_file_name", fileName);
        state.putInt("rename_file_type", fileType);
        return state;
    }

    @Override
    protected void onStart() {
        super.onStart();
        normalExit = false;
        // Added here and removed in onStop, so showing the dialog again does not add a second
        // listener.
        editText.addTextChangedListener(this);
        // OK stays off until the name is changed to a valid new one.
        okButton.setEnabled(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        editText.removeTextChangedListener(this);
        if (!normalExit) {
            // Any exit without a button resets the result to cancel, even after an earlier OK.
            RESULT = 1;
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * A name is accepted if it is not blank, is a valid file name, differs from the old name and
     * is not taken by another entry of the directory (compared in lower case).
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String name = s.toString().trim();
        boolean valid = !TextUtils.isEmpty(name) && FileUtils.isValidFileName(name)
                && !name.equals(fileName);
        // A name that differs from the old one only in case skips the taken check, so "Report.doc"
        // can become "report.doc". The taken names must be lower case for the contains check to
        // match.
        if (valid && existNames != null && (fileName == null || !name.equalsIgnoreCase(fileName))) {
            valid = !existNames.contains(name.toLowerCase());
        }
        if (valid) {
            // An invalid entry keeps the last valid renameTo but turns OK off.
            renameTo = name;
        }
        if (okButton != null) {
            okButton.setEnabled(valid);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
