/*
 * Shows the contents of a local directory as a list, and acts as its own file system view.
 * changeDirectory may redirect the request to the local root. If the directory is missing it shows
 * a toast and goes back to the root; otherwise it hands the directory to the superclass and saves
 * the path in the preferences. listFiles runs a LocalListFilesAction on a new background thread,
 * with this view as its listener. listFilesFinished builds the items on the calling thread,
 * putting an up-directory item first unless the view is at the root. It then posts a runnable
 * through the message handler that clears, refills, sorts and refreshes the list.
 */
package com.tf.thinkdroid.manager.local;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.FileActionAdapter;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.ListArrayAdapter;
import com.tf.thinkdroid.manager.ManagerEnvironment;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.ManagerUtils;
import com.tf.thinkdroid.manager.action.ListFilesAction;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.action.local.LocalListFilesAction;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.IFileFilter;
import com.tf.thinkdroid.manager.file.IFileSystemView;
import com.tf.thinkdroid.manager.file.local.LocalFile;

import java.util.ArrayList;

public class LocalFileListView extends FileListView implements
		ListFilesAction.ListFilesListener, IFileSystemView {
	/**
	 * Holds the choice mode passed to the three-argument constructor; the two-argument constructor
	 * leaves it at 0.
	 */
	protected int type;
	protected boolean multiSelect = false;

	protected MessageHandler msgHandler;

	public LocalFileListView(Context context, MessageHandler msgHandler) {
		super(context);
		this.msgHandler = msgHandler;
	}

	public LocalFileListView(Context context, MessageHandler msgHandler,
			int choiceMode) {
		this(context, msgHandler);
		this.type = choiceMode;
	}

	@Override
	public void changeDirectory(IFile dir) {
		IFile _dir = null;
		// The comparison ignores case, so a path such as "/SDCARD" against a root of "/sdcard"
		// still selects the ROOT_DIR instance itself.
		if (dir.getPath().equalsIgnoreCase(ROOT_DIR.getPath())) {
			_dir = ROOT_DIR;
		} else if (currentDir != null
				&& ManagerEnvironment.confirmLocalRootDir(currentDir.getPath(), dir.getPath())) {
			_dir = ROOT_DIR;
		} else {
			_dir = dir;
		}

		hideContextMenu();

		// The cast assumes every IFile that reaches this point is a LocalFile.
		if (!((LocalFile) _dir).exists()) {
			Context c = getContext();
			String msg = String.format(
					c.getString(R.string.msg_file_not_found), _dir.getName());
			msgHandler.showToast(msg);
			// The fallback call takes the first branch, because ROOT_DIR's path matches itself.
			changeDirectory(ROOT_DIR);
		} else {
			super.changeDirectory(_dir);

			// shared preferences에 저장한다.
			ManagerPreferences prf = ManagerPreferences.getInstance(getContext());
			// The path is saved only after the superclass has switched to the directory, and only
			// for a directory that exists.
			prf.setLocalWorkingDirectory(_dir.getPath());
		}
	}

    @Override
    protected ListArrayAdapter<FileListItem> createFileListAdapter() {
        return super.createFileListAdapter();
    }
    
	@Override
	public final FileListItem createFileListItem() {
		return new LocalFileListItem();
	}

	@Override
	protected final IFileSystemView createFileSystemView() {
		// Because the view is its own file system view, listing requests from the superclass come
		// back to listFiles below.
		return this;
	}

	@Override
	protected IFile createRootDir() {
		return ManagerEnvironment.getLocalRootFile();
	}

	@Override
	protected IFileFilter getFileFilter() {
		return new LocalFileFilter(getContext());
	}

	@Override
	protected final int getSortBy() {
		ManagerPreferences prf = ManagerPreferences.getInstance(getContext());
		// The sort order is read from the preferences under the "local" key on every call, so a
		// changed setting applies at the next sort.
		return prf.getSortBy("local");
	}

	public final boolean isItemChecked(int location) {
		return super.isItemChecked(location);
	}

	public final boolean isMultiSelect() {
		return multiSelect;
	}

	@Override
	public final void listFiles(IFile dir, IFileFilter filter) {
		// Each call builds a new action, and registering this view as its listener is what routes
		// the results to listFilesFinished.
		ListFilesAction action = new LocalListFilesAction();
		action.setParent(dir);
		action.setFileFilter(filter);
		action.addListFilesListener(this);

		Thread action2 = FileActionAdapter.createOnBackgroundThread(action);
		action2.start();
	}

	/**
	 * A failure is not handled here, so nothing in this method changes the list.
	 */
	@Override
	public void listFilesFailed(ListFilesEvent e, int errorCode) {
	}

	@Override
	public void listFilesFinished(ListFilesEvent e) {
		// 여기에서 보여주는데까지 완료한다.
		ArrayList<IFile> files = e.files;
		final ArrayList<FileListItem> items = new ArrayList<FileListItem>();

		// The up item is left out at the root and for any directory without a parent file.
		if (!currentDir.getPath().equals(ROOT_DIR.getPath())
				&& ((LocalFile) currentDir).getParentFile() != null) {
			FileListItem item = createUpDirectoryItem(currentDir);
			items.add(item);
		}

		// A null result adds no file items, so the list holds at most the up item.
		if (files != null) {
			for (int i = 0; i < files.size(); i++) {
				FileListItem item = createFileItem(files.get(i));
				items.add(item);
			}
		}

		// Every change to the list is posted through the message handler; the final local list
		// gives the runnable the complete set of items.
		msgHandler.post(new Runnable() {
			@Override
			public void run() {
				clear();
				try {
					if (items.size() <= 0) {
						// For example, an empty root gives zero items and shows the empty view.
						showEmptyView();
					} else {
						for (FileListItem item : items) {
							addItem(item);
						}
						// Sorting runs once, after every item has been added, using the order from
						// getSortBy.
						sort();
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					showEmptyView();
				}
				
				notifyDataSetChanged();

				requestFocus();
			}
		});
	}

	@Override
	public void listFilesStarted(ListFilesEvent e) {
	}

	@Override
	public final void listFilesUpdated(ListFilesEvent e) {
	}

	public void onCheckBoxSelected(int position) {
	}

	public void onCheckBoxUnselected() {
	}
	
	public void setMultiSelect(boolean enable) {
		this.multiSelect = enable;
	}
	
	@Override
	public final void showEmptyView() {
		super.showEmptyView();
		// The empty view must contain R.id.empty_label; its text depends on whether an SD card is
		// present.
		TextView emptyLabel = (TextView) emptyView.findViewById(R.id.empty_label);
		boolean sd_present = ManagerUtils.isSdPresent();
		if(!sd_present){
			emptyLabel.setText(R.string.msg_no_sdcard);
		}else{
			emptyLabel.setText(R.string.msg_no_files);
		}
	}

}
