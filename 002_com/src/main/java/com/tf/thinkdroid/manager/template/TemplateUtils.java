/*
 * Builds a working copy of a template or blank document in the app's cache directory and opens it
 * in an editor or viewer. createNewFile chooses the copy's name and shows a progress dialog on the
 * calling thread. It then copies the bytes on a new thread and posts a runnable to the
 * MessageHandler that fires the intent. The caller must pass an Activity, because resources,
 * assets, the cache directory and startActivityForResult all come from it.
 */
package com.tf.thinkdroid.manager.template;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import com.tf.base.Debug;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.common.util.MimeTypeMapper;
import com.tf.thinkdroid.common.util.ProductUtils;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.seltatec.io.IoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class TemplateUtils
{
	// Copies the template into the cache directory on a worker thread and opens it.
	// kind : 0 (blank document), 2 (bundled asset), otherwise a file on disk
	public static void createNewFile(final Activity activity, final String fileName, final int kind) {
        final MessageHandler mHandler = new MessageHandler(activity);
		
        String tempPath = activity.getCacheDir().getAbsolutePath();
        if (!tempPath.endsWith("/")) {
            tempPath += "/";
        }

        // The text after the last dot selects the localized base name. For any other extension
        // the template's own file name is used.
        String origin = fileName.substring(fileName.lastIndexOf(".") + 1);
        // For example, "templates/Report.pptx" gives origin "pptx" and a name made of the third
        // manager_newitem entry plus ".pptx", while "a.pdf" keeps "a.pdf". A name with no dot
        // makes origin the whole fileName.
        String tempName = "";
        if ("docx".equalsIgnoreCase(origin)) {
            tempName = activity.getResources().getStringArray(R.array.manager_newitem)[0] + "." + origin;
        } else if ("xls".equalsIgnoreCase(origin) || "xlsx".equalsIgnoreCase(origin)) {
            tempName = activity.getResources().getStringArray(R.array.manager_newitem)[1] + "." + origin;
        } else if ("ppt".equalsIgnoreCase(origin) || "pptx".equalsIgnoreCase(origin)) {
            tempName = activity.getResources().getStringArray(R.array.manager_newitem)[2] + "." + origin;
        } else {
            tempName = new File(fileName).getName();
        }

        // Numbered path in the cache directory, retried until any existing file is removed
        int loop = 1;
        String newPath = "";
        do {
            // Newlines become spaces, the extension is split off and put back, and loop is
            // inserted before the last dot: with tempName Doc.docx, /cache/Doc.docx becomes
            // /cache/Doc1.docx.
            String path = (tempPath + tempName).replace('\n', ' ');

            String extension = FileUtils.getExtension(path);
            boolean mHasExtension = extension.length() > 0;

            int lastIndexOf = path.lastIndexOf('.');
            if (0 < lastIndexOf) {
                path = path.substring(0, lastIndexOf);
            }

            path.trim();
            if (mHasExtension) {
                path += "." + extension;
            }

            final int pos = path.lastIndexOf(".");
            StringBuilder _newName = new StringBuilder(path.length() + 3);
            _newName = _newName.append(path.substring(0, pos)).append(String.valueOf(loop)).append(path.substring(pos, path.length()));
            newPath = _newName.toString();
        } while (new LocalFile(newPath).exists() && !new LocalFile(newPath).delete());

        final String _newPath = newPath;
        Log.d("TemplateActivity", "make a temp file for new document at : " + _newPath);

        // The dialog is shown before the thread starts, and each path through run hides it again;
        // on failure this happens before returning.
        mHandler.showProgressDialog(R.string.msg_processing, null);
		final LocalFile file = new LocalFile(_newPath);
		new Thread() {
			@Override
			public void run() {
				InputStream wordStream = null;
				OutputStream newFileStream = null;
				try {
					file.createNewFile();

					// Kind 2 reads fileName as an asset path. Kind 0 uses only its extension,
					// matched case-sensitively, to pick a raw blank file. Any other kind reads
					// fileName from disk.
					if (2 == kind) {
                        wordStream = activity.getResources().getAssets().open(fileName);
					} else {
						if(kind == 0) {
							final Resources res = activity.getResources();
							int src = -1;
							String extension = FileUtils.getExtension(fileName);
							if("docx".equals(extension)) {
								src = R.raw.blank_docx;
							} else if("xls".equals(extension) || "xlsx".equals(extension)) {
								src = R.raw.blank_xls;
							} else if("ppt".equals(extension) || "pptx".equals(extension)) {
								src = R.raw.blank_ppt;
							}
							wordStream = res.openRawResource(src);
						} else {
							wordStream = new FileInputStream(fileName);
						}
					}

					newFileStream = new FileOutputStream(file);
					IoUtil.copy(wordStream, newFileStream);
				} catch (IOException ioe) {
					// A failed open or copy deletes the partial copy and returns without launching
					// anything.
					ioe.printStackTrace();
					mHandler.hideProgressDialog();

					if (file.exists()) {
						file.delete();
					}
					return;
				} finally {
					// Both streams are closed here whether or not the copy succeeded; a failure to
					// close is only logged.
					if (wordStream != null) {
						try {
							wordStream.close();
						} catch (IOException ioe) {
							ioe.printStackTrace();
						}
					}
					if (newFileStream != null) {
						try {
							newFileStream.close();
						} catch (IOException ioe) {
							ioe.printStackTrace();
						}
					}
				}

				// The cache file is made readable and writable by its owner, this app, not by all.
				file.setExecutable(false, false);
				file.setReadable(true, true);
				file.setWritable(true, true);

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						String extension = FileUtils.getExtension(file.getName());
						boolean isEditable = ProductUtils.isSupportedExtension(extension);
						String mimeType = MimeTypeMapper.getMimeTypeFromExtension(extension);

						// Extensions that ProductUtils supports are opened for editing with the
						// extra category; all others are only viewed.
						Intent intent = new Intent(isEditable ? android.content.Intent.ACTION_EDIT : android.content.Intent.ACTION_VIEW);
						// The kind tells the editor whether this is a blank document or a copy
						// made from a template.
						if(kind == 0) {
							intent.putExtra("newfile", true);
						} else {
							intent.putExtra("templatefile", true);
						}
						intent.setDataAndType(Uri.fromFile(file), mimeType);
						if (isEditable) {
							intent.addCategory("com.tf.intent.category.DEFAULT");
						}

						try {
							// Outside debug builds the intent is limited to this app's own
							// package, so only its activities can receive it; the result comes
							// back with request code 11.
							if(!Debug.isDebug()) {
								intent.setPackage(activity.getPackageName());
							}
							activity.startActivityForResult(intent, 11);
						} catch (ActivityNotFoundException e) {
							// no activity can open the document
						}
					}
				});
				mHandler.hideProgressDialog();
			}
		}.start();
	}
}
