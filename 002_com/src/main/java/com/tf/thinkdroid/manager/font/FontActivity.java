/*
 * Shows the fonts recorded in the font content provider as a grid. onCreate calls getFontList,
 * which turns each provider row into a FontFile, and hands the list to a FontFileAdapter bound to
 * the grid. The options menu's download item only finishes this activity, which returns to the
 * screen that started it.
 */
package com.tf.thinkdroid.manager.font;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.manager.ManagerActivity;
import com.tf.thinkdroid.manager.provider.FontProvider;

import java.util.ArrayList;

public class FontActivity extends ManagerActivity {

	private FontFileAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.font_downloaded_title);

		setContentView(R.layout.font_download);

		adapter = new FontFileAdapter(this, getFontList());
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(adapter);
	}

	/**
	 * Reads the provider once per call. A null cursor yields an empty list. getColumnIndexOrThrow
	 * throws IllegalArgumentException if any of the five columns is absent.
	 */
	private ArrayList<FontFile> getFontList() {
		ArrayList<FontFile> list = new ArrayList<FontFile>();
		Cursor cursor = getContentResolver().query(
				FontProvider.getContentUri(FontActivity.this), null, null,
				null, null);
		if (cursor != null) {
			int countColumn = cursor.getCount();

			int idColumn = cursor.getColumnIndexOrThrow("_id");
			int FilenameColumn = cursor
					.getColumnIndexOrThrow("filename");
			int DescriptionColumn = cursor
					.getColumnIndexOrThrow("description");
			int metaColumn = cursor
					.getColumnIndexOrThrow("meta");
			int mdateColumn = cursor
					.getColumnIndexOrThrow("mdate");

			// Rows are visited by absolute position from 0 to count-1, so the list keeps provider
			// order with one FontFile per row; the description column is read as a long.
			for (int i = 0; i < countColumn; i++) {
				cursor.moveToPosition(i);
				list.add(new FontFile(cursor
						.getString(idColumn), cursor
						.getString(FilenameColumn), cursor
						.getLong(DescriptionColumn), cursor
						.getString(metaColumn), cursor
						.getString(mdateColumn)));
			}
			// The cursor is closed only after every row has been copied into FontFile objects,
			// since the objects hold plain values rather than the cursor.
			cursor.close();
		}
		return list;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_font_downloaded, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res = false;
		// FontDownloadActivity starts this screen with startActivityForResult, so finishing here
		// sends control back to its onActivityResult.
		if (item.getItemId() == R.id.menu_font_download) {
			finish();
			res = true;
		} else {
			res = super.onOptionsItemSelected(item);
		}

		return res;
	}
}
