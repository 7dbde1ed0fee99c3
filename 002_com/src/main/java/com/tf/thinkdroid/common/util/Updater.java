/*
 * Checks an update server for a newer version code of the installed package, downloads the new APK
 * into the app's private files and offers it for installation through a status notification. A
 * caller starts it with update(), which runs the checkUpdate runnable on a new thread. The
 * runnables built in the field initializers hold this instance and reach its package-private
 * fields and methods. All notifications use id 1, so the start, progress and finish notifications
 * replace the same entry. downloadNotificationStarted() must run before downloadApk(), because the
 * progress loop uses the notification and RemoteViews it creates.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.tf.thinkdroid.common.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Simple auto updater: asks the update server for a newer version code,
 * downloads the new APK and offers it for installation through a notification.
 */
public final class Updater implements DialogInterface.OnClickListener {
	/**
	 * Static, so it is shared by every Updater; update() sets it from the app name before any
	 * notification uses it.
	 */
	static String UPDATER_TITLE;
	private final NotificationManager nm;
	private Notification notification;
	
	private Runnable checkUpdate = new RunnableForCheckUpdate(this);
	private Runnable download = new RunnableForDownload(this);
	Runnable showProgress = new RunnableForShowProgress(this);
	Runnable hideProgress = new RunnableForHideProgress(this);
	Runnable showMessage = new RunnableForShowMessage(this);
	private Runnable confirmUpdate = new RunnableForConfirmUpdate(this);
	Runnable showToast = new RunnableForShowToast(this);
	
	Context context;
	Handler handler;
	
	ProgressDialog dlg;
	Toast toast;

	String message = null;
	boolean isInterrupted;
	boolean downloadSuccess;

	private String packageName;
	private int versionCode;

	private PendingIntent contentIntent;

	/**
	 * The APK file written by downloadApk()
	 */
	private File apk;

	private RemoteViews remoteViews;
	
