/*
 * Lists the local files whose names contain a keyword, ignoring case. search cancels any earlier
 * run, empties the list and starts a LocalSearchAction on a background thread. That action walks
 * the local root depth first, through the same filter the list uses, and collects matching files
 * into a SearchEvent. The view listens to the action, and searchFinished and searchFailed post
 * their work through msgHandler, so the list is refilled or shown empty on that handler's thread.
 * The view is its own file system view, so changeDirectory only records the directory and
 * listFiles does nothing.
 */
package com.tf.thinkdroid.manager.local;

import android.content.Context;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.common.util.ProductUtils;
import com.tf.thinkdroid.manager.ExtensionFileFilter;
import com.tf.thinkdroid.manager.FileActionAdapter;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.ManagerEnvironment;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.action.SearchAction;
import com.tf.thinkdroid.manager.action.event.SearchEvent;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.IFileFilter;
import com.tf.thinkdroid.manager.file.IFileSystemView;
import com.tf.thinkdroid.manager.file.local.LocalFile;

import java.io.File;
import java.util.Locale;

/**
 * The list of the local files whose name contains a keyword. The search walks the local root on a
 * background thread; the files found are shown as the search ends.
 */
public class LocalFileSearchListView extends FileListView implements IFileSystemView,
        SearchAction.SearchListener {

    protected MessageHandler msgHandler;

    /** -1 for the files that the manager lists, or the id of a type of documents. */
    private final int fileTypeFlag;

    /**
     * This listener is added to each search started after it is set; a search that is already
     * running keeps the listeners it had.
     */
    private SearchAction.SearchListener searchListener;

    /**
     * Holds the search that is running or last ran, so that a new search or cancelSearch can stop
     * it.
     */
    private LocalSearchAction currentSearch;

    public LocalFileSearchListView(Context context, MessageHandler msgHandler, int fileTypeFlag) {
        super(context);
        this.msgHandler = msgHandler;
        this.fileTypeFlag = fileTypeFlag;
    }

    /**
     * Sets the listener that is told how the search ended, besides this list.
     */
    public final void setSearchListener(SearchAction.SearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * Searches the local storage for files whose name contains {@code keyword}, ignoring case.
     */
    public final void search(String keyword) {
        // A search made before the list has its file system view initializes the list first.
        if (fsv == null) {
            initialize(null);
        }
        // The earlier walk stops at its next child and reports failure with code 6 instead of its
        // partial results.
        if (currentSearch != null) {
            currentSearch.cancel();
        }
        // The list is emptied and redrawn at once, so old results do not stay on screen while the
        // walk runs.
        clear();
        notifyDataSetChanged();
        // The filter is built now, so a change to the hidden-files preference applies from the
        // next search on.
        currentSearch = new LocalSearchAction(ROOT_DIR, keyword, getFileFilter());
        currentSearch.addSearchListener(this);
        if (searchListener != null) {
            currentSearch.addSearchListener(searchListener);
        }
        Thread thread = FileActionAdapter.createOnBackgroundThread(currentSearch);
        thread.start();
    }

    /**
     * Stops the search that runs.
     */
    public final void cancelSearch() {
        if (currentSearch != null) {
            currentSearch.cancel();
        }
    }

    @Override
    public FileListItem createFileListItem() {
        return new LocalFileListItem();
    }

    @Override
    protected IFileSystemView createFileSystemView() {
        return this;
    }

    @Override
    protected IFile createRootDir() {
        return ManagerEnvironment.getLocalRootFile();
    }

    @Override
    protected IFileFilter getFileFilter() {
        final boolean showHidden = ManagerPreferences.getInstance(getContext()).showHiddenFiles();
        // With a type flag, the ExtensionFileFilter built with no extension list is checked first.
        // Directories then pass, and each file is tested by the extension check of its type.
        if (fileTypeFlag == -1) {
            return new ExtensionFileFilter(ManagerEnvironment.getExtensions(), showHidden);
        }
        final ExtensionFileFilter hiddenFilter = new ExtensionFileFilter(null, showHidden);
        return new IFileFilter() {
            public boolean accept(IFile file) {
                if (!hiddenFilter.accept(file)) {
                    return false;
                }
                // Directories must pass so that the walk descends into them; walk recurses into
                // them instead of adding them as results.
                if (file.isDirectory()) {
                    return true;
                }
                String ext = FileUtils.getExtension(file.getName());
                if (fileTypeFlag == R.id.extension_doc) {
                    return ProductUtils.isWriteExtension(ext);
                } else if (fileTypeFlag == R.id.extension_xls) {
                    return ProductUtils.isCalcExtension(ext);
                } else if (fileTypeFlag == R.id.extension_ppt) {
                    return ProductUtils.isShowExtension(ext);
                } else if (fileTypeFlag == R.id.extension_pdf) {
                    return ProductUtils.isPdfExtension(ext);
                } else if (fileTypeFlag == R.id.extension_etc) {
                    return ProductUtils.isHwpExtension(ext);
                }
                // Any other flag value accepts every extension that isSupportedExtension accepts.
                return ProductUtils.isSupportedExtension(ext);
            }
        };
    }

    @Override
    protected int getSortBy() {
        return ManagerPreferences.getInstance(getContext()).getSortBy("local");
    }

    /**
     * The search list has no directory to list; it is filled by {@link #search(String)}.
     */
    @Override
    public void changeDirectory(IFile dir) {
        // The directory is only recorded; nothing is listed, so the items stay those of the last
        // search.
        currentDir = dir;
    }

    /**
     * The search list has no directory to list; it is filled by {@link #search(String)}.
     */
    public void listFiles(IFile parent, IFileFilter filter) {
    }

    /**
     * This is reached from the action's doAction, which runs on the background thread, so the view
     * is touched only inside the posted runnable.
     */
    public void searchFailed(int errorCode) {
        msgHandler.post(new Runnable() {
            public void run() {
                showEmptyView();
            }
        });
    }

    public void searchFinished(final SearchEvent event) {
        msgHandler.post(new Runnable() {
            public void run() {
                // The list is cleared here, on the handler's thread, just before the results are
                // added.
                clear();
                if (event.files.isEmpty()) {
                    showEmptyView();
                } else {
                    for (IFile file : event.files) {
                        FileListItem item = createFileItem(file);
                        // The row tells where the file is.
                        if (file.getParentIFile() != null) {
                            item.description = file.getParentIFile().getPath();
                        }
                        addItem(item);
                    }
                    // Results arrive in walk order, which is the order listFiles gave, so they are
                    // sorted by the local sort preference from getSortBy.
                    sort();
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        // The label is set only if the superclass's empty view has one.
        TextView emptyLabel = (TextView) emptyView.findViewById(R.id.empty_label);
        if (emptyLabel != null) {
            emptyLabel.setText(R.string.msg_no_files);
        }
    }

    /**
     * Walks the local storage depth first; a cancelled search fails with code 6.
     */
    private static final class LocalSearchAction extends SearchAction {

        private final IFileFilter filter;

        LocalSearchAction(IFile root, String keyword, IFileFilter filter) {
            super(root, keyword);
            this.filter = filter;
        }

        @Override
        public void doAction() {
            SearchEvent event = new SearchEvent(searchDirRoot, keyword);
            fireSearchStarted(event);
            // The keyword is lowered once with the default locale, just as each name is in walk.
            // For example, "Plan" becomes "plan" and matches "Q1-PLAN.docx". A null keyword
            // becomes the empty string, which every name contains, so every accepted file matches.
            String key = keyword == null ? "" : keyword.toLowerCase(Locale.getDefault());
            try {
                walk((File) searchDirRoot, key, event);
            } catch (CancelledException e) {
                // Partial results are dropped: failure is reported and nResult is never set.
                fireSearchFailed(event, 6);
                return;
            }
            // nResult counts only files, never directories.
            event.nResult = event.files.size();
            fireSearchFinished(event);
        }

        private void walk(File dir, String key, SearchEvent event) throws CancelledException {
            // listFiles gives null for a path it cannot read as a directory; that branch is
            // skipped instead of failing the search.
            File[] children = dir.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                // The check runs before each child, so a cancel takes effect within one entry even
                // deep in the tree. The exception unwinds every level of the recursion at once.
                if (isCancelled()) {
                    throw new CancelledException();
                }
                // Each child is wrapped as a LocalFile, so the filter and the results work on
                // IFile.
                LocalFile file = new LocalFile(child.getPath());
                // A directory the filter rejects is not entered, so nothing beneath it is found.
                if (filter != null && !filter.accept(file)) {
                    continue;
                }
                // Directories are walked but never matched by name themselves.
                if (file.isDirectory()) {
                    walk(file, key, event);
                } else if (file.getName().toLowerCase(Locale.getDefault()).contains(key)) {
                    event.files.add(file);
                }
            }
        }
    }
}
