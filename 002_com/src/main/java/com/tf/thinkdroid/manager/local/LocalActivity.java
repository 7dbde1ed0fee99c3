/*
 * Shows the device's local file tree in a list and lets the user open, create, rename, move, copy,
 * delete, send, upload, extract and search files from it. A LocalFileListView subclass built in
 * onCreate lists directories and reports list-finished, click and check events back here. Those
 * events refresh the path bar and the top menu. Button and context-menu clicks go to a
 * LocalFileActionAdapter that does the file work. Dialogs are built by numeric id in
 * onCreateDialog and filled in onPrepareDialog, and each one reports to onDismiss, which reads its
 * result and calls the adapter. Results of other activities come back through onActivityResult,
 * keyed by request code.
 */
package com.tf.thinkdroid.manager.local;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.tf.base.Debug;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.receiver.MediaMountReceiver;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.ProductUtils;
import com.tf.thinkdroid.manager.ExtensionFileFilter;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.ListArrayAdapter;
import com.tf.thinkdroid.manager.ManagerActivity;
import com.tf.thinkdroid.manager.ManagerEnvironment;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.ManagerUtils;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.activity.SearchActivity;
import com.tf.thinkdroid.manager.dialog.ConfirmDeleteDialog;
import com.tf.thinkdroid.manager.dialog.InvokeMarketDialog;
import com.tf.thinkdroid.manager.dialog.NewFileDialog;
import com.tf.thinkdroid.manager.dialog.RenameDialog;
import com.tf.thinkdroid.manager.dialog.SearchDialog;
import com.tf.thinkdroid.manager.dialog.SortByDialog;
import com.tf.thinkdroid.manager.dialog.UploadDestDialog;
import com.tf.thinkdroid.manager.file.IFileFilter;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.online.OnlineService;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

/**
 * Stays registered as the dismiss listener of every dialog it builds, so that onDismiss is the
 * single place where dialog results are turned into file actions.
 */
