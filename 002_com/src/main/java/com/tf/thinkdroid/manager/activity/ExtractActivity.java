/*
 * Extracts a zip archive, named by the launching intent's data URI, into a new directory on a
 * background thread, showing progress in a window. IZipSource hides the two ways of reading the
 * archive: a random-access ZipFile for "file" URIs and a sequential ZipInputStream over the
 * content resolver for "content" URIs. ExtractZip opens the source twice, first only counting
 * entries to size the progress bar, then writing each entry to disk. It then hands the outcome to
 * ExtractResultRunnable on the UI thread. Stopping the activity interrupts the thread, which ends
 * the job as a failure at the next entry.
 */
package com.tf.thinkdroid.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MediaFileUtils;
import com.tf.thinkdroid.manager.ManagerConstants;
import com.seltatec.io.IoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ExtractActivity extends Activity {

	/**
	 * Updated from the worker thread, through runOnUiThread, with each entry name.
	 */
	TextView extractItemText;
	/**
	 * Kept so ExtractResultRunnable can copy it into the result intent.
	 */
	Intent orgIntent;
	ProgressBar progressBar;
	private ExtractZip extractor;

	/** Shows the given message on the UI thread. */
	void showMessage(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(ExtractActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extract);

		TextView title = (TextView) this.findViewById(R.id.extract_title);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		extractItemText = (TextView) findViewById(R.id.extract_item);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(params);
		
		orgIntent = getIntent();
		if (orgIntent == null) {
			finish();
			return;
		}

		String scheme = orgIntent.getScheme();
		Uri from = orgIntent.getData();
		// A missing scheme or data URI ends the activity before any worker thread starts.
		if (scheme == null || from == null) {
			finish();
			return;
		}

		// Only file URIs have a last path segment worth showing, so content URIs get the generic
		// title.
		if (scheme.equalsIgnoreCase("file")) {
			String fileName = from.getLastPathSegment();
			title.setText(String.format(getString(R.string.msg_extracting_with_filename), fileName));
		} else {
			title.setText(R.string.msg_extracting);
		}
		// Stays indeterminate until the first pass has counted the entries and set the maximum.
		progressBar.setIndeterminate(true);

		extractor = new ExtractZip(from);
		extractor.start();
	}

	@Override
	protected void onStop() {
		// Interrupting only sets the thread's flag; the worker checks it between entries, so the
		// entry being copied still completes.
		if (extractor != null && extractor.isAlive()) {
			extractor.interrupt();
		}
		super.onStop();
	}
	
	/**
	 * Call order is open, then getNextEntry until null with getInputStream and closeInputStream
	 * per entry, then close. Calling open again after close restarts from the first entry.
	 */
	interface IZipSource {
		public void open() throws Exception;

		public ZipEntry getNextEntry() throws Exception;

		public InputStream getInputStream(ZipEntry entry) throws Exception;

		public void closeInputStream(InputStream in) throws Exception;

		public void close() throws Exception;
	}

	/**
	 * Sequential source: the entry stream is the ZipInputStream itself, positioned at the entry
	 * getNextEntry last returned. Entries must therefore be read in order, and they are released
	 * with closeEntry rather than close.
	 */
	final class ContentZipSource implements IZipSource {
		private Uri uri;
		private ZipInputStream zis;

		public ContentZipSource(Uri uri) throws Exception {
			this.uri = uri;
		}

		@Override
		public final void close() throws Exception {
			zis.close();
		}

		@Override
		public final void closeInputStream(final InputStream in) throws Exception {
			this.zis.closeEntry();
		}

		@Override
		public final InputStream getInputStream(final ZipEntry entry) {
			return zis;
		}

		@Override
		public final ZipEntry getNextEntry() throws Exception {
			return zis.getNextEntry();
		}

		@Override
		public final void open() throws Exception {
			InputStream in = getContentResolver().openInputStream(uri);
			this.zis = new ZipInputStream(in);
		}
	}

	/**
	 * Random-access source over a local path; each entry gets its own stream from the ZipFile, and
	 * closeInputStream closes that stream.
	 */
	final class FileZipSource implements IZipSource {
		private String filePath;
		private ZipFile zipFile;
		private Enumeration<? extends ZipEntry> entries;

		public FileZipSource(Uri uri) throws Exception {
			this.filePath = uri.getPath();
		}

		@Override
		public final void close() throws Exception {
			zipFile.close();
		}

		@Override
		public final void closeInputStream(final InputStream in) throws Exception {
			in.close();
		}

		@Override
		public final InputStream getInputStream(final ZipEntry entry) throws Exception {
			return zipFile.getInputStream(entry);
		}

		@Override
		public final ZipEntry getNextEntry() {
			// Returns null when the entries run out, matching ZipInputStream.getNextEntry, which
			// ends the caller's loops.
			if (this.entries.hasMoreElements()) {
				return this.entries.nextElement();
			}
			return null;
		}

		@Override
		public final void open() throws Exception {
			this.zipFile = new ZipFile(filePath);
			this.entries = zipFile.entries();
		}
	}

	final class ExtractZip extends Thread {
		private Uri uri;
		private IZipSource zipSource;

		public ExtractZip(Uri uri) {
			this.uri = uri;
		}

		@Override
		public final void run() {
			boolean result = true;
			String extractDir = null;
			// A scheme other than file or content leaves zipSource and extractDir null, so open
			// throws and the catch below reports failure.
			try {
				if (uri.getScheme().equalsIgnoreCase("file")) {
					zipSource = new FileZipSource(uri);

					String filePath = uri.getPath();
					// Example: file path /sdcard/docs/a.zip has its text from the last dot onward
					// removed, giving /sdcard/docs/a, which is passed to
					// getAlternativeDirectoryPath.
					extractDir = FileUtils.getAlternativeDirectoryPath(filePath.substring(0, filePath.lastIndexOf(".")));

				} else if (uri.getScheme().equalsIgnoreCase("content")) {
					zipSource = new ContentZipSource(uri);

					// A content URI gives no usable file name, so the directory name is the
					// extract base path followed by the current date as an eight-digit yyyyMMdd
					// string.
					long time = System.currentTimeMillis();
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
					String dateString = format.format(new Date(time));
					extractDir = FileUtils.getAlternativeDirectoryPath(ManagerConstants.DIRPATH_EXTRACT_ZIP + dateString);
				}

				// First, Open Zip
				zipSource.open();
				
				int fileCount = 0;
				// First pass only counts: an archive with 3 entries sets the progress maximum to
				// 3, and the second pass then moves the bar to 1, 2 and 3.
				while (zipSource.getNextEntry() != null) {
					
					// An interrupt during counting reports failure at once; nothing has been
					// written yet.
					if (isInterrupted()) {
						result = false;
						runOnUiThread(new ExtractResultRunnable(ExtractActivity.this, result, extractDir));
						return;
					}
					
					fileCount++;
				}
				// Both sources only move forward through their entries, so the source is closed
				// here and reopened for the writing pass.
				zipSource.close();
				
				final int totalCount = fileCount;
				runOnUiThread(new Runnable() {
					public void run() {
						progressBar.setIndeterminate(false);
						progressBar.setMax(totalCount);
					}
				});
				
				// Then read zip entry and unzip
				zipSource.open();
				ZipEntry entry;
				int workCount = 0;
				// The trailing separator makes the prefix test exact. With root /x/a/, the path
				// /x/a/f matches but /x/ab/f does not. An entry named ../f resolves to /x/f and is
				// skipped.
				String extractRoot = new File(extractDir).getCanonicalPath() + File.separator;
				while ((entry = zipSource.getNextEntry()) != null) {
					
					if (!this.isInterrupted()) {
						final String fileName = entry.getName();
						// Every entry advances the counter, including entries skipped below, so
						// progress reaches the maximum set by the first pass.
						final int value = ++workCount;
						runOnUiThread(new Runnable() {
							public void run() {
								progressBar.setProgress(value);
								extractItemText.setText(fileName);
							}
						});

						// skip entries that would end up outside the extract directory
						if (!new File(extractDir + "/" + fileName).getCanonicalPath().startsWith(extractRoot)) {
							continue;
						}

						if( entry.isDirectory()) {
							
							String extDir = extractDir + "/" + fileName;
							File directory = new File(extDir);
							// mkdir creates one level and its result is ignored; file entries
							// create their own parent directories below, so files still land
							// correctly whatever the entry order.
							directory.mkdir();
							
						} else {

							// if the entry is an extractable file, it
							// make it and write it. (stream copy)
							File entryFile = new File(extractDir + "/" + fileName);
							final File entryDir = entryFile.getParentFile();
							if (!entryDir.exists()) {
								// A single mkdir fails when more than one level is missing;
								// ensureDirectory is then called with the full parent path.
								if (!entryDir.mkdir()) {
									FileUtils.ensureDirectory(entryDir.getPath());
								}
							}

							FileOutputStream fos = new FileOutputStream(entryFile);
							InputStream in = zipSource.getInputStream(entry);

							IoUtil.copy(in, fos);

							fos.close();
							// For the content source this calls closeEntry, which moves past the
							// entry, so it must come after the copy has finished.
							zipSource.closeInputStream(in);
							// Each written file, though not directory entries, is passed to
							// MediaFileUtils.updateNewMediaFile.
							MediaFileUtils.updateNewMediaFile(ExtractActivity.this, entryFile);
						}
					} else {
						// An interrupt during writing leaves the files already written on disk and
						// reports failure.
						result = false;
						break;
					}
				}	

				zipSource.close();

			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}

			// Reached after success, after an interrupt breaks the loop, or after an exception;
			// the early return in the counting pass posts its own result.
			runOnUiThread(new ExtractResultRunnable(ExtractActivity.this, result, extractDir));
		}
	}
}
