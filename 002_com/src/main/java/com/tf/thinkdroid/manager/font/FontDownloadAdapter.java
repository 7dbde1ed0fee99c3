/*
 * Backs a list view of fonts offered online and starts their downloads. For each row, getView
 * resets the thumbnail and starts a background thread that reads a cached thumbnail.png from the
 * font's folder or saves the network copy there, then hands the bitmap back through a per-row
 * handler. The row also shows a localized font name and the size, and installed fonts are dimmed.
 * download() points a FontDownloadAction at the font's folder and runs it on a background thread.
 * Its OnlineDownloadListener drives the progress dialog and wake lock, and when the last file
 * finishes it records the font through the content provider and asks refreshHandler to invalidate
 * the list. currentAction is shared with cancelListener, so cancelling the dialog cancels the most
 * recently started download.
 */
package com.tf.thinkdroid.manager.font;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.BaseColumns;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.FileActionAdapter;
import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.action.online.DownloadAction;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.provider.FontProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public final class FontDownloadAdapter extends BaseAdapter {

	private Activity activity;

	private ArrayList<OnlineFontFile> fontFiles;

	private MessageHandler msgHandler;
	/**
	 * Set by download() and replaced on each call, so cancelListener only reaches the newest
	 * action.
	 */
	private DownloadAction currentAction;
	/**
	 * Lets the download listener, which may run off the UI thread, request a list invalidation;
	 * the Handler is bound to the looper of the thread that built the adapter.
	 */
	private final Handler refreshHandler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			notifyDataSetInvalidated();
		}
	};

	public FontDownloadAdapter(Activity activity, ArrayList<OnlineFontFile> fontFiles) {
		this.activity = activity;
		this.fontFiles = fontFiles;
		msgHandler = new MessageHandler(activity);
	}

	@Override
	public final int getCount() {
		return fontFiles.size();
	}

	@Override
	public final Object getItem(int position) {
		return fontFiles.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is just its position in the current list.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their inflated layout; only a fresh row is inflated.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.font_download_item, null);
		}

		final ImageView imageView = (ImageView) convertView.findViewById(R.id.font_thumbnail);
		// Resetting first keeps a recycled row from briefly showing the previous font's thumbnail
		// while the new one loads.
		imageView.setImageResource(R.drawable.template_default_thumbnail);

		// The tag check drops stale results: if the row is recycled, its tag becomes the newer
		// handler, so a bitmap from the older thread no longer matches and is ignored.
		final Handler thumbnailHandler = new Handler() {
			public void handleMessage(Message myMsg) {
				if (myMsg.obj != null && imageView.getTag() == this) {
					imageView.setImageBitmap((Bitmap) myMsg.obj);
				}
			}
		};
		imageView.setTag(thumbnailHandler);

		// A new thread is started for every getView call, including calls for rows that are only
		// being redrawn.
		Thread thumbnailThread = new Thread(new Runnable() {

			@Override
			public void run() {
				BufferedInputStream is = null;
				OutputStream os = null;

				try {
					// Thumbnails live next to the font, e.g. a font named Foo gives
					// <fontRoot>Foo/thumbnail.png.
					String thumbFilePath = FileUtils.getFontRootDir(activity) + fontFiles.get(position).getName() + "/thumbnail.png";
					File thumbFile = new File(thumbFilePath);
					// The canonical path must stay under the font root; a name such as "../x"
					// resolves outside it, and the IOException below is only logged, so the row
					// keeps the default image.
					if (!isInsideDir(FileUtils.getFontRootDir(activity), thumbFile)) {
						throw new IOException("Thumbnail path is not inside the font folder: " + thumbFilePath);
					}
					HttpURLConnection urlConn = (HttpURLConnection) new URL(fontFiles.get(position).getThumbnailUrl()).openConnection();
					is = new BufferedInputStream(urlConn.getInputStream(), 4096);

					Bitmap thumbImage = null;
					// An existing cached file is decoded directly; otherwise the folder is created
					// and the stream is copied into the file first.
					if (thumbFile.isFile()) {
						thumbImage = BitmapFactory.decodeFile(thumbFilePath);
					} else if (FileUtils.ensureDirectory(thumbFilePath.substring(0, thumbFilePath.lastIndexOf("/")))) {
						thumbFile.createNewFile();
						os = new FileOutputStream(thumbFile);
						byte[] buf = new byte[4096];
						int length = 0;
						while ((length = is.read(buf)) > 0) {
							os.write(buf, 0, length);
						}
						// the network stream is used up by now, so decode the saved copy
						thumbImage = BitmapFactory.decodeFile(thumbFilePath);
					}
					// A null bitmap, for example from a file that fails to decode, is sent too,
					// but the handler skips it.
					Message thumbnailMessage = new Message();
					thumbnailMessage.obj = thumbImage;
					thumbnailHandler.sendMessage(thumbnailMessage);
				} catch (MalformedURLException e) {
					Log.e("FONT", "Thumbnail URL is not malformed", e);
				} catch (IOException e) {
					Log.e("FONT", "Thumbnail", e);
				} finally {
					// Both streams are closed here whichever branch ran; os is still null when the
					// cached file was used.
					try {
						if (is != null) is.close();
						if (os != null) os.close();
					} catch (IOException e) {
						Log.e("FONT", e.getMessage());
					}
				}
			}
		});
		thumbnailThread.start();

		TextView fontTextView = (TextView) convertView.findViewById(R.id.font_name);
		// The family map's keys are matched against the bare language code, e.g. "ko" for a Korean
		// locale; with no match, the English full name is shown.
		Set<String> familyMap = fontFiles.get(position).fontInfo.getFamilyMap().keySet();
		Locale locale = activity.getResources().getConfiguration().locale;
		if (familyMap.contains(locale.getLanguage()))
			fontTextView.setText(fontFiles.get(position).fontInfo.getFullNameByLocale(locale));
		else
			fontTextView.setText(fontFiles.get(position).fontInfo.getFullNameByLocale(Locale.ENGLISH));

		TextView fontSize = (TextView) convertView.findViewById(R.id.font_size);
		fontSize.setText(Formatter.formatFileSize(activity, fontFiles.get(position).getSize()));
			
		// Each branch sets every color, alpha, enabled and visibility value, because a recycled
		// row must not keep the other state's look.
		if(fontFiles.get(position).isInstalled()) {
			((TextView) convertView.findViewById(R.id.font_name)).setTextColor(0xff666666);
			((TextView) convertView.findViewById(R.id.font_size)).setTextColor(0xffa4a4a4);
			convertView.findViewById(R.id.font_frame).setAlpha((float) 0.5);
			convertView.setEnabled(false);
			convertView.setClickable(true);
			convertView.findViewById(R.id.effect_font_downloaded).setVisibility(View.VISIBLE);
		}
		else {
			((TextView) convertView.findViewById(R.id.font_name)).setTextColor(0xffffffff);
			((TextView) convertView.findViewById(R.id.font_size)).setTextColor(0xffa4a4a4);
			convertView.findViewById(R.id.font_frame).setAlpha((float) 1);
			convertView.setEnabled(true);
			convertView.setClickable(false);
			convertView.findViewById(R.id.effect_font_downloaded).setVisibility(View.GONE);
		}

		return convertView;
	}
	
	/**
	 * Copies the font's fields into a provider row; the size goes into the "description" column.
	 * Returns the Uri that the resolver's insert gives back.
	 */
	public final Uri insertFontFile(FontFile fontFile) {
		ContentValues values = new ContentValues();
		values.put(BaseColumns._ID, fontFile.getId());
		values.put("description", fontFile.getSize());
		values.put("meta", fontFile.getMeta());
		values.put("mdate", fontFile.getMdate());
		values.put("filename", fontFile.getName());
		return activity.getContentResolver().insert(FontProvider.getContentUri(activity), values);
	}

	/**
	 * One listener exists per download. It owns a wake lock that is acquired in downloadPrepared
	 * and released on cancel, on failure, or when the last file finishes.
	 */
	protected final class OnlineDownloadListener implements DownloadAction.DownloadListener {

		private MessageHandler.OneLineProgressMsg msg = new MessageHandler.OneLineProgressMsg();

		private long totalSize = 0;
		private PowerManager.WakeLock wakeLock;
		private OnlineFontFile fontFile;

		public OnlineDownloadListener(OnlineFontFile fontFile) {
			this.fontFile = fontFile;

			wakeLock = AndroidUtils.createWakeLock(activity, getClass().getSimpleName());
		}

		/**
		 * The partly written destination file is removed and the font is marked not installed, so
		 * the list does not treat it as present.
		 */
		public void downloadCancelled(TransferEvent event) {
			msgHandler.hideOneLineProgressDialog();

			msgHandler.showToast(R.string.msg_download_cancelled);

			IFile destFile = event.currentDestFile;
			if (destFile != null) {
				File file = (File) destFile;
				if (file.exists()) {
					file.delete();
				}
			}
			fontFile.setInstalled(false);

			AndroidUtils.releaseWakeLock(wakeLock);
		}

		public void downloadFailed(TransferEvent event, int err) {
			msgHandler.hideOneLineProgressDialog();

			// Code 1 shows connection refused, 2 shows logged out, 404 shows nothing, and any
			// other code shows the generic failure toast.
			switch (err) {
			case 1:
				msgHandler.showToast(R.string.msg_connection_refused);
				break;

			case 404:
				// no message for a missing file
				break;

			case 2:
				msgHandler.showToast(R.string.msg_loggedout_from_server);
				break;

			default:
				msgHandler.showToast(R.string.msg_download_failed);
				break;
			}

			IFile destFile = event.currentDestFile;
			if (destFile != null) {
				File file = (File) destFile;
				if (file.exists()) {
					file.delete();
				}
			}
			fontFile.setInstalled(false);

			AndroidUtils.releaseWakeLock(wakeLock);
		}

		public void downloadFinished(TransferEvent event) {
			// currentFileIndex is zero-based, so the final step runs only for the last file; for a
			// single file, index 0 with a count of 1 qualifies.
			if (event.totalFileCount == event.currentFileIndex + 1) {

				msgHandler.hideOneLineProgressDialog();

				msgHandler.showToast(R.string.msg_download_completed);

				AndroidUtils.releaseWakeLock(wakeLock);
								
				// The provider row is written before the refresh is posted.
				insertFontFile(fontFile);
				refreshHandler.sendEmptyMessage(0);
			}
		}

		public void downloadPrepared() {
			AndroidUtils.acquireWakeLock(wakeLock);
			
			// The dialog is cancellable, and cancelListener maps its cancel to
			// currentAction.cancel().
			msgHandler.showOneLineProgressDialog(activity.getString(R.string.download), null, fontFile.getName(), activity.getString(R.string.msg_download_prepared), cancelListener, true);
		}

		public void downloadStarted(TransferEvent event) {
			msg.progress = 0;
			msg.progressMax = 100;
			msg.progressText = activity.getString(R.string.msg_downloading);

			// For multi-file transfers, the combined size is summed once here and read later by
			// downloading(); single-file transfers use the current file's size instead.
			if (event.totalFileCount > 1) {
				totalSize = 0;
				for (IFile srcFile : event.getSrcFiles()) {
					totalSize += srcFile.getSize();
				}
			}

			msgHandler.updateOneLineProgressDialog(msg);
		}

		public void downloading(TransferEvent event) {
			IFile srcFile = event.currentFile;

			if (event.totalFileCount > 1) {
				// event.progress is taken as bytes so far against the total, e.g. 250 of 1000
				// gives 0.25, so the bar shows 25 and the text is "25%" in the locale's percent
				// format.
				float percent = (float) event.progress / (float) totalSize;

				msg.progress = (int) (100.0f * percent);
				msg.progressText = NumberFormat.getPercentInstance().format(percent);
			} else {
				// This local shadows the totalSize field, which is used only on the multi-file
				// path.
				long totalSize = srcFile.getSize();
				float percent = (float) event.progress / (float) totalSize;

				msg.progress = (int) (100.0f * percent);
				msg.progressText = NumberFormat.getPercentInstance().format(percent);
			}

			msgHandler.updateOneLineProgressDialog(msg);
		}
	}

	/**
	 * The last segment of the download URL names the font's folder, e.g. ".../Foo.ttf" gives
	 * <fontRoot>Foo.ttf. If that folder would fall outside the root, null is returned and nothing
	 * starts.
	 */
	public final DownloadAction download(OnlineFontFile onlineFontFile) {
		String fontName = FileUtils.getFileNameFromPath(onlineFontFile.downloadUrl);
		if (!isInsideDir(FileUtils.getFontRootDir(), new File(FileUtils.getFontRootDir() + fontName))) {
			return null;
		}
		FileUtils.ensureDirectory(FileUtils.getFontRootDir() + fontName);

		DownloadAction fileAction = new FontDownloadAction();
		if (fileAction == null) {
			return null;
		}

		fileAction.addDownloadListener(new OnlineDownloadListener(onlineFontFile));

		// The thread is started only after the destination and source are set, so the action sees
		// both when it runs.
		Thread thread = FileActionAdapter.createOnBackgroundThread(fileAction);
		fileAction.setDestDir(new LocalFile(FileUtils.getFontRootDir() + fontName));
		fileAction.setSrcFile(onlineFontFile);
		thread.start();

		// Recorded so that the progress dialog's cancel can reach this action.
		currentAction = fileAction;

		return fileAction;
	}
	
	/**
	 * Replaces the whole backing list and redraws the rows from it.
	 */
	public final void setFontList(ArrayList<OnlineFontFile> fontFiles) {
		this.fontFiles = fontFiles;
		notifyDataSetChanged();
	}

	/**
	 * Compares canonical paths, so ".." and symlinks are resolved first. The added separator keeps
	 * a sibling such as "/fontsX" from matching the base "/fonts". Any IOException counts as
	 * outside.
	 */
	private static boolean isInsideDir(String baseDir, File file) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Handed to the progress dialog in downloadPrepared; it does nothing when no download has been
	 * started.
	 */
	DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		public void onCancel(DialogInterface dialog) {
			Log.i(getClass().getSimpleName(), "onCancel : " + dialog);
			if (currentAction != null) {
				currentAction.cancel();
			}
		};
	};
}
