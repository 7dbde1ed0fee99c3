/*
 * Saves a thumbnail for a local document file. It broadcasts a SAVE_THUMBNAIL intent for the file,
 * then writes the activity's thumbnail bitmap as thumbnail.png in that file's cache directory. The
 * size fields are static and shared, and the first save scales them by the display density.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tf.common.api.IDocument;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.util.TFFileUtilities;
import com.tf.io.XFile;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.app.Thumbnailable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ThumbnailUtils {
	
	/**
	 * Base sizes before density scaling. The type icon is a quarter of the thumbnail by integer
	 * division: 123 by 96.
	 */
	private static int THUMBNAIL_WIDTH = 493, THUMBNAIL_HEIGHT = 385;
	private static int TYPE_ICON_WIDTH = THUMBNAIL_WIDTH / 4, TYPE_ICON_HEIGHT = THUMBNAIL_HEIGHT / 4;
	
	/**
	 * Set after the first scaling so the sizes are scaled only once per process.
	 */
	private static boolean init = false;
	
	private static void saveThumbnail(Activity activity, Thumbnailable thumbnailable, int width, int height) {
		Intent intent = activity.getIntent();
		if (intent == null) {
			return;
		}
		// Intents carrying one_cloud_data are skipped entirely: no broadcast and no file.
		if (intent.getParcelableExtra("one_cloud_data") != null) {
			return;
		}
		String filePath = intent.getDataString();
		// For a TFActivity the path comes from its document's context rather than the intent data.
		// No document means no thumbnail.
		if (activity instanceof TFActivity) {
			IDocument doc = ((TFActivity)activity).getDocument();
			if (doc == null)
				return;
			filePath = DocumentContext.getContext(doc).getFilePath();
		}
		
		// Only local files are handled. A null or non-local path ends here before the broadcast.
		if(filePath == null || !TFFileUtilities.isLocalFile(filePath)) {
			return ;
		}
		
		XFile xFile = new XFile(filePath);
		filePath = xFile.getAbsolutePath();
		
		Uri fileuri =  Uri.fromFile(new File(filePath));
		
		Intent newIntent = new Intent();
		// The broadcast copies every extra of the launching intent and carries the absolute file
		// URI.
		if (intent.getExtras() != null) newIntent.putExtras(intent.getExtras());
		newIntent.setAction("com.tf.intent.action.SAVE_THUMBNAIL");
		newIntent.addCategory("com.tf.intent.category.DEFAULT");
		newIntent.setData(fileuri);
		activity.sendBroadcast(newIntent);
		
		// scale the sizes by the display density once
		if(!init) {
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			float density = metrics.density;
			// At density 2.0 the width is (493 - 8) * 2 = 970, the height is (385 - 8) * 2 = 754,
			// and the icon is 123 * 2 = 246 by 96 * 2 = 192.
			THUMBNAIL_WIDTH = (int)((THUMBNAIL_WIDTH - 8) * density);
			THUMBNAIL_HEIGHT = (int)((THUMBNAIL_HEIGHT - 8) * density);
			
			TYPE_ICON_WIDTH = (int)(TYPE_ICON_WIDTH * density);
			TYPE_ICON_HEIGHT = (int)(TYPE_ICON_HEIGHT * density);
			
			Log.i("ThumbnailUtils", "density : " + density);
			Log.i("ThumbnailUtils", "W : " + THUMBNAIL_WIDTH + " , H : " + THUMBNAIL_HEIGHT);
			
			init = true;
			
		}
		{
			try 
			{
			    // A null bitmap writes nothing.
			    Bitmap bitmap = thumbnailable.getThumbnail(width, height);
			    if (bitmap != null) {
	        		String cacheBaseDir = FileUtils.getCacheBaseDirFor(activity.getContentResolver(), fileuri);
	        		String previewfilePath = cacheBaseDir + "thumbnail.png";
	        		
	        		File thumbImageFile = new File(previewfilePath);
	        		// The directory and an empty file are created only when the thumbnail file is
	        		// missing. An existing file is overwritten by the stream below.
	        		boolean fileCreated = thumbImageFile.exists();
	        		if (!fileCreated) {
	        			FileUtils.ensureDirectory(cacheBaseDir);
	        			thumbImageFile.createNewFile();
	        		}
	            	
	                OutputStream stream = new FileOutputStream(thumbImageFile);
	                // PNG is lossless, so the quality value of 100 does not change the output.
	                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
	                stream.close();
	                
	                // The bitmap is recycled after writing, so getThumbnail must return a bitmap
	                // that nothing else keeps using.
	                bitmap.recycle();
				}
			} 
			catch (FileNotFoundException e)
			{
				// File errors are only logged, and the method returns normally.
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The TFActivity serves as both the activity and the Thumbnailable, and the current static
	 * size is passed.
	 */
	public static void saveThumbnail(TFActivity activity) {
		saveThumbnail(activity, activity, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
	}
}
