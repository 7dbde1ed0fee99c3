/*
 * Lets the user browse local storage and pick a writable directory, then returns it to the caller
 * in a result intent. onCreate checks the action and builds the layout. createListView then makes
 * a LocalDirectoryListView subclass that remaps some storage paths, keeps the path label in step
 * and toggles the Choose button as listings start and finish. A MediaMountReceiver watches mount
 * changes and closes the chooser when one arrives; finish unregisters it. Clicking Choose returns
 * the current directory's path and id together with the original extras.
 */
package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.receiver.MediaMountReceiver;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.ManagerEnvironment;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.local.LocalDirectoryListView;
import com.tf.thinkdroid.manager.local.LocalVirtualRoot;

import java.io.File;

public class DirectoryChooser extends Activity implements View.OnClickListener {

    /**
     * The "dir_tag" value for which a list is built; any other tag cancels the chooser.
     */
    protected static final String TAG_LOCAL = "local";

    protected MessageHandler msgHandler;
    protected FileListView listView;
    protected MediaMountReceiver mediaReceiver;
    protected Intent intent;
    protected TextView mPathtextview;
    protected Button chooseButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {
			Intent i = getIntent();
			if(i != null){
				// A positive "iconid" extra replaces the home icon. The default of -1 leaves it
				// alone, and any failure here is only logged.
				int iconid = i.getIntExtra("iconid", -1);
				if(iconid > 0){
					View iconView = findViewById(android.R.id.home);
					if(iconView != null){
						((ImageView) iconView).setImageResource(iconid);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        setContentView(R.layout.directory_chooser);
        intent = getIntent();
        if (intent == null) {
            finish();
        }
        String action = intent.getAction();
        // Only the two chooser actions are accepted; any other action makes the activity finish.
        if (!action.equals("com.tf.intent.action.CHOOSE_DIRECTORY")
                && !action.equals("com.tf.intent.action.LAUNCHER_CHOOSE_DIRECTORY")) {
            finish();
        }
        String title = intent.getStringExtra("title");
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
        titleView.setTextColor(getResources().getColor(R.color.directory_chooser_title_color));
        chooseButton = (Button) findViewById(R.id.directory_choose_button);
        chooseButton.setOnClickListener(this);
        // The button stays disabled until a listing finishes in a directory that may be chosen.
        chooseButton.setEnabled(false);
        
        msgHandler = new MessageHandler(this);

        mPathtextview = (TextView) findViewById(R.id.directory_chooser_pathtextview);
        createListView();
        // listView is null when dir_tag is not local; createListView has already cancelled and
        // finished in that case.
        if (listView == null) {
            return;
        }
        LinearLayout listPanel = (LinearLayout) findViewById(R.id.directory_list_panel);
        listPanel.addView(listView);

        listView.setDivider(getResources().getDrawable(R.color.directory_chooser_divider_color));

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // The window is stretched to fill the screen in both directions.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        w.setAttributes(lp);
    }

    public void createListView() {
        IFile initFile = null;

        // "office_type" defaults to 4 and is handed to the list view unchanged.
        int officeType = intent.getIntExtra("office_type", 4);
        String tag = intent.getStringExtra("dir_tag");
        if (tag.equals(TAG_LOCAL)) {
            // "init_dir" is optional. Without it, initFile stays null, and the label shows the
            // list's relative root.
            String initDir = intent.getStringExtra("init_dir");
            if (initDir != null) {
                initFile = new LocalFile(initDir);
            }

            listView = new LocalDirectoryListView(this, msgHandler, officeType) {
                @Override
                protected IFile createRootDir() {
                    return ManagerEnvironment.getLocalRootFile();
                }

                @Override
                public void changeDirectory(IFile dir) {
                    IFile newDir = null;

                    // sdCardRootPath is the parent of external storage: with storage at
                    // /mnt/sdcard it is /mnt.
                    String sdCardRootPath = android.os.Environment
                            .getExternalStorageDirectory().getParentFile().getAbsolutePath();
                    String sdCard = android.os.Environment.getExternalStorageDirectory()
                            .getAbsolutePath();

                    // Some paths under external storage are redirected to siblings of it. With
                    // storage at /mnt/sdcard, /mnt/sdcard/external_sd becomes /mnt/external_sd if
                    // that directory exists, and /mnt/sdcard/usb_memory is handled the same way.
                    // Any other directory is used unchanged.
                    if (dir.getPath().equals(sdCardRootPath)) {
                        newDir = new LocalFile(sdCardRootPath);
                    } else if (dir.getPath().equals(sdCard + "/external_sd")) {
                        if (new File(sdCardRootPath + "/external_sd").exists()) {
                            newDir = new LocalFile(sdCardRootPath + "/external_sd");
                        }
                    } else if (dir.getPath().equals(sdCard + "/usb_memory")) {
                        if (new File(sdCardRootPath + "/usb_memory").exists()) {
                            newDir = new LocalFile(sdCardRootPath + "/usb_memory");
                        }
                    }

                    if (newDir == null) {
                        newDir = dir;
                    }

                    super.changeDirectory(newDir);
                    // The label is set after super.changeDirectory, so it shows the directory
                    // actually entered.
                    mPathtextview.setText(this.currentDir.getPath());
                }

                @Override
                public void listFilesStarted(ListFilesEvent e) {
                    super.listFilesStarted(e);
                    // Button changes are posted to the UI thread whichever thread reports the
                    // listing. The button is disabled while a listing runs.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chooseButton.setEnabled(false);
                        }
                    });
                }

                @Override
                public void listFilesFinished(ListFilesEvent e) {
                    super.listFilesFinished(e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The directory is choosable only if it exists in the list, is not the
                            // storage parent (/mnt in the example above), is not the virtual root
                            // and is writable. The cast is reached only after the virtual-root
                            // test.
                            if (currentDir != null
                                    && !currentDir.getPath().equals(
                                            Environment.getExternalStorageDirectory()
                                                    .getParentFile().getAbsolutePath())
                                    && (currentDir instanceof LocalVirtualRoot == false)
                                    && ((LocalFile) currentDir).canWrite()) {
                                chooseButton.setEnabled(true);
                            } else {
                                chooseButton.setEnabled(false);
                            }
                        }
                    });

                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
            intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
            // Media broadcasts carry file: URIs, so the filter matches none of them without this
            // scheme.
            intentFilter.addDataScheme("file");

            mediaReceiver = new MediaMountReceiver(listView) {
                @Override
                public void onReceive(Context context, android.content.Intent intent) {
                    super.onReceive(context, intent);
                    // Any mount change closes the chooser after the base receiver has handled it.
                    finish();
                }
            };
            registerReceiver(mediaReceiver, intentFilter);
            // The receiver is registered before the first listing so mount changes during it are
            // caught.
            listView.initialize(initFile);
            setInitPathTextView(initFile, listView);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }

    }

