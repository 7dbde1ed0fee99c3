/*
 * Lists the office documents found under the device's external storage roots and opens the one the
 * user taps. A ListTask walks each root recursively on a background thread. It keeps files whose
 * extension matches the selected radio filter and publishes them one at a time to the shared
 * adapter on the UI thread. A progress dialog is shown in onPreExecute and dismissed when the scan
 * completes. Choosing another filter cancels the running task and starts a new one. Tapping a row
 * checks licences, opens the file directly or through a chooser, and records qualifying opens in
 * the recent-files provider; a long press shows the full path.
 */
package com.tf.thinkdroid.manager.local;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tf.base.Debug;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.provider.RecentFilesProvider;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MimeTypeMapper;
import com.tf.thinkdroid.common.util.ProductUtils;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.ManagerActivity;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.ManagerUtils;
import com.tf.thinkdroid.manager.ViewHolder;
import com.tf.thinkdroid.manager.activity.SearchActivity;
import com.tf.thinkdroid.manager.activity.StartDocActivity;
import com.tf.thinkdroid.manager.dialog.InvokeMarketDialog;
import com.tf.thinkdroid.manager.dialog.SearchDialog;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;

import java.io.File;
import java.util.Date;

public class AllFilesActivity
        extends ManagerActivity
        implements DialogInterface.OnDismissListener
{
    /**
     * Shared by the UI and the scan task: the task clears it and appends to it only from UI-thread
     * callbacks, and the click handlers read items back by position.
     */
    private ArrayAdapter<FileListItem> listArrayAdapter;
    /**
     * Built in code as a ListView and added to the all_files_content layout rather than inflated
     * from XML.
     */
    private AbsListView listView;
    /**
     * The task for the current filter, kept so that a new selection or onDestroy can cancel it; an
     * AsyncTask instance can be executed only once, so each scan needs a new one.
     */
    private ListTask currentListTask;
    /**
     * Created lazily by onCreateDialog for id 10 and reused for every later scan so that
     * onPostExecute can dismiss it.
     */
    private ProgressDialog progress;
    
    /**
     * Walks the external roots for files that match one filter and streams them into the list; the
     * Integer parameter is one of the extension radio ids.
     */
    final class ListTask extends AsyncTask<Integer, FileListItem, Void>
    {
        /**
         * Set on the UI thread in onPreExecute and cleared in onCancelled; once it is false,
         * scanning and publishing stop, so a cancelled task cannot add rows after the adapter was
         * cleared for the next task.
         */
        private boolean running;
        
        @Override
        protected final void onCancelled()
        {
            this.running = false;
            // Drops this scan's partial results; a newly started task clears the adapter again in
            // its own onPreExecute.
            listArrayAdapter.clear();
        }

        @Override
        protected final void onPreExecute()
        {
            listArrayAdapter.clear();
            this.running = true;

            // Shows progress dialog id 10, which the user cannot cancel and which stays up until
            // onPostExecute.
            AllFilesActivity.this.showDialog(10);
            super.onPreExecute();
        }
        
        @Override
        protected final Void doInBackground(Integer... extType)
        {
            // Without a filter id nothing is scanned and the task just finishes.
            if (extType.length > 0) {
                // Each root is scanned in full before the next, and results from all roots end up
                // in the same list.
                for (String externalRoot : ManagerUtils.getExternalRoots()) {
                    scanFiles(new File(externalRoot), extType[0]);
                }
            }
            return null;
        }

        @Override
        protected final void onProgressUpdate(FileListItem[] values)
        {
            // Skipped after cancellation, because publishProgress calls already queued can still
            // arrive after the adapter was cleared.
            if (this.running) {
                listArrayAdapter.addAll(values);
                listArrayAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected final void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            
            // Hide the progress dialog.
            if (progress != null) {
                progress.dismiss();
            }
        }
        
        private void scanFiles(File file, int extType)
        {
            // Checks both flags because cancel() sets isCancelled at once, while running is only
            // reset later by onCancelled on the UI thread; either one ends the recursion at the
            // next call.
            if (!this.running || isCancelled() || file == null) {
                return;
            }
            
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles returns null for an unreadable directory or an I/O error, so that
                // directory is skipped instead of stopping the scan.
                if (files == null) {
                    return;
                }
                
                for (int i = 0; i < files.length; i++) {
                    File subFile = files[i];
                    if (subFile == null) {
                        continue;
                    } else if (subFile.isDirectory()) {
                        // Depth-first recursion: each subdirectory is finished before the
                        // remaining entries of its parent.
                        scanFiles(subFile, extType);
                    } else {
                        scanFile(subFile, extType);
                    }
                }
            } else {
                // Reached only when a root is itself a plain file.
                scanFile(file, extType);
            }
        }

        private void scanFile(File file, int extType)
        {
            // Only the running flag is checked here; the directory walk also checks isCancelled.
            if (!this.running) {
                return;
            }
            
           String fileName = file.getName();
           String ext = FileUtils.getExtension(fileName);
           boolean isMatch = false;

           // The radio id decides which extension test applies. For example, under extension_xls a
           // file is kept only if isCalcExtension accepts its extension. extension_etc selects HWP
           // files, and any other id keeps every file.
           if (extType == R.id.extension_all) {
               isMatch = ProductUtils.isSupportedExtension(ext);
           } else if (extType == R.id.extension_doc) {
               isMatch = ProductUtils.isWriteExtension(ext);
           } else if (extType == R.id.extension_xls) {
               isMatch = ProductUtils.isCalcExtension(ext);
           } else if (extType == R.id.extension_ppt) {
               isMatch = ProductUtils.isShowExtension(ext);
           } else if (extType == R.id.extension_pdf) {
               isMatch = ProductUtils.isPdfExtension(ext);
           } else if (extType == R.id.extension_etc) {
               isMatch = ProductUtils.isHwpExtension(ext);
           } else {
               isMatch = true;
           }

           if (!isMatch) {
               return;
           }

           // create list item.
           LocalFileListItem item = new LocalFileListItem();
           item.name = fileName;
           // The first matching type picks the icon. A kept file that is none of xls, doc, ppt or
           // pdf, such as an HWP file, gets no icon here; the row's getView then sets the HWP or
           // generic icon.
           if (ProductUtils.isCalcExtension(ext)) {
               item.icon= getResources().getDrawable(R.drawable.ic_file_xls_64);
           } else if (ProductUtils.isWriteExtension(ext)) {
               item.icon= getResources().getDrawable(R.drawable.ic_file_doc_64);
           } else if (ProductUtils.isShowExtension(ext)) {
               item.icon= getResources().getDrawable(R.drawable.ic_file_ppt_64);
           } else if (ext.equalsIgnoreCase("pdf")) {
               item.icon = getResources().getDrawable(R.drawable.ic_file_pdf_64);
           }
           // Wrapped as a LocalFile because the click handler casts item.file back to LocalFile.
           item.file = new LocalFile(file.getPath());
           item.description = getFileDescription(item.file);

           // Delivers the item to onProgressUpdate on the UI thread one file at a time, so rows
           // appear while the walk continues.
           publishProgress(item);
        }
    }
    
    /**
     * Builds a row's second line: a directory label or a formatted size, then ", " and the
     * formatted modification date and time. A null file gives only the directory label with no
     * date.
     */
    public final String getFileDescription(IFile file)
    {
        if (file == null) {
            return getString(R.string.directory);
        }
        
        String des;
        if (file.isDirectory()) {
            des = getString(R.string.directory);
        } else {
            // Formatter picks the unit from the byte count, so a 2048-byte file shows a kilobyte
            // value rather than raw bytes.
            des = Formatter.formatFileSize(this, file.getSize());
        }
        des += ", " + AndroidUtils.formatDateAndTime(this, new Date(file.getLastModified()));
        return des;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setTitle(R.string.cabinet);
        this.setContentView(R.layout.all_files);

        Resources resources = getResources();

        ActionBar actionBar = getActionBar();
        actionBar.setBackgroundDrawable(resources.getDrawable(R.drawable.actionbar_bg));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Resource id 0 because getView inflates filelist_all_item_64 itself rather than using
        // ArrayAdapter's default view.
        listArrayAdapter = new ArrayAdapter<FileListItem>(this, 0) {
            @Override
            public final View getView(int position, View convertView, ViewGroup parent) {
                View view;
                if (convertView != null) {
                    view = convertView;
                } else {
                    view = getLayoutInflater().inflate(R.layout.filelist_all_item_64, null);
                }

                // Get the ViewHolder.
                ViewHolder holder;
                // A new row gets a ViewHolder stored in its tag and a recycled row reuses it, so
                // the findViewById lookups run once per row view.
                if (convertView == null) {
                    holder = new ViewHolder();
                    holder.fileName = (TextView) view.findViewById(R.id.label_filename);
                    holder.fileDes  = (TextView) view.findViewById(R.id.label_fileinfo);
                    holder.icon     = (ImageView) view.findViewById(R.id.icon_filetype);
                    holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                    // Not focusable, so taps still reach the ListView's item click listener.
                    holder.checkBox.setFocusable(false);
                    holder.checkBox.setChecked(false);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                FileListItem fileItem = getItem(position);
                boolean isEnabled = isEnabled(position);

                holder.fileName.setText(fileItem.name);
                holder.fileName.setEnabled(isEnabled);

                holder.checkBox.setChecked(fileItem.selected);

                holder.icon.setEnabled(isEnabled);
                Drawable drawable = fileItem.icon;
                // Clears any foreground image and shows the icon as the background instead; a null
                // icon leaves the background empty until the HWP check below.
                holder.icon.setImageDrawable(null);
                holder.icon.setBackgroundDrawable(drawable);

                holder.fileDes.setText(fileItem.description);
                holder.fileDes.setEnabled(isEnabled);

                // Looked up on every bind because the ViewHolder has no field for the path label.
                TextView pathView = (TextView) view.findViewById(R.id.label_filepath);
                String path = FileUtils.getParentPath(fileItem.file.getPath());
                pathView.setText(path);

                // HWP
                String ext = FileUtils.getExtension(fileItem.file.getName());
                // An HWP row gets the HWP icon only if preferences record an installed HWP viewer,
                // and the generic icon otherwise; this replaces the empty background set above.
                if (ProductUtils.isHwpExtension(ext)) {
                    boolean isInstalled = ManagerPreferences.getInstance(AllFilesActivity.this).isInstalledHWPViewer();
                    if (isInstalled) {
                        holder.icon.setBackgroundResource(R.drawable.ic_file_hwp_64);
                    } else {
                        holder.icon.setBackgroundResource(R.drawable.ic_file_etc_64);
                    }
                }

                return view;
            }
        };

        listView = new ListView(this);
        listView.setAdapter(listArrayAdapter);
        // Builds an ACTION_VIEW intent for the tapped file. The extension and the licences decide
        // whether it is launched directly or through a chooser, and successful opens are recorded
        // in the recent-files list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileListItem fileItem = listArrayAdapter.getItem(position);
                LocalFile file = (LocalFile) fileItem.file;

                Intent intent = new Intent(Intent.ACTION_VIEW);
                String ext = FileUtils.getExtension(file.getName());
                String mimeType = MimeTypeMapper.getMimeTypeFromExtension(ext);
                intent.setDataAndType(Uri.fromFile(file), mimeType != null ? mimeType : "*/*");

                // noNeedLicense stays true for extensions the product does not support, and such
                // files never launch directly; they go to the chooser.
                boolean hasValidLicense = false;
                boolean noNeedLicense = true;

                // check the file extension
                if (ProductUtils.isSupportedExtension(ext)) {
                    noNeedLicense = false;
                    // A suite licence covers every supported type; without it, the per-application
                    // licence for the file's type is checked. A supported extension that is none
                    // of calc, show or write leaves hasValidLicense false.
                    hasValidLicense = ManagerUtils.isValidSuiteLicense();
                    intent.addCategory("com.tf.intent.category.DEFAULT");

                    if (!hasValidLicense) {
        				if (ProductUtils.isCalcExtension(ext)) {
        					hasValidLicense = ManagerUtils.isValidCalcLicense();
        				} else if (ProductUtils.isShowExtension(ext)) {
        					hasValidLicense = ManagerUtils.isValidShowLicense();
        				} else if (ProductUtils.isWriteExtension(ext)) {
        					hasValidLicense = ManagerUtils.isValidWriteLicense();
        				}
                    } else {
                        if (!"".equalsIgnoreCase("")) {
                            // set the suite category.
                            intent.addCategory("com.tf.intent.category.SUITE");
                        }
                    }
                }

                Log.i(getPackageName(), "Open : " + intent);

                boolean fitActivity = (noNeedLicense || hasValidLicense);
                if (hasValidLicense) {
                    try {
                        if (!Debug.isDebug()) {
                            // Outside debug builds the intent is restricted to this package, so
                            // the app's own viewer handles it.
                            intent.setPackage(getPackageName());
                        }
                        // Request code 11 is also used for the chooser launch below.
                        startActivityForResult(intent, 11);
                    } catch (ActivityNotFoundException e) {
                        // If no activity matches, the code falls through to the chooser path
                        // below.
                        fitActivity = false;
                    }
                }

                // Reached for unsupported types, for supported types without a licence, and when
                // the direct launch failed. Trace: a supported extension with no suite or type
                // licence gives noNeedLicense false and hasValidLicense false, so fitActivity is
                // false and the chooser is shown.
                if (noNeedLicense || !fitActivity) {
                    Intent chooserIntent = Intent.createChooser(intent, getText(R.string.open_title));

                    intent.putExtra("key_filename", file.getAbsolutePath());
                    intent.putExtra("preview", false);
                    intent.putExtra("sort_order", 2);

                    if (!Debug.isDebug()) {
                        intent.setPackage(getPackageName());
                    }
                    startActivityForResult(chooserIntent, 11);
                }

                boolean isPdf = ext.equalsIgnoreCase("pdf");

                boolean isHwp = ext.equalsIgnoreCase("hwp");

                // Records only a licensed launch, or a pdf or hwp file. In the unlicensed trace
                // above fitActivity is false, so nothing is stored.
                if (fitActivity && (hasValidLicense || isPdf || isHwp)) {
                    // Register the opened file in the recent files.
                    int iconResource = -1;
                    // Same icon order as scanFile, plus an HWP icon; any other type stores no
                    // icon_resource column.
                    if (ProductUtils.isCalcExtension(ext)) {
                        iconResource = R.drawable.ic_file_xls_64;
                    } else if (ProductUtils.isWriteExtension(ext)) {
                        iconResource = R.drawable.ic_file_doc_64;
                    } else if (ProductUtils.isShowExtension(ext)) {
                        iconResource = R.drawable.ic_file_ppt_64;
                    } else if (isPdf) {
                        iconResource = R.drawable.ic_file_pdf_64;
                    } else if (isHwp) {
                        iconResource = R.drawable.ic_file_hwp_64;
                    }

                    // make values
                    ContentValues values = new ContentValues();
                    values.put("name", fileItem.name);
                    values.put("description", fileItem.description);
                    if (iconResource != -1) {
                        values.put("icon_resource", iconResource);
                    }
                    values.put("file_path", file.getPath());
                    // A copy of the view intent retargeted to StartDocActivity, stored as a URI
                    // string, so the recent entry reopens through that activity.
                    Intent startIntent = new Intent(intent);
                    startIntent.setClass(AllFilesActivity.this, StartDocActivity.class);
                    values.put("intent", startIntent.toURI());
                    values.put("state", 1);

                    // insert
                    getContentResolver().insert(RecentFilesProvider.getContentUri(AllFilesActivity.this), values);
                }
            }
        });
        listView.setLongClickable(true);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The path travels in a bundle because dialog 1001 is created once and then
                // reused; onPrepareDialog sets the new path on each later showing.
                final FileListItem fileItem = listArrayAdapter.getItem(position);
                final Bundle bundle = new Bundle();
                bundle.putString("message", fileItem.file.getPath());
                showDialog(1001, bundle);
                return true;
            }
        });

        LinearLayout contentView = (LinearLayout) findViewById(R.id.all_files_content);
        contentView.addView(listView);

        RadioGroup extensionSelector = (RadioGroup) findViewById(R.id.extension_selector);
        // Each selection cancels the running scan and starts a new ListTask, since a finished or
        // cancelled AsyncTask cannot be executed again.
        extensionSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                if (currentListTask != null) {
                    // cancel(true) may also interrupt the worker thread. The old task's
                    // onCancelled clears the adapter, and the new task clears it again in
                    // onPreExecute.
                    currentListTask.cancel(true);
                }

                currentListTask = new ListTask();

                if (checkedId == R.id.extension_all) {
                    currentListTask.execute(R.id.extension_all);
                } else if (checkedId == R.id.extension_doc) {
                    currentListTask.execute(R.id.extension_doc);
                } else if (checkedId == R.id.extension_xls) {
                    currentListTask.execute(R.id.extension_xls);
                } else if (checkedId == R.id.extension_ppt) {
                    currentListTask.execute(R.id.extension_ppt);
                } else if (checkedId == R.id.extension_pdf) {
                    currentListTask.execute(R.id.extension_pdf);
                } else if (checkedId == R.id.extension_etc) {
                    currentListTask.execute(R.id.extension_etc);
                }
            }
        });

        // show all files.
        currentListTask = new ListTask();
        // The first listing uses the all-supported filter before any radio button is touched.
        currentListTask.execute(R.id.extension_all);
    }

    @Override
    protected void onDestroy()
    {
        // Stops the background walk so that it does not keep publishing into a destroyed activity.
        if (currentListTask != null) {
            currentListTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_local, menu);
        return true;
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle bundle) {
        Dialog dialog;
        // Dialog 1001 shows the message passed in its bundle, which here is the path from the
        // long-click handler.
        if (id == 1001) {
            dialog = new AlertDialog.Builder(this).setMessage(bundle.getString("message")).create();
        } else {
            dialog = super.onCreateDialog(id, bundle);
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle bundle) {
        if (id == 1001) {
            AlertDialog d = (AlertDialog) dialog;
            // Needed because onCreateDialog runs only once for id 1001; without this line a second
            // long press would still show the first path.
            d.setMessage(bundle.getString("message"));
        }
        super.onPrepareDialog(id, dialog, bundle);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case 10: {
                // One ProgressDialog is kept in the field and reused for every scan.
                if (progress == null) {
                    progress = new ProgressDialog(this);
                    progress.setMessage(getString(R.string.msg_loading, getString(R.string.file)));
                    progress.setCancelable(false);
                    progress.setCanceledOnTouchOutside(false);
                }

                dialog = progress;
            } break;

            case 12: {
                dialog = new SearchDialog(this);
                dialog.setOnDismissListener(this);
            } break;

            case 9: {
                dialog = new InvokeMarketDialog(this);
            } break;
        }

        // Every dialog created here reports its dismissal to this activity, and onDismiss acts
        // only on the search dialog.
        if (dialog != null) {
            dialog.setOnDismissListener(this);
        }

        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);

        switch (id) {
            // The search message is reset each time the dialog is shown.
            case 12 : {
                SearchDialog searchDialog = (SearchDialog) dialog;
                String message = getString(R.string.msg_search_progress);
                searchDialog.setMessage(message);
            } break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog instanceof SearchDialog) {
            SearchDialog searchDialog = (SearchDialog) dialog;

            // launches the search activity for a non-empty keyword.
            if (searchDialog.getResult() == 0) {
                String keyword = searchDialog.getSearchKeyword();
                if (keyword != null && keyword.length() > 0) {
                    Intent intent = new Intent(this, SearchActivity.class);
                    intent.setAction("com.tf.intent.action.MANAGER_SEARCH_FILE");
                    intent.putExtra("keyword", keyword);

                    if (!Debug.isDebug()) {
                        intent.setPackage(getPackageName());
                    }

                    // Request code 14 identifies the search activity's result.
                    startActivityForResult(intent, 14);
                }
            }
        }
    }
}
