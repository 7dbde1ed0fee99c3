package com.tf.thinkdroid.manager;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.tf.thinkdroid.manager.action.CopyAction;
import com.tf.thinkdroid.manager.action.DeleteAction;
import com.tf.thinkdroid.manager.action.FileAction;
import com.tf.thinkdroid.manager.action.MoveAction;
import com.tf.thinkdroid.manager.action.NewFolderAction;
import com.tf.thinkdroid.manager.action.RenameAction;
import com.tf.thinkdroid.manager.file.IFile;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/**
 * The base of the adapters between a file list and the file actions of its storage. The subclass
 * makes the actions and their listeners; this class fills them in and runs them on a background
 * thread, one action at a time being the current one that a progress dialog can cancel.
 */
public abstract class FileActionAdapter implements MenuItem.OnMenuItemClickListener {

	/** The context that the properties screen is started from; set by {@link #setContext}. */
	private static Context appContext;

	/** The action running now, or the last one started. */
	protected FileAction currentAction;

	/** The threads of the actions that run in the background. */
	protected Vector<Thread> actionThreadList = new Vector<Thread>();

	/**
	 * Makes a thread that runs {@code action}; the caller starts it.
	 */
	public static Thread createOnBackgroundThread(final FileAction action) {
		// The thread is named after the action's class, so it can be told apart among running
		// threads.
		return new Thread(action.getClass().getSimpleName()) {
			@Override
			public void run() {
				action.doAction();
			}
		};
	}

	/**
	 * Sets the application context that the adapters start screens from.
	 */
	public static void setContext(Context context) {
		// Only the application context is kept, so this static field never holds on to an
		// activity.
		appContext = context.getApplicationContext();
	}

	protected abstract CopyAction createCopyAction();

	protected abstract CopyAction.CopyListener createCopyListener(FileListItem item);

	protected abstract DeleteAction createDeleteAction();

	protected abstract DeleteAction.DeleteListener createDeleteListener(FileListItem item);

	protected abstract MoveAction createMoveAction();

	protected abstract MoveAction.MoveListener createMoveListener(FileListItem item);

	protected abstract NewFolderAction createNewFolderAction();

	protected abstract NewFolderAction.NewFolderListener createNewFolderListener();

	protected abstract RenameAction createRenameAction();

	protected abstract RenameAction.RenameListener createRenameListener(FileListItem item);

	/**
	 * @return the file of the storage that {@code path} (or id) names, or null if unknown.
	 */
	protected abstract IFile getIFile(String path);

	private void run(FileAction action) {
		// Set before the thread starts. A later action replaces it, so finish cancels only the
		// last action started.
		currentAction = action;
		final Thread thread = createOnBackgroundThread(action);
		// Kept so finish can interrupt it. Only finish empties the list, so ended threads stay in
		// it until then.
		actionThreadList.add(thread);
		thread.start();
	}

	/**
	 * The directory that a chooser returned: its id where the storage has ids, else its path.
	 */
	private IFile getDestDir(Intent data) {
		// The id is tried first; storages without ids give only the directory path.
		String dest = data.getStringExtra("selected_id");
		if (dest == null) {
			dest = data.getStringExtra("selected_dir");
		}
		// A result with neither extra gives a null destination directory.
		return dest == null ? null : getIFile(dest);
	}

	/**
	 * Copies the file of {@code item} into the directory that the chooser result names.
	 */
	public void copy(FileListItem item, Intent data) {
		CopyAction action = createCopyAction();
		// A subclass returns null for an action its storage does not offer; the call then does
		// nothing.
		if (action == null) {
			return;
		}
		action.setSrcFile(item.file);
		action.setDestDir(getDestDir(data));
		CopyAction.CopyListener listener = createCopyListener(item);
		if (listener != null) {
			// Added before run starts the thread, so the listener cannot miss the action's first
			// events.
			action.addCopyListener(listener);
		}
		run(action);
	}

	/**
	 * Copies the files of {@code itemList} into {@code destDir}; the listener is made for the
	 * first item.
	 */
	public void copy(ArrayList<FileListItem> itemList, String destDir) {
		// With nothing to copy, no action is made.
		if (itemList == null || itemList.isEmpty()) {
			return;
		}
		CopyAction action = createCopyAction();
		if (action == null) {
			return;
		}
		ArrayList<IFile> files = new ArrayList<IFile>(itemList.size());
		for (FileListItem item : itemList) {
			files.add(item.file);
		}
		action.setSrcFiles(files);
		// Here the destination is a path or id given directly, not read from a chooser result.
		action.setDestDir(getIFile(destDir));
		CopyAction.CopyListener listener = createCopyListener(itemList.get(0));
		if (listener != null) {
			action.addCopyListener(listener);
		}
		run(action);
	}

