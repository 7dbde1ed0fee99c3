/*
 * Shares part of the active spreadsheet through an Android send intent, choosing what to send from
 * the mode given at construction. Mode 0 sends a single selected cell as its formatted text, or a
 * larger selection as a PNG. Mode 1 sends the whole sheet as a PNG. Both PNG cases hand the work
 * to a background SheetWritingTask that writes into a fresh transient directory for each call, and
 * the inner Handler, on completion, either sends the written image or shows a size error. Mode 2
 * renders the first selected shape into a bitmap on the calling thread, writes it as a PNG and
 * sends it at once.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;

import com.tf.base.TFLog;
import com.tf.calc.doc.Sheet;
import com.tf.common.framework.context.DocumentContext;
import com.tf.cvcalc.doc.CVAutoFilter;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.IHostObj;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.util.MetricUtil;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.ICell;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.action.SheetWritingTask;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.view.CalcShapeRendererFactory;
import com.tf.thinkdroid.calc.view.SheetViewGuide;
import com.tf.thinkdroid.calcchart.util.FormatHelper;
import com.tf.thinkdroid.calcchart.view.chart.AndroidChartViewPainter;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.concurrent.TaskListener;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.drawing.view.GroupShapeRenderer;
import com.tf.thinkdroid.drawing.view.IShapeRenderer;
import com.tf.thinkdroid.drawing.view.ShapeRenderer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shares the current data with other application.
 */
public final class ShareAction extends CalcEditorAction {
	
	/**
	 * Result codes compared against the background task's result in Handler; any result above zero
	 * counts as success, so these codes are kept negative.
	 */
	public static int SHEET_LARGE_SIZE = -1;
	public static int CELL_LARGE_SIZE = -2;
	
	/**
	 * 0 : share the selected cell (String) or the selected range (Png)
	 * 1 : share the whole sheet (Png)
	 * 2 : share the selected shape (Png)
	 */
	private int mode;

	/**	
	 * Constructor
	 * 
	 * @param activity
	 * @param actionID
	 */
	public ShareAction(TFActivity activity, int actionID, int mode) {
		super(activity, actionID);
		this.mode = mode;
	}

	/**
	 * Listener on the sheet-writing task that runs the share step once the image has been written;
	 * only onPostExecute does any work.
	 */
	final class Handler extends TaskListener.Adapter<Integer, Object> {
		private final String directory;
		private final ShareAction shareAction;

		Handler(ShareAction shareAction, String directory) {
			this.shareAction = shareAction;
			this.directory = directory;
		}

		@Override
		public void onCancelled() {
		}

		@Override
		public void onPostExecute(Object result) {
			// A result that is not an Integer leaves the code at 0, which takes the error branch
			// below.
			int errorType = 0;
			if (result instanceof Integer) {
				errorType = ((Integer)result).intValue();
			}

			if (errorType > 0) {
				// The name is the prefix given to the task in sharedSheet followed by 0, so it
				// must keep matching how that task names its first output in this directory.
				File tempFile = new File(this.directory, "calc_share_png0.png");
				Intent shareIntent = IntentUtils.createForSend(shareAction.getActivity(), "image/png", null, Uri.fromFile(tempFile));
				shareAction.getActivity().startActivity(shareIntent);
			} else {
				// Uses the enclosing action's activity; shareAction is the same instance, since
				// sharedSheet passes this.
				Activity activity = ShareAction.this.getActivity();
				Resources res = activity.getResources();

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// Only the two known codes set a message; any other non-positive code shows a
				// dialog with just the OK button.
				if (errorType == ShareAction.SHEET_LARGE_SIZE) {
					builder.setMessage(res.getText(R.string.calc_sheet_size_large));

				} else if (errorType == ShareAction.CELL_LARGE_SIZE) {
					builder.setMessage(res.getText(R.string.calc_cell_size_large));

				}
				builder.setPositiveButton(res.getText(R.string.ok), null);

				builder.create().show();
			
			}
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onProgressUpdate(Integer... progress) {
		}
		
	}
	
