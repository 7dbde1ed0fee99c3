package com.tf.thinkdroid.manager;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.app.Activity;
import android.view.MenuItem;
import android.widget.Button;

import com.tf.base.Debug;
import com.tf.thinkdroid.common.activity.AboutActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.dialog.IntroduceFontDownloadDialog;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.activity.ManagerPreferenceActivity;
import com.tf.thinkdroid.manager.font.FontDownloadActivity;
import com.tf.thinkdroid.manager.local.AllFilesActivity;
import com.tf.thinkdroid.manager.local.LocalActivity;

/**
 * The base of the file manager's screens: the local list, the online storages, the templates and
 * the fonts. It gives them a message handler for dialogs and toasts posted from worker threads,
 * knows whether the screen is in the foreground, and dims the command buttons that do not apply.
 */
public abstract class ManagerActivity extends Activity {

	/** Posts dialogs, toasts and list updates to the UI thread. */
	protected MessageHandler msgHandler;

	private boolean foreground;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These run before a subclass's own onCreate continues after super, so msgHandler and the
		// environment are ready there. Manager uses msgHandler right away.
		ManagerEnvironment.init(this);
		FileActionAdapter.setContext(this);
		msgHandler = new MessageHandler(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		foreground = true;
	}

	@Override
	protected void onPause() {
		foreground = false;
		super.onPause();
	}

	/**
	 * @return whether the screen is between onResume and onPause.
	 */
	public final boolean isForeground() {
		return foreground;
	}

	/**
	 * Disables a command button and fades its icon.
	 */
	public final void dimButton(Button button) {
		setButtonDimmed(button, true);
	}

	/**
	 * Enables a command button and shows its icon in full.
	 */
	public final void unDimButton(Button button) {
		setButtonDimmed(button, false);
	}

	private static void setButtonDimmed(Button button, boolean dim) {
		if (button == null) {
			return;
		}
		button.setEnabled(!dim);
		// There are always four entries, in the order left, top, right, bottom; a side with no
		// drawable is null.
		Drawable[] drawables = button.getCompoundDrawables();
		for (Drawable drawable : drawables) {
			if (drawable != null) {
				// mutate keeps the alpha change from reaching other views that share the
				// drawable's state. An alpha of 50 out of 255 is about a fifth of full opacity.
				drawable.mutate().setAlpha(dim ? 50 : 0xff);
			}
		}
		// The drawables are set again so the button takes up the changed ones.
		button.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
	}

	/**
	 * Shows the about screen.
	 */
	public void showAboutActivity() {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}

	/**
	 * Shows the settings of the manager.
	 */
	public void showPreferenceActivity() {
		Intent intent = new Intent(this, ManagerPreferenceActivity.class);
		startActivity(intent);
	}

	/**
	 * Opens the market page of this application, where a newer version can be installed.
	 */
	public void update() {
		// The market scheme needs a store application. Without one, startActivity throws and the
		// failure toast is shown.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			if (Debug.isDebug()) {
				e.printStackTrace();
			}
			msgHandler.showToast(com.tf.thinkdroid.common.R.string.msg_failed);
		}
	}

	/**
	 * The manager's options menu: new blank documents, all documents, fonts, settings, about and
	 * update.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == com.tf.thinkdroid.pdf.app.R.id.menu_new_write) {
			// The codes 0, 1 and 2 are the types that showNewFileDialog takes.
			showNewFileDialog(0);
		} else if (id == com.tf.thinkdroid.pdf.app.R.id.menu_new_calc) {
			showNewFileDialog(1);
		} else if (id == com.tf.thinkdroid.pdf.app.R.id.menu_new_show) {
			showNewFileDialog(2);
		} else if (id == R.id.menu_all_files) {
			startActivity(new Intent(this, AllFilesActivity.class));
		} else if (id == R.id.menu_font_download) {
			showFontDownload();
		} else if (id == R.id.menu_preference) {
			showPreferenceActivity();
		} else if (id == R.id.menu_about) {
			showAboutActivity();
		} else if (id == R.id.menu_update) {
			update();
		} else {
			return super.onOptionsItemSelected(item);
		}
		// Returning true marks the item handled; unknown ids went to Activity above.
		return true;
	}

	/**
	 * Shows the fonts to download, after the introduction of the font download unless the user
	 * chose not to see it again.
	 */
	public void showFontDownload() {
		final ManagerPreferences prefs = ManagerPreferences.getInstance(this);
		if (prefs.isFontDownloadIntroduced()) {
			startActivity(new Intent(this, FontDownloadActivity.class));
			return;
		}
		final IntroduceFontDownloadDialog dialog = new IntroduceFontDownloadDialog(this);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				// Both values are read on dismiss, independently, so "don't show again" is
				// recorded even when the user declines the download.
				if (dialog.getCheckboxValue()) {
					prefs.setFontDownloadIntroduced(true);
				}
				if (dialog.getResult()) {
					startActivity(new Intent(ManagerActivity.this, FontDownloadActivity.class));
				}
			}
		});
		dialog.show();
	}

	/**
	 * Asks the name of a new blank document of {@code type} (0 docx, 1 xls, 2 ppt): my documents
	 * open with the name dialog, and make the document there.
	 */
	public void showNewFileDialog(int type) {
		Intent intent = new Intent(this, LocalActivity.class);
		intent.putExtra("new_file_type", type);
		startActivity(intent);
	}
}
