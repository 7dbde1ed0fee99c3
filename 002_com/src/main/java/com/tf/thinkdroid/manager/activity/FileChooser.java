/*
 * Lets the user pick a local file from a list. For "CHOOSE_FILE" the chosen path goes back to the
 * caller; for "CHOOSE_AND_OPEN_FILE" the file is opened through LocalFileActionAdapter. The list
 * is filtered by the "extension" extra when one is given, otherwise by ManagerEnvironment's
 * extensions, and hidden files follow the showHiddenFiles preference. A MediaMountReceiver bound
 * to the list view is registered in onCreate. It is unregistered on both exit paths: the
 * overridden finish, and item clicks, which call the base finish directly.
 */
package com.tf.thinkdroid.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.receiver.MediaMountReceiver;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.ExtensionFileFilter;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.ManagerEnvironment;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.ManagerUtils;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.IFileFilter;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.local.LocalFileActionAdapter;
import com.tf.thinkdroid.manager.local.LocalFileListView;

public class FileChooser extends Activity {

	private MessageHandler msgHandler;
	protected FileListView listView;
	private MediaMountReceiver mediaReceiver;

	private LocalFileActionAdapter actionAdapter;

	private Intent intent;
	private String targetExtension;

	/**
	 * Unregistering a receiver that is not registered throws IllegalArgumentException; swallowing
	 * it makes a repeated call harmless.
	 */
	private void unregisterMediaReceiver() {
		if (mediaReceiver != null) {
			try {
				unregisterReceiver(mediaReceiver);
			} catch (IllegalArgumentException ignorable) {
				// ignoreable
			}
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void finish() {
		unregisterMediaReceiver();
		super.finish();
	}

	/** {@inheritDoc} */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 1 returning RESULT_OK reloads the list by initializing it with null.
			case 1:
				listView.initialize(null);
				break;
			default:
				break;
			}
		}

		// Any cancelled sub-activity closes the chooser too.
		if (resultCode == RESULT_CANCELED) {
			finish();
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_chooser);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

		View contentLayout = findViewById(R.id.main_content);
		contentLayout.setBackgroundResource(android.R.drawable.alert_dark_frame);

		intent = getIntent();
		if (intent == null) {
			finish();
		}

		String action = intent.getAction();
		if (!"com.tf.intent.action.CHOOSE_FILE".equals(action) && !"com.tf.intent.action.CHOOSE_AND_OPEN_FILE".equals(action)) {
			finish();
		}

		String title = intent.getStringExtra("title");
		if (title == null) {
			title = getString(R.string.app_name);
		}

		TextView tv = (TextView) findViewById(R.id.title);
		tv.setText(title);

		targetExtension = intent.getStringExtra("extension");
		// Passed unchanged to LocalFileListView, with 4 used when the extra is absent.
		int officeType = intent.getIntExtra("office_type", 4);

		msgHandler = new MessageHandler(this);

		String initDirPath = intent.getStringExtra("start_directory");
		IFile initDir = null;
		// Without "start_directory" the list view is initialized with null.
		if (initDirPath != null) {
			initDir = new LocalFile(initDirPath);
		}

		actionAdapter = new LocalFileActionAdapter(this, msgHandler);
		listView = new LocalFileListView(this, msgHandler, officeType) {
			
			/** {@inheritDoc} */
			@Override
			protected final IFileFilter getFileFilter(){
				// The environment and the preference are read on every call, so each new filter
				// reflects their current values.
				ManagerEnvironment env = new ManagerEnvironment();
				env.init(getContext());
				final boolean showHiddenFiles = ManagerPreferences
						.getInstance(getContext()).showHiddenFiles();
				if (targetExtension != null) {
					IFileFilter filter = new IFileFilter() {
						@Override
						public final boolean accept(final IFile ifile) {
							LocalFile file = (LocalFile) ifile;
							// Example: with showHiddenFiles false, a file that is hidden, or that
							// ManagerUtils.isHiddenFile flags, is rejected before its type is
							// checked.
							if (showHiddenFiles || !(file.isHidden() || ManagerUtils.isHiddenFile(file.getPath()))) {
								// Directories pass whatever their extension, so the user can still
								// navigate into them.
								if (file.isDirectory()) {
									return true;
								} else {
									String fileExt = FileUtils.getExtension(file);
									// Only the file's extension is lower-cased, so the extra must
									// be lower case: "doc" matches report.DOC, while "DOC" matches
									// nothing.
									return fileExt.toLowerCase().equals(
											targetExtension);
								}
							} else {
								return false;
							}
						}
					};
					return filter;
				} else {
					return new ExtensionFileFilter(
							env.getExtensions(), showHiddenFiles);
				}
			}

			@Override
			public final void listFilesFinished(ListFilesEvent evt) {
				super.listFilesFinished(evt);
			}

			/** {@inheritDoc} */
			@Override
			public final void listFilesStarted(ListFilesEvent evt) {
				super.listFilesStarted(evt);
			}
			
			/** {@inheritDoc} */
			@Override
			public final void onFileItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				FileListItem item = super.getItem(position);		
				// Any action other than CHOOSE_FILE takes the open branch.
				if (intent.getAction().equals("com.tf.intent.action.CHOOSE_FILE")) {
					String selectedFilePath = item.file.getPath();
					// A copy of the launching intent carries the chosen path back under
					// "selected_file".
					Intent returnIntent = new Intent(intent);
					returnIntent.putExtra("selected_file", selectedFilePath);
					setResult(RESULT_OK, returnIntent);

				} else { // action == CHOOSE_AND_OPEN_FILE
					actionAdapter.openFile(item, Intent.ACTION_VIEW);
				}

				unregisterMediaReceiver();
				// Calls the base finish directly, skipping the override; the receiver was
				// unregistered on the line above.
				FileChooser.super.finish();
			}
		};

		actionAdapter.setFileListView(listView);

		// register receiver for catching sdcard event.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		// Media broadcasts carry file-scheme data, so the filter needs this scheme to match any of
		// them.
		filter.addDataScheme("file");

		mediaReceiver = new MediaMountReceiver(listView);
		registerReceiver(mediaReceiver, filter);

		listView.initialize(initDir);
		LinearLayout listPanel = (LinearLayout) findViewById(R.id.file_list_panel);
		listPanel.addView(listView);

		final Resources res = getResources();
		listView.setDivider(res.getDrawable(R.color.directory_chooser_divider_color));
		
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(params);
	}

	/** {@inheritDoc} */
	@Override
	protected void onDestroy() {
		setResult(RESULT_CANCELED);
		super.onDestroy();
	}

	/** {@inheritDoc} */
	@Override
	protected void onStop() {
		super.onStop();
		// Hides any toast shown through msgHandler when the chooser stops.
		msgHandler.hideToast();
	}
}