	/**
	 * Creates an empty, writable directory under the document session's transient directory, named
	 * by the current time, then starts the background task that renders the selection (selected
	 * true) or the whole sheet into PNG files there. It returns before any file exists, and
	 * Handler picks up the result. Throws IllegalStateException if the directory already exists,
	 * for example after two calls in the same millisecond, or if it cannot be created or written.
	 */
	private void sharedSheet(boolean selected, int shareType) {
		CalcViewerActivity activity = this.getActivity();
		SheetWritingTask sheetTask = new SheetWritingTask();
		
		long currentTime = System.currentTimeMillis();
	
		final File awPath;
		String subDirectory = "image" +File.separator+currentTime;
		awPath = new File(DocumentContext.getDocumentSessionFrom(activity.getBook()).getTransientDir(), subDirectory);
		
		if (awPath.exists()) {
			throw new IllegalStateException("The directory already exists: " + awPath);
		}
		if (!awPath.mkdirs()) {
			throw new IllegalStateException("Cannot create a directory: " + awPath);
		}
		if (!awPath.canWrite()) {
			throw new IllegalStateException("Not allowed to write to the directory: " + awPath);
		}
		String directory = awPath.getAbsolutePath();
		sheetTask.addListener(new Handler(this, directory));
		sheetTask.setType(shareType);
		sheetTask.setPrefix("calc_share_png");
		// The trailing two zeros are passed to the task unchanged; what they control is up to
		// SheetWritingTask.
		sheetTask.execute(activity, directory, Boolean.valueOf(selected), Integer.valueOf(0), Integer.valueOf(0));
	}

	/**
	 * Rotates the four corners of a rectangle at the origin with r's width and height about its
	 * centre, using emuAngle as degrees for Matrix.postRotate. It returns their axis-aligned box
	 * as {minX, minY, maxX, maxY}, and only r's size matters, not its position. For a 100x50
	 * rectangle turned 90 degrees about (50,25), the corners land on x from 25 to 75 and y from
	 * -25 to 75.
	 */
	private static float[] getRotatedBounds(Rect r, double emuAngle) {
		float[] bound = new float[] { 0, 0, r.width(), 0, r.width(), r.height(), 0, r.height() };
		float[] res = new float[8];
		Matrix mat = new Matrix();
		mat.postRotate((float) emuAngle, r.width() * 0.5f, r.height() * 0.5f);
		mat.mapPoints(res, bound);
		
		float minX = Float.MAX_VALUE, maxX = Float.MIN_VALUE;
		float minY = Float.MAX_VALUE, maxY = Float.MIN_VALUE;
		for (int i = 0; i < bound.length; i+=2) {
			if (res[i] < minX) minX = res[i];
			if (maxX < res[i]) maxX = res[i];
			if (res[i + 1] < minY) minY = res[i + 1];
			if (maxY < res[i + 1]) maxY = res[i + 1];
		}
		
		return new float[] { minX, minY, maxX, maxY };
	}
	
