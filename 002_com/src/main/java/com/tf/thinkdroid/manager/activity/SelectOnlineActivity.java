/*
 * Lists four online storage services and opens the activity of whichever one the user taps,
 * forwarding the intent this screen was started with. onCreate builds the list of name and
 * activity-class pairs and binds it through OnlineServiceAdapter. The click listener then looks up
 * the pair by list position. The home action returns to the manager screen.
 */
package com.tf.thinkdroid.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.manager.Manager;
import com.tf.thinkdroid.manager.ManagerActivity;
import com.tf.thinkdroid.manager.online.box.BOXOnlineActivity;
import com.tf.thinkdroid.manager.online.google.GoogleOnlineActivity;
import com.tf.thinkdroid.manager.online.tf.TFOnlineActivity;
import com.tf.thinkdroid.manager.online.tfs.TFServerActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectOnlineActivity extends ManagerActivity {

    private List<OnlineServiceItem> onlineServiceList = null;
	private ListView listView = null;

	/**
	 * Pairs a display name taken from string resources with the activity class that handles that
	 * service.
	 */
	final class OnlineServiceItem {
		String mServiceName = null;
		Class<?> mClass = null;

		public OnlineServiceItem(String serviceName, Class<?> classes) {
			mServiceName = serviceName;
			mClass = classes;
		}
	}

	final class OnlineServiceAdapter extends ArrayAdapter<OnlineServiceItem> {

		public OnlineServiceAdapter(Context context, List<OnlineServiceItem> objects) {
			super(context, R.layout.select_online_item, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// super.getView inflates or reuses a select_online_item row; the item's name is then
			// written into that row's service_name view.
			View row = super.getView(position, convertView, parent);
			OnlineServiceItem item = getItem(position);
			TextView serviceNameView = (TextView) row.findViewById(R.id.service_name);
			serviceNameView.setText(item.mServiceName);

			return row;
		}
	}
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.select_online_service);

		onlineServiceList = new ArrayList<OnlineServiceItem>();

		// The order of these adds is the order on screen, and the click handler indexes this list
		// directly by list position.
		onlineServiceList.add(new OnlineServiceItem(getResources().getString(R.string.manager_online_title_tf), TFOnlineActivity.class));
		onlineServiceList.add(new OnlineServiceItem(getResources().getString(R.string.manager_boxnet_online_title_tf), BOXOnlineActivity.class));
		onlineServiceList.add(new OnlineServiceItem(getResources().getString(R.string.manager_google_docs_title_tf), GoogleOnlineActivity.class));
		onlineServiceList.add(new OnlineServiceItem(getResources().getString(R.string.manager_online_title_tfs), TFServerActivity.class));

		OnlineServiceAdapter onlineServiceAdapter = new OnlineServiceAdapter(this, onlineServiceList);

		listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(onlineServiceAdapter);

		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OnlineServiceItem item = onlineServiceList.get(position);

				// Reuses the launch intent, so its extras reach the chosen service; only the
				// target class is replaced.
				Intent intent = getIntent();
				intent.setClass(SelectOnlineActivity.this, item.mClass);
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home item returns to the manager with the launch intent; other items return
			// false so they go to default handling.
			Manager.actionShowManager(this, getIntent());
			return true;
		default:
			return false;
		}
	}
}
