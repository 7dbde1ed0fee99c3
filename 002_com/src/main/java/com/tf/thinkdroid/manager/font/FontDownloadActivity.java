/*
 * Lists online fonts for download and keeps the local font directory in step with the font
 * provider. A FontDownloadService fetches the list and calls back updateFontDownloadList, which
 * fills the FontDownloadAdapter; tapping a font not yet installed starts its download through the
 * adapter. As a provider listener, onDBUpdated refreshes the "downloaded" menu button and raises a
 * flag. When FontActivity returns, that flag makes onActivityResult reconcile files and rows with
 * validateFont, then request the online list again.
 */
package com.tf.thinkdroid.manager.font;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.ManagerActivity;
import com.tf.thinkdroid.manager.provider.FontProvider;
import com.seltatec.io.IoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FontDownloadActivity extends ManagerActivity implements
		FontDownloadService.OnlineFontListUpdateListener,
		FontProvider.OnDBUpdateListener {

	private FontDownloadAdapter adapter;
	private FontDownloadService fontDownloadService;
	/**
	 * Set by onDBUpdated and cleared in onActivityResult once reconciliation is done, so returning
	 * from FontActivity does that work only after a provider change.
	 */
	private boolean isDBUpdated = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.font_download_title);

		fontDownloadService = new FontDownloadService(this);

		setContentView(R.layout.font_download);

		adapter = new FontDownloadAdapter(this, new ArrayList<OnlineFontFile>());
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is marked installed right after its download starts, without waiting
				// for the result, so a second tap on it does not start another download.
				if(!((OnlineFontFile)adapter.getItem(position)).isInstalled()) {
					adapter.download((OnlineFontFile)adapter.getItem(position));
					((OnlineFontFile)adapter.getItem(position)).setInstalled(true);
				}
			}
		});

		// The adapter is already attached to the grid, so the list callback has a view to fill.
		fontDownloadService.updateFontList();

		// Registering here lets provider changes made on FontActivity reach onDBUpdated while this
		// screen is in the background.
		FontProvider.addDBUpdateListener(this);
		
		validateFont();
	}

	/**
	 * The button is enabled only when the provider returns at least one row. A count of 0 or a
	 * null cursor leaves it disabled at alpha 0.5. View changes are posted to the main looper, so
	 * callers on other threads are fine. If the menu item view is not found, nothing changes.
	 */
	private void updateBtnFontDownloadedState() {
		boolean enabled = false;

		Cursor cursor = getContentResolver().query(
				FontProvider.getContentUri(FontDownloadActivity.this), null,
				null, null, null);
		if (cursor != null) {
			int count = cursor.getCount();
			if (count > 0) {
				enabled = true;
			}

			cursor.close();
		}

		Handler handler = new Handler(Looper.getMainLooper());
		if (enabled) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					View button = findViewById(R.id.menu_font_downloaded);
					if (button == null) return;
					button.setEnabled(true);
					button.setAlpha(1.0f);
				}
			});
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					View button = findViewById(R.id.menu_font_downloaded);
					if (button == null) return;
					button.setEnabled(false);
					button.setAlpha(0.5f);
				}
			});
		}
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_font_download, menu);
		// Runs after inflating, so the posted runnable can find the menu item view.
		updateBtnFontDownloadedState();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res = false;
		if (item.getItemId() == R.id.menu_font_downloaded) {
			Intent intent = new Intent(FontDownloadActivity.this,
					FontActivity.class);
			// Started for a result only so that onActivityResult runs when FontActivity closes;
			// the request and result codes are not examined.
			startActivityForResult(intent, 0);
			res = true;
		} else {
			res = super.onOptionsItemSelected(item);
		}

		return res;
	}

	@Override
	public void updateFontDownloadList(ArrayList<OnlineFontFile> list) {
		adapter.setFontList(list);
		updateBtnFontDownloadedState();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dlg = null;
		switch (id) {
		// Builds the network-error dialog. Its positive button asks the service for the online
		// font list again; its negative button only dismisses.
		case 23:
			dlg = new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(
									R.string.font_network_err_title))
					.setMessage(
							getResources().getString(
									R.string.font_network_err_msg))
					.setPositiveButton(
							getResources()
									.getString(R.string.font_network_retry),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									fontDownloadService.updateFontList();
								}

							})
					.setNegativeButton(
							getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}

							}).create();
			break;
		default:
			dlg = super.onCreateDialog(id);
		}

		return dlg;
	}

	@Override
	public void onDBUpdated() {
		updateBtnFontDownloadedState();
		isDBUpdated = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//check DB and if DB was updated then update file system
		if(isDBUpdated) {
			validateFont();
			// File system has been changed so update list again
			fontDownloadService.updateFontList();
			isDBUpdated = false;
		}
	}

	/**
	 * Reconciles the provider with the font root directory in both directions. A row whose file at
	 * root + filename/filename is missing is deleted by _id. A directory entry not named by any
	 * row's filename is removed recursively with IoUtil.rmdirs.
	 */
	private void validateFont() {

		File file = new File(FileUtils.getFontRootDir());
		//list of installed font
		ArrayList<String> fileList = new ArrayList<String>();
		// list() returns null when the root is missing or is not a directory; then no entries are
		// considered for removal.
		if(file.list() != null) {
			Collections.addAll(fileList, file.list());
		}
		
		//list of missed font
		ArrayList<String> idList = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(
				FontProvider.getContentUri(FontDownloadActivity.this), null,
				null, null, null);
		if (cursor != null) {
			int countColumn = cursor.getCount();
			int idColumn = cursor.getColumnIndexOrThrow("_id");
			int metaColumn = cursor
					.getColumnIndexOrThrow("description");
			int FilenameColumn = cursor
					.getColumnIndexOrThrow("filename");

			 
			for (int i = 0; i < countColumn; i++) {
				
				cursor.moveToPosition(i);
				cursor.getLong(metaColumn);
				String filename = cursor.getString(FilenameColumn);
				
				// The root is joined without adding a separator. For filename Foo, the checked
				// path is the root followed by Foo/Foo, the layout the batch download creates.
				String path = FileUtils.getFontRootDir() + filename + "/"
						+ filename;
				File fontDir = new File(path);
				if (!fontDir.exists()) {
					idList.add(cursor.getString(idColumn));
				}
				
				// fontDir.getName() equals the row's filename, which is also the per-font
				// directory name. Each matched name is removed, so fileList ends up holding only
				// directories that no row knows.
				if(fileList.contains(fontDir.getName())) {
					fileList.remove(fontDir.getName());
				}
			}
			cursor.close();
		}
		String[] selectedId = new String[idList.size()];
		idList.toArray(selectedId);
		//remove missed font from DB
		for (String id : selectedId) {
			getContentResolver().delete(
					FontProvider.getContentUri(FontDownloadActivity.this),
					"_id=?", new String[] { id });
		}

		// Each remaining name has no provider row and is deleted with its contents.
		for (String temp : fileList) {
			String path = FileUtils.getFontRootDir() + "/" + temp;
			File fontDir = new File(path);
			IoUtil.rmdirs(fontDir);
		}
	}
}
