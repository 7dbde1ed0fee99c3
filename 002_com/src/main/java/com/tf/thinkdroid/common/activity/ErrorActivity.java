/*
 * Shows an error text from the "message" extra under a title from the "title" extra, falling back
 * to the application name. The activity closes on the OK button or the action bar home item.
 */
package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;

public class ErrorActivity extends Activity {

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.error_activity);

		Intent i = getIntent();
		String tmp = i.getStringExtra("title");
		if (null == tmp) {
			tmp = getString(R.string.app_name);
		}
		setTitle(tmp);

		tmp = getIntent().getStringExtra("message");
		if (null != tmp) {
			((TextView) findViewById(R.id.label_err_msg)).setText(tmp);
		}

		((Button) findViewById(R.id.err_ok_button)).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				finish();
			}
		});

		// The comparison is strict, so home-as-up is enabled only above Honeycomb, not on it.
		// getActionBar returns null when the window has no action bar.
		if (Build.VERSION_CODES.HONEYCOMB < Build.VERSION.SDK_INT) {
			if (null != getActionBar()) {
				getActionBar().setDisplayHomeAsUpEnabled(true);
			}
		}
	}

	/**
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean processed = false;
		if (item.getItemId() == android.R.id.home) {
			finish();
			processed = true;
		} else {
			processed = super.onOptionsItemSelected(item);
		}

		return processed;
	}
}