	/**
	 * The Handler is created on the calling thread, so update() must be called from a thread with
	 * a Looper (such as the UI thread); posted runnables then run on that thread.
	 */
	private Updater(Context context) {
		this.context = context;
		this.handler = new Handler();

		this.dlg = new ProgressDialog(context) {
			@Override protected final void onStop() {
				super.onStop();
				// Stopping the dialog sets isInterrupted on this Updater.
				Updater.this.isInterrupted = true;
			}
		};
		
		this.nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * Deletes the temp APK file the updater downloads into.
	 */
	public static void clear(Context context) {
		context.deleteFile("new.apk");
	}
	
	/**
	 * Checks the server for a newer version on a background thread.
	 */
	public static void update(Context context) {
		Updater.UPDATER_TITLE = context.getString(R.string.app_name);
		// Each call builds a fresh Updater, so state such as versionCode and the notification is
		// never shared between two checks.
		new Thread(new Updater(context).checkUpdate).start();
	}

	final boolean checkForUpdates() throws SocketException, IOException {
		Context context = this.context;
		String packageName = context.getPackageName();

		PackageManager pm = context.getPackageManager();
		try {
			// The installed version code is kept in the field because downloadApk() sends it again
			// in its user-agent header.
			versionCode = pm.getPackageInfo(packageName, 0).versionCode;
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		this.packageName = packageName;
		StringBuilder url = new StringBuilder(
			"http://updates.example:8080/updater/check?packageid=" + packageName
		);
		url.append("&sdknum=").append(Build.VERSION.SDK);
		// Runs of spaces are removed from the build values so they fit in the query string; for
		// example "Acme Phone" becomes "AcmePhone".
		url.append("&brand=").append(Build.BRAND.replaceAll("[ ]+", ""));
		url.append("&device=").append(Build.DEVICE.replaceAll("[ ]+", ""));
		url.append("&model=").append(Build.MODEL.replaceAll("[ ]+", ""));
		
		HttpURLConnection httpConn = (HttpURLConnection)new URL(url.toString()).openConnection();
		httpConn.setRequestProperty("user-agent", "thinkdroid/R" + versionCode);
		httpConn.setConnectTimeout(20000);
		httpConn.setReadTimeout(20000);
		InputStream is = httpConn.getInputStream();
		if (is == null) {
			return false;
		}
		
		final StringBuffer sb = new StringBuffer();
		final InputStreamReader In = new InputStreamReader(is, "UTF-8");
		
		int data;
		// Reads the whole body one char at a time; the server is expected to answer with just a
		// version number.
		while ((data = In.read()) != -1) {
			sb.append((char)data);
		}
		In.close();
		
		final String strNewVersionCode = sb.toString().trim();
		if (strNewVersionCode == null || strNewVersionCode.length() == 0) {
			return false;
		}
		
		final int newVersionCode;
		try {
			// A body that is not an integer, such as "abc", ends the check with false, just like
			// an empty body.
			newVersionCode = Integer.valueOf(strNewVersionCode);
		} catch (final NumberFormatException e) {
			e.printStackTrace();
			return false;
		}
		
		// For example, if the server answers "57" and version 56 is installed, this returns true;
		// an equal or lower number returns false.
		return newVersionCode > versionCode;
	}

	final void confirmUpdate() {
		// Posts to the handler, so the confirmation runs on the thread that created this Updater,
		// not on the worker thread.
		handler.post(confirmUpdate);
	}

	final boolean downloadApk() throws SocketException, IOException {
		StringBuilder url = new StringBuilder(
			"http://updates.example:8080/updater/download?packageid=" + packageName
		);
		url.append("&sdknum=").append(Build.VERSION.SDK);
		url.append("&brand=").append(Build.BRAND.replaceAll("[ ]+", ""));
		url.append("&device=").append(Build.DEVICE.replaceAll("[ ]+", ""));
		url.append("&model=").append(Build.MODEL.replaceAll("[ ]+", ""));

		HttpURLConnection httpConn = (HttpURLConnection)new URL(url.toString()).openConnection();
		httpConn.setRequestProperty("user-agent", "thinkdroid/R" + versionCode);
		httpConn.setConnectTimeout(20000);
		httpConn.setReadTimeout(20000);
		InputStream is = httpConn.getInputStream();
		if (is == null) {
			return false;
		}
		
		final long total = httpConn.getContentLength();
		long transferred = 0L;

		int transferred4notification = 0;
		long lastNotification = 0L;
		final int minimumBytePercentage4notification = 4096;
		final long minimumNotificationInterval = 1500L;

		// Writes to the same "new.apk" name that clear() deletes and createApkInstallIntent()
		// reads.
		final FileOutputStream fos = context.openFileOutput("new.apk", Context.MODE_WORLD_READABLE);
		int read;
		byte[] buf = new byte[4096];
		while ((read = is.read(buf)) > 0) {
			fos.write(buf, 0, read);

			transferred += read;
			long now;
			// Progress is shown only after more than 4096 new bytes and more than 1500 ms since
			// the last update. This limits how often the notification is rebuilt.
			if (((transferred - transferred4notification) > minimumBytePercentage4notification) &&
				((now = System.currentTimeMillis()) - lastNotification > minimumNotificationInterval)) {

				transferred4notification = (int)transferred;

				// For example, 50,000 bytes of a 200,000-byte download give 25.0, so the bar and
				// the text show 25%.
				final float percentage = (float)(transferred4notification) / (float)total * 100f;
				final int rate = (int)percentage;

				remoteViews.setTextViewText(R.id.stat_rate, rate + "%");
				remoteViews.setProgressBar(R.id.stat_progressbar, 100, rate, false);
				notification.contentView = remoteViews;
				notification.contentIntent = contentIntent;

				nm.notify(1, notification);

				lastNotification = now;
			}
		}
		is.close();
		fos.close();
		// A file that does not match the installed package name and signing certificates is
		// deleted and counts as a failed download.
		if (!hasInstalledSignatures(context.getFileStreamPath("new.apk"))) {
			context.deleteFile("new.apk");
			return false;
		}
		return true;
	}

	/**
	 * Returns whether the given APK is this package, signed with the same certificates as the installed version.
	 */
	private boolean hasInstalledSignatures(final File file) {
		final PackageManager pm = context.getPackageManager();
		final PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !packageName.equals(archive.packageName)) {
			return false;
		}
		try {
			final Signature[] installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
			// Comparing as sets ignores the order of certificates; both sides must be non-empty
			// and hold the same certificates.
			return installed != null && installed.length > 0
				&& new HashSet<Signature>(Arrays.asList(installed)).equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	final void downloadNotificationFinished() {
		// The install intent is used only when downloadSuccess is true; otherwise an empty intent
		// makes a tap on the finished notification do nothing.
		PendingIntent contentIntent = downloadSuccess ? PendingIntent.getActivity(context, 0, createApkInstallIntent(), 0) : PendingIntent.getActivity(context, 0, new Intent(), 0);
		notification.icon = android.R.drawable.stat_sys_download_done;
		// The text shown is the message field, so it must be set before this call.
		notification.setLatestEventInfo(context, UPDATER_TITLE, message, contentIntent);
		nm.notify(1, notification);
	}

	/**
	 * Create the install intent of apk file.
	 */
	private Intent createApkInstallIntent() {
		final Context context = this.context;
		
		// Also stores the file in the apk field.
		this.apk =  context.getFileStreamPath("new.apk");
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		
		// Looks up the MIME type from the file's extension so the viewer intent resolves to a
		// package installer.
		final String mime = MimeTypeMapper.getMimeTypeFromExtension(FileUtils.getExtension(apk.getName()));
		intent.setDataAndType(Uri.fromFile(apk), mime);
		return intent;
	}

	final void downloadNotificationStarted() {
		// Creates the notification and RemoteViews that downloadApk() updates and
		// downloadNotificationFinished() reuses.
		notification = new Notification(android.R.drawable.stat_sys_download, null, System.currentTimeMillis());

		remoteViews = new RemoteViews(context.getPackageName(), R.layout.stat_updater_notification);
		remoteViews.setImageViewResource(R.id.stat_icon, android.R.drawable.stat_sys_download);
		remoteViews.setTextViewText(R.id.stat_title, UPDATER_TITLE);
		notification.contentView = remoteViews;
		
		// empty intent: tapping the progress notification does nothing
		contentIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
		notification.contentIntent = contentIntent;

		nm.notify(1, notification);
	}

	final String getString(final int resid) {
		return context.getString(resid);
	}

	final boolean isParentActivityFinishing() {
		// A context that is not an Activity is treated as never finishing.
		if (context instanceof Activity) {
			final Activity act = (Activity)context;
			return act.isFinishing();
		}
		return false;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		// Positive starts the download on a new thread, negative hides the progress UI on the
		// handler thread, and any other button is ignored.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			new Thread(download).start();
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			handler.post(hideProgress);
		}
	}
}
