/*
 * Runs the screen for one online file storage account, with subclasses supplying the service tag,
 * the login view, the list view and the action adapter. The screen switches between a login layout
 * and a file list. Login and logout callbacks from the OnlineService are posted through msgHandler
 * to the UI thread, where they dismiss the shared progress dialog and call showListView or
 * showLoginView. showListView builds a new FileListView and OnlineFileActionAdapter and wires the
 * top menu and context menu to that adapter, while showLoginView drops both, so a null listView
 * marks the logged-out state. Numbered dialogs report back through onDismiss, and the current
 * directory survives a configuration change through onRetainNonConfigurationInstance and init.
 */
package com.tf.thinkdroid.manager.online;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.common.net.login.AbstractLogin;
import com.tf.common.net.login.LoginEvent;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.sensor.RearGestureDetector;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.widget.TFProgressDialog;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.ManagerActivity;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.TopMenuList;
import com.tf.thinkdroid.manager.action.online.LoginAction;
import com.tf.thinkdroid.manager.dialog.ConfirmDeleteDialog;
import com.tf.thinkdroid.manager.dialog.NewFileDialog;
import com.tf.thinkdroid.manager.dialog.RenameDialog;
import com.tf.thinkdroid.manager.dialog.SortByDialog;
import com.tf.thinkdroid.manager.file.IFile;

import java.util.Vector;

