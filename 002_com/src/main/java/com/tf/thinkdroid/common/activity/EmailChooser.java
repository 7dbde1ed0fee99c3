/*
 * Lets the user check one or more e-mail addresses from the device contacts and returns them to
 * the caller. collectEmail fills the objects list with one EmailEntry per e-mail data row.
 * EmailItemAdapter wraps that same list, so the check flags set from a row tap or from a checkbox
 * are the ones onClick later reads. Pressing the choose button returns the checked names and
 * addresses as two parallel string lists with RESULT_OK.
 */
package com.tf.thinkdroid.common.activity;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class EmailChooser extends ListActivity implements View.OnClickListener {

	/**
	 * One list row. A contact with several addresses yields several entries that share contactId
	 * and name. toString returns the address because ArrayAdapter writes toString into the
	 * R.id.email view.
	 */
	static final class EmailEntry {
		int contactId;
		String name;
		String email;
		boolean check;

		@Override
		public final String toString() {
			return email;
		}
	}

	private final class EmailItemAdapter extends ArrayAdapter<EmailEntry> implements
			View.OnClickListener {

		/** The bitmap cache **/
		private SparseArray<SoftReference<Bitmap>> bitmapCache = null;

		public EmailItemAdapter(Context context, ArrayList<EmailEntry> data) {
			super(context, R.layout.contacts_email_list_item, R.id.email, data);
			bitmapCache = new SparseArray<SoftReference<Bitmap>>();
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			EmailEntry entry = getItem(position);
			// super.getView inflates or reuses a row and sets only the address text. Every other
			// field, including the checkbox state, must be set again here, or a recycled row would
			// show the previous entry's values.
			View view = super.getView(position, convertView, parent);
			TextView label;
			label = (TextView) view.findViewById(R.id.name);
			label.setText(entry.name);
			CheckBox cb = (CheckBox) view.findViewById(R.id.check);
			cb.setChecked(entry.check);
			cb.setOnClickListener(this);

			ImageView iv = (ImageView) view.findViewById(R.id.photo);
			Bitmap bitmap = null;
			// Photos are cached per contact id behind soft references, which the garbage collector
			// may clear; a cleared or missing reference falls through to reloading from the
			// contacts provider. A contact without a photo caches nothing, so its lookup repeats
			// on every bind.
			SoftReference<Bitmap> bitmapRef = bitmapCache.get(entry.contactId);
			if (null != bitmapRef) {
				bitmap = bitmapRef.get();
			}
			if (null == bitmap) {
				Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, entry.contactId);
				InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),
						contactUri);
				if (null != input) {
					bitmap = BitmapFactory.decodeStream(input);
					bitmapCache.put(entry.contactId, new SoftReference<Bitmap>(bitmap));
				}
			}
			if (null != bitmap) {
				iv.setImageBitmap(bitmap);
			} else {
				iv.setImageResource(R.drawable.ic_contact_list_picture);
			}
			return view;
		}

		@Override
		public final void onClick(View v) {
			// The click comes from a checkbox that has already toggled itself, so only the entry
			// flag is flipped to match it.
			int position = listView.getPositionForView(v);
			adapter.getItem(position).check = !adapter.getItem(position).check;
		}
	}

	private ListView listView;
	private ArrayAdapter<EmailChooser.EmailEntry> adapter;
	private ArrayList<EmailEntry> objects;

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.contacts_email_list);
		objects = new ArrayList<EmailEntry>();

		Intent i = getIntent();
		if (null != i) {
			String title = i.getStringExtra("title");
			if (null != title) {
				setTitle(title);
			}

			Button btnOK = (Button) findViewById(R.id.choose);
			btnOK.setOnClickListener(this);
			title = i.getStringExtra("text");
			if (null != title)
				btnOK.setText(title);
		}

		collectEmail();
		adapter = new EmailItemAdapter(this, objects);
		setListAdapter(adapter);
		listView = getListView();
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setFastScrollEnabled(true);
	}

	/**
	 * @see android.app.ListActivity#onListItemClick(android.widget.ListView, android.view.View, int,
	 *      long)
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// A tap on the row does not toggle the checkbox, so the flag is flipped first and the
		// checkbox is then set from it.
		EmailEntry entry = adapter.getItem(position);
		entry.check = !entry.check;
		super.onListItemClick(l, v, position, id);
		CheckBox cb = (CheckBox) v.findViewById(R.id.check);
		cb.setChecked(entry.check);
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Index n of name and of email come from the same checked entry, in display-name order;
		// nothing checked yields two empty lists. The extras go into the intent that started this
		// activity, and that intent is returned.
		ArrayList<String> name = new ArrayList<String>();
		ArrayList<String> email = new ArrayList<String>();

		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			if (adapter.getItem(i).check) {
				EmailEntry entry = adapter.getItem(i);
				name.add(entry.name);
				email.add(entry.email);
			}
		}

		Intent i = getIntent();
		i.putStringArrayListExtra("name_string_array_list", name);
		i.putStringArrayListExtra("email_string_array_list", email);
		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	private void collectEmail() {
		Uri contentUri = ContactsContract.Data.CONTENT_URI;
		String[] projection = new String[] { ContactsContract.Data._ID, ContactsContract.Data.CONTACT_ID,
				ContactsContract.Data.MIMETYPE,
				ContactsContract.Data.DATA1, // Email
				ContactsContract.Data.DISPLAY_NAME };
		// Keeps only e-mail rows, for which DATA1 holds the address.
		String where = "mimetype=\"vnd.android.cursor.item/email_v2\"";
		String sortOrder = ContactsContract.Data.DISPLAY_NAME + " ASC";
		Cursor cursor = managedQuery(contentUri, projection, where, null, sortOrder);

		// A null cursor leaves objects empty, so the list shows no rows.
		if (null != cursor) {
			int contactId_index = cursor.getColumnIndexOrThrow(ContactsContract.Data.CONTACT_ID);
			int name_index = cursor.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME);
			int email_index = cursor.getColumnIndexOrThrow(ContactsContract.Data.DATA1);

			EmailEntry entry;
			int count = cursor.getCount();
			for (int i = 0; i < count; i++) {
				cursor.moveToPosition(i);
				entry = new EmailEntry();
				entry.contactId = cursor.getInt(contactId_index);
				entry.name = cursor.getString(name_index);
				entry.email = cursor.getString(email_index);
				objects.add(entry);
			}
		}
	}
}
