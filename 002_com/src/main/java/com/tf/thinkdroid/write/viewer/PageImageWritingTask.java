/*
 * Renders a range of pages of the document open in a WriteActivity into PNG files named page_N.png
 * in a destination directory, away from the UI thread. doInBackground reads positional parameters
 * and hands them to writePageImages. writePageImages clamps them, then for each page creates an
 * RGB_565 bitmap sized from the page's twip size and the scale, paints the page into it and
 * compresses it to a file. Progress is published once per page. The task's result is either the
 * Integer count of pages saved or the exception that stopped the run.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tf.base.TFLog;
import com.tf.thinkdroid.common.concurrent.CallbackAsyncTask;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.write.util.Converter;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.CancellationException;

public final class PageImageWritingTask extends CallbackAsyncTask<Object, Integer, Object> {

	/**
	 * Returns how many pages were written, or 0 when there is no document view or no page.
	 * Cancellation surfaces as a thrown CancellationException, not as a count.
	 */
	private int writePageImages(WriteActivity activity, String destinationDirectoryPath,
			Float scaleFactor, Integer pageNumberOfRequest, Integer pageNumberOfResponse) {
		// Initialize
		DocumentView documentView = 
				activity.getRootView().getDocumentView();
		
		// Check
		if (documentView != null) {
			int pageCount = documentView.getViewCount();
			
			if (pageCount > 0) {
				// Validate
				if (scaleFactor == null || scaleFactor <= 0) {
					scaleFactor = 1.0f;
				}
				if (pageNumberOfRequest == null || 
						pageNumberOfRequest < 0 ||  pageCount <= pageNumberOfRequest) {
					pageNumberOfRequest = 0;
				}
				if (pageNumberOfResponse == null || 
						pageNumberOfResponse < 0 || pageCount <= pageNumberOfResponse) {
					pageNumberOfResponse = pageCount - 1;
				}
				
				// Create a clip rectangle
				Rectangle clip = new Rectangle();
				{
					// A clip at the origin with the largest possible size, so painting culls no
					// part of the page.
					clip.x = 0;
					clip.y = 0;
					clip.width = Integer.MAX_VALUE;
					clip.height = Integer.MAX_VALUE;
				}
				
				// Create and save bitmaps
				int successCounter = 0;
				for (int pageNumber = pageNumberOfRequest; 
						pageNumber <= pageNumberOfResponse; pageNumber++) {
					// Interrupt
					if (isCancelled()) {
						// Checked once per page, so a page already being drawn finishes first;
						// doInBackground catches this and returns it as the result.
						throw new CancellationException();
					}
					
					// Get page
					AbstractView page = documentView.getView(pageNumber);
					
					if (page != null) {
						// Size
						int pixelWidth = (int) (Converter.twip2pixel(page.getWidth()) * scaleFactor);
						// Example: a page that converts to 800 pixels wide at scale 1.5 gives a
						// 1200-pixel bitmap, and the cast drops fractions. Bitmap creation sits
						// outside the try below, so a failure there ends the whole run.
						int pixelHeight = (int) (Converter.twip2pixel(page.getHeight()) * scaleFactor);
						
						// Create a bitmap
						TFLog.debug(TFLog.Category.WRITE, 
								"[PAGE_IMAGE_WRITING] Creating a bitmap size of: " + 
										pixelWidth + "x" + pixelHeight);
						Bitmap bitmap = Bitmap.createBitmap(
								pixelWidth, 
								pixelHeight,
								Bitmap.Config.RGB_565);
						
						// Set a bitmap to new canvas & scale it
						Canvas canvas = new Canvas(bitmap);
						// Scaling the canvas lets the page draw in unscaled pixel units yet fill
						// the enlarged bitmap.
						canvas.scale(scaleFactor, scaleFactor);
						
						// new DocumentCanvas
						CanvasContext canvasContext = CanvasContext.create(
								canvas, 
								0xFFA9F3FC,
								0,
								0,
								scaleFactor, 
								true, 
								false, 
								false, 
								false);

						// Create and save
						{
							// Initialize
							FileOutputStream fileOutputStream = null;
							// Declared outside the try so the close-failure log below can name the
							// file.
							File file = null;
							
							// Try
							try {
								// Open
								file = new File(destinationDirectoryPath, "page_" + pageNumber + ".png");
								// An existing file of the same name is overwritten. The page is
								// then painted with its own position negated, so its top-left
								// corner lands at the bitmap's origin.
								fileOutputStream = new FileOutputStream(file);
								
								// Draw page
								page.paint(canvasContext, clip, -page.getX(), -page.getY());
								
								// Compress with PNG & save to file
								if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
									// Increase success counter
									successCounter++;
								}
								else {
									TFLog.debug(TFLog.Category.WRITE, 
											"[PAGE_IMAGE_WRITING] Failed on page[" + pageNumber + "]: " + 
													"Failed to compress the bitmap.");
								}
							}
							catch (Exception exception) {
								// A failure on one page is logged and the loop moves on, so the
								// count includes only pages whose compression succeeded.
								TFLog.error(TFLog.Category.WRITE, 
										"[PAGE_IMAGE_WRITING] Failed on page[" + pageNumber + "]: " + "Caused by...", 
										exception);
							}
							finally {
								// Close
								if (fileOutputStream != null) {
									// Closing runs whether or not writing succeeded, and the
									// bitmap is recycled only after this.
									try {
										fileOutputStream.close();
									} catch (IOException ioException) {
										TFLog.debug(TFLog.Category.WRITE, 
												"[PAGE_IMAGE_WRITING] Failed to close a stream: " + file, 
												ioException);
									}
								}
							}
						}
						
						// Dispose
						bitmap.recycle();
					}
					else {
						// A null page still publishes progress below, so progress is reported for
						// every page number in the range.
						TFLog.debug(TFLog.Category.WRITE, 
								"[PAGE_IMAGE_WRITING] Failed on page[" + pageNumber + "]: " + "Null page.");
					}
					
					// Publish
					publishProgress(
							pageNumber, 
							pageNumberOfRequest,
							pageNumberOfResponse
							);
				}
				
				// Finish
				TFLog.info(TFLog.Category.WRITE, "[PAGE_IMAGE_WRITING] Finished successfully.");
				
				// Return
				return successCounter;
			}
			else {
				TFLog.info(TFLog.Category.WRITE, "[PAGE_IMAGE_WRITING] Failed: No page.");
			}
		}
		else {
			TFLog.info(TFLog.Category.WRITE, "[PAGE_IMAGE_WRITING] Failed: No document.");
		}
		
		return 0;		
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Parameters are read by position: activity, destination directory, Float scale, Integer
		// first page, Integer last page. A wrongly typed entry becomes null, and the nested checks
		// stop reading at the first absent index.
		TFLog.debug(TFLog.Category.WRITE, 
				"[PAGE_IMAGE_WRITING] Task started with parameters: " + Arrays.toString(params));

		// Initialize
		WriteActivity activity = null;
		String destinationDirectoryPath = null;
		Float scaleFactor = null;
		Integer pageNumberOfRequest = null;
		Integer pageNumberOfResponse = null;
		Object result = null;
		int parameterCount = params.length;

		// Activity
		if (parameterCount > 0) {
			Object parameter = params[0];
			activity = parameter instanceof WriteActivity ?
					(WriteActivity) parameter : null;
			
			// File path
			if (parameterCount > 1) {
				parameter = params[1];
				destinationDirectoryPath = parameter instanceof String ? 
						(String) parameter : null;
				
				// Scale factor
				if (parameterCount > 2) {
					parameter = params[2];
					scaleFactor = parameter instanceof Float ?
							(Float) parameter : null;
					
					// pageNumberOfRequest
					if (parameterCount > 3) {
						parameter = params[3];
						pageNumberOfRequest = parameter instanceof Integer ?
								(Integer) parameter : null;
						
						// pageNumberOfResponse
						if (parameterCount > 4) {
							parameter = params[4];
							pageNumberOfResponse = parameter instanceof Integer ?
									(Integer) parameter : null;
						}
					}
				}
			}
		}
		
		// Execute
		if (activity != null && destinationDirectoryPath != null) {
			// Try
			try {
				result = writePageImages(
						activity, 
						destinationDirectoryPath,
						scaleFactor,
						pageNumberOfRequest,
						pageNumberOfResponse);
			}
			catch (Exception exception) {
				// Exceptions are returned as the result rather than thrown, so whoever receives
				// the result must check its type.
				result = exception;
			}
		}
		else {
			// Return immediately
			result = new IllegalArgumentException("Activity and destination directory should be provided.");
		}
		
		// Return
		TFLog.debug(TFLog.Category.WRITE, 
				"[PAGE_IMAGE_WRITING] Task finished with result: " + result);
		return result;
	}
}