public abstract class OnlineActivity extends ManagerActivity
		implements DialogInterface.OnDismissListener, View.OnClickListener, RearGestureDetector.OnFlingListener,
		LoginAction.LoginListener, IOnlineActivity {

	/**
	 * Set to the focused view in onPause and onStop.
	 */
	protected View currentFocus;

	/**
	 * Null while the login layout shows. It is set by showListView and cleared by showLoginView,
	 * so most handlers test it before use.
	 */
	protected FileListView listView;

	protected FrameLayout contentView;

	protected LinearLayout mainView;

	protected LinearLayout loginLayout;

	protected TopMenuList topMenuView;

	/**
	 * Recreated with each list view. It receives clicks from the top menu buttons and the context
	 * menu items, and is null after logout.
	 */
	protected OnlineFileActionAdapter actionAdapter;

	// for login
	protected View loginView;

	public TextView idTextView;

	public TextView pwTextView;

	public TextView etcTextView;

	public CheckBox rememberCheck;

	/**
	 * Directory handed over by the previous instance across a configuration change. It is cleared
	 * in onStop.
	 */
	private Object lastDir;

	/**
	 * Kept from onCreateOptionsMenu so login callbacks can toggle its items later. It is null
	 * until the menu is first built.
	 */
	private Menu optionsMenu;

	protected View titlebarMenu;

	private RearGestureDetector rearGD = null;

	/**
	 * Looked up by tag in onCreate. It is finished in logoutFinished, or in onDestroy only when
	 * the activity is finishing.
	 */
	protected OnlineService onlineService;

	protected WebView webView;

	/**
	 * Built once by onCreateDialog for id 10 and reused for every login and logout. The callbacks
	 * dismiss it only while it is showing.
	 */
	protected ProgressDialog mProgressDlg;

	/**
	 * Collects the lowercased name of every row for the new-folder and rename dialogs. For
	 * example, rows "A.doc", "b" and "C" give [a.doc, b, c]. It needs listView to be non-null.
	 */
	private final Vector<String> getExistFileLowerNames() {
		Vector<String> fileNames = new Vector<String>();
		int size = listView.getCount();
		for (int i = 0; i < size; ++i) {
			fileNames.add(listView.getItem(i).name.toLowerCase());
		}

		return fileNames;
	}

	/**
	 * Runs on each resume. It registers this activity for login events and picks the view to show.
	 * When logged in with no list yet, it opens the list at the retained directory, or at null
	 * when there is none. When logged out, it builds the login view.
	 */
	private void init() {
		OnlineService onlineService = OnlineService.getService(getOnlineTag());
		onlineService.setLoginListener(this);
		// The listView == null test stops a resume after a plain pause from rebuilding a list that
		// is still shown.
		if (onlineService.isLoggedIn() && listView == null) {
			setUserNameToTitle();
			IFile currentDir = null;
			// lastDir holds what onRetainNonConfigurationInstance returned, which is the list's
			// currentDir; hence the cast.
			if (lastDir != null) {
				currentDir = (IFile) lastDir;
			}
			showListView(currentDir);
		}

		if (!onlineService.isLoggedIn()) {
			initLoginView();
		}
	}

	/**
	 * Gesture of back key
	 */
	@Override
	public void finish() {
		// With the back key option "toparent", finishing is replaced by moving up one directory
		// until the list reaches ROOT_DIR. For example, at /a/b the call opens /a and the activity
		// stays; at the root it finishes as usual.
		ManagerPreferences preferences = ManagerPreferences.getInstance(this);
		String option = preferences.getBackKeyOption();
		if (listView != null && option.equals("toparent")
				&& !listView.ROOT_DIR.getPath().equals(listView.currentDir.getPath())) {
			IFile parent = listView.currentDir.getParentIFile();
			listView.changeDirectory(parent);
		} else {
			super.finish();
		}
	}

	/**
	 * Maps the event's "errorCode" attribute to a string resource. A missing attribute, code 0 and
	 * any unlisted code all give msg_login_failed. For example, code 3 gives
	 * msg_invalid_logininfo, while code 2 falls to the default.
	 */
	protected int getLoginErrorMessage(LoginEvent loginEvent) {
		Object errorCodeObj = loginEvent.getAttribute("errorCode");
		if (errorCodeObj == null) {
			return R.string.msg_login_failed;
		}

		// The unboxing cast needs the attribute to be an Integer; any other type throws
		// ClassCastException.
		int code = (Integer) errorCodeObj;
		switch (code) {
		case 0:
			return R.string.msg_login_failed;
		case 1:
			return R.string.msg_connection_refused;
		case 3:
			return R.string.msg_invalid_logininfo;
		case 961:
			return R.string.msg_fail_to_get_auth_token;
		case 962:
			return R.string.msg_no_registration_seltatec_zimlet;
		case 963:
			return R.string.msg_not_allowed_for_mobile;
		default:
			return R.string.msg_login_failed;
		}
	}

	/**
	 * The tag selects the OnlineService and keys every preference this class reads or writes. It
	 * is also compared with fixed strings for the title and the share menu item.
	 */
	protected abstract String getOnlineTag();

	public abstract int getSelectedItemListSize();

	protected abstract void hideSoftKeyboard();

	protected abstract void initLoginData();

	protected abstract void initLoginView();

	protected abstract void initLogo(View logoImage);

	protected abstract OnlineFileActionAdapter createOnlineFileActionAdapter();

	protected abstract FileListView createFileListView();

	/**
	 * Sets actionAdapter as the click listener of all nine top menu buttons, enables and undims
	 * them, then shows only new folder, refresh and sort. That is the same state updateTopMenu
	 * gives when nothing is selected. It needs actionAdapter to exist already, which is why
	 * showListView calls it last.
	 */
	protected void initTopMenu() {
		Button newFolder = (Button) findViewById(R.id.top_menu_new_folder);
		newFolder.setOnClickListener(actionAdapter);
		newFolder.setEnabled(true);
		unDimButton(newFolder);

		Button refresh = (Button) findViewById(R.id.top_menu_refresh);
		refresh.setOnClickListener(actionAdapter);
		refresh.setEnabled(true);
		unDimButton(refresh);

		Button sort = (Button) findViewById(R.id.top_menu_sort);
		sort.setOnClickListener(actionAdapter);
		sort.setEnabled(true);
		unDimButton(sort);

		Button download = (Button) findViewById(R.id.top_menu_download);
		download.setOnClickListener(actionAdapter);
		download.setEnabled(true);
		unDimButton(download);

		Button rename = (Button) findViewById(R.id.top_menu_rename);
		rename.setOnClickListener(actionAdapter);
		rename.setEnabled(true);
		unDimButton(rename);

		Button copy = (Button) findViewById(R.id.top_menu_copy);
		copy.setOnClickListener(actionAdapter);
		copy.setEnabled(true);
		unDimButton(copy);

		Button move = (Button) findViewById(R.id.top_menu_move);
		move.setOnClickListener(actionAdapter);
		move.setEnabled(true);
		unDimButton(move);

		Button share = (Button) findViewById(R.id.top_menu_share);
		share.setOnClickListener(actionAdapter);
		share.setEnabled(true);
		unDimButton(share);

		Button delete = (Button) findViewById(R.id.top_menu_delete);
		delete.setOnClickListener(actionAdapter);
		delete.setEnabled(true);
		unDimButton(delete);

		// Visibility settings
		newFolder.setVisibility(View.VISIBLE);
		refresh.setVisibility(View.VISIBLE);
		sort.setVisibility(View.VISIBLE);
		download.setVisibility(View.GONE);
		rename.setVisibility(View.GONE);
		copy.setVisibility(View.GONE);
		move.setVisibility(View.GONE);
		share.setVisibility(View.GONE);
		delete.setVisibility(View.GONE);
	}

	/**
	 * Decides in updateTopMenu whether copy and share are dimmed.
	 */
	public abstract boolean isSelectedItemDirectory();

	@Override
	public void loginFailed(LoginEvent loginEvent) {

		// The toast is shown straight away, while the dialog dismissal below is posted through
		// msgHandler to the UI thread.
		final int errorMessage = getLoginErrorMessage(loginEvent);
		if (errorMessage != -1) {
			msgHandler.showToast(errorMessage);
		}

		msgHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mProgressDlg != null && mProgressDlg.isShowing()) {
					mProgressDlg.dismiss();
				}
			}
		});
	}

	@Override
	public void loginFinished(LoginEvent event) {

		// The work runs in a posted Runnable so the view changes happen on the UI thread, and it
		// acts only if the service now holds a login. saveSettings reads the login fields, which
		// showListView only hides, so their text is still there at that point.
		msgHandler.post(new Runnable() {
			@Override
			public void run() {
				OnlineService onlineService = OnlineService.getService(getOnlineTag());
				if (onlineService.getLogin() != null) {
					if (mProgressDlg != null && mProgressDlg.isShowing()) {
						mProgressDlg.dismiss();
					}
					showListView(null);
					setUserNameToTitle();
					saveSettings();
					showNewOptionMenu();
				}
			}
		});
	}

	@Override
	public void loginStarted(AbstractLogin login) {

		msgHandler.post(new Runnable() {
			@Override
			public void run() {
				// Shows the progress dialog, id 10, unless the activity is already finishing.
				if (!OnlineActivity.this.isFinishing()) {
					showDialog(10);
				}
			}
		});
	}

	@Override
	public void logoutFailed(LoginEvent loginEvent) {

		msgHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mProgressDlg != null && mProgressDlg.isShowing()) {
					mProgressDlg.dismiss();
				}
			}
		});
		msgHandler.showToast(R.string.msg_logout_failed);
	}

	@Override
	public void logoutFinished(LoginEvent event) {

		// Tears down the adapter and the service at once. Then, on the UI thread, it switches to
		// the login layout, refills the login fields and hides the logged-in menu items.
		if (actionAdapter != null) {
			actionAdapter.finish();
		}
		onlineService.finish();
		msgHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!OnlineActivity.this.isFinishing()) {
					if (mProgressDlg != null && mProgressDlg.isShowing()) {
						mProgressDlg.dismiss();
					}

					showLoginView();
					initLoginData();
					showNewOptionMenu();
				}
			}
		});
	}

	@Override
	public void logoutStarted(AbstractLogin loginRequest) {

		msgHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!OnlineActivity.this.isFinishing()) {
					showDialog(10);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// result code 0 means the folder picker was cancelled
		if (resultCode == 0) {
			return;
		}

		// Request code 3 copies and 2 moves the list's current item to the destination carried in
		// data. Code 5 downloads it to the directory in the "selected_dir" extra, and other codes
		// are ignored. Each case reads listView.getCurrentItem(), so the list must still exist
		// when the result arrives.
		switch (requestCode) {
		case 3:
			actionAdapter.copy(listView.getCurrentItem(), data);
			break;
		case 2:
			actionAdapter.move(listView.getCurrentItem(), data);
			break;
		case 5:
			String fullPathName = data.getStringExtra("selected_dir");
			actionAdapter.download(listView.getCurrentItem(), fullPathName);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the layout's views and resolves the service; choosing between the login layout and
		// the list is left to init on resume.
		setContentView(R.layout.online);
		setActionBarTitle(getOnlineTag());
		onlineService = OnlineService.getService(getOnlineTag());

		contentView = (FrameLayout) findViewById(R.id.online_view);
		topMenuView = (TopMenuList) findViewById(R.id.online_top_menu);
		titlebarMenu = (LinearLayout) findViewById(R.id.online_titlebar);

		mainView = (LinearLayout) findViewById(R.id.online_main_view);
		loginLayout = (LinearLayout) findViewById(R.id.login_layout);
		webView = (WebView) findViewById(R.id.loginWebView);
		// Non-null only when the activity is recreated after a configuration change; it then holds
		// the previous list's currentDir.
		lastDir = getLastNonConfigurationInstance();

		rearGD = new RearGestureDetector(this, this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the dialog for each id: 1 sort, 6 new folder, 7 rename, 8 delete confirmation, 10
		// progress. Ids 6 and 7 give null without a list, 7 also gives null with no selection, and
		// unknown ids give null. Every dialog built gets this activity as its dismiss listener,
		// which is how onDismiss receives the result.
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = new SortByDialog(this);
			break;
		case 6:
			if (listView != null && listView.getSelectedItemList().size() >= 0) {
				dialog = new NewFileDialog(this, 3);
			}
			break;
		case 7:
			if (listView != null && listView.getSelectedItemList().size() > 0) {
				dialog = new RenameDialog(this);
			}
			break;
		case 8:
			dialog = new ConfirmDeleteDialog(this);
			break;
		case 10:
			// The progress dialog is built once and reused. Cancelling it asks the service to stop
			// the login or logout in progress.
			if (mProgressDlg == null) {
				mProgressDlg = new TFProgressDialog(this);
				mProgressDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						onlineService.cancelLogInOut();
					}
				});
				mProgressDlg.setMessage(getResources().getString(R.string.msg_processing));
			}
			dialog = mProgressDlg;
			break;

		default:
			break;
		}
		if (dialog != null) {
			dialog.setOnDismissListener(this);
		}

		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Stored so showNewOptionMenu can change items after later login or logout events.
		optionsMenu = menu;
		getMenuInflater().inflate(R.menu.menu_tfonline, menu);
		showNewOptionMenu();

		menu.findItem(R.id.menu_logout).setEnabled(onlineService.isLoggedIn());
		return true;
	}

	/**
	 * The long press menu of a row: the items that the action adapter's onMenuItemClick handles,
	 * for the kind of entry pressed. The actions that end on the list's current item, which is its
	 * checked row, are offered only on the checked row, as the top menu does.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		FileListItem item = listView.getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
		// The row that leads up to the parent directory gets no menu at all.
		if (item.upToDirectory) {
			return;
		}
		menu.setHeaderTitle(item.name);
		// A checked file row gets download, rename, move, copy, share (unless getOnlineTag is the
		// tag excluded here), delete and properties. A checked folder loses copy and share, and an
		// unchecked row gets only properties.
		if (item.selected) {
			menu.add(0, 1, 0, R.string.download);
			menu.add(0, 2, 0, R.string.rename);
			menu.add(0, 3, 0, R.string.move);
			if (!item.file.isDirectory()) {
				menu.add(0, 4, 0, R.string.copy);
				if (!getOnlineTag().equals("google")) {
					menu.add(0, 8, 0, R.string.share);
				}
			}
			menu.add(0, 5, 0, R.string.delete);
		}
		menu.add(0, 6, 0, R.string.properties);
		// Every item is routed to actionAdapter, which dispatches on the item ids given above.
		for (int i = 0; i < menu.size(); i++) {
			menu.getItem(i).setOnMenuItemClickListener(actionAdapter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener is removed every time. The service and adapter are finished only when the
		// activity is finishing, so a configuration change keeps the session for the new instance.
		onlineService.removeLoginListener(this);
		if (isFinishing()) {
			onlineService.finish();
			if (actionAdapter != null) {
				actionAdapter.finish();
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Routes by dialog class. The progress dialog matches none of these, so its dismissal does
		// nothing here.
		if (dialog instanceof SortByDialog) {
			onDismissSortByDialog((SortByDialog) dialog);
		} else if (dialog instanceof NewFileDialog) {
			onDismissCreateFolderDialog((NewFileDialog) dialog);
		} else if (dialog instanceof ConfirmDeleteDialog) {
			onDismissConfirmDeleteDialog((ConfirmDeleteDialog) dialog);
		} else if (dialog instanceof RenameDialog) {
			onDismissRenameDialog((RenameDialog) dialog);
		}
	}

	@Override
	public boolean onFlingDown(MotionEvent e1, MotionEvent e2, float velocityY) {
		if (listView != null) {
			// Scrolls back three rows in 300 ms from the first visible row, so a first row of 10
			// targets row 7. Without a list it returns false and leaves the gesture unconsumed.
			int fpos = listView.getFirstVisiblePosition();

			listView.smoothScrollToPositionFromTop(fpos - 3, 0, 300);
			return true;
		}

		return false;
	}

	@Override
	public boolean onFlingLeft(MotionEvent e1, MotionEvent e2, float velocityX) {
		// Horizontal flings are not handled here or in onFlingRight.
		return false;
	}

	@Override
	public boolean onFlingRight(MotionEvent e1, MotionEvent e2, float velocityX) {
		return false;
	}

	@Override
	public boolean onFlingUp(MotionEvent e1, MotionEvent e2, float velocityY) {
		if (listView != null) {
			// Scrolls forward three rows in 300 ms, so a first visible row of 10 targets row 13.
			int fpos = listView.getFirstVisiblePosition();

			listView.smoothScrollToPositionFromTop(fpos + 3, 0, 300);
			return true;
		}

		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard and records the focused view whenever the activity pauses.
		hideSoftKeyboard();
		currentFocus = getCurrentFocus();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (dialog == null) {
			return;
		}
		// Each time a cached dialog is shown, the cases below refill it with current state.
		super.onPrepareDialog(id, dialog);

		switch (id) {
		case 1: {
			SortByDialog sortByDlg = (SortByDialog) dialog;
			int sortBy = ManagerPreferences.getInstance(this).getSortBy(getOnlineTag());
			// A negative stored sort value falls back to position 0.
			sortByDlg.setSeletedPosition(sortBy >= 0 ? sortBy : 0);
			break;
		}
		case 6: {
			NewFileDialog createFolderDialog = (NewFileDialog) dialog;
			// Names are read fresh from the list each time, so a folder created since the last
			// showing is included.
			createFolderDialog.setExistFileLowerNames(getExistFileLowerNames());
			break;
		}
		case 7: {
			RenameDialog renameDlg = (RenameDialog) dialog;
			FileListItem currentItem = listView.getCurrentItem();
			renameDlg.setFileName(currentItem.name);
			renameDlg.setExistFileLowerNames(getExistFileLowerNames());
			// File type is 0 for a directory and 1 for a file.
			renameDlg.setFileType(currentItem.file.isDirectory() ? 0 : 1);
			break;
		}
		case 8: {
			ConfirmDeleteDialog confirmDialog = (ConfirmDeleteDialog) dialog;
			String title = listView.getCurrentItem().name;
			// The confirmation message inserts the current item's name into the format string.
			confirmDialog.setMessage(String.format(getString(R.string.confirm_deletion_des_name), title));
			break;
		}
		case 10:
			// A touch outside the progress dialog does not cancel it.
			dialog.setCanceledOnTouchOutside(false);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Sets logout from the live login state each time the menu opens.
		menu.findItem(R.id.menu_logout).setEnabled(onlineService.isLoggedIn());

		View dirProgressBar = null;
		if (listView != null) {
			boolean bFileListEmpty = (listView.emptyView.getVisibility() == View.VISIBLE);
			dirProgressBar = listView.emptyView.findViewById(R.id.empty_progress);
			if (bFileListEmpty) {
				dirProgressBar.getVisibility();
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		init();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Hands the list's current directory to the next instance, which reads it back in
		// onCreate.
		return listView != null ? listView.currentDir : super.onRetainNonConfigurationInstance();
	}

	@Override
	protected void onStop() {
		super.onStop();
		currentFocus = getCurrentFocus();
		// Clears lastDir, so a later rebuild of the list in init starts at the initial directory.
		lastDir = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The rear detector sees every touch first and calls the onFling methods; the event is
		// still passed on afterwards.
		rearGD.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	/**
	 * onDismiss for confirm delete dialog
	 * 
	 * @param dialog
	 */
	private void onDismissConfirmDeleteDialog(ConfirmDeleteDialog dialog) {
		// Deletes only when the user confirmed. The target is the list's current item, the same
		// one named in the dialog message.
		if (dialog.isDeletion()) {
			actionAdapter.delete(listView.getCurrentItem());
		}
	}

	/**
	 * onDismiss for create folder dialog
	 * 
	 * @param dialog
	 */
	private void onDismissCreateFolderDialog(NewFileDialog dialog) {
		// A result of 1 ends without creating anything; otherwise the entered name is created in
		// the directory the list is showing.
		if (dialog.getResult() == 1) {
			return;
		}

		String name = dialog.getFileName();
		actionAdapter.newFolder(listView.currentDir, name);
	}

	/**
	 * onDismiss for rename dialog
	 * 
	 * @param dialog
	 */
	private void onDismissRenameDialog(RenameDialog dialog) {
		if (dialog.getResult() == 1) {
			return;
		}

		// A null or empty name shows a toast, an invalid name shows another toast, and only a
		// valid name reaches the adapter for the current item.
		String renameTo = dialog.getRenameTo();
		if ((renameTo != null) && !renameTo.equalsIgnoreCase("")) {
			// 1. check whether the name is valid
			if (!FileUtils.isValidFileName(renameTo)) {
				msgHandler.showToast(R.string.msg_invalid_filename);
				return;
			}

			// 2. do rename
			actionAdapter.rename(listView.getCurrentItem(), renameTo);
		} else {
			msgHandler.showToast(R.string.rename_label);
		}
	}

	/**
	 * onDismiss for sort by dialog
	 * 
	 * @param dialog
	 */
	private void onDismissSortByDialog(SortByDialog dialog) {
		// Sorts and saves only when the chosen order differs from the list's current order. The
		// value is saved per tag and read back in onPrepareDialog.
		if (dialog.getResult() == 1) {
			return;
		}

		int sortBy = dialog.getSortBy();
		if (sortBy != listView.getCurrentSortBy()) {
			listView.sort(sortBy);
			// sort reorders the data, and notifyDataSetChanged redraws the list with the new
			// order.
			listView.notifyDataSetChanged();

			// save preferences
			ManagerPreferences pref = ManagerPreferences.getInstance(this);
			pref.setSortBy(getOnlineTag(), sortBy);
		}
	}

	protected void setActionBarTitle(String tag) {
		// Sets a title only for the two tags checked here; any other tag keeps the default title.
		if (tag.equals("boxnet")) {
			setTitle(R.string.manager_boxnet_online_title_tf);
		} else if (tag.equals("google")) {
			setTitle(R.string.manager_google_docs_title_tf);
		}
	}

	/**
	 * Called after a successful login. It records the remember choice per tag, then either stores
	 * the id, password and extra field as typed or overwrites them with empty strings. It reads
	 * the login widgets, so the subclass's login view must have set them.
	 */
	private void saveSettings() {
		ManagerPreferences pref = ManagerPreferences.getInstance(this);
		boolean isRemember = rememberCheck.isChecked();
		pref.setRemember(getOnlineTag(), isRemember);

		if (isRemember) {
			String id = idTextView.getText().toString();
			String pw = pwTextView.getText().toString();
			String etc = etcTextView.getText().toString();

			pref.setId(getOnlineTag(), id);
			pref.setPasswd(getOnlineTag(), pw);
			pref.setEtc(getOnlineTag(), etc);
		} else {
			pref.setId(getOnlineTag(), "");
			pref.setPasswd(getOnlineTag(), "");
			pref.setEtc(getOnlineTag(), "");
		}
	}

	public abstract void setUserNameToTitle();

	/**
	 * show list view
	 * 
	 * @param currentDir
	 *            current directory
	 */
	public void showListView(IFile currentDir) {
		mainView.setVisibility(View.VISIBLE);
		listView = createFileListView();
		// The adapter is bound to the new list before initialize. initTopMenu, called last, points
		// the buttons at this adapter.
		actionAdapter = createOnlineFileActionAdapter();
		actionAdapter.setFileListView(listView);

		// removeAllViews drops any earlier list before the new one is added.
		mainView.removeAllViews();
		mainView.addView(listView);
		registerForContextMenu(listView);
		// A null directory, as after a fresh login, leaves the choice of starting directory to the
		// list.
		listView.initialize(currentDir);

		topMenuView.setVisibility(View.VISIBLE);
		titlebarMenu.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		loginLayout.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);

		initTopMenu();
	}

	/**
	 * show login view
	 */
	public void showLoginView() {
		// Dropping listView and actionAdapter makes every handler that tests listView treat the
		// screen as logged out.
		mainView.removeView(listView);
		listView = null;
		actionAdapter = null;
		titlebarMenu.setVisibility(View.GONE);
		topMenuView.setVisibility(View.GONE);
		mainView.setVisibility(View.GONE);
		loginLayout.setVisibility(View.VISIBLE);
		// Focus and the keyboard go to the id field.
		showSoftInput(idTextView);
	}

	protected void showNewOptionMenu() {
		// Before onCreateOptionsMenu runs there is no menu to update, and that method calls this
		// one itself.
		if (optionsMenu == null) {
			return;
		}
		if (onlineService.isLoggedIn()) {
			optionsMenu.findItem(R.id.menu_logout).setEnabled(true);
			optionsMenu.findItem(R.id.menu_new).setVisible(true);
		} else {
			optionsMenu.findItem(R.id.menu_logout).setEnabled(false);
			optionsMenu.findItem(R.id.menu_new).setVisible(false);
		}
	}

	protected void showSoftInput(final View view) {
		if (view != null) {
			// Posted to the view so the focus and keyboard requests run on a later pass of the UI
			// thread, after the visibility changes made just before take effect.
			view.post(new Runnable() {
				public void run() {
					view.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.showSoftInput(view, 0);
				}
			});
		}
	}

	/**
	 * Update top menu status
	 */
	@Override
	public void updateTopMenu() {
		// With nothing selected it shows the directory actions. With one or more items selected it
		// shows the item actions, undims rename, and dims copy and share when the selection is a
		// directory; the context menu likewise leaves those two out for folders. It does nothing
		// while logged out.
		if (listView != null) {
			if (getSelectedItemListSize() == 0) {
				((Button) findViewById(R.id.top_menu_new_folder)).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.top_menu_refresh)).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.top_menu_sort)).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.top_menu_download)).setVisibility(View.GONE);
				((Button) findViewById(R.id.top_menu_rename)).setVisibility(View.GONE);
				((Button) findViewById(R.id.top_menu_copy)).setVisibility(View.GONE);
				((Button) findViewById(R.id.top_menu_move)).setVisibility(View.GONE);
				((Button) findViewById(R.id.top_menu_share)).setVisibility(View.GONE);
				((Button) findViewById(R.id.top_menu_delete)).setVisibility(View.GONE);
			} else {
				((Button) findViewById(R.id.top_menu_new_folder)).setVisibility(View.GONE);
				((Button) findViewById(R.id.top_menu_refresh)).setVisibility(View.GONE);
				((Button) findViewById(R.id.top_menu_sort)).setVisibility(View.GONE);
				((Button) findViewById(R.id.top_menu_download)).setVisibility(View.VISIBLE);
				Button rename = ((Button) findViewById(R.id.top_menu_rename));
				rename.setVisibility(View.VISIBLE);
				unDimButton(rename);
				((Button) findViewById(R.id.top_menu_copy)).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.top_menu_move)).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.top_menu_share)).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.top_menu_delete)).setVisibility(View.VISIBLE);

				if (isSelectedItemDirectory()) {
					dimButton((Button) findViewById(R.id.top_menu_copy));
					dimButton((Button) findViewById(R.id.top_menu_share));
				} else {
					unDimButton((Button) findViewById(R.id.top_menu_copy));
					unDimButton((Button) findViewById(R.id.top_menu_share));
				}
			}
		}
	}
}
