/*
 * Bridges the PDF renderer's callbacks to the UI thread, and reacts to them by updating a
 * RenderView and its RenderState. Renderer code calls pdfUpdate, which packs a message id and a
 * page number into a what=1 Message. handleMessage then runs on this Handler's looper and acts on
 * the id: it shows errors or the password dialog, throttles progressive redraws, and builds the
 * RenderContext and restores the saved view once the document loads. It also resumes searches or
 * redraws when a page finishes. The view and state are shared by reference, and close detaches
 * both so that later callbacks are dropped.
 */
package com.tf.thinkdroid.pdf.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;

import com.tf.thinkdroid.pdf.render.PDFObserver;
import com.tf.thinkdroid.pdf.render.RenderContext;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.XYPoint;

import java.util.Vector;

public final class PDFHandler extends Handler implements PDFObserver {

	private RenderView rv;
	private RenderState rs;
	/**
	 * Time in ms of the last throttled redraw for id 6; 0 lets the next one pass the 500 ms check
	 * at once.
	 */
	private long lastUpdateTime;

	public PDFHandler(RenderView rv, RenderState rs) {
		this.rv = rv;
		this.rs = rs;
	}

	@Override
	public boolean pdfCancelled() {
		// Lets the renderer poll for cancellation; once close has cleared the state, it reports
		// false.
		return (rs == null) ? false : rs.docCancelled;
	}

	@Override
	public synchronized void pdfUpdate(int messageID, int pageNum) {
		// This method and close are both synchronized on this handler, so no message is queued
		// after close has removed the pending ones.
		if (rv == null) return;
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = messageID;
		msg.arg2 = pageNum;
		sendMessage(msg);
	}

