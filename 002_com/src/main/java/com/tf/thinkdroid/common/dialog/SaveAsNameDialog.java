/*
 * Asks for a save-as file name and shows the fixed extension in a label beside the field. Each
 * edit re-checks the base name plus the extension and enables OK only for a non-empty, valid name.
 * OK builds the full name and stores it in mResult. It sets mIsExisting when that name matches one
 * of the names given to setExistingFiles, ignoring case. onStart resets both, and the keyboard is
 * raised each time the window gains focus.
 */
package com.tf.thinkdroid.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;

/**
 * A dialog for entering the save-as file name.
 */
public final class SaveAsNameDialog extends AlertDialog implements DialogInterface.OnClickListener, TextWatcher {

        /** Selected/entered name */
        protected String mResult;

        /** Enter text field. */
        protected EditText mEnterText;
        
        /** Extension label. */
        protected TextView mExtensionView;

        /**
         * Extension without its dot; null or empty means no suffix is added.
         */
        protected String mExtension;

        protected boolean mIsExisting;

        /**
         * Names already in the target folder; must be non-null before OK is clicked, since onClick
         * iterates it directly.
         */
        protected String[] mFiles;
        
        /**
         * Constructor.
         * 
         * @param context Context
         */
        public SaveAsNameDialog(Context context) {
                super(context); 

                // Set title
                setTitle(context.getString(R.string.save_as));

                // Set buttons
                setButton(BUTTON_POSITIVE, context.getString(R.string.ok), this);
                setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), this);

                // Enter text field
                View content = LayoutInflater.from(context).inflate(R.layout.enter_text, null);
                mEnterText = (EditText) content.findViewById(R.id.enter_text);
                mEnterText.setHint(R.string.new_file_hint);
                // The dialog itself watches the field, so onTextChanged below runs on every edit.
                mEnterText.addTextChangedListener(this);
                
                mExtensionView = (TextView) content.findViewById(R.id.file_extension);
                setView(content);
        }
                
        /**
         * Set the existing file names in the current directory.
         */
        public final void setExistingFiles(String[] files) {
                mFiles = files;
        }
        
        /**
         * is name is existing?
         */
        public final boolean isExisting() {
                return mIsExisting;
        }
        
        /**
         * Get the result.
         */
        public final String getResult() {
                return mResult;
        }
        
        public final void setExtension(String extension)
        {
                mExtension = extension;
                // An extension "docx" shows as ".docx"; null shows nothing.
                mExtensionView.setText(mExtension != null ? "." + mExtension : "");
        }
        
        /**
         * Set the default file name
         */
        public final void setInitialFileName(String fileName) {
                if(fileName != null) {
                        int index = fileName.lastIndexOf('.');
                        // index > 0 keeps names that start with a dot whole: "report.final.docx"
                        // becomes "report.final", but ".profile" stays as is.
                        if (index > 0) {
                                fileName = fileName.substring(0, index);
                        }
                }
                
                mEnterText.setText(fileName != null ? fileName : "");
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                                Log.d("hlog", "saveas");
                                // Base "memo" with extension "txt" gives "memo.txt"; with no
                                // extension the typed text is used unchanged.
                                String result = mEnterText.getText().toString()
                                        + (mExtension != null && mExtension.length() > 0 ? "." + mExtension : "");
                                for(int i = 0; i < mFiles.length; ++i) {
                                        // The comparison ignores case, so "Memo.TXT" in the list
                                        // flags "memo.txt"; the loop stops at the first match.
                                        if(mFiles[i].equalsIgnoreCase(result)) {
                                                Log.d("hlog", "same");
                                                mIsExisting = true;
                                                break;
                                        }
                                }
                                // The name is stored even when it clashes; isExisting tells the
                                // caller about the clash.
                                mResult = result;
                                break;
                }
        }
        
        @Override
        protected void onStart() {
                super.onStart();
                // Cleared on each showing so a reused dialog doesn't report the previous run's
                // result or clash.
                mResult = null;
                mIsExisting = false;
                // Runs the check by hand because setInitialFileName may have set text before the
                // OK button existed, when the watcher could not update it.
                onTextChanged(mEnterText.getText(), 0, 0, 0);
                mEnterText.selectAll();
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
                String stxt = s.toString();
                
                // The extension is validated along with the base name, so
                // FileUtils.isValidFileName sees the same full name that OK will produce.
                boolean enabled = !TextUtils.isEmpty(stxt)
                                                                                                        && FileUtils.isValidFileName( stxt 
                                                                                                                                        + ((mExtension != null && mExtension.length() > 0) ? "." + mExtension : "" ) 
                                                                                                                                    );
                View positive = getButton(BUTTON_POSITIVE);
                // getButton returns null until the dialog is created, as when setInitialFileName
                // runs before show().
                if (positive != null) {
                        positive.setEnabled(enabled);
                }
        }
        
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                // Losing focus needs no action; each time focus returns, the keyboard is requested
                // again after 100 ms.
                if (!hasFocus) {
                        return;
                }
                
                // Show keyboard.
                mEnterText.postDelayed(new Runnable() {
                        public void run() {
                                mEnterText.requestFocus();
                                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(mEnterText, 0);
                        }
                }, 100);
        }
}