	/**
	 * Dispatches on mode; any value other than 0, 1 or 2 does nothing.
	 */
	@Override
    protected final void doIt(TFAction.Extras extras) {
		ASheet sheet = this.getActivity().getBook().getActiveSheet();
		
		if (mode == 0) {
			// Share selected range
			if (sheet.getSelection().getRef(0).isSingleCell() == true) {
				// Only the first selection reference decides the single-cell case; the text then
				// comes from the top-left cell of the active range, formatted by FormatHelper with
				// that cell's format id.
				CalcEditorActivity activity = this.getActivity();
		        String cellText = null;

				ABook book = activity.getBook();
				ASheet aSheet = book.getActiveSheet();
				CVRange range = aSheet.getSelection().getActiveRange();
				int row = range.getRow1();
				int col = range.getCol1();
				ICell cell = aSheet.getCell(row, col);

		        short styleID = aSheet.getCellFormat(row, col).getFormat();

				FormatHelper helper = new FormatHelper();

				helper.prepare(book, aSheet, cell, styleID);
				cellText = helper.getFormattedText();
				
				Intent shareIntent = IntentUtils.createForSend(activity, "text/plain", cellText, null);

				activity.startActivity(shareIntent);

			} else {
				// A multi-cell selection goes through the same PNG path as the whole sheet, with
				// selected set to true; type 3 is passed to the task unchanged.
				sharedSheet(true, 3);
			}
		} else if (mode == 1) {
			// Share whole sheet
			sharedSheet(false, 3);

		} else if (mode == 2) {
			// Share shape
			CalcEditorActivity activity = this.getActivity();
			activity.getIntent();
			
			// Only the first selected shape is shared, and its bounds must be sheet-anchored
			// CVShapeBounds for the cast below.
			IShape shape = activity.getSelectedShapes().get(0);
			IClientBounds cBounds = shape.getBounds();
	        Sheet cvSheet = (Sheet) activity.getBook().getActiveSheet();
	        Bitmap result = null;

	        OutputStream os = null;
	        File destFile = null;
			
			
	        Rect bounds = new Rect();
	        CVRCBounds rcBounds = ((CVShapeBounds)cBounds).getRcBounds();
			int row1 = rcBounds.row1, col1 = rcBounds.col1, row2 = rcBounds.row2, col2 = rcBounds.col2;
	    	// A guide at scale 1.0 converts the row and column anchors into view pixels.
	    	SheetViewGuide viewGuide = new SheetViewGuide(getActivity().getBookView(), getActivity().getBookView().getCurrentSheet(), 1.0f);

	    	// left, top
	    	int x = viewGuide.getXOnView(0, col1);
	    	int y = viewGuide.getYOnView(0, row1);
	    	int w = viewGuide.getColWidth(col1, false);
	    	int h = viewGuide.getRowHeight(row1, false);
	    	// Column offsets count 1/1024 of the column width and row offsets 1/256 of the row
	    	// height, hence the shifts by 10 and 8; a 64-pixel column with colOffset1 512 puts the
	    	// left edge at x + 32.
	    	bounds.left = x + ((w * rcBounds.colOffset1) >> 10);
	    	bounds.top = y + ((h * rcBounds.rowOffset1) >> 8);
	    	
	    	// right, bottom
	    	x = viewGuide.getXOnView(0, col2);
	    	y = viewGuide.getYOnView(0, row2);
	    	w = viewGuide.getColWidth(col2, false);
	    	h = viewGuide.getRowHeight(row2, false);
	    	bounds.right = x + ((w * rcBounds.colOffset2) >> 10);
	    	bounds.bottom = y + ((h * rcBounds.rowOffset2) >> 8);

	    	// Turns the right and bottom edges into width and height, so bounds becomes a size
	    	// rectangle at the origin that the rendering below draws into.
	    	bounds.right -= bounds.left;
	    	bounds.bottom -= bounds.top;
	    	
	    	bounds.left = 0;
	    	bounds.top = 0;
	    	
	        if (shape instanceof CVHostControlShape) {
	        	IHostObj hostObj = ((CVHostControlShape) shape).getHostObj();
	        	// Empty hosts, AutoFilter hosts and any host that is not a chart leave result
	        	// null, and the compress call below then throws, ending the action without
	        	// sharing.
	        	if (hostObj == null || hostObj instanceof CVAutoFilter) {
	        		result = null;
	        	} else if (hostObj instanceof ChartDoc) {
	        		ChartDoc model = (ChartDoc)hostObj;
	        		Picture p = new Picture();
	        		AndroidChartViewPainter painter = new AndroidChartViewPainter(model, cvSheet, cvSheet);
	        		painter.setupChart();
	        		
	        		int w2 = bounds.right - bounds.left;
	        		int h2 = bounds.bottom - bounds.top;
	        		// The bitmap has the anchor size computed above, and the chart is painted to
	        		// fill it from the origin.
	        		result = Bitmap.createBitmap(w2, h2, Bitmap.Config.ARGB_8888);
	        		painter.paintChart(p.beginRecording(w2, h2), 0, 0, w2, h2);
	        		p.endRecording();
	        		painter.paintChart(new Canvas(result), 0, 0, w2, h2);
	        	}
	        	
		    } else {
				// Starts from the anchor size and grows it for effects; tx and ty become the draw
				// origin when a glow is present.
				int resultWidth = bounds.right, resultHeight = bounds.bottom, tx = 0, ty = 0;
				ReflectionFormat reflection = shape.getReflectionFormat();
				
				GlowFormat glow = shape.getGlowFormat();
				if (glow != null) {
					// The glow radius is converted from EMU to points, then to 96-dpi units, and
					// added on each side, so the bitmap grows by twice the radius and drawing
					// starts at minus the radius.
					float radius = MetricUtil.emuToPoint(glow.getGlowRadius());
					float scaledRadiusOffset = MetricUtil.dpi72ToDpi96(radius);
					
					resultWidth += scaledRadiusOffset * 2;
					resultHeight += scaledRadiusOffset * 2;
					tx = ty = (int)-scaledRadiusOffset;
				}
				
				if (reflection != null) {
					float distance = MetricUtil.emuToPoint(reflection.getReflectionDistance());
					float scaledDistance = MetricUtil.dpi72ToDpi96(distance);
					
					// room for the shape, its reflection and the gap between them
					result = Bitmap.createBitmap(resultWidth, (int) scaledDistance + resultHeight * 2, Bitmap.Config.ARGB_8888);
				} else {
					result = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
				}
				
				Canvas resultCanvas = new Canvas(result);
				
		        CalcShapeRendererFactory factory = new CalcShapeRendererFactory(null);
		        IShapeRenderer r = factory.createShapeRenderer(shape);
		
				double angle = shape.getRotation();
				
				// Rectangle used only for rotated drawing: it starts at the glow offset and spans
				// the enlarged size.
				Rect unscaledBounds = new Rect(tx, ty, resultWidth, resultHeight);
				
				// For a rotated shape the canvas is scaled so that the rotated box, shifted by dx
				// and dy to start at the origin, fits the unrotated bitmap size; a rotated box 200
				// wide in a 100-wide bitmap gives scaleX 0.5.
				if (angle != 0.0f) {
					float[] rotatedBounds = getRotatedBounds(unscaledBounds, angle); // rotatedBounds : [0, 1, 2, 3] == [minX, minY, maxX, maxY]
					
					float dx = -rotatedBounds[0];
					float dy = -rotatedBounds[1];
					
					float scaleX = resultWidth / (rotatedBounds[2] + dx);
					float scaleY = resultHeight / (rotatedBounds[3] + dy);
					resultCanvas.scale(scaleX, scaleY);
					
					if (r instanceof ShapeRenderer) {
						((ShapeRenderer)r).draw(resultCanvas, unscaledBounds, dx, dy, 1.0f);
						
					} else if (r instanceof GroupShapeRenderer) {
						((GroupShapeRenderer)r).draw(resultCanvas, unscaledBounds, dx, dy, 1.0f);
						
					} else {
						// Other renderers draw nothing here, so the shared image stays blank.
						TFLog.debug(TFLog.Category.SHOW, "No Supporting rendering rotated shape(chart, table)");
					}
				
				} else {
					// Unrotated shapes draw into the origin-based size rectangle, so the glow
					// offset applies only on the rotated path.
					r.draw(resultCanvas, bounds);
				}
		    }
	        
	        try {
	        	// Builds the output path from the transient directory and a time-stamped
	        	// subdirectory; the parent is created only when the file does not already exist.
	        	long time = System.currentTimeMillis();
	        	
	    		String subDirectory = "image" +File.separator+time;
	    		
	    		String directory = DocumentContext.getDocumentSessionFrom(activity.getBook()).getTransientDir() + subDirectory;

	        	destFile = new File(directory+ "calc_share_png" +".png");
	        	if (destFile.exists() == false) {
		        	FileUtils.ensureDirectory(directory);
	        		destFile.createNewFile();
	        		
	        	}
	            // Write failures end the action without sharing.
	            os = new FileOutputStream(destFile);
	            // Quality 100 has no effect for PNG, which is lossless.
	            result.compress(Bitmap.CompressFormat.PNG, 100, os);
	        } catch (FileNotFoundException e) {
				// Any of these failures returns without sharing, while the finally block still
				// closes the stream and frees the bitmap.
				return;
			} catch (IOException e) {
				return;
			}  catch (NullPointerException e) {
				return;
			} finally {
	            if (os != null) {
	                try {
	                    os.close();
	                } catch (IOException e) {
	                }
	            }
	            // The bitmap is recycled once written, since its pixel memory is not needed after
	            // compression.
	            if (result != null) {
	            	result.recycle();
	            	result = null;
	            }
	        }
			// Reached only when writing finished without an exception.
			Intent shareIntent = IntentUtils.createForSend(activity, "image/png", null, Uri.fromFile(destFile));
			activity.startActivity(shareIntent);
	    	
		}
	}
}
