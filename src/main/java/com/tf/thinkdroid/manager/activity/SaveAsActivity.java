package com.tf.thinkdroid.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.dialog.SaveAsRadioItem;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.ManagerActivity;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.local.LocalDirectoryListView;

import java.io.File;

/**
 * Handles "com.tf.intent.action.SAVE_AS": the user picks a local directory, a name and, where
 * the caller offers several, a format. The result carries the full path of the file to write as
 * "selected_dir", and "overwrited_file" when that file exists already, beside the extras the caller sent.
 *
 * <p>Extras read: "init_dir", "init_name", "title", "is_select_format" with
 * "radio_item_list"/"selected_radio_item_id" (the id of the preselected item; an item's string data is its extension), or
 * "extension", and "office_type" for the files listed beside the folders.</p>
 */
public class SaveAsActivity extends ManagerActivity implements View.OnClickListener {

    private LocalDirectoryListView listView;

    private EditText nameText;

    private RadioGroup formatGroup;

    private SaveAsRadioItem[] radioItems;

    private String extension;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        String title = intent.getStringExtra("title");
        if (title != null) {
            setTitle(title);
        } else {
            setTitle(R.string.save_as);
        }

        // Without the extra, 4 is passed on to the list view.
        int officeType = intent.getIntExtra("office_type", 4);
        extension = intent.getStringExtra("extension");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView nameLabel = new TextView(this);
        nameLabel.setText(R.string.save_as);
        root.addView(nameLabel);

        nameText = new EditText(this);
        nameText.setSingleLine(true);
        String initName = intent.getStringExtra("init_name");
        if (initName != null) {
            // The name is shown without its extension; the extension comes from the format.
            int dot = initName.lastIndexOf('.');
            // A leading dot does not count as an extension, so ".profile" stays whole,
            // "report.docx" becomes "report" and "a.b.c" becomes "a.b".
            nameText.setText(dot > 0 ? initName.substring(0, dot) : initName);
        }
        root.addView(nameText);

        if (intent.getBooleanExtra("is_select_format", false)) {
            Parcelable[] items = intent.getParcelableArrayExtra("radio_item_list");
            if (items != null) {
                radioItems = new SaveAsRadioItem[items.length];
                formatGroup = new RadioGroup(this);
                // The caller passes the id of the preselected item.
                int selectedId = intent.getIntExtra("selected_radio_item_id", 0);
                // If no item has the passed id, the first item is checked; if several match, the
                // last one is.
                int selectedIndex = 0;
                for (int i = 0; i < items.length; i++) {
                    radioItems[i] = (SaveAsRadioItem) items[i];
                    if (radioItems[i].getItemId() == selectedId) {
                        selectedIndex = i;
                    }
                    RadioButton button = new RadioButton(this);
                    // The button id is the item id, which getSelectedExtension uses to map the
                    // check back to an item, so item ids must be unique.
                    button.setId(radioItems[i].getItemId());
                    button.setText(radioItems[i].getItemText());
                    formatGroup.addView(button);
                }
                // An empty list gets no check, which also keeps radioItems[0] from being read.
                if (items.length > 0) {
                    formatGroup.check(radioItems[selectedIndex].getItemId());
                }
                root.addView(formatGroup);
            }
        }

        listView = new LocalDirectoryListView(this, msgHandler, officeType);
        // Height 0 with weight 1 makes the list take the space left by the other rows.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText(R.string.ok);
        ok.setOnClickListener(this);
        Button cancel = new Button(this);
        cancel.setId(android.R.id.button2);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(this);
        buttons.addView(ok);
        buttons.addView(cancel);
        root.addView(buttons);

        setContentView(root);

        String initDir = intent.getStringExtra("init_dir");
        // A missing init_dir, or one that is not a directory, falls back to the local home
        // directory.
        if (initDir == null || !new File(initDir).isDirectory()) {
            initDir = FileUtils.getLocalHomeDirPath();
            FileUtils.ensureDirectory(initDir);
        }
        listView.initialize(new LocalFile(initDir));
    }

    /**
     * @return the extension of the chosen format, or the one the caller gave.
     */
    private String getSelectedExtension() {
        // The group exists only when is_select_format was set and a list was passed.
        if (formatGroup != null && radioItems != null) {
            int checked = formatGroup.getCheckedRadioButtonId();
            for (SaveAsRadioItem item : radioItems) {
                if (item.getItemId() == checked) {
                    return item.getItemStringData();
                }
            }
        }
        // This fallback is also used when no button is checked, and it may be null.
        return extension;
    }

    public void onClick(View v) {
        // Every button other than OK cancels.
        if (v.getId() != android.R.id.button1) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // The name is trimmed, and a blank name is refused before any extension is added.
        String name = nameText.getText().toString().trim();
        if (name.length() == 0) {
            msgHandler.showToast(R.string.msg_invalid_filename);
            return;
        }
        String ext = getSelectedExtension();
        // The formats give their extension with or without the dot.
        if (ext != null && ext.startsWith(".")) {
            // e.g. ".docx" becomes "docx".
            ext = ext.substring(1);
        }
        // The extension is added only if the name does not already end with it, ignoring case;
        // "Report.DOCX" with "docx" stays as it is.
        if (ext != null && ext.length() > 0 && !name.toLowerCase().endsWith("." + ext.toLowerCase())) {
            name = name + "." + ext;
        }
        // Validity is checked on the full name, including the extension.
        if (!FileUtils.isValidFileName(name)) {
            msgHandler.showToast(R.string.msg_invalid_filename);
            return;
        }
        // The current directory must be a java.io.File, or this cast throws.
        File dir = (File) listView.currentDir;
        if (dir == null || !dir.canWrite()) {
            msgHandler.showToast(R.string.msg_failed);
            return;
        }
        File target = new File(dir, name);

        // The caller's extras travel back with the result (the editors read their save flags
        // from it).
        Intent result = new Intent().putExtras(getIntent());
        result.putExtra("selected_dir", target.getPath());
        // An existing file is not refused; the caller learns of it through this flag.
        result.putExtra("overwrited_file", target.exists());
        setResult(RESULT_OK, result);
        finish();
    }
}
