package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import com.tf.base.Debug;
import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.dialog.SaveAsRadioItem;
import com.tf.thinkdroid.scribblepad.ScribblePadActivity;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class IntentUtils {

	/** id, display_name and item data path fields for ContentResolver */
	public static final String[] ATTACHMENT_META_COLUMNS = { OpenableColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};

	public static Intent createForAboutScreen(final String productName, final String version, final String copyright, int iconid, final Context ctx) {
		final Intent intent = new Intent("com.tf.intent.action.VIEW_ABOUT");
		intent.setPackage(ctx.getPackageName());
		intent.putExtra("product", productName);
		intent.putExtra("version", version);
		intent.putExtra("copyright", copyright);
		intent.putExtra("iconid", iconid);
		return intent;
	}

	/**
	 * EXTRA_OUTPUT asks the camera app to write the full image to targetFile rather than return
	 * only a thumbnail; the Uri is built from the file as given.
	 */
	public static Intent createForCamera(final File targetFile) {
		final Intent ret = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		ret.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(targetFile));
		return ret;
	}

	/**
	 * No EXTRA_OUTPUT is set, so the camera app chooses where the video is stored and reports its
	 * Uri in the result.
	 */
	public static Intent createForCameraVideo() {
		final Intent ret = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		return ret;
	}

    /**
     * The stack trace goes to the console only in debug builds, but whenever e is non-null it is
     * also packed into the errorLog extra, so the error screen gets it in every build.
     */
    public static Intent createForErrorDialog(final String title, final String message, final Throwable e, final Context ctx) {
        if (Debug.isDebug() && e != null) {
            e.printStackTrace();
        }

        final Intent intent = new Intent("com.tf.intent.action.ERROR");
        intent.setPackage(ctx.getPackageName());
        intent.putExtra("title", title);
        intent.putExtra("message", message);

        if (e != null) {
            // A Throwable cannot travel as a plain extra here, so printStackTrace output is
            // captured as text through a StringWriter.
            final StringWriter sw = new StringWriter();
            final PrintWriter lout = new PrintWriter(sw);
            e.printStackTrace(lout);
            intent.putExtra("errorLog", sw.toString());
        }

        return intent;
    }

	public static Intent createForInsertShape(Context context) {
		// The explicit class target needs no action or package; both canvas size extras are set to
		// 0.
		final Intent intent = new Intent(context, ScribblePadActivity.class);
		intent.putExtra("canvas.width", 0);
		intent.putExtra("canvas.height", 0);
		return intent;
	}

	public static Intent createForMailSender(final Uri uri, final String title) {

		// The mime type comes from the Uri's extension; an unknown extension gives null and falls
		// back to application/octet-stream so the send chooser still accepts the stream.
		final String extension = FileUtils.getExtension(uri);
		String mimeType = MimeTypeMapper.getMimeTypeFromExtension(extension);

		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(mimeType != null ? mimeType : "application/octet-stream");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		return intent;
	}

	public static Intent createForMailSender(final TFActivity activity, final String title) throws Exception {

		String mimeType;

		InputStream inStream = null;
		OutputStream outStream = null;

		final ContentResolver resolver = activity.getContentResolver();
		Uri uri = activity.getIntent().getData();
		final String scheme = uri.getScheme();

		if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
			final String name = IntentUtils.getFileName(resolver, activity.getIntent());
			String base = name;
			String extension = "";

			final int idx = name.lastIndexOf('.');
			// idx > 0 keeps a leading-dot name such as .profile whole as the base with an empty
			// extension; report.v2.xlsx splits into base report.v2 and extension xlsx.
			if (idx > 0) {
				base = name.substring(0, idx);
				extension = name.substring(idx+1);
			}

			// Pads the base with leading underscores up to three characters, e.g. ab becomes _ab
			// and an empty base becomes ___.
			while (base.length() < 3){
				base = "_" + base;
			}

			try {
				final DocumentSession session = DocumentContext.getContext(activity.getDocument()).getDocumentSession();
				final File tmpFile = session.createTempFile(base, extension);

				inStream = resolver.openInputStream(uri);
				outStream = new FileOutputStream(tmpFile);
				IoUtil.copy(inStream, outStream);
				// From here on the Intent carries the temp copy, not the original content Uri, and
				// the mime type is taken from the temp file's extension.
				uri = Uri.fromFile(tmpFile);

				mimeType = MimeTypeMapper.getMimeTypeFromExtension(FileUtils.getExtension(tmpFile));

			} finally {
				// Both streams are closed even when the copy throws; an exception from copy or
				// close still reaches the caller.
				if (inStream != null)
					inStream.close();
				if (outStream != null)
					outStream.close();
			}
		} else {
			mimeType = MimeTypeMapper.getMimeTypeFromExtension(FileUtils.getExtension(uri));
		}

		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(mimeType != null ? mimeType : "application/octet-stream");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		return intent;
	}

	public static Intent createForPickImage() {
		// Only a type is set, with no data Uri; the picked item's Uri comes back in the activity
		// result.
		final Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		return intent;
	}

    public static Intent createForPickVideo() {
        final Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");
        return intent;
    }

	public static Intent createForPropertiesViewer(final Uri docUri, final String fileName, final Activity activity) {

	    final Intent intent = new Intent("com.tf.intent.action.VIEW_PROPERTIES");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("filename", fileName);
		intent.setData(docUri);

		// Launch extras are merged after filename is set, so a launch extra with the key filename
		// replaces the fileName argument.
		final Bundle b = activity.getIntent().getExtras();
		if (b != null) {
			intent.putExtras(b);
		}
		return intent;
	}

    public static Intent createForSaveAs(final Activity activity, final String filePath, final int selectedRadioItemId, final SaveAsRadioItem[] radioItems,
                    final int officeType, final String baseName_forOverWriteMsg) {
        final Intent intent = new Intent("com.tf.intent.action.SAVE_AS");
        intent.setPackage(activity.getPackageName());

        // init_dir gets everything before the last separator and init_name the rest, e.g.
        // /sdcard/docs/a.doc gives /sdcard/docs and a.doc; a path with no separator or only a
        // leading one (pathSep 0, e.g. /a.doc) goes whole into init_name.
        if (filePath != null && filePath.length() > 0) {
            final int pathSep = filePath.lastIndexOf(File.separatorChar);
            if (pathSep > 0) {
                intent.putExtra("init_dir", filePath.substring(0, pathSep));
                intent.putExtra("init_name", filePath.substring(pathSep + 1));
            } else {
                intent.putExtra("init_name", filePath);
            }

            // A non-null baseName_forOverWriteMsg replaces the init_name taken from the path, but
            // only when filePath is non-empty.
            if (baseName_forOverWriteMsg != null) {
                intent.putExtra("init_name", baseName_forOverWriteMsg);
            }
        }

        intent.putExtra("title", activity.getResources().getString(R.string.save_as));
        intent.putExtra("is_select_format", true);
        intent.putExtra("selected_radio_item_id", selectedRadioItemId);
        intent.putExtra("radio_item_list", radioItems);
        intent.putExtra("dir_tag", "local");
        intent.putExtra("office_type", officeType);

        // Launch extras are merged last, so they override any key set above, including title,
        // office_type and init_name.
        final Bundle b = activity.getIntent().getExtras();
        if (b != null) {
            intent.putExtras(b);
        }

        return intent;
    }

    /**
     * Splits the path the same way as the other overload, but turns format selection off and
     * passes the target extension directly.
     */
    public static Intent createForSaveAs(final String filePath, final String extension, final Activity activity, final int officeType) {

        final Intent intent = new Intent("com.tf.intent.action.SAVE_AS");
        intent.setPackage(activity.getPackageName());

        if (filePath != null && filePath.length() > 0) {
            final int pathSep = filePath.lastIndexOf(File.separatorChar);
            if (pathSep > 0) {
                intent.putExtra("init_dir", filePath.substring(0, pathSep));
                intent.putExtra("init_name", filePath.substring(pathSep + 1));
            } else {
                intent.putExtra("init_name", filePath);
            }
        }

        intent.putExtra("title", activity.getResources().getString(R.string.save_as));
        intent.putExtra("is_select_format", false);
        intent.putExtra("extension", extension);
        intent.putExtra("dir_tag", "local");
        intent.putExtra("office_type", officeType);

        final Bundle b = activity.getIntent().getExtras();
        if (b != null) {
            intent.putExtras(b);
        }

        return intent;
    }

	/** 이미지 파일이 Mediastore에 등록되어 있지 않은 경우 등록한 뒤 그 uri로 보낸다. */
	public static Intent createForSend(final Context c, final String mimetype, final String text, Uri streamUri) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(mimetype);
		intent.putExtra(Intent.EXTRA_TEXT, text);

		// With a null streamUri only the text is sent.
		if (streamUri != null) {
			if (streamUri.getScheme().equalsIgnoreCase("file")) {

				final String path = streamUri.getPath();
				final File targFile = new File(path);

				if (MediaFileUtils.isImageContent(mimetype)) {
					final Uri newUri = MediaFileUtils.getMediaContentUri(c, path, mimetype);

					// When getMediaContentUri finds no row for the path, a row with path, name and
					// type is inserted into external images and the content Uri it returns becomes
					// the stream.
					if (newUri == null) {
						final ContentValues cValues = new ContentValues();
						cValues.put(MediaStore.Images.ImageColumns.DATA, path);
						cValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, targFile.getName());
						cValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimetype);
						cValues.put(MediaStore.Images.ImageColumns.TITLE, targFile.getName());

						streamUri = c.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cValues);

					}
				}

			}

			Log.i(c.getPackageName(), "send uri : " + streamUri);
			intent.putExtra(Intent.EXTRA_STREAM, streamUri);
		}


		// Provide Chooser Dialog always.
		return Intent.createChooser(intent, c.getString(R.string.send));
	}

	/**
	 * Any lookup failure, including a missing package entry, is rethrown unchecked, so callers
	 * need no try block.
	 */
	public static String getAppVersionName(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return pi.versionName;

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Tries three sources in order: the last segment of getFilePath's result, then
	 * getFileName(ContentResolver, Uri) when that is null or has no dot, and finally a generated
	 * Temp-plus-milliseconds name, so null comes back only when the Intent has no data.
	 */
	public static String getFileName(ContentResolver cr, Intent intent) {

		Uri uri = intent.getData();
		if(uri == null) return null;
		Log.d("IntentUtils", "uri=" + uri.getPath());

		String path = getFilePath(cr, intent); // extension이 있는 경우에는 매개변수로 넘어온 uri에서 이름을 추출해 낼 수 있다.
		// Strips the directories, e.g. /sdcard/Download/a.pdf becomes a.pdf.
		if(path != null && path.lastIndexOf(File.separator) >=0) {
			path = path.substring(path.lastIndexOf(File.separator) + File.separator.length());

		    Log.d("IntentUtils", "1st path=" + (path == null ? "null" : path));
		}
		if (path == null || !path.contains(".") )	{
			// extension이 없을 경우에는 content의 display name에서 추출해 내야 함.
			path = getFileName(cr, uri);
		    Log.d("IntentUtils", "2nd path=" + (path == null ? "null" : path));
		}

		if(path == null) {
			path = "Temp" + System.currentTimeMillis();
		}

		return path;
	}

	/**
	 * content Uris yield the display name; file Uris their last path segment; any other scheme
	 * gives null.
	 */
	public static String getFileName(final ContentResolver cr, final Uri route) {

	    String filePath = null;
		final String scheme = route.getScheme();

		if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
			Cursor cursor = null;

			try {
				cursor = cr.query(route, ATTACHMENT_META_COLUMNS, null, null, null);

				// 실제 이미지파일의 이름을 얻어낸다.
				final int imageNameIdx = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);

				if (cursor != null && cursor.moveToFirst()) {
					// 실제 이미지파일의 이름을 얻는다.
					final String imgName = cursor.getString(imageNameIdx);
					// Wrapping the name in a file Uri and taking its last segment drops any
					// directory part a provider includes in the display name.
					filePath = Uri.fromFile(new File(imgName)).getLastPathSegment();
				}

			} catch (Exception e) {
				// only the data uri of the intent is used by getFilePath
				String path = getFilePath(cr, new Intent("android.intent.action.AIRPLANE_MODE", route));
				if(path != null && path.lastIndexOf(File.separator) >=0) {
					path = path.substring(path.lastIndexOf(File.separator) + File.separator.length());
				}
				filePath = path;

			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		} else if (scheme.equals(ContentResolver.SCHEME_FILE)) {
			filePath = route.getLastPathSegment();
		}

		Log.d("IntentUtils", "getFileName=" + (filePath == null ? "null": filePath));
		return filePath;
	}

	/**
	 * Returns
	 * 		"content://..." : the data path, or the display name when the data path has no extension
	 * 		"file://..." : the file path
	 * 		otherwise : null
	 */
	public static String getFilePath(final ContentResolver cr, final Intent fileIntent) {

	    String filePath = null;
		final Uri uri = fileIntent.getData();
		final String uriScheme = uri.getScheme();

		// Only content and file schemes are handled; every other scheme leaves filePath null.
		if(uriScheme.equals(ContentResolver.SCHEME_CONTENT)) {
			Cursor cursor = null;

			try {
				cursor = cr.query(uri, ATTACHMENT_META_COLUMNS, null, null, null);
				final int actualPathColumnIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
				final int displayNameColumnIdx = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);

				// Only the part from the last slash is checked for a dot, so /sdcard/DCIM/IMG_1
				// and /sdcard/a.b/IMG_1 both count as extensionless and the display name is used
				// instead.
				if (cursor != null && cursor.moveToFirst()) { // found
					// 실제 이미지파일의 이름을 얻는다.
					filePath = cursor.getString(actualPathColumnIdx);

					// a path whose last segment has no extension is not used
					if (filePath != null && filePath.substring(filePath.lastIndexOf("/")).lastIndexOf(".") == -1) {
						filePath = null;
					}

					if (filePath == null) {
            			filePath = cursor.getString(displayNameColumnIdx);
					}
				}

			} catch (Exception e) {
			    // Any failure, including a column the provider lacks, yields null rather than an
			    // exception.
			    filePath = null;

			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		} else if (uriScheme.equals(ContentResolver.SCHEME_FILE)) {
			filePath = uri.getPath();
		}

        Log.d("IntentUtils", "getFilePath=" + (filePath == null ? "null": filePath));
		return filePath;
	}

	/**
	 * Creates {@link FileRoBinary} from specified Uri.
	 * The Uri can be either file or content URI.
	 * @param resolver Content resolver
	 * @param uri File Uri
	 * @param ds DocumentSession where the FileRoBinary will be created.
	 * @return FileRoBinary created
	 */
	public static FileRoBinary getFileRoBinary(ContentResolver resolver, Uri uri, DocumentSession ds) {

		FileRoBinary dstrb;
		// A file Uri is wrapped in place with no copy; every other scheme is read through the
		// resolver and copied into ds.
		if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
			String path = uri.getPath();
			final File file = new File(path);
			dstrb = RoBinary.createFileRoBinary(file);

		} else {
			try {
				InputStream is = null;
				try {
					// openAssetFileDescriptor is tried first, and openInputStream only when that
					// throws FileNotFoundException.
					final AssetFileDescriptor assetFd = resolver.openAssetFileDescriptor(uri, "r");
					is = assetFd.createInputStream();
				} catch (FileNotFoundException fnfe) {
					Log.d("IntentUtils", "could not create a asset file descriptor from " + resolver.toString() + " at " + uri);
					Log.d("IntentUtils", "try to ContentResolver.openInputStream.");
					is = resolver.openInputStream(uri);
				}
				// The copy made in ds is cast to FileRoBinary and the stream is closed afterwards.
				dstrb = (FileRoBinary)RoBinary.copyFrom(is, ds, null);
				is.close();
			}
			catch(IOException ioe) {
				// IOException is rethrown unchecked, so callers need no try block.
				throw new RuntimeException(ioe);
			}
		}

		return dstrb;
	}

	public static boolean isLocalFileUri(final Uri uri) {
		// A Uri with no scheme counts as local, e.g. a bare path /sdcard/a.doc parsed as a Uri; a
		// null Uri gives false.
		return (uri != null) && (uri.getScheme() == null || uri.getScheme().equals(ContentResolver.SCHEME_FILE));
	}
}
