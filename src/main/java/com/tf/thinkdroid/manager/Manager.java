package com.tf.thinkdroid.manager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tf.base.Debug;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.provider.RecentFilesProvider;
import com.tf.thinkdroid.launcher.file.RecentFileListView;
import com.tf.thinkdroid.manager.activity.SelectOnlineActivity;
import com.tf.thinkdroid.manager.local.LocalActivity;
import com.tf.thinkdroid.manager.recent.RecentFileActionAdapter;
import com.tf.thinkdroid.manager.template.TemplateActivity;

import java.io.File;
import java.net.URISyntaxException;

/**
 * The manager's home: the recent documents, and the tabs that open my documents, the online
 * services and the templates.
 */
public class Manager extends ManagerActivity {

	private RecentFileListView recentList;
	private RecentFileActionAdapter recentActionAdapter;

	/**
	 * Shows the manager's home. The extras of {@code intent} (the intent that started the caller)
	 * go along, and a document that it carries is handed on as its data.
	 *
	 * @param activity the activity that shows the manager.
	 * @param intent the intent the caller was started with, or null.
	 */
	public static void actionShowManager(Activity activity, Intent intent) {
		Intent manager = new Intent(activity, Manager.class);
		if (intent != null) {
			if (intent.getExtras() != null) {
				manager.putExtras(intent.getExtras());
			}
			if (intent.getData() != null) {
				// setData alone would clear the type, so data and type are set together.
				manager.setDataAndType(intent.getData(), intent.getType());
			}
		}
		// If a Manager is already in the task, the activities above it are closed and that one is
		// brought back rather than a second one stacked.
		manager.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Outside debug builds the intent resolves only within this application's package.
		if (!Debug.isDebug()) {
			manager.setPackage(activity.getPackageName());
		}
		activity.startActivity(manager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.tf.thinkdroid.pdf.app.R.layout.manager);

		recentActionAdapter = new RecentFileActionAdapter(this, msgHandler);
		// A click on a recent entry goes to openRecentFile rather than to the list's own handling.
		recentList = new RecentFileListView(this, msgHandler) {
			@Override
			public void onFileItemClick(AdapterView<?> parent, View view, int position, long id) {
				openRecentFile(getItem(position));
			}
		};
		recentActionAdapter.setFileListView(recentList);
		ViewGroup recent = (ViewGroup) getLayoutInflater().inflate(com.tf.thinkdroid.pdf.app.R.layout.recent, null);
		recent.addView(recentList);
		((ViewGroup) findViewById(android.R.id.tabcontent)).addView(recent);

		ViewGroup tabs = (ViewGroup) findViewById(android.R.id.tabs);
		// The recent tab gets no screen and so no click listener, because the home itself shows
		// the recent list. Its background marks it as the selected tab.
		addTab(tabs, R.string.recent, R.drawable.layer_btn_recentdocs, null)
				.setBackgroundResource(R.drawable.bg_btn_manager_menu_selected);
		addTab(tabs, R.string.local, R.drawable.layer_btn_mydocs, LocalActivity.class);
		addTab(tabs, R.string.manager_online_service_choose, R.drawable.layer_btn_online, SelectOnlineActivity.class);
		addTab(tabs, R.string.template, R.drawable.layer_btn_template, TemplateActivity.class);

		recentList.initialize(null);
	}

	/**
	 * Adds a tab: the recent documents are the home's own; the other tabs open their screen.
	 */
	private View addTab(ViewGroup tabs, int label, int icon, final Class<?> screen) {
		TextView indicator = (TextView) LayoutInflater.from(this).inflate(com.tf.thinkdroid.pdf.app.R.layout.simple_launcher,
				tabs, false);
		indicator.setText(label);
		indicator.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
		tabs.addView(indicator);
		if (screen != null) {
			indicator.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(Manager.this, screen);
					if (!Debug.isDebug()) {
						intent.setPackage(getPackageName());
					}
					startActivity(intent);
				}
			});
		}
		return indicator;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The recent list is initialized again each time the screen returns from being stopped.
		recentList.initialize(null);
	}

	/**
	 * Opens a recent document through the intent that its entry keeps (to StartDocActivity); the
	 * entry of a file that is gone leaves the list.
	 */
	final void openRecentFile(FileListItem item) {
		String path = item.file.getPath();
		// When the file is gone, its entry is removed and no query is made.
		if (!new File(path).exists()) {
			recentActionAdapter.removeItem(item);
			msgHandler.showToast(getString(R.string.msg_recent_file_not_found));
			return;
		}
		// If the cursor is null or no row matches the path, nothing opens and no message is shown.
		Cursor c = getContentResolver().query(RecentFilesProvider.getContentUri(this),
				new String[] { "intent" }, "file_path=?", new String[] { path }, null);
		try {
			if (c != null && c.moveToFirst()) {
				// The column holds the URI form of an intent. A malformed one ends in the failure
				// toast.
				startActivity(Intent.parseUri(c.getString(0), 0));
			}
		} catch (URISyntaxException e) {
			msgHandler.showToast(R.string.msg_failed);
		} finally {
			// The cursor is closed on every path, including a parse failure.
			if (c != null) {
				c.close();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(com.tf.thinkdroid.pdf.app.R.menu.menu_manager, menu);
		// Both menus go into the same menu. Only menu_delete_all is handled here; every other item
		// falls through to ManagerActivity.
		getMenuInflater().inflate(com.tf.thinkdroid.pdf.app.R.menu.menu_recent, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == com.tf.thinkdroid.pdf.app.R.id.menu_delete_all) {
			// A null selection deletes every recent entry, and the list is then initialized again
			// so it shows none.
			getContentResolver().delete(RecentFilesProvider.getContentUri(this), null, null);
			recentList.initialize(null);
			msgHandler.showToast(R.string.msg_remove_all_success);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