    /**
     * Shows the initial directory's path, or the list's relative root when no initial directory
     * was given.
     */
    protected final void setInitPathTextView(IFile initFile, FileListView flv) {

        String titleText = null;
        if (initFile == null) {
            titleText = flv.getRelativeRootDir();
        } else {
            titleText = initFile.getPath();
        }
        mPathtextview.setText(titleText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // A result for request 1 reloads the list from its default start. A cancelled
                // result from any request closes this chooser as well.
                listView.initialize(null);
            }
        }

        if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        setResult(RESULT_CANCELED);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        String tag = intent.getStringExtra("dir_tag");
        Intent result = new Intent();
        result.putExtras(intent);
        // The key "conditino" carries the dir_tag value back to the caller.
        result.putExtra("conditino", tag);
        // Path and id come from the directory listed when the button is clicked.
        result.putExtra("selected_dir", listView.currentDir.getPath());
        result.putExtra("selected_id", listView.currentDir.getId());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void finish() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, as happens when finish runs a second time. The exception is swallowed.
        if (mediaReceiver != null) {
            try {
                unregisterReceiver(mediaReceiver);
            } catch (IllegalArgumentException e) {
            }
        }
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        msgHandler.hideToast();
    }

    protected final String getSelectedPath() {
        return listView.currentDir.getPath();
    }

    /**
     * Returns bare names, not paths, of the entries in the current directory. It returns an empty
     * array when there is no list or directory, the path is not a directory, or the listing fails.
     */
    protected final String[] getExistingFiles() {
        if (listView == null || listView.currentDir == null) {
            return new String[0];
        }
        File d = new File(listView.currentDir.getPath());
        if (!d.isDirectory()) {
            return new String[0];
        }
        File[] fileList = d.listFiles();
        if (fileList == null) {
            return new String[0];
        }
        String[] result = new String[fileList.length];
        for (int i = 0; i < fileList.length; i++) {
            result[i] = fileList[i].getName();
        }
        return result;
    }
}