	public synchronized void close() {
		// Discards queued, undispatched updates; pdfUpdate gives every one of them what=1.
		removeMessages(1);
		rs = null;
		rv = null;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public void handleMessage(Message msg) {
		int msgID = msg.arg1;
		int pageNum = msg.arg2;
		// page-specific messages are only handled for the current page
		if (msgID == 10 ||
		    msgID == 15 ||
		    msgID == 7 ||
		    msgID == 9 ||
		    msgID == 12 ||
		    msgID == 17 ||
		    msgID == 18) {
			// arg2 is the page, so a stale page's message is dropped, e.g. id 15 for page 4 while
			// page 5 is shown.
			if (pageNum != rs.pageNum)
				return;
		}

		try {
			if (msgID == 1) {
				rs.docError = true;
				rv.updateProgress(-1);
				// Here arg2 goes to the alert in the slot where the other branches pass a string
				// resource id.
				Utils.showAlertDlg(rv.getContext(), pageNum, true);
				rv.invalidate();
			}
			else
			if (msgID == 4)
				(new PasswordDialog(rv.getContext(), rv)).show();
			else if (msgID == 5) {
				rs.rc.reset(true);
				rv.updateProgress(-1);
				Utils.showAlertDlg(rv.getContext(), ResourceHelper.getStringId("tfp_err_loading_page"), false);
				rv.invalidate();
			}
			else if (msgID == 14) {
				rs.rc.reset(true);
				rv.updateProgress(-1);
				Utils.showAlertDlg(rv.getContext(), ResourceHelper.getStringId("tfp_err_out_of_memory"), false);
				rv.invalidate();
			}
			else if (msgID == 2) {
				if (pageNum == 0)
					rv.updateProgress(0);
			}
			else if (msgID == 6) {
				rv.updateProgress(pageNum);
				if (!rs.readMode && !rv.getFindManager().findMode && !rs.rc.isRendering()) {
					long curTime = System.currentTimeMillis();
					// Throttles redraws during loading: with updates at 0, 300 and 600 ms after
					// the last redraw, the 300 ms one is skipped and the 600 ms one redraws.
					if ((curTime - lastUpdateTime) > 500) {
						lastUpdateTime = curTime;
						rs.rc.reset(false);
						if (rs.pdfRender.bitmapCacheEnabled)
							rv.invalidate();
						else
							rs.rc.drawPages(null, rs.scroll, null, true);
					}
				}
			}
			else if (msgID == 7) {
				// Zeroing the timestamp lets the next id 6 update redraw at once instead of
				// waiting out the 500 ms window.
				lastUpdateTime = 0;
				if (!rs.readMode) {
					if (rs.pdfRender.bitmapCacheEnabled) {
						rs.rc.reset(false);
						rv.invalidate();
					}
				}
			}
			else if (msgID == 3) {
				RecentDocuments.RecentDocumentInfo recentDocInfo = null;
				if (rs.supportsRecentDocuments  &&  rs.pathName != null) {
					Context ctx = rv.getContext();
					String pathName = rs.pathName;
					recentDocInfo = RecentDocuments.find(RecentDocuments.load(ctx), pathName);
					if (recentDocInfo != null) {
						// If the saved page is beyond the document's page count, the whole record
						// is ignored, rotation included.
						if (recentDocInfo.pageNum > rs.getNumPages())
							recentDocInfo = null;
						else
							rs.rotation = recentDocInfo.rotation;
					}
				}
				// The render context is built only once, from the display size: getRealSize on API
				// 17 and later, DisplayMetrics before that.
				if (rs.rc == null) {
					Point newSize = new Point();
					Display display = ((Activity) rv.getContext()).getWindowManager().getDefaultDisplay();
					if(Build.VERSION.SDK_INT >= 17) {
						display.getRealSize(newSize);
					} else {
						DisplayMetrics displayM = new DisplayMetrics();
						display.getMetrics(displayM);

						newSize.x = displayM.widthPixels;
						newSize.y = displayM.heightPixels;

						// a reported height of 1232 is treated as 1280
						if(newSize.y == 1232) {
							newSize.y = 1280;
						}
					}

					rs.rc = new RenderContext(this, rs.pdfRender, newSize.x, newSize.y,
							rv.getScreenDPI(), rv.getScrollbarWH(), rs.rotation, rs.layout,
							rs.alignment, rv.getBackgroundColor(), rv.getBackgroundDrawable(),
							RenderView.getColorFilter());
					// The view's own current size is then set, separately from the display size
					// used to build the context.
					rs.rc.setScreenSize(rv.getWidth(), rv.getHeight());
				}
				rs.docLoaded = true;
				// Page precedence: the saved record's page, else the current page if it is
				// positive, else page 1.
				int newPageNum = 1;
				boolean reflowView = true;
				XYPoint newScroll = null;
				if (rs.pageNum > 0)
					newPageNum = rs.pageNum;
				if (recentDocInfo != null) {
					newPageNum = recentDocInfo.pageNum;
					if (recentDocInfo.readMode) {
						rs.readMode = true;
						rs.readingLevel = recentDocInfo.viewLevel;
						rs.location.set(6, new XYPoint(recentDocInfo.xScroll, recentDocInfo.yScroll), 0);
					}
					else {
						rs.readMode = false;
						// viewLevel 1 becomes a computed fit-width zoom, per page in single-page
						// layout; 0 and 2 are kept as they are, and any other value is used as the
						// zoom directly.
						if (recentDocInfo.viewLevel == 0)
							rs.zoomLevel = 0;
						else if (recentDocInfo.viewLevel == 1)
							if (rs.rc.isSinglePageLayout())
								rs.zoomLevel = rs.rc.calcFitWidthZoomLevel(newPageNum);
							else
								rs.zoomLevel = rs.rc.calcFitWidthZoomLevel();
						else if (recentDocInfo.viewLevel == 2)
							rs.zoomLevel = 2;
						else
							rs.zoomLevel = recentDocInfo.viewLevel;
						// restore the saved scroll position
						newScroll = new XYPoint(recentDocInfo.xScroll, recentDocInfo.yScroll);
						// When a saved scroll position is restored, gotoPage is told not to reflow
						// the view.
						reflowView = false;
					}
				}
				else {
					// With no saved record, the zoom follows the current orientation.
					rs.zoomLevel = rv.getOrientationZoomLevel();
				}
				rv.gotoPage(newPageNum, newScroll, reflowView, true);
				((Activity) rv.getContext()).invalidateOptionsMenu();
			}
			else if (rs.docLoaded) {
				// All ids below are ignored until id 3 has set docLoaded.
				if (msgID == 10) {
					rs.pageBlocked = true;
					if (rs.readMode) {
						rv.calcView(true, rs.readingLevel, null, 0);
						rs.rc.reset(true);
						rs.rc.drawPages(null, rs.scroll, rv.getPageMsg(), true);
					}
					else {
						rv.scrollToLocation();
						rv.continueTTS();
						rv.calcLinks();
					}

					FindManager findManager = rv.getFindManager();
					if (findManager.paused  &&  (findManager.curPageNum == rs.pageNum)) {
						boolean resumed = false;
						// do/while(false) acts as a breakable block. A paused search resumes only
						// if its text is non-empty, it has hit rects and a hit index, a recount on
						// the redrawn page gives the old count, and the index still fits. Any
						// failed check stops the search; e.g. 3 old hits, 3 new hits and index 2
						// resume, while 3 vs 4 hits stop.
						do {
							if ((findManager.curText == null)  ||  (findManager.curText.length() <= 0))
								break;
							if ((findManager.hitRects == null)  ||  (findManager.hitIndex < 0))
								break;
							int oldNumHits = findManager.hitRects.size();
							int newNumHits = findManager.calcHitRects(findManager.curText);
							if (oldNumHits != newNumHits)
								break;
							if (findManager.hitIndex >= newNumHits)
								break;
							findManager.findMode = true;
							findManager.paused = false;
							resumed = true;
						} while (false);
						if (!resumed)
							findManager.stop();
					}
					else
					if ((findManager.findMode) &&
							(findManager.curPageNum != rs.pageNum))
					{
						// An active search whose page differs from the shown one continues in
						// findDir's direction: 1 finds next, 2 finds previous, and any other value
						// does nothing.
						String text = findManager.curText;
						if(null != text) {
							if(1 == findManager.findDir) {
								findManager.findNext(text);
							} else if(2 == findManager.findDir) {
								findManager.findPrev(text);
							}
						}
					}

				} else if ((msgID == 15) ||
						   (msgID == 9)) {
					if (msgID == 15)
						rs.pageFinished = true;
					if (msgID == 9)
						rs.pageOptimized = true;
					rv.updateProgress(100);

					Vector<RenderObj> objs = rs.pdfRender.getObjs(rs.pageNum);
					int numObjs = (objs == null) ? 0 : objs.size();

					// A full reset is asked for while searching, for a blank or bitmap-drawn page,
					// or once the page is optimized. Otherwise the page is redrawn only if it now
					// has more objects than at the last draw, or has visible annotations.
					boolean needReset = (rv.getFindManager().findMode  ||
										 rs.pdfRender.isPageBlank(rs.pageNum)  ||
										 rs.pdfRender.getDrawWithBitmap(rs.pageNum)  ||
										 rs.pageOptimized);

					if (needReset  ||
						numObjs > rs.rc.getLastNumObjs()  ||
						rv.areAnnotationsVisible(rs.pageNum))
					{	
						rs.rc.reset(needReset);
						rs.rc.drawPages(null, rs.scroll, rv.getPageMsg(), true);
					}

					if (msgID == 15) {
						DisplayMetrics displayMetrics = new DisplayMetrics();
						((Activity) rv.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
						// Only on id 15 is the renderer given the context's user and device DPIs
						// and the display's pixel size for this page.
						rs.pdfRender.setPdfPageZoom(
							rs.pageNum,
							rs.rc.hUserDPI, rs.rc.vUserDPI,
							rs.rc.hDevDPI, rs.rc.vDevDPI,
							displayMetrics.widthPixels, displayMetrics.heightPixels,
							rs.readMode);
					}
					// Sent only while the page is not yet blocked; id 10 sets pageBlocked.
					if (!rs.pageBlocked)
						rs.pdfRender.setNewBlockerCmd(3, rs.pageNum, rs.readMode);
				}
				else if (msgID == 17) {
					rs.pageLinkified = true;

					rv.calcLinks();
				}
				else if (msgID == 12 ||
						 msgID == 18)
				{
					rv.invalidate();
				}
				else if (msgID == 16) {
					// Redraws only a visible page, and only outside read mode; sibling views are
					// refreshed in every case.
					if (!rs.readMode)
						if (rs.rc.isPageVisible(pageNum)) {
							rs.rc.reset(true);
							rv.postInvalidate();
						}
					rv.updateSiblingViews(true);
				}
				else if (msgID == 19) {
					rv.updateSiblingViews(true);
				}
			}
		} catch (OutOfMemoryError oomErr) {
			// An OutOfMemoryError from any branch marks the document as failed and shows the
			// out-of-memory alert. Id 14 shows the same alert, but resets the render context
			// instead of setting docError.
			rs.docError = true;
			rv.updateProgress(-1);
			Utils.showAlertDlg(rv.getContext(), ResourceHelper.getStringId("tfp_err_out_of_memory"), false);
			rv.invalidate();
		}
	}

}