	/**
	 * Moves the file of {@code item} into the directory that the chooser result names.
	 */
	public void move(FileListItem item, Intent data) {
		MoveAction action = createMoveAction();
		if (action == null) {
			return;
		}
		action.setSrcFile(item.file);
		action.setDestDir(getDestDir(data));
		MoveAction.MoveListener listener = createMoveListener(item);
		if (listener != null) {
			action.addMoveListener(listener);
		}
		run(action);
	}

	/**
	 * Moves the files of {@code itemList} into the directory that the chooser result names; the
	 * listener is made for the first item.
	 */
	public void move(ArrayList<FileListItem> itemList, Intent data) {
		if (itemList == null || itemList.isEmpty()) {
			return;
		}
		MoveAction action = createMoveAction();
		if (action == null) {
			return;
		}
		ArrayList<IFile> files = new ArrayList<IFile>(itemList.size());
		for (FileListItem item : itemList) {
			files.add(item.file);
		}
		action.setSrcFiles(files);
		action.setDestDir(getDestDir(data));
		MoveAction.MoveListener listener = createMoveListener(itemList.get(0));
		if (listener != null) {
			action.addMoveListener(listener);
		}
		run(action);
	}

	/**
	 * Deletes the file of {@code item}.
	 */
	public void delete(FileListItem item) {
		if (item == null) {
			return;
		}
		DeleteAction action = createDeleteAction();
		if (action == null) {
			return;
		}
		action.setSrcFile(item.file);
		DeleteAction.DeleteListener listener = createDeleteListener(item);
		if (listener != null) {
			action.addDeleteListener(listener);
		}
		run(action);
	}

	/**
	 * Renames the file of {@code item} to {@code newName}.
	 */
	public void rename(FileListItem item, String newName) {
		RenameAction action = createRenameAction();
		if (action == null) {
			return;
		}
		action.setSrcFile(item.file);
		action.setRenameTo(newName);
		RenameAction.RenameListener listener = createRenameListener(item);
		if (listener != null) {
			action.addRenameListener(listener);
		}
		run(action);
	}

	/**
	 * Makes a folder named {@code newFolderName} in {@code currentDir}.
	 */
	public void newFolder(IFile currentDir, String newFolderName) {
		NewFolderAction action = createNewFolderAction();
		if (action == null) {
			return;
		}
		action.setParent(currentDir);
		action.setFolderName(newFolderName);
		NewFolderAction.NewFolderListener listener = createNewFolderListener();
		if (listener != null) {
			action.addNewFolderListener(listener);
		}
		run(action);
	}

	/**
	 * @return whether a file of the items is too large to be sent; no storage limits it here.
	 */
	protected boolean fileSizeCheck(ArrayList<FileListItem> itemList) {
		return false;
	}

	/**
	 * Shows the properties of the file of {@code item}: its name, size and date.
	 */
	public void showProperties(FileListItem item) {
		// Does nothing until setContext has been called once.
		if (appContext == null || item == null || item.file == null) {
			return;
		}
		IFile file = item.file;
		Intent i = new Intent("com.tf.intent.action.VIEW_PROPERTIES");
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.putExtra("filename", file.getName());
		i.putExtra("filesize", file.getSize());
		// A zero or negative date leaves the extra out rather than showing the start of the epoch.
		if (file.getLastModified() > 0) {
			i.putExtra("modified", DateFormat.getDateTimeInstance().format(new Date(file.getLastModified())));
		}
		// Needed because the application context is not an activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(i);
	}

	/**
	 * Handles the context menu items of the file list; the subclass knows the items.
	 */
	public boolean onMenuItemClick(MenuItem item) {
		// Returns false, so the click is not consumed and the menu goes on handling it.
		return false;
	}

	/**
	 * Cancels the current action and stops the background threads that still run.
	 */
	public void finish() {
		if (currentAction != null) {
			// cancel is asked of the action; interrupt below only stops a thread that waits or
			// checks for it.
			currentAction.cancel();
		}
		for (Thread thread : actionThreadList) {
			if (thread.isAlive()) {
				thread.interrupt();
			}
		}
		// Threads still running after the interrupt are dropped from the list, not waited for.
		actionThreadList.clear();
	}
}
