package com.tf.thinkdroid.manager.action.local;

import com.tf.thinkdroid.manager.action.ListFilesAction;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists a directory of the local file system.
 */
public final class LocalListFilesAction extends ListFilesAction {

	@Override
	public final void doAction() {
		// Started always fires first, even for a null parent.
		fireListFilesStarted(new ListFilesEvent(parent, filter));

		// A null parent, or one that is not a readable directory, is reported as a failure.
		if (parent == null) {
			fireListFilesFailed(new ListFilesEvent(parent, filter), 0);
			return;
		}
		File dir = (File) parent;
		// File.list returns null when the path is not a directory or cannot be read.
		String[] names = dir.list();
		if (names == null) {
			fireListFilesFailed(new ListFilesEvent(parent, filter), 0);
			return;
		}

		// Sized for every name, though the filter may keep fewer.
		ArrayList<IFile> files = new ArrayList<IFile>(names.length);
		for (String name : names) {
			// Cancellation is checked per entry and reported as errorCode 6, and no partial list
			// is sent.
			if (isCancelled()) {
				fireListFilesFailed(new ListFilesEvent(parent, filter), 6);
				return;
			}
			LocalFile file = new LocalFile(dir, name);
			if (filter == null || filter.accept(file)) {
				files.add(file);
			}
		}

		ListFilesEvent e = new ListFilesEvent(parent, filter);
		e.files = files;
		fireListFilesFinished(e);
	}
}
