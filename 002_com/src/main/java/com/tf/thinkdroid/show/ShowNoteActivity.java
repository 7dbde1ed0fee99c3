/*
 * Shows or edits a slide note on its own screen and hands the edited text back to the caller. An
 * ACTION_EDIT intent selects the editor layout and asks for the soft keyboard on resume and on
 * configuration change; any other action shows the viewer layout. The title and note arrive as
 * "title" and "note" extras and are loaded in a runnable posted after creation. That runnable also
 * attaches a watcher that sets the modified flag. finish() returns the text with RESULT_OK only
 * when that flag is set, otherwise RESULT_CANCELED.
 */
package com.tf.thinkdroid.show;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;

public class ShowNoteActivity extends Activity {

    private boolean editable;
    /**
     * Set by the text watcher on any change after loading and cleared by Cancel; decides which
     * result finish() reports.
     */
    private boolean modified = false;

    private void enforceSoftInputToBeShownIfNeeded(final TextView field) {
        Configuration config = getResources().getConfiguration();
        // A soft keyboard is needed when the device has no keyboard, or when its hardware keyboard
        // is hidden or its state is unknown.
        boolean needSoftInput = (config.keyboard == Configuration.KEYBOARD_NOKEYS || config.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO);
        if (needSoftInput) {
            final View view = field;
            final Runnable showSoftInput = new Runnable() {

                @Override
                public void run() {
                    InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMgr.showSoftInput(view, 0);
                }
            };
            // The request runs 500 ms later from the field's message queue rather than at once.
            view.postDelayed(showSoftInput, 500);
        }
    }

    @Override
    public void finish() {
        // Returns the field's whole current text under the same "note" key that onPostCreate reads
        // from the incoming intent.
        if (modified) {
            TextView field = (TextView) findViewById(R.id.show_note_content);
            CharSequence note = field.getText();
            Intent data = new Intent();
            data.putExtra("note", note);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Adjusts the state of soft keypad.
        if (editable) {
            TextView field = (TextView) findViewById(R.id.show_note_content);
            enforceSoftInputToBeShownIfNeeded(field);
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        Intent intent = getIntent();

        String action = intent.getAction();
        editable = Intent.ACTION_EDIT.equals(action);
        setContentView(editable ? R.layout.show_layout_note_editor : R.layout.show_layout_note_viewer);

        final Button ok = (Button) findViewById(R.id.show_note_ok);

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View field = findViewById(R.id.show_note_content);
                Runnable finish = new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                };
                // finish() runs later from the note field's message queue.
                field.post(finish);
            }
        });

        Button cancel = (Button) findViewById(R.id.show_note_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the flag first makes finish() report RESULT_CANCELED even after edits.
                modified = false;
                finish();
            }
        });

        // The strict comparison leaves HONEYCOMB itself out; only later releases get the Up arrow.
        if (Build.VERSION_CODES.HONEYCOMB < Build.VERSION.SDK_INT) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;

        switch (item.getItemId()) {
            // Up acts like OK without the posting: it returns the note only if it was changed.
            case android.R.id.home:
                finish();
                consumed = true;
                break;
        }

        return consumed ? consumed : super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedState) {
        super.onPostCreate(savedState);
        final TextView field = (TextView) findViewById(R.id.show_note_content);
        Runnable initialize = new Runnable() {

            @Override
            public void run() {
                CharSequence title, note;
                Bundle extras = getIntent().getExtras();
                // With no extras at all, the app title and an empty note are used.
                if (extras != null) {
                    title = extras.getCharSequence("title");
                    note = extras.getCharSequence("note");
                } else {
                    title = getText(R.string.show_title_app);
                    note = "";
                }
                setTitle(title);
                // The note is appended before the watcher is attached and modified is cleared, so
                // loading the text does not count as an edit.
                field.append(note);
                modified = false;
                final TextWatcher textListener = new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                        modified = true;
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                };
                field.addTextChangedListener(textListener);
            }
        };
        /*
         * Does additional initialize, here
         */
        field.post(initialize);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the state of soft keypad.
        if (editable) {
            TextView field = (TextView) findViewById(R.id.show_note_content);
            enforceSoftInputToBeShownIfNeeded(field);
        }
    }

}