public class LocalActivity extends ManagerActivity implements
    DialogInterface.OnDismissListener {

  private LocalFileListView listView;
  private LocalFileActionAdapter actionAdapter;

  private View currentPathView;
  private TextView pathTextView;

  /**
   * The row that rename, open and the single-item actions work on. It is set by a click, by a
   * checkbox toggle, or by onPrepareDialog taking the first checked row.
   */
  private FileListItem selectedItem;

  /**
   * Path and modification time of the shown directory, saved in onPause. onResume compares them to
   * see whether the directory changed while the activity was in the background. The time starts at
   * -1.
   */
  private String currentDirectoryPath;
  private long currentDirectoryLastModified = -1;

  /**
   * Kept as a field so that updateTopMenu can clear its doFire flag while it sets the toggle from
   * code.
   */
  private OnOffOnCheckedChangeListener onOffCheckChangeListener;

  private MediaMountReceiver mediaReceiver;

  /**
   * Set while the list view is loading a directory and cleared when loading finishes or fails.
   */
  private boolean mListingInProgress;

  @Override
  protected void onPause() {
    super.onPause();
    // Remembered here so that onResume can tell whether the same directory was changed on disk by
    // another app in the meantime.
    currentDirectoryPath = listView.currentDir.getPath();
    currentDirectoryLastModified = listView.currentDir.getLastModified();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (currentDirectoryPath != null) {
      long currentFileLastModified = listView.currentDir.getLastModified();
      // The directory is listed again only when three things hold: the same directory is still
      // shown, its modification time differs from the one saved at pause, and the list is not
      // empty. Otherwise only the adapter is refreshed below.
      if (currentDirectoryPath.equalsIgnoreCase(listView.currentDir.getPath())
          && (currentFileLastModified != currentDirectoryLastModified)
          && listView.getCount() != 0) {
        listView.changeDirectory(listView.currentDir);
      }
    }
    listView.notifyDataSetChanged();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A result code of 0 is Activity.RESULT_CANCELED, so a cancelled child activity changes
    // nothing here.
    if (resultCode == 0) { return; }

    Intent intent = null;

    switch (requestCode) {

    // Request 11: the child activity asks for a fresh listing of the current directory through the
    // "file_list_refresh" flag.
    case 11:
      if (data != null) {
        if (data.getBooleanExtra("file_list_refresh", false)) {
          listView.changeDirectory(listView.currentDir);
        }
      }
      break;

    // Request 14 is the SearchActivity started from onDismiss; only a cancellation is reported
    // back here, as a toast.
    case 14:
      if (data != null) {
        if (data.getBooleanExtra("search_cancelled", false)) {
          msgHandler.showToast(R.string.msg_search_canceled);
        }

      }
      break;

    // Request 1 takes the "dir_tag" chosen in the previous step and opens the directory chooser
    // for it. The chooser's answer comes back as request 4.
    case 1:
      String dirTag = data.getStringExtra("dir_tag");

      intent = ManagerUtils.createIntentForDiectoryChooser(dirTag,
          getString(R.string.upload_title));

      // Outside debug builds, the intent is limited to this app's own package, so no other app can
      // answer the chooser.
      if (!Debug.isDebug()) {
        intent.setPackage(getPackageName());
      }

      startActivityForResult(intent, 4);
      break;

    // Request 4: the checked rows are uploaded to the chosen remote folder. For "webtop" and "tfs"
    // the target comes from "selected_dir", and for "boxnet" it comes from "selected_id". Any
    // other condition leaves the id empty.
    case 4:
      if (listView.getSelectedItemList() == null
          || listView.getSelectedItemList().size() == 0) {
        Toast.makeText(this, R.string.msg_failed, Toast.LENGTH_SHORT).show();
        break;
      }

      String selected_id = "";
      String condition = data.getStringExtra("conditino");
      if (condition.equals("webtop")) {
        selected_id = data.getStringExtra("selected_dir");
      } else if (condition.equals("boxnet")) {
        selected_id = data.getStringExtra("selected_id");
      } else if (condition.equals("tfs")) {
        selected_id = data.getStringExtra("selected_dir");
      }
      actionAdapter.uploadItems(listView.getSelectedItemList(), selected_id,
          condition);

      break;

    // Request 3 copies the checked rows into the returned "selected_dir". With nothing checked, a
    // failure toast is shown instead.
    case 3:
      String path = data.getStringExtra("selected_dir");
      if (listView.getSelectedItemList() == null
          || listView.getSelectedItemList().size() == 0) {
        Toast.makeText(this, R.string.msg_failed, Toast.LENGTH_SHORT).show();
        break;
      }
      actionAdapter.copyItems(listView.getSelectedItemList(), path);
      break;

    // Request 2 moves the checked rows. The whole result intent is passed on, so the adapter reads
    // the target directory from it.
    case 2:
      String path_to = data.getStringExtra("selected_dir");

      if (listView.getSelectedItemList() == null
          || listView.getSelectedItemList().size() == 0) {
        Toast.makeText(this, R.string.msg_failed, Toast.LENGTH_SHORT).show();
        break;
      }
      actionAdapter.moveItems(listView.getSelectedItemList(), data);
      break;

    // Request 12 reports the directory a zip was extracted into. If that directory exists, it is
    // added to the list and scrolled to.
    case 12:
      if (data != null) {
        String extractedToPath = data.getStringExtra("extracted_to_dir");
        if (extractedToPath != null && (new File(extractedToPath)).exists()) {

          // add extracted directory to list
          LocalFile extractedFile = new LocalFile(extractedToPath);
          FileListItem addedItem = listView.updateFile(extractedFile);

          // focus the new (extracted) directory
          listView.setSelection(addedItem);
          listView.notifyDataSetChanged();
        }
      }

    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    Resources resources = getResources();
    // The new configuration is pushed into the resources so that later string and layout lookups
    // use it. Focus then goes back to the list.
    resources.updateConfiguration(newConfig, resources.getDisplayMetrics());

    int orientation = newConfig.orientation;

    listView.requestFocus();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.local);
    getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_bg));
    getActionBar().setDisplayHomeAsUpEnabled(true);
    actionAdapter = new LocalFileActionAdapter(this, msgHandler);

    // The list view is subclassed in place so that its listing, click and checkbox callbacks can
    // reach this activity's path bar, top menu and action adapter.
    listView = new LocalFileListView(this, msgHandler) {

      @Override
      public void listFilesStarted(ListFilesEvent event) {
        super.listFilesStarted(event);

        mListingInProgress = true;
      }

      @Override
      public void listFilesFailed(ListFilesEvent event, int failureReason) {
        super.listFilesFailed(event, failureReason);

        mListingInProgress = false;
      }

      @Override
      public void listFilesFinished(ListFilesEvent event) {
        super.listFilesFinished(event);

        // The path text is built on the message handler's thread. For "/sdcard/docs", split gives
        // "", "sdcard", "docs", which shows as " / sdcard / docs / ". The select-all toggle is
        // also cleared, because a new listing starts with nothing checked.
        if (pathTextView != null) {
          msgHandler.post(new Runnable() {
            @Override
            public void run() {
              String pathString = currentDir.getPath();
              String[] pathStrings = pathString.split("/");
              StringBuilder pathsBuilder = new StringBuilder();
              for (String string : pathStrings) {
                pathsBuilder.append(string);
                pathsBuilder.append(" / ");
              }
              pathTextView.setText(pathsBuilder.toString());
              ((ToggleButton) LocalActivity.this.findViewById(R.id.select_all)).setChecked(false);
              LocalActivity.this.updateTopMenu();
            }
          });
        }
        mListingInProgress = false;
      }

      @Override
      protected ListArrayAdapter<FileListItem> createFileListAdapter() {
        return new LocalFileListAdapter(getContext(), this);
      }

      // A new filter is built for each call, so a change to the show-hidden-files preference
      // applies at the next listing. ManagerEnvironment is initialized with the context before its
      // static extension list is read.
      @Override
      protected IFileFilter getFileFilter() {
        ManagerEnvironment mEnv = new ManagerEnvironment();
        mEnv.init(getContext());

        boolean showHiddenFile = ManagerPreferences.getInstance(getContext())
            .showHiddenFiles();

        return new ExtensionFileFilter(ManagerEnvironment.getExtensions(), showHiddenFile);
      }

      @Override
      public void onFileItemClick(AdapterView<?> parent, View view,
          int position, long id) {
        // A plain row click records the row as selected and opens it for viewing.
        FileListItem fileListItem = getItem(position);
        LocalActivity.this.setSelectedItem(fileListItem);
        LocalActivity.this.actionAdapter.openFile(fileListItem, Intent.ACTION_VIEW);
      }

      @Override
      public void onCheckBoxSelected(int position) {
        // Turns the row's checked state to the opposite of what it was, records the row as the
        // selected item and recomputes which top-menu buttons apply.
        FileListItem item = super.getItem(position);
        ListView listView = (ListView)this;
        listView.setItemChecked(position, !isItemChecked(position));
        LocalActivity.this.setSelectedItem(item);
        LocalActivity.this.updateTopMenu();
      }

      @Override
      public void onCheckBoxUnselected() {
        LocalActivity.this.updateTopMenu();
      }

    };
    // Multi-select has to be on for the checked-row list that copy, move, delete, upload and the
    // top menu all read.
    listView.setMultiSelect(true);
    // The adapter needs the list view before any button or menu click reaches it.
    actionAdapter.setFileListView(listView);

    setContentView(R.layout.local);
    ((LinearLayout) findViewById(R.id.listView)).addView(listView);
    registerForContextMenu(listView);

    // The select-all toggle calls selectAll or deSelectAll through this listener, but only while
    // doFire is true.
    ToggleButton onOffButton = (ToggleButton) findViewById(R.id.select_all);
    onOffCheckChangeListener = new OnOffOnCheckedChangeListener();
    onOffButton.setOnCheckedChangeListener(onOffCheckChangeListener);

    int orientation = Resources.getSystem().getConfiguration().orientation;

    currentPathView = findViewById(R.id.currentPath);
    currentPathView.setClickable(true);
    pathTextView = (TextView) currentPathView
        .findViewById(R.id.pathtextview);

    String localHomeDir = FileUtils.getLocalHomeDirPath();
    // If the home directory cannot be found or created, the list is started with null and the list
    // view picks its own start.
    if (FileUtils.ensureDirectory(localHomeDir)) {
      LocalFile homeDir = new LocalFile(localHomeDir);
      listView.initialize(homeDir);
    } else {
      listView.initialize(null);
    }

    ((Button) findViewById(R.id.top_menu_new_folder))
        .setOnClickListener(actionAdapter);
    ((Button) findViewById(R.id.top_menu_refresh))
        .setOnClickListener(actionAdapter);
    ((Button) findViewById(R.id.top_menu_sort))
        .setOnClickListener(actionAdapter);
    ((Button) findViewById(R.id.top_menu_rename))
        .setOnClickListener(actionAdapter);
    ((Button) findViewById(R.id.top_menu_copy))
        .setOnClickListener(actionAdapter);
    ((Button) findViewById(R.id.top_menu_move))
        .setOnClickListener(actionAdapter);
    ((Button) findViewById(R.id.top_menu_send))
        .setOnClickListener(actionAdapter);
    ((Button) findViewById(R.id.top_menu_upload))
        .setOnClickListener(actionAdapter);
    ((Button) findViewById(R.id.top_menu_delete))
        .setOnClickListener(actionAdapter);

    // Called once the buttons are wired, so the menu matches the first listing: nothing checked,
    // so the non-selection menu shows.
    updateTopMenu();

    int newFileType = getIntent().getIntExtra("new_file_type", -1);
    // A launch intent may ask for a new blank document of a given type. The dialog opens only on a
    // fresh start, so that a recreated activity does not open it again.
    if (newFileType >= 0 && savedInstanceState == null) {
      showNewFileDialog(newFileType);
    }
  }

  /**
   * Shows the name dialog of a new blank document of {@code type}; onDismiss makes it here.
   */
  @Override
  public void showNewFileDialog(int type) {
    // The names already in the directory, lower-cased, are handed to the dialog so it can reject a
    // name that clashes regardless of case.
    NewFileDialog dialog = new NewFileDialog(this, type);
    dialog.setExistFileLowerNames(getExistFileLowerNames());
    dialog.setOnDismissListener(this);
    dialog.show();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_local, menu);
    return true;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // The shown directory is saved under "local_working_dir", and onRestoreInstanceState changes
    // to it again after recreation.
    outState.putString("local_working_dir", listView.currentDir.getPath());
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    if (savedInstanceState != null) {
      String dir = savedInstanceState.getString("local_working_dir");
      listView.changeDirectory(new LocalFile(dir));
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Mount, unmount, bad removal and eject broadcasts carry a file: URI, so the filter needs the
    // "file" data scheme or none of them would match.
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
    filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
    filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
    filter.addAction(Intent.ACTION_MEDIA_EJECT);

    filter.addDataScheme("file");

    // A new receiver is registered on each start, and onStop unregisters it. The two calls must
    // stay paired, or the receiver would leak or be unregistered twice.
    mediaReceiver = new MediaMountReceiver(listView);
    registerReceiver(mediaReceiver, filter);
  }

  @Override
  protected void onStop() {
    Log.i(getPackageName(), "Local onStop");
    // On stop, the "webtop" online service is finished before the media receiver is removed.
    OnlineService.getService("webtop").finish();
    unregisterReceiver(mediaReceiver);
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    // Cleanup runs only when the activity is really finishing, not when it is destroyed for
    // recreation, so a recreated instance does not lose list or adapter state it may still share.
    if (isFinishing()) {
      listView.clear();

      if (actionAdapter != null) {
        actionAdapter.finish();
      }
    }
    super.onDestroy();
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    // Dialog ids: 6 is a new folder (NewFileDialog type 3), 1 is sort, 7 is rename, 8 is delete, 9
    // is the market prompt, 12 is search and 17 is the upload destination. Any other id yields
    // null.
    Dialog dialog = null;
    switch (id) {
    case 6: {
    	dialog = new NewFileDialog(this, 3);
    } break;
    case 1: {
     	dialog = new SortByDialog(this);
    } break;
    case 7: {
    	// Rename and delete return null when no row is checked, so no dialog is built.
    	if(listView.getSelectedItemList().size() > 0) {
        	dialog = new RenameDialog(this);
    	} else {
    		return dialog;
    	}
    } break;
    case 8: {
    	if(listView.getSelectedItemList().size() > 0) {
        	dialog = new ConfirmDeleteDialog(this);
    	} else {
    		return dialog;
    	}
    } break;
    case 9: {
    	dialog = new InvokeMarketDialog(this);
    } break;
    case 12: {
    	dialog = new SearchDialog(this);
    	if (dialog != null) {
            dialog.setOnDismissListener(this);
          }
    } break;
    case 17: {
    	dialog  = new UploadDestDialog(this);
    } break;
    }
    
    // Every built dialog gets this activity as its dismiss listener, so onDismiss receives its
    // result.
    if (dialog != null) {
      dialog.setOnDismissListener(this);
    }
    return dialog;
  }

  @Override
  protected void onPrepareDialog(int id, Dialog dialog) {
    super.onPrepareDialog(id, dialog);
    switch (id) {
    case 1: {
      SortByDialog sortByDialog = (SortByDialog) dialog;
      // A stored sort order below zero, such as -1, is shown as position 0.
      int sortBy = ManagerPreferences.getInstance(this).getSortBy("local");
      sortBy = sortBy < 0 ? 0 : sortBy;
      sortByDialog.setSeletedPosition(sortBy);
    } break;
    case 7: {
    	// The first checked row becomes the selected item, and its name prefills the field. The
    	// dialog learns whether the row is a directory (type 0) or a file (type 1). With nothing
    	// checked, the cached dialog is cancelled.
    	if(listView.getSelectedItemList().size() > 0) {
        	RenameDialog renameDialog = (RenameDialog)dialog;
        	if(listView.getSelectedItemList().get(0) != null) {
	        	FileListItem fileItem = listView.getSelectedItemList().get(0);
	        	selectedItem = fileItem;
        	}
        	renameDialog.setFileName(selectedItem.name);
        	renameDialog.setExistFileLowerNames(getExistFileLowerNames());
        	// 0 for a directory, 1 for a file
        	int fileType = selectedItem.file.isDirectory()? 0 : 1;
        	renameDialog.setFileType(fileType);
    	} else {
    		dialog.cancel();
    		return;
    	}
    } break;
    case 6: {
    	NewFileDialog dlg = (NewFileDialog)dialog;
    	// The name list is refreshed at each showing, because the cached dialog would otherwise
    	// check against a stale directory.
    	dlg.setExistFileLowerNames(getExistFileLowerNames());
    } break;
    case 8: {
    	// With nothing checked, the cached delete dialog is cancelled instead of asking to delete
    	// nothing.
    	if(listView.getSelectedItemList().size() > 0) {
    		ConfirmDeleteDialog cdDialog = (ConfirmDeleteDialog)dialog;
    		if(listView.getSelectedItemList().size() > 0) {
    			cdDialog.setMessage(getString(R.string.confirm_deletion_des));
    		}
    	} else {
    		dialog.cancel();
    		return;
    	}
    } break;
    case 12: {
    	((SearchDialog) dialog).setMessage(getString(R.string.msg_search_progress));
    } break;
    case 17: {
    	// Before the upload destination dialog is shown, the checked rows are passed to the static
    	// hasDirectory check, then the dialog's selection state is reset through its static
    	// changeSelection.
    	LocalFileActionAdapter.hasDirectory(listView.getSelectedItemList());
    	UploadDestDialog.changeSelection();
    } break;
    }
  }

  /**
   * The new name is applied to selectedItem, so the rename dialog must have set selectedItem
   * before this runs. A null or empty name shows the rename_label toast, and a name that FileUtils
   * rejects shows the invalid-filename toast.
   */
  final void renameTo(String newName) {
    if (newName == null || newName.equalsIgnoreCase("")) {
      msgHandler.showToast(R.string.rename_label);
      return;
    }
    if (FileUtils.isValidFileName(newName)) {
      actionAdapter.rename(selectedItem, newName);
    } else {
      msgHandler.showToast(R.string.msg_invalid_filename);
    }
  }
  
  /**
   * {@inheritDoc}
   * 
   * Change the directory to its parent if Back key is set to "toParent mode,"
   * and current directory is not ROOT_DIR.
   */
  @Override
  public void finish() {
    // With the "toparent" back-key option, back climbs one directory until ROOT_DIR is reached,
    // and only then closes the activity. If the current directory has no parent, back does
    // nothing.
    String backKeyOption = ManagerPreferences.getInstance(this).getBackKeyOption();
    boolean toParent = backKeyOption.equals("toparent");
    if (toParent && !listView.ROOT_DIR.getPath().equals(listView.currentDir.getPath())) {
      if (listView.currentDir.getParentIFile() != null) {
        listView.changeDirectory(listView.currentDir.getParentIFile());
      }
    } else {
      super.finish();
    }
  }

  public final FileListItem getSelectedItem() {
    return selectedItem;
  }

  public final ArrayList<FileListItem> getSeletedItems() {
    return listView.getSelectedItemList();
  }

  /**
   * Both branches just store the argument, so null clears the selection.
   */
  public final void setSelectedItem(FileListItem fileListItem) {
    if (fileListItem != null) {
      selectedItem = fileListItem;
    } else {
      selectedItem = null;
    }
  }

  /**
   * Lists the entries of the current directory, lower-cased, for the dialogs' case-blind name
   * checks. If the path is not a directory or cannot be listed, the vector is empty.
   */
  private final Vector<String> getExistFileLowerNames() {
    Vector<String> nameList = new Vector<String>();
    File dir = new File(listView.currentDir.getPath());
    if (dir.isDirectory()) {
      File[] listFiles = dir.listFiles();
      if (listFiles != null) {
        for (int i = 0; i < listFiles.length; i++) {
          nameList.add(listFiles[i].getName().toLowerCase());
        }
      }
    }
    return nameList;
  }

  /**
   * The long press menu of a row: the items that {@link LocalFileActionAdapter#onMenuItemClick}
   * handles, for the kind of entry pressed. Rename, move, copy, delete and upload act on the checked
   * rows, as the top menu does, so they are offered only on a checked row.
   */
  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    FileListItem item = listView.getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
    // The "up" entry gets no context menu.
    if (item.upToDirectory) {
      return;
    }
    menu.setHeaderTitle(item.name);
    // The extension is lower-cased in the English locale, so "ZIP" matches "zip" whatever the
    // device locale is.
    String ext = FileUtils.getExtension(item.name).toLowerCase(Locale.ENGLISH);
    if (item.file.isDirectory()) {
      menu.add(0, 1, 0, R.string.open);
    } else {
      menu.add(0, 11, 0, R.string.view);
      if (ProductUtils.isWriteExtension(ext) || ProductUtils.isCalcExtension(ext)
          || ProductUtils.isShowExtension(ext)) {
        menu.add(0, 12, 0, R.string.edit);
      }
    }
    if (item.selected) {
      // Rename is offered only when exactly one row is checked, since it works on a single item.
      if (listView.getSelectedItemList().size() == 1) {
        menu.add(0, 2, 0, R.string.rename);
      }
      menu.add(0, 3, 0, R.string.move);
      menu.add(0, 4, 0, R.string.copy);
      menu.add(0, 5, 0, R.string.delete);
      menu.add(0, 6, 0, R.string.upload);
    }
    if (!item.file.isDirectory()) {
      menu.add(0, 8, 0, R.string.send);
    }
    menu.add(0, 9, 0, R.string.properties);
    if (ext.equals("zip")) {
      menu.add(0, 10, 0, R.string.extract);
    }
    // Every item added above gets the action adapter as its click listener; the adapter tells the
    // actions apart by item id.
    for (int i = 0; i < menu.size(); i++) {
      menu.getItem(i).setOnMenuItemClickListener(actionAdapter);
    }
  }

  private final class OnOffOnCheckedChangeListener implements
      CompoundButton.OnCheckedChangeListener {

    /**
     * Cleared around setChecked calls made from code, so that syncing the toggle with the list
     * does not select or deselect every row.
     */
    boolean doFire;

    public OnOffOnCheckedChangeListener() {
      super();
      doFire = true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

      if (doFire) {
        if (isChecked) {
          actionAdapter.selectAll();
        } else {
          actionAdapter.deSelectAll();
        }
      }
    }
  }
  
  /**
   * Brings the select-all toggle and the top-menu buttons in line with the current listing and
   * checked rows. Call it after any listing or change in selection.
   */
  public final void updateTopMenu() {
    boolean isSelectedAll = false;
    int totalItemCount = listView.getAdapter().getCount();
    int selectedItemCount = listView.getSelectedItemList().size();
    ToggleButton selectButton = (ToggleButton) findViewById(R.id.select_all);

    // true only when the list starts with a real item rather than the "up" entry
    boolean hasNoUpDirectory = false;
    if (totalItemCount > 0) {
      FileListItem firstItem = listView.getAdapter().getItem(0);
      if (firstItem != null) {
        hasNoUpDirectory = !firstItem.upToDirectory ? true : false;
      }
    }

    // The "up" row can never be checked, so it is left out of the count. With 5 rows of which the
    // first is "up" and 4 checked, 5 - 1 == 4 marks all as selected.
    if (hasNoUpDirectory) {
      isSelectedAll = totalItemCount == selectedItemCount ? true : false;
    } else {
      isSelectedAll = totalItemCount - 1 == selectedItemCount ? true : false;
    }

    // doFire is cleared around setChecked, so syncing the toggle does not run selectAll or
    // deSelectAll.
    if (isSelectedAll) {
      onOffCheckChangeListener.doFire = false;
      selectButton.setChecked(true);
      onOffCheckChangeListener.doFire = true;
    } else {
      onOffCheckChangeListener.doFire = false;
      selectButton.setChecked(false);
      onOffCheckChangeListener.doFire = true;
    }

    // With more than one row, the toggle is active. With one row that is only the "up" entry, it
    // is hidden and disabled. With no rows, it is left as it was.
    if (totalItemCount > 1) {
      selectButton.setEnabled(true);
      selectButton.setAlpha(1.0f);
    } else if (totalItemCount == 1) {
      FileListItem firstItem = listView.getAdapter().getItem(0);
      if (firstItem.upToDirectory) {
        selectButton.setEnabled(false);
        selectButton.setAlpha(0.0f);
      } else {
        selectButton.setEnabled(true);
        selectButton.setAlpha(1.0f);
      }
    }
    
    // With no checked rows, the non-selection menu is shown in place of the action menu.
    if(selectedItemCount <= 0) {
    	findViewById(R.id.topMenu_non_select).setVisibility(View.VISIBLE);
    	findViewById(R.id.topMenu).setVisibility(View.GONE);
    } else {
    	findViewById(R.id.topMenu_non_select).setVisibility(View.GONE);
    	findViewById(R.id.topMenu).setVisibility(View.VISIBLE);
    }
    
    // With several rows checked, rename is disabled and its top icon (compound drawable index 1)
    // is faded to alpha 50. Send stays available only if no checked row is a directory.
    if (selectedItemCount > 1) {
      Button renameBtn = (Button) findViewById(R.id.top_menu_rename);
      renameBtn.setEnabled(false);
      Drawable[] drawable = renameBtn.getCompoundDrawables();
      drawable[1].setAlpha(50);
      renameBtn.setCompoundDrawables(null, drawable[1], null, null);
      
      boolean hasFile = true;
      for (FileListItem item : listView.getSelectedItemList()) {
        if (item.file.isDirectory()) {
          hasFile = false;
          break;
        }
      }
      
      if (!hasFile) {
        dimButton((Button) findViewById(R.id.top_menu_send));
      } else {
        unDimButton((Button) findViewById(R.id.top_menu_send));
      }
    } else if (selectedItemCount == 1) {
      // With one row checked: if it is not writable, rename and send are dimmed. If it is a
      // writable file, both are active. If it is a writable directory, only rename is active.
      if (!new File(listView.getSelectedItemList().get(0).file.getPath()).canWrite()) {
        dimButton((Button) findViewById(R.id.top_menu_rename));
        dimButton((Button) findViewById(R.id.top_menu_send));
      } else {
        if (!listView.getSelectedItemList().get(0).file.isDirectory()) {
          unDimButton((Button) findViewById(R.id.top_menu_rename));
          unDimButton((Button) findViewById(R.id.top_menu_send));
        } else {
          unDimButton((Button) findViewById(R.id.top_menu_rename));
          dimButton((Button) findViewById(R.id.top_menu_send));
        }
      }
    } else {
      dimButton((Button) findViewById(R.id.top_menu_rename));
      dimButton((Button) findViewById(R.id.top_menu_send));
    }
    
    // New folder, move and delete are dimmed whenever the shown directory is not writable.
    if (!new File(listView.currentDir.getPath()).canWrite()) {
      dimButton((Button) findViewById(R.id.top_menu_new_folder));
      dimButton((Button) findViewById(R.id.top_menu_move));
      dimButton((Button) findViewById(R.id.top_menu_delete));
    } else {
      unDimButton((Button) findViewById(R.id.top_menu_new_folder));
      unDimButton((Button) findViewById(R.id.top_menu_move));
      unDimButton((Button) findViewById(R.id.top_menu_delete));
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
	  if( dialog instanceof SortByDialog) {
		  SortByDialog sortByDialog = (SortByDialog) dialog;
	      // For sort, rename and new-file dialogs, a result of 1 leaves everything unchanged. A
	      // new sort order is applied to the list and saved under "local" only if it differs from
	      // the current one.
	      if (sortByDialog.getResult() == 1) {
	      } else {
		      int sortBy = sortByDialog.getSortBy();
		      if (sortBy == listView.getCurrentSortBy()) {
		      } else {
			      listView.sort(sortBy);
			      listView.notifyDataSetChanged();
			      ManagerPreferences.getInstance(this).setSortBy("local",
			          sortBy);
		      }
	      }
	  } else if( dialog instanceof ConfirmDeleteDialog) {
		  ConfirmDeleteDialog dlg = (ConfirmDeleteDialog)dialog;
		  // Only a confirmed deletion removes the checked rows.
		  if (dlg.isDeletion()) {
	        actionAdapter.deleteItems(listView.getSelectedItemList());
	      }
	  } else if( dialog instanceof RenameDialog) {
		  final RenameDialog renameDialog = (RenameDialog) dialog;
		  if (renameDialog.getResult() == 1) {
		      } else {
			      final String renameTo = renameDialog.getRenameTo();
	
			      // When the dialog asks for confirmation, a yes/no alert is shown and only "yes"
			      // performs the rename. Otherwise the rename runs at once.
			      if(renameDialog.needConfirm()) {
			    	  new AlertDialog.Builder(this)
			    	  	.setMessage(R.string.msg_rename_confirm_extension)
			    	  	.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			    	  		
			    	  		@Override
			    	  		public void onClick(DialogInterface dialog, int which) {
			    	  			renameTo(renameTo);
			    	  		}
			    	  	})
			    	  	.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			    	  		
			    	  		@Override
			    	  		public void onClick(DialogInterface dialog, int which) {}
			    	  	})
			    	  	.create()
			    	  	.show();
			      }
			      else {
			    	  	renameTo(renameTo);
				  }
		      }
	  }  else if( dialog instanceof NewFileDialog) {
		  NewFileDialog newFileDialog = (NewFileDialog)dialog;
		  if (newFileDialog.getResult() == 1) {
		  } else {
			  final String name = newFileDialog.getFileName();
		      final int type = newFileDialog.getType();
		      // Type 3 makes a folder in the shown directory. Any other type creates a new
		      // document of that type.
		      if (type == 3) {
		        actionAdapter.newFolder(listView.currentDir, name);
		      } else {
		        actionAdapter.createNewFile(type, name);
		      }
		  }
	  }  else if( dialog instanceof SearchDialog) {
		  final SearchDialog searchDialog = (SearchDialog) dialog;
	      // For search, a result of 0 with a non-empty keyword starts SearchActivity with the
	      // keyword. It returns as request 14 in onActivityResult.
	      if (searchDialog.getResult() == 0) {
	        String keywrod = searchDialog.getSearchKeyword();
	        if (keywrod != null && keywrod.length() > 0) {
	          Intent intent = new Intent(this, SearchActivity.class);
	          intent.setAction("com.tf.intent.action.MANAGER_SEARCH_FILE");
	          intent.putExtra("keyword", keywrod);
	          if (!Debug.isDebug()) {
	            intent.setPackage(getPackageName());
	          }
	          startActivityForResult(intent, 14);
	        }
	      }
	  } else if(dialog instanceof UploadDestDialog) {
		  final UploadDestDialog dlg = (UploadDestDialog)dialog;
		  // A null upload destination means no choice was made, and nothing is uploaded.
		  if(dlg.getResult() != null) {
			  actionAdapter.prepareUpload(dlg.getResult());
		  } else {
			  return;
		  }
	    }
	  }
}
