/*
 * Builds the directory list for the chooser from the "dir_tag" extra. The tags "webtop", "boxnet"
 * and "tfs" each get a remote-service list view, and any other tag uses the inherited behaviour.
 * Each remote list view is an anonymous subclass that keeps the path label in step with the
 * current directory. It also disables the choose button while a listing runs and re-enables it
 * when the listing ends with a current directory set. The starting directory is looked up in that
 * service's static file cache under the "init_dir" extra, and the list is only initialized when
 * the service reports a logged-in session.
 */
package com.tf.thinkdroid.manager.activity;

import com.tf.thinkdroid.common.activity.DirectoryChooser;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.online.OnlineService;
import com.tf.thinkdroid.manager.online.box.BOXOnlineDirectoryListView;
import com.tf.thinkdroid.manager.online.box.BOXOnlineFileSystemView;
import com.tf.thinkdroid.manager.online.tf.TFOnlineDirectoryListView;
import com.tf.thinkdroid.manager.online.tf.TFOnlineFileSystemView;
import com.tf.thinkdroid.manager.online.tfs.TFServerDirectoryListView;
import com.tf.thinkdroid.manager.online.tfs.TFServerFileSystemView;

/**
 * Adds remote storage back ends to the directory chooser; the three branches in createListView
 * differ only in the list view class, the service key and the cache they read.
 */
public class ExtendedDirectoryChooser extends DirectoryChooser {

	@Override
	public final void createListView() {
		String dirTag = intent.getStringExtra("dir_tag");
		// Stays null when init_dir is absent, the cache is null or the key is not cached, and is
		// then passed as null to both initialize and setInitPathTextView.
		IFile parIFile = null;
		if (dirTag.equals("webtop")) {
			listView = new TFOnlineDirectoryListView(this, msgHandler) {
				
					/** {@inheritDoc} */
				@Override
				public final void changeDirectory(IFile dir) {
					super.changeDirectory(dir);
					// Reads currentDir after the super call, so the label shows the directory the
					// base class settled on rather than the argument as given.
					mPathtextview.setText( getDirectoryPath( currentDir ) );
				}

				/** {@inheritDoc} */
				@Override
				public final void listFilesFinished(ListFilesEvent evt) {
					super.listFilesFinished(evt);
					// Button state is changed through runOnUiThread so it happens on the UI thread
					// whichever thread reports the listing event.
					runOnUiThread(new Runnable() {
						@Override
						public final void run() {
							// Leaves the button disabled when the listing ended without a current
							// directory, so nothing can be chosen before a directory is known.
							if (currentDir != null) {
								chooseButton.setEnabled(true);
							}
						}
					});
				}

				/** {@inheritDoc} */
				@Override
				public final void listFilesStarted(ListFilesEvent evt) {
					super.listFilesStarted(evt);
					runOnUiThread(new Runnable() {
						@Override
						public final void run() {
							// Disabled for the whole listing so a choice cannot be made while the
							// directory is still loading.
							chooseButton.setEnabled(false);
						}
					});
				}
			};

			OnlineService webtopService = OnlineService.getService("webtop");
			// When the service is not logged in, neither initialize nor setInitPathTextView runs,
			// so the list view is created but not populated.
			if (webtopService.isLoggedIn()) {
				String initDir = intent.getStringExtra("init_dir");
				if (initDir != null) {
					// The static cache is checked for null before the lookup; either a missing
					// cache or a missing key leaves parIFile null.
					if (TFOnlineFileSystemView.fileCache != null) {
						parIFile = TFOnlineFileSystemView.fileCache.get(initDir);
					}
				}
				listView.initialize(parIFile);
				setInitPathTextView(parIFile, listView);
			}
		} else if (dirTag.equals("boxnet")) {
			listView = new BOXOnlineDirectoryListView(this, msgHandler) {
				
				/** {@inheritDoc} */
				@Override
				public final void changeDirectory(IFile dir) {
					super.changeDirectory(dir);
					mPathtextview.setText( getDirectoryPath( currentDir ) );
				}

				/** {@inheritDoc} */
				@Override
				public final void listFilesFinished(ListFilesEvent evt) {
					super.listFilesFinished(evt);
					runOnUiThread(new Runnable() {
						@Override
						public final void run() {
							if (currentDir != null) {
								chooseButton.setEnabled(true);
							}
						}
					});
				}

				/** {@inheritDoc} */
				@Override
				public final void listFilesStarted(ListFilesEvent evt) {
					super.listFilesStarted(evt);
					runOnUiThread(new Runnable() {
						@Override
						public final void run() {
							chooseButton.setEnabled(false);
						}
					});
				}
			};
			
			// Same lookup as the webtop branch, but against the "boxnet" service and the BOX file
			// system view's cache.
			OnlineService webtopService = OnlineService.getService("boxnet");
			if (webtopService.isLoggedIn()) {
				String initDir = intent.getStringExtra("init_dir");
				if (initDir != null) {
					if (BOXOnlineFileSystemView.fileCache != null) {
						parIFile = BOXOnlineFileSystemView.fileCache.get(initDir);
					}
				}
				listView.initialize(parIFile);
				setInitPathTextView(parIFile, listView);
			}
		} else if (dirTag.equals("tfs")) {
			listView = new TFServerDirectoryListView(this, msgHandler) {
				
				/** {@inheritDoc} */
				@Override
				public final void changeDirectory(IFile dir) {
					super.changeDirectory(dir);
					mPathtextview.setText( getDirectoryPath( currentDir ) );
				}

				/** {@inheritDoc} */
				@Override
				public final void listFilesFinished(ListFilesEvent evt) {
					super.listFilesFinished(evt);
					runOnUiThread(new Runnable() {
						@Override
						public final void run() {
							if (currentDir != null) {
								chooseButton.setEnabled(true);
							}
						}
					});
				}

				/** {@inheritDoc} */
				@Override
				public final void listFilesStarted(ListFilesEvent evt) {
					super.listFilesStarted(evt);
					runOnUiThread(new Runnable() {
						@Override
						public final void run() {
							chooseButton.setEnabled(false);
						}
					});
				}
			};

			// Same lookup again, against the "tfs" service and the TF server file system view's
			// cache.
			OnlineService tfsService = OnlineService.getService("tfs");
			if (tfsService.isLoggedIn()) {
				String initDir = intent.getStringExtra("init_dir");
				if (initDir != null) {
					if (TFServerFileSystemView.fileCache != null) {
						parIFile = TFServerFileSystemView.fileCache.get(initDir);
					}
				}
				
				listView.initialize(parIFile);
				setInitPathTextView(parIFile, listView);
			}

		} else {
			// Any tag other than the three remote keys uses the base chooser's list view.
			super.createListView();
		}
	}
}
