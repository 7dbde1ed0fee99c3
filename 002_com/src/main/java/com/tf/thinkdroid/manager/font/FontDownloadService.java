/*
 * Loads the online font list as JSON on an AsyncTask and turns its "result" array into
 * OnlineFontFile items for the activity. A connection or parse failure shows dialog 23 and yields
 * a null result, which the handler skips without updating the list. Each item is marked installed
 * when <fontRoot><name>/<name> already exists. The list is delivered through
 * OnlineFontListUpdateListener, which is taken from the activity only when the activity implements
 * it.
 */
package com.tf.thinkdroid.manager.font;

import com.tf.thinkdroid.manager.ManagerEnvironment;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MessageHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FontDownloadService {
	Activity activity;
	OnlineFontListUpdateListener listener;

	public FontDownloadService(Activity activity) {
		this.activity = activity;
		msgHandler = new MessageHandler(activity);

		// When the activity does not implement the interface, listener stays null.
		if (activity instanceof OnlineFontListUpdateListener) {
			listener = (OnlineFontListUpdateListener) activity;
		}
	}

	MessageHandler msgHandler;

	private class JSONTask extends AsyncTask<String, Void, JSONObject> {
		/**
		 * Reads line by line in the platform default charset and rejoins with "\n"; a read error
		 * stops the loop and returns what was read so far.
		 */
		private String convertStreamToString(InputStream is) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.defaultCharset()));
			StringBuilder sb = new StringBuilder();

			String line = null;
			try {
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return sb.toString();
		}

		@Override
		protected JSONObject doInBackground(String... params) {

			JSONObject jsonObject = null;
			HttpClient httpclient = new DefaultHttpClient();
			// Both connecting and each socket read give up after 5 seconds.
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
			HttpConnectionParams.setSoTimeout(httpclient.getParams(), 5000);
			InputStream input = null;
			try {
				HttpGet request = new HttpGet(params[0]);
				request.setHeader("Content-Type", "application/json");
				HttpResponse response = httpclient.execute(request);
				HttpEntity entity = response.getEntity();
				input = entity.getContent();
				// The whole body must be one JSON object; a parse failure lands in the generic
				// catch below.
				jsonObject = new JSONObject(convertStreamToString(input));
			} catch (HttpHostConnectException e) {
				// The dialog is shown through msgHandler rather than from this background method,
				// and only while the activity is not finishing.
				msgHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!activity.isFinishing()) {
							activity.showDialog(23);
						}
					}
				});
				Log.e("Error", "getJSONObjectFromServer", e);
			} catch (Exception e) {
				msgHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!activity.isFinishing()) {
							activity.showDialog(23);
						}
					}
				});
				Log.e("Error", "getJSONObjectFromServer", e);
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// Null on any failure, which updateFontList's handler treats as nothing to show.
			return jsonObject;
		}
	}

	public final void updateFontList() {

		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				ArrayList<OnlineFontFile> items = null;
				JSONObject jOjb = (JSONObject) msg.obj;
				JSONArray array;
				// A null result from a failed fetch produces no list update.
				if (jOjb != null) {
					items = new ArrayList<OnlineFontFile>();
					try {
						array = jOjb.getJSONArray("result");
						for (int i = 0; i < array.length(); i++) {
							JSONObject jfontObject = array.getJSONObject(i);

							// Uses the same <fontRoot><name>/<name> layout as
							// FontFile.getFilePath, e.g. a URL ending "Foo.ttf" is checked at
							// <fontRoot>Foo.ttf/Foo.ttf.
							String filePathName = FileUtils.getFontRootDir() + FileUtils.getFileNameFromPath(jfontObject.getString("download_url")) + "/" + FileUtils.getFileNameFromPath(jfontObject.getString("download_url"));
							File file = new File(filePathName);
							
							OnlineFontFile fontFile = new OnlineFontFile(jfontObject.getString("font_id"), jfontObject.getString("host"), jfontObject.getLong("size"), jfontObject.getString("download_url"), jfontObject.getString("thumbnail"),
									jfontObject.getString("meta"), jfontObject.getString("mdate"), file.isFile());
							jfontObject.getLong("size");
							items.add(fontFile);
						}
						// The list is delivered only if every entry parses; one missing or
						// mistyped field shows dialog 1 and delivers nothing.
						listener.updateFontDownloadList(items);
					} catch (JSONException e) {
						activity.showDialog(1);
						Log.e("Font", "getTemplateCategoryList", e);
					}
				}
			}
		};

		// onPostExecute runs on the UI thread and forwards the result, null or not, to the handler
		// above.
		new JSONTask() {

			protected void onPostExecute(JSONObject result) {
				Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}.execute(ManagerEnvironment.resolveServerUrl("http://fonts.example:8888/api/getFontList"));

	}

	public interface OnlineFontListUpdateListener {
		void updateFontDownloadList(ArrayList<OnlineFontFile> fontList);
	}
}
