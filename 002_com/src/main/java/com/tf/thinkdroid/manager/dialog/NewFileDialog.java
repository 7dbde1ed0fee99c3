/*
 * Collects a name for a new document or folder. The type picks a title and a fixed extension, and
 * OK is enabled only while the typed name plus that extension is a valid file name not already
 * present. Each text change reruns this check and stores the accepted name. After the dialog
 * closes, the caller reads getFileName, getType and getResult. RESULT is 0 for OK and 1 otherwise:
 * onStart clears the normal-exit mark, and onStop forces 1 when no button was pressed. Once the
 * window gains focus, a delayed task focuses the field and shows the soft keyboard.
 */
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;

import java.util.Vector;

public final class NewFileDialog extends AlertDialog implements DialogInterface.OnClickListener,
        TextWatcher {

    private EditText editText;
    private int type = 0;
    /**
     * Holds the last accepted name with its extension; later invalid text does not clear it, so it
     * is meaningful only when the result is 0.
     */
    private String fileName;

    private Button okButton;
    
    /**
     * Names compared in lower case for duplicates; while this is null, no duplicate check is made.
     */
    private Vector<String> existNames;
    
    /**
     * 0 means OK was pressed, 1 means cancelled or closed any other way; it starts at 1.
     */
    private int RESULT = 1;
    private boolean normalExit;
    
    /**
     * Indexed by type; the folder entry is empty, so nothing is appended to a folder name.
     */
    private static final String[] defaultExtension = {
        ".docx", ".xls", ".ppt", ""
    };
    
    private static final int[] title = {
        R.string.new_doc_title, R.string.new_xls_title, R.string.new_ppt_title,
        R.string.new_folder_title,
    };

    public NewFileDialog(Context context, int type) {
        super(context);

        // The title and the extension added to the typed name follow the type (0 docx, 1 xls,
        // 2 ppt, 3 a folder without extension).
        this.type = type;
        // The type indexes both the title and extension arrays, so only 0 to 3 are usable here.
        setTitle(title[this.type]);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.ok), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.cancel), this);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.enter_text, null);
        editText = (EditText) v.findViewById(R.id.enter_text);
        editText.setPrivateImeOptions("inputType=filename");
        
        TextView tv = (TextView) v.findViewById(R.id.file_extension);
        if (this.type == 3) {
            tv.setVisibility(View.GONE);
            editText.setHint(R.string.new_folder_hint);
        } else {
            tv.setText(defaultExtension[this.type]);
            editText.setHint(R.string.new_file_hint);
        }
        setView(v);
    }

    public String getFileName() {
        return fileName;
    }

    public int getType() {
        return type;
    }
    
    public int getResult() {
        return RESULT;
    }

    public void onClick(DialogInterface dialog, int which) {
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
        
        // getButton returns a button only once the dialog has been created, so it is fetched here;
        // onStart relies on this field.
        okButton = getButton(DialogInterface.BUTTON_POSITIVE);
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        
        // Restores the type that onTextChanged uses to pick the appended extension.
        type = savedInstanceState.getInt("type");
    }
    
    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt("type", type);
        
        return state;
    };
        
    @Override
    protected void onStart() {
        super.onStart();
        normalExit = false;
        
        editText.addTextChangedListener(this);
        // OK starts disabled on each showing until onTextChanged accepts a name.
        okButton.setEnabled(false);
        okButton.setFocusable(false);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        
        // The watcher is removed before the text is cleared, so clearing does not run validation,
        // and the next showing starts with an empty field.
        editText.removeTextChangedListener(this);
        editText.setText("");
        if (!normalExit) {
            RESULT = 1;
        }
    }
    
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean valid = false;

        boolean duplicated = false;
        // Example: typing "  report " with type 0 trims to "report", becomes "report.docx", and
        // passes only if FileUtils accepts it and existNames lacks "report.docx".
        String name = s.toString().trim();
        if (TextUtils.isEmpty(name)) {
            valid = false;
            duplicated = false;
        } else {
            name += defaultExtension[type];
            // The assignment inside the condition stores the validator's answer in valid, and the
            // duplicate lookup runs only when that answer is true.
            if (valid = FileUtils.isValidFileName(name))
                if (valid && existNames != null)
                    duplicated = existNames.contains(name.toLowerCase());
        }

        valid = (valid && !duplicated);
        if (valid)
            fileName = name;

        okButton.setEnabled(valid);
        okButton.setFocusable(valid);
    }

    public void afterTextChanged(Editable s) {
    }
    
    public void setExistFileLowerNames(Vector<String> v){
        existNames = v;
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Waits 600 ms before focusing the field and asking the input method to show the
            // keyboard.
            editText.postDelayed(new Runnable() {
                public void run() {
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                    
                    if (editText.getText().length() > 0) {
                        // Text already in the field fires no change event, so validation is run
                        // here by hand to set the OK state for it.
                        onTextChanged(editText.getText(), 0, 0, editText.getText().length());
                    }
                }
            }, 600);
        }
    };
}
