/*
 * Lays out document pages on a scrollable screen and keeps an off-screen bitmap of the viewport
 * current, drawing page render objects at a zoom DPI or, in readMode, reflowed text. Page sizes at
 * a fixed user DPI are cached in userRects and scaled to device pixels by getDevRect, which the
 * page lookups walk. drawPages, on the caller's thread, shifts the bitmap by the scroll change,
 * records stale strips in clipAreas, paints background and paper, then renders directly or wakes
 * the worker thread whose run() calls render() under the object's monitor. stop ends that worker
 * and drops the bitmap.
 */
package com.tf.thinkdroid.pdf.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.pdf.blocker.Blocker;
import com.tf.thinkdroid.pdf.blocker.CharObj;
import com.tf.thinkdroid.pdf.blocker.ImageColl;
import com.tf.thinkdroid.pdf.blocker.PathColl;
import com.tf.thinkdroid.pdf.blocker.ReflowBlockObj;
import com.tf.thinkdroid.pdf.blocker.ReflowTextLineObj;
import com.tf.thinkdroid.pdf.blocker.TextLineObj;
import com.tf.thinkdroid.pdf.blocker.WordObj;
import com.tf.thinkdroid.pdf.pdf.CpdfRender;

import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Runnable so the same object is the worker's body; its monitor guards state and is held for the
 * whole of each render() run by the worker.
 */
public final class RenderContext implements Runnable {

	// render thread states
	private static final int IDLE     = 0;
	/**
	 * Worker state: drawPages sets RENDERER when stale areas remain and wait is set, run() returns
	 * it to IDLE after each render, pause forces IDLE, and only stop sets STOP, which ends run().
	 */
	private static final int RENDERER = 1;
	private static final int STOP     = 2;

	/**
	 * Told through pdfUpdate after each render pass that finishes uncancelled; a null observer is
	 * skipped.
	 */
	private PDFObserver pdfObserver;
	private CpdfRender pdfRender;
	/**
	 * Worker started by the constructor, joined and then cleared by stop.
	 */
	private Thread thread;

	private int displayWidth;
	private int displayHeight;
	private int screenRes;
	/**
	 * Thickness of a scroll bar; the fit calculations and alignment subtract it, twice when both
	 * bars would show.
	 */
	private int scrollBarWH;

	// zoom state variables
	private int curPageNum;
	/**
	 * lastPageNum, with lastDevDPI, holds the page and DPI seen by the previous drawPages, so a
	 * change forces the visible pages to be repainted.
	 */
	private int lastPageNum;
	/**
	 * Number of the current page's render objects already drawn into the bitmap; render starts its
	 * loop here, and reset(true) or a cancelled render sets it back to 0.
	 */
	private int lastNumObjs;
	/**
	 * Resolution at which page dimensions are requested; the constructor fixes both at 300, and a
	 * device size is the page size times devDPI / userDPI.
	 */
	public int hUserDPI;
	public int vUserDPI;
	/**
	 * Device resolution from the zoom, set equal for both axes by calcPage and calcReflow; a
	 * 2550-wide page at hDevDPI 80 is 2550 * 80 / 300 = 680 pixels.
	 */
	public int hDevDPI;
	public int vDevDPI;
	/**
	 * Page rotation in degrees; only 0, 90, 180 and 270 get a transform in the drawing code, and
	 * 90 or 270 swap page width and height in getUserRect.
	 */
	private int rotation;

	/**
	 * Bit set read by the is...Layout tests and by calcReflow's bit 1; several bits can hold at
	 * once.
	 */
	private int layout;
	/**
	 * Sets page x in vertical page mode: 1 puts pages at the left padding, 2 centres them, any
	 * other value puts them against the right edge.
	 */
	private int alignment;
	/**
	 * Extremes of the page sizes loaded so far, at user DPI; getUserRect widens them and
	 * recomputes padding when a minimum drops.
	 */
	private int minPageWidth;
	private int minPageHeight;
	private int maxPageWidth;
	private int maxPageHeight;
	/**
	 * Per-page layout rects at user DPI, indexed by page number with slot 0 unused; x or y is the
	 * page's offset along the layout axis before padding.
	 */
	private XYRect[] userRects;
	/**
	 * Size of page 1, assumed for every page whose dimensions have not been loaded.
	 */
	private int defPageWidth;
	private int defPageHeight;

	/**
	 * True after calcReflow and false after calcPage; selects reflow or page drawing throughout.
	 */
	public boolean readMode;
	/**
	 * Length along the scroll axis of the current page in reflow mode; 0 means screen-sized.
	 */
	private int curPageReflowSize;
	private int margin;

	/**
	 * Gaps between and around pages in device pixels, from calcPagePadding; both zero means no
	 * borders, shadows or background are drawn.
	 */
	private int pagePadX;
	private int pagePadY;

	// screen dimensions
	private int screenWidth;
	private int screenHeight;

	private Drawable backDrawable;
	/**
	 * Fills the gaps between pages when no backDrawable is set; the constructor defaults it to
	 * 0xff888888 and keeps a nonzero argument instead.
	 */
	private int backColor;
	/**
	 * Colour painted over the pages near the most visible one after the bitmap is copied to the
	 * screen; 0 turns this off.
	 */
	private int colorFilter;

	// reflow variables
	private int lastDevDPI;
	/**
	 * Positions of the current page's reflowed lines, relative to the page's device rect, built by
	 * calcReflow; null or empty makes the reflow stepping methods return nothing.
	 */
	public Vector<LineLocation> lineLocs;

	// scrolling geometry
	private XYPoint scroll;
	/**
	 * scroll is the viewport's top-left in layout pixels; scrollRange is a cache where (0,0) means
	 * getScrollRange must recompute it.
	 */
	private XYPoint scrollRange;

	// rendering state variables
	public Bitmap bm;
	/**
	 * bm is square with side max(displayWidth, displayHeight), so it holds the viewport in either
	 * orientation; bitmapCanvas draws into it.
	 */
	private Canvas bitmapCanvas;
	private int orientation;
	/**
	 * Screen-coordinate part of bm whose content is still correct; an empty rect means nothing can
	 * be reused when scrolling.
	 */
	private XYRect validRect;
	private int state;
	/**
	 * Set by pause and stop to make render leave its loops; render clears it on entry.
	 */
	private boolean cancelled;
	private Paint bitmapPaint;
	/**
	 * Screen rects still to be drawn by render; the vector is also the lock drawPages and reset
	 * take while changing it.
	 */
	private Vector<XYRect> clipAreas;

	/**
	 * Builds the square bitmap, caches the first pages' sizes, sets padding and starts the worker,
	 * which waits idle until drawPages asks for a render. screenWidth and screenHeight stay 0
	 * until setScreenSize.
	 */
	public RenderContext(PDFObserver pdfObserver, CpdfRender pdfRender,
		                   int displayWidth, int displayHeight, int screenRes, int scrollBarWH,
		                   int rotation, int layout, int alignment, int backColor, Drawable backDrawable, int colorFilter) {
		// observer, parser and other invariants
		this.pdfObserver = pdfObserver;
		this.pdfRender = pdfRender;
		this.displayWidth = displayWidth;
		this.displayHeight = displayHeight;
		this.screenRes = screenRes;
		this.scrollBarWH = scrollBarWH;
		// Inset passed to the blocker and used to back reflow stops and background bands off from
		// line edges.
		this.margin = 5;

		// screen dimensions
		screenWidth = 0;
		screenHeight = 0;

		scroll = new XYPoint();
		scrollRange = new XYPoint();
		orientation = 0;
		validRect = new XYRect();
		clipAreas = new Vector<XYRect>();
		this.rotation = rotation;
		this.layout = layout;
		this.alignment = alignment;
		vUserDPI = hUserDPI = 300;
		this.backColor = 0xff888888;

		// With the screen size still 0 this queues a 0-by-0 clip area and clears validRect.
		reset(true);
		int maxDim = Math.max(displayWidth, displayHeight);
		// RGB_565 has no alpha, so everything drawn into bm ends up opaque.
		bm = Bitmap.createBitmap(maxDim, maxDim, Bitmap.Config.RGB_565);
		bitmapCanvas = new Canvas(bm);
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);

		// initialize various page size variables
		numPages = pdfRender.numPages;
		// initUserRects sizes its array from numPages, so the count must be set before it.
		initUserRects();
		calcPagePadding();
		// Padding is computed with the default background first and again after a nonzero
		// backColor replaces it.
		if (backColor != 0) {
			this.backColor = backColor;
			calcPagePadding();
		}
		if (backDrawable != null) {
			setBackDrawable(backDrawable);
		}
		this.colorFilter = colorFilter;

		// state is IDLE before the thread starts, so run() waits at once.
		state = IDLE;
		thread = new Thread(this);
		thread.setPriority(Thread.NORM_PRIORITY);
		thread.start();
	}

	/**
	 * Maps a zoom mode to a device DPI: 0 to 3 pick fit-page, fit-width, fit-height and
	 * fit-portrait levels, any other value is the level itself. The level is scaled by screenRes /
	 * 10000, so screenRes 160 at level 5000 gives 80.
	 */
	private int calcDPI(int zoomMode) {
		int zoomLevel = zoomMode;
		if (zoomMode == 0) {
			zoomLevel = calcFitPageZoomLevel();
		} else if (zoomMode == 1) {
			zoomLevel = calcFitWidthZoomLevel();
		} else if (zoomMode == 2) {
			zoomLevel = calcFitHeightZoomLevel();
		} else if (zoomMode == 3) {
			zoomLevel = calcFitPortraitZoomLevel();
		}
		return screenRes * zoomLevel / 10000;
	}

	/**
	 * Passes the fit-page level as the zoom mode, so it goes straight through calcDPI unless that
	 * level is 0 to 3; used for non-current pages in fit-pages layout.
	 */
	private int calcDefaultDPI() {
		return calcDPI(calcFitPageZoomLevel());
	}

	public final int calcDefaultZoomLevel() {
		return calcFitPageZoomLevel();
	}

	/**
	 * sh is a DPI times 100 fitting maxPageHeight into the height less 10 and one bar; if the
	 * widest page would then overflow the width, room for a second bar is taken. Height 800, bar
	 * 10, maxPageHeight 3300: sh = 780 * 30000 / 3300 = 7090; a 2550-wide page gives 602 > 480, so
	 * sh = 7000, returned as 7000 * 100 / 160 = 4375 for screenRes 160, which calcDPI turns back
	 * into 70.
	 */
	public final int calcFitHeightZoomLevel() {
		int sh = (screenHeight - 10 - scrollBarWH) * vUserDPI * 100 / maxPageHeight;
		if (maxPageWidth * sh / (vUserDPI * 100) > screenWidth) {
			sh = (screenHeight - 10 - scrollBarWH - scrollBarWH) * vUserDPI * 100 / maxPageHeight;
		}
		return sh * 100 / screenRes;
	}

	/**
	 * Smaller of the width and height fits, so the largest page lies fully on screen; same units
	 * as calcFitHeightZoomLevel, without the second scroll bar check.
	 */
	public final int calcFitPageZoomLevel() {
		return Math.min((screenWidth - 10 - scrollBarWH) * hUserDPI * 100 / maxPageWidth,
		                (screenHeight - 10 - scrollBarWH) * vUserDPI * 100 / maxPageHeight) * 100 / screenRes;
	}

	/**
	 * Same fit for one page, loading its size if not yet cached.
	 */
	public final int calcFitPageZoomLevel(int pageNum) {
		XYRect rect = getUserRect(pageNum, true);
		return Math.min((screenWidth - 10 - scrollBarWH) * hUserDPI * 100 / rect.width,
		                (screenHeight - 10 - scrollBarWH) * vUserDPI * 100 / rect.height) * 100 / screenRes;
	}

	/**
	 * Uses the shorter display side as width and the longer as height, so the result is the same
	 * whatever the current orientation.
	 */
	public final int calcFitPortraitZoomLevel() {
		int sw = Math.min(displayWidth, displayHeight);
		int sh = Math.max(displayWidth, displayHeight);
		return Math.min((sw - 10 - scrollBarWH) * hUserDPI * 100 / maxPageWidth,
			              (sh - 10 - scrollBarWH) * vUserDPI * 100 / maxPageHeight) * 100 / screenRes;
	}

	/**
	 * Width counterpart of calcFitHeightZoomLevel: fits maxPageWidth, and reserves a second bar
	 * when the tallest page would then be taller than the screen.
	 */
	public final int calcFitWidthZoomLevel() {
		int sw = (screenWidth - 10 - scrollBarWH) * hUserDPI * 100 / maxPageWidth;
		if (maxPageHeight * sw / (hUserDPI * 100) > screenHeight) {
			sw = (screenWidth - 10 - scrollBarWH - scrollBarWH) * hUserDPI * 100 / maxPageWidth;
		}
		return sw * 100 / screenRes;
	}

	/**
	 * Fit-width for a single page, loading its size if needed.
	 */
	public final int calcFitWidthZoomLevel(int pageNum) {
		XYRect rect = getUserRect(pageNum, true);
		int sw = (screenWidth - 10 - scrollBarWH) * hUserDPI * 100 / rect.width;
		if (rect.height * sw / (hUserDPI * 100) > screenHeight) {
			sw = (screenWidth - 10 - scrollBarWH - scrollBarWH) * hUserDPI * 100 / rect.width;
		}
		return sw * 100 / screenRes;
	}

	/**
	 * Fits a pw-by-ph page both ways, each with the second scroll bar check, and returns the
	 * smaller level.
	 */
	public final int calcFitZoomLevel(int pw, int ph) {
		int swp = (screenWidth - 10 - scrollBarWH) * hUserDPI * 100 / pw;
		if (ph * swp / (hUserDPI * 100) > screenHeight) {
			swp = (screenWidth - 10 - scrollBarWH - scrollBarWH) * hUserDPI * 100 / pw;
		}
		int shp = (screenHeight - 10 - scrollBarWH) * vUserDPI * 100 / ph;
		if (pw * shp / (vUserDPI * 100) > screenWidth) {
			shp = (screenHeight - 10 - scrollBarWH - scrollBarWH) * vUserDPI * 100 / ph;
		}
		return Math.min(swp * 100 / screenRes, shp * 100 / screenRes);
	}

	/**
	 * Enters page mode at the DPI of zoomMode; padding depends on readMode, so it is recomputed,
	 * and the scroll range is marked stale.
	 */
	public final void calcPage(int zoomMode, int pageNum) {
		readMode = false;
		curPageNum = pageNum;
		hDevDPI = vDevDPI = calcDPI(zoomMode);
		calcPagePadding();
		invalidateScrollRange();
	}

	/**
	 * Enters reflow mode, always taking zoomMode as the zoom level. With rebuildBlocks the page's
	 * blocker lays blocks out for a w-by-h view and returns their extent; lineLocs is rebuilt from
	 * the blocks and the extent adjusted so the page fills whole screens.
	 */
	public final void calcReflow(int zoomMode, int pageNum, int w, int h, boolean rebuildBlocks) {
		readMode = true;
		curPageNum = pageNum;
		hDevDPI = vDevDPI = screenRes * zoomMode / 10000;
		calcPagePadding();
		if (rebuildBlocks) {
			Blocker blocker = pdfRender.pageCache.getBlocker(pageNum);
			// No blocker for the page yields size 0, so no lineLocs are built.
			curPageReflowSize = blocker != null
				? blocker.makeReflowBlocks(w, h, margin, hDevDPI, hUserDPI, screenRes, layout) : 0;
			pdfRender.makeReflowAnnotationBlocks(pageNum, hDevDPI, hUserDPI);
		} else {
			// Without a rebuild the reflow size and lines are dropped; the sizing below then works
			// from 0.
			curPageReflowSize = 0;
			lineLocs = null;
		}

		// Bit 1 of layout selects line-wrap reflow, which lets blocks be split and pads the size
		// to whole screens.
		boolean reflowLineWrapMode = (layout & 1) == 1;
		boolean vertLayoutMode = isVerticalLayout();

		if (curPageReflowSize > 0) {
			Vector<ReflowBlockObj> reflowBlocks = pdfRender.getReflowBlocks(pageNum);
			lineLocs = new Vector<LineLocation>(100, 50);
			Enumeration<ReflowBlockObj> blockEnum = reflowBlocks.elements();
			// i counts every block, so a LineLocation's block number indexes reflowBlocks directly
			// in render.
			for (int i = 0; blockEnum.hasMoreElements(); i++) {
				ReflowBlockObj block = blockEnum.nextElement();
				if (block.type == 1) {
					// index counts only the block's text lines, giving each its line number.
					int index = 0;
					Enumeration<Object> objEnum = block.objs.elements();
					for (; objEnum.hasMoreElements(); ) {
						Object obj = objEnum.nextElement();
						if (obj instanceof ReflowTextLineObj) {
							ReflowTextLineObj textLine = (ReflowTextLineObj) obj;
							LineLocation lineLoc = new LineLocation(textLine.xBegin, textLine.yBegin, textLine.xEnd, textLine.yEnd,
								                                      0, i, index);
							lineLocs.addElement(lineLoc);
							index++;
						}
					}
				} else if (block.type == 2 ||
				           block.type == 3) {
					// Non-text blocks in vertical wrap mode are cut into 20-pixel strips so paging
					// can break inside them; yBegin 100, yEnd 145 gives (45 + 19) / 20 = 3 strips
					// at 100, 120 and 140.
					if (reflowLineWrapMode && vertLayoutMode) {
						int lineh = 20; //xxx should be a parm setting
						int numLines = (block.yEnd - block.yBegin + lineh - 1) / lineh;
						int y = block.yBegin;
						for (int k = 0; k < numLines; k++) {
							LineLocation lineLoc = new LineLocation(block.xBegin, y, block.xEnd, y + lineh,
								                                      1, i, k);
							lineLocs.addElement(lineLoc);
							y += lineh;
						}
					} else {
						LineLocation lineLoc = new LineLocation(block.xBegin, block.yBegin, block.xEnd, block.yEnd,
							                                      1, i, 0);
						lineLocs.addElement(lineLoc);
					}
				}
			}
		}
		// Wrap mode rounds the size up: vertically to at least the screen height less the padding,
		// horizontally to whole screen widths, so 1300 with w 480 gives 3 * 480 = 1440. Otherwise
		// the size runs from the first to the last reflow stop plus one screen.
		if (reflowLineWrapMode) {
			if (vertLayoutMode) {
				curPageReflowSize = Math.max(curPageReflowSize, h - 2 * pagePadY);
			} else {
				curPageReflowSize = Math.max(1, (curPageReflowSize + w - 1) / w) * w;
			}
		} else {
			// With no lines both stops are the page origin, so the size is exactly one screen.
			XYPoint p0 = getFirstReflowPos();
			XYPoint p1 = getLastReflowPos();
			if (vertLayoutMode) {
				curPageReflowSize = p1.y - p0.y + h;
			} else {
				curPageReflowSize = p1.x - p0.x + w;
			}
		}
		invalidateScrollRange();
	}

	/**
	 * Draws the annotation objects of each visible page straight onto the given canvas, in page
	 * mode only. The canvas is moved to the page's screen corner and rotated, and each page uses
	 * the DPI getDevRect gave it, so annotations line up with the pages. The clip rect starts at
	 * 0,0 and is at least 10000 pixels each way.
	 */
	public final void drawPageAnnotations(Canvas canvas) {
		if (!readMode) {
			Paint paint = new Paint();
			RenderComps comps = new RenderComps(canvas, paint, null);
			XYRect clipRect = new XYRect(0, 0, Math.max(maxPageWidth * hDevDPI / hUserDPI, 10000), Math.max(maxPageHeight * hDevDPI / hUserDPI, 10000));
			int firstPage = getFirstVisiblePage(null);
			int lastPage = getLastVisiblePage(firstPage, null);
			for (int pageNum = firstPage; pageNum <= lastPage; pageNum++) {
				Vector<RenderObj> objs = pdfRender.annotList.getRenderObjs(pageNum);
				if (objs.size() > 0) {
					XYRect devRect = getDevRect(pageNum);
					canvas.save();
					if (rotation == 0) {
						canvas.translate(devRect.x - this.scroll.x, devRect.y - this.scroll.y);
					} else if (rotation == 90) {
						canvas.translate(devRect.x + devRect.width - this.scroll.x, devRect.y - this.scroll.y);
						canvas.rotate(90);
					} else if (rotation == 180) {
						canvas.translate(devRect.x + devRect.width - this.scroll.x, devRect.y + devRect.height - this.scroll.y);
						canvas.rotate(180);
					} else if (rotation == 270) {
						canvas.translate(devRect.x - this.scroll.x, devRect.y + devRect.height - this.scroll.y);
						canvas.rotate(270);
					}

					int dpi = hDevDPI;
					boolean isCurrentPage = pageNum == curPageNum;
					if (isFitPagesLayout() && !isCurrentPage) {
						dpi = calcDefaultDPI();
					}
					comps.setParms(dpi, hUserDPI, 0, 0, clipRect, new ColorMode());
					for (int i = 0, numObjs = objs.size(); i < numObjs; i++) {
						RenderObj obj = objs.elementAt(i);
						obj.render(comps);
					}
					canvas.restore();
				}
			}
		}
	}

	/**
	 * Brings bm up to date for nuScroll and copies it to canvas. Valid content moves by the scroll
	 * delta, stale strips go into clipAreas, and the scroll may be nudged to keep the most visible
	 * page still, with nuScroll updated to match. Stale areas get background and paper; with wait
	 * set the worker is woken to render them, otherwise they are dropped and the screen counts as
	 * valid.
	 */
	public final void drawPages(Canvas canvas, XYPoint nuScroll, String drawMsg, boolean wait) {
		if (this.curPageNum == 0) return;
		// Cancels and waits out any render on the worker, so bm is not drawn into while it is
		// shifted.
		pause();
		synchronized (clipAreas) {
			// process all the clip rects that have changed
			int deltaX = scroll.x - nuScroll.x;
			int deltaY = scroll.y - nuScroll.y;
			if ((deltaX != 0 || deltaY != 0) && validRect.width != 0 && validRect.height != 0) {
				XYRect viewportRect = new XYRect(0, 0, screenWidth, screenHeight);
				if (validRect.width != 0 && validRect.height != 0) {
					XYRect rect = validRect;
					Rect src = rect.getRect();
					Rect dst = new Rect(src);
					dst.offset(deltaX, deltaY);
					// are we scrolling down?
					if (deltaY < 0 || (deltaY == 0 && deltaX < 0)) {
						// Content moving up, or left on the same rows, is copied in one call;
						// downward or rightward moves go in strips from the far edge back, so each
						// strip's source is read before a later strip overwrites it.
						bitmapCanvas.drawBitmap(bm, src, dst, null);
					} else if (deltaY == 0 && deltaX >= 0) { // scrolling right?
						// Rightward copy works in strips deltaX wide from the right edge; a
						// 480-wide valid rect at x 0 with deltaX 100 copies 380-480 to 480-580,
						// then 280-380, and so on down to 0-80, five strips.
						src.left = src.right;
						dst.left = dst.right;
						do {
							int adjust = Math.min(deltaX, src.left - rect.x);
							src.left -= adjust;
							dst.left -= adjust;
							bitmapCanvas.drawBitmap(bm, src, dst, null);
							src.right = src.left;
							dst.right = dst.left;
						} while (src.left > rect.x);
					} else {
						// Downward copy does the same in strips deltaY tall, shifting each by
						// deltaX as well.
						src.top = src.bottom;
						dst.top = dst.bottom;
						do {
							int adjust = Math.min(deltaY, src.top - rect.y);
							src.top -= adjust;
							dst.top -= adjust;
							bitmapCanvas.drawBitmap(bm, src, dst, null);
							src.bottom = src.top;
							dst.bottom = dst.top;
						} while (src.top > rect.y);
					}
					// calculate the new unclipped region of the screen
					validRect.translate(deltaX, deltaY);
					validRect.intersect(viewportRect);
				}

				// When the valid part sits in a corner touching two screen edges, the stale area
				// is rebuilt as at most two rects, a strip beside it and a full-width band above
				// or below; screen 480x800 with valid (0,0,380,700) gives (380,0,100,700) and
				// (0,700,480,100).
				if (validRect.x == 0 && validRect.y == 0) {
					clipAreas.removeAllElements();
					if (validRect.width < screenWidth) {
						clipAreas.addElement(new XYRect(validRect.width, 0, screenWidth - validRect.width, validRect.height));
					}
					if (validRect.height < screenHeight) {
						clipAreas.addElement(new XYRect(0, validRect.height, screenWidth, screenHeight - validRect.height));
					}
				} else if (validRect.x > 0 && validRect.y == 0 && validRect.x + validRect.width == screenWidth) {
					clipAreas.removeAllElements();
					if (validRect.width < screenWidth) {
						clipAreas.addElement(new XYRect(0, 0, screenWidth - validRect.width, validRect.height));
					}
					if (validRect.height < screenHeight) {
						clipAreas.addElement(new XYRect(0, validRect.height, screenWidth, screenHeight - validRect.height));
					}
				} else if (validRect.x > 0 && validRect.y > 0 && validRect.x + validRect.width == screenWidth && validRect.y + validRect.height == screenHeight) {
					clipAreas.removeAllElements();
					if (validRect.width < screenWidth) {
						clipAreas.addElement(new XYRect(0, validRect.y, screenWidth - validRect.width, validRect.height));
					}
					if (validRect.height < screenHeight) {
						clipAreas.addElement(new XYRect(0, 0, screenWidth, screenHeight - validRect.height));
					}
				} else if (validRect.x == 0 && validRect.y > 0 && (validRect.y + validRect.height == screenHeight)) {
					clipAreas.removeAllElements();
					if (validRect.width < screenWidth) {
						clipAreas.addElement(new XYRect(validRect.width, validRect.y, screenWidth - validRect.width, validRect.height));
					}
					if (validRect.height < screenHeight) {
						clipAreas.addElement(new XYRect(0, 0, screenWidth, screenHeight - validRect.height));
					}
				} else {
					// Otherwise the old stale rects move with the content and are cut to the
					// screen, and the strips the scroll exposed are added.
					Enumeration<XYRect> enums = clipAreas.elements();
					while (enums.hasMoreElements()) {
						XYRect r = enums.nextElement();
						r.translate(deltaX, deltaY);
						r.intersect(viewportRect);
					}

					if (deltaX < 0) {
						clipAreas.addElement(new XYRect(screenWidth + deltaX, 0, -deltaX, screenHeight));
					} else if (deltaX > 0) {
						clipAreas.addElement(new XYRect(0, 0, deltaX, screenHeight));
					}
					if (deltaY < 0) {
						clipAreas.addElement(new XYRect(0, screenHeight + deltaY, screenWidth, -deltaY));
					} else if (deltaY > 0) {
						clipAreas.addElement(new XYRect(0, 0, screenWidth, deltaY));
					}
				}
			}

			scroll.x = nuScroll.x;
			scroll.y = nuScroll.y;
			int shiftX = 0;
			int shiftY = 0;

			// adjust the scroll so that the most visible page stays fixed in the viewport
			int curPage = getMostVisiblePage(null);
			// Loading the sizes of pages within two of the most visible one can move it, since
			// getUserRect re-places later cached rects; its rect is taken before and after, so y
			// 1000 then 1040 gives shiftY 40.
			XYRect curRect = getDevRect(curPage);
			for (int i = Math.max(1, curPage-2), high = Math.min(numPages, curPage+2); i <= high; i++) {
				getDevRect(i, true);
			}

			XYRect newRect = getDevRect(curPage);
			if (isVerticalLayout()) {
				shiftY = newRect.y - curRect.y;
				// If the page's size changed while it was shorter than the screen, half the change
				// is taken off as well, keeping it centred.
				if (curRect.height != newRect.height) {
					if (curRect.height < screenHeight) {
						shiftY -= (curRect.height - newRect.height) / 2;
					}
				}
			} else {
				shiftX = newRect.x - curRect.x;
				if (curRect.width != newRect.width) {
					if (curRect.width < screenWidth) {
						shiftX -= (curRect.width - newRect.width) / 2;
					}
				}
			}
			// A shift moves everything on screen, so nuScroll tells the caller and reset(true)
			// marks the whole screen stale.
			if (shiftX != 0 || shiftY != 0) {
				scroll.x += shiftX;
				scroll.y += shiftY;
				nuScroll.x += shiftX;
				nuScroll.y += shiftY;
				reset(true);
			}

			// fill in the clipped areas of the screen
			if (clipAreas.size() > 0) {
				// Paper is repainted only when something moved, the DPI or page changed, or no
				// objects are drawn yet; otherwise the partly rendered page is kept so render can
				// add objects from lastNumObjs.
				if (deltaX != 0 || deltaY != 0 || hDevDPI != lastDevDPI ||
					  curPageNum != lastPageNum || lastNumObjs == 0 ||
					  shiftX != 0 || shiftY != 0) {

					lastNumObjs = 0;
					int firstPage = getFirstVisiblePage(null);
					int lastPage = getLastVisiblePage(firstPage, null);
					drawBackground(bitmapCanvas, firstPage, lastPage);

					for (int pageNum = firstPage; pageNum <= lastPage; pageNum++) {
						boolean isCurPage = pageNum == curPageNum;
						XYRect r = getDevRect(pageNum);
						drawPaper(bitmapCanvas, r, pageNum, isCurPage, drawMsg);

						Canvas g = bitmapCanvas;
						// Padded layouts outline each page, black for the current one and dark
						// grey for others, and add a half-transparent shadow along the left, right
						// and bottom.
						if (isPagePadded()) {
							Paint paint = new Paint();
							g.save();
							g.translate(-scroll.x, -scroll.y);
							paint.setColor(isCurPage ? Color.BLACK : Color.DKGRAY);
							int saveX = r.x + r.width;
							int saveY = r.y + r.height;
							g.drawLine(r.x, r.y, saveX, r.y, paint); // top line
							g.drawLine(saveX, r.y, saveX, saveY + 1, paint); // right line
							g.drawLine(r.x, saveY, saveX, saveY, paint); // bottom line
							g.drawLine(r.x, r.y, r.x, saveY + 1, paint); // left line
							// draw shadow
							paint.setColor(Color.BLACK);
							paint.setAlpha(128);
							int left = r.x-1;
							int top = r.y+3;
							saveX++;
							saveY++;
							g.drawLine(left,      top, left,      saveY + 1, paint);  // left shadow line
							g.drawLine(saveX,     top, saveX,     saveY + 1, paint);  // right shadow line
							g.drawLine(left,      saveY, saveX+1,     saveY, paint);  // bottom shadow line
							g.drawLine(left+1, saveY+1, saveX,    saveY+1, paint);  // bottom left shadow line
							g.drawLine(left+2, saveY+2, saveX-1,  saveY+2, paint);  // bottom left shadow line
							paint.setAlpha(0xff);
							g.restore();
						}
					}
				}
			}
		}
		// Recorded for the next call's change test.
		lastDevDPI = hDevDPI;
		lastPageNum = curPageNum;

		// Reflow in single-page layout renders on this thread, before the copy, rather than on the
		// worker.
		if (readMode && isSinglePageLayout() && clipAreas.size() > 0) {
			render();
		}

		// copy memory buffer to the screen
		if (canvas != null) {
			canvas.drawBitmap(bm, 0, 0, null);
			// The colour filter goes on the screen canvas only, so bm keeps unfiltered content for
			// later scroll copies.
			drawColorFilter(canvas);
		}

		if (clipAreas.size() > 0) {
			if (wait) {
				// The worker waits on this monitor in run() and, once woken with RENDERER, renders
				// the stale areas into bm.
				synchronized (this) {
					state = RENDERER;
					notify();
				}
			} else {
				// clear clipArea vector to signify that we drew the whole screen
				clipAreas.removeAllElements();
				validRect.set(0, 0, screenWidth, screenHeight);
			}
		}
	}

	/**
	 * Fills the padding between the visible pages with backDrawable or backColor by clipping out
	 * the union of the page rects, each grown by one pixel right and bottom to cover the edge
	 * lines drawn there. Does nothing without padding.
	 */
	private void drawBackground(Canvas bitmapCanvas, int firstPage, int lastPage) {
		if (isPagePadded()) {
			Path borderPath = new Path();
			for (int pageNum = firstPage; pageNum <= lastPage; pageNum++) {
				RectF r = getDevRect(pageNum).getRectF();
				r.right += 1;
				r.bottom += 1;
				borderPath.addRect(r, Path.Direction.CW);
			}
			bitmapCanvas.save();
			borderPath.offset(-scroll.x, -scroll.y);
			bitmapCanvas.clipPath(borderPath, Region.Op.DIFFERENCE);
			if (backDrawable != null) {
				backDrawable.draw(bitmapCanvas);
			} else {
				bitmapCanvas.drawColor(backColor);
			}
			bitmapCanvas.restore();
		}
	}

	/**
	 * Paints colorFilter, with its own alpha, over the pages within two of the most visible one,
	 * in screen coordinates on the given canvas.
	 */
	private void drawColorFilter(Canvas bitmapCanvas) {
		if (colorFilter != 0) {
			int curPage = getMostVisiblePage(null);
			int firstPage = Math.max(1, curPage - 2);
			int lastPage = Math.min(numPages, curPage + 2);
			Path filterPath = new Path();
			for (int pageNum = firstPage; pageNum <= lastPage; pageNum++) {
				RectF r = getDevRect(pageNum).getRectF();
				r.right += 1;
				r.bottom += 1;
				filterPath.addRect(r, Path.Direction.CW);
			}
			filterPath.offset(-scroll.x, -scroll.y);
			Paint filterPaint = new Paint();
			filterPaint.setStyle(Paint.Style.FILL);
			filterPaint.setColor(colorFilter);
			bitmapCanvas.drawPath(filterPath, filterPaint);
		}
	}

	/**
	 * Draws msg centred in r, one line per newline, with the block of lines centred vertically: 3
	 * lines at spacing 20 around centre 400 start at 370 and step down by 20.
	 */
	public static void drawMsg(Canvas g, Rect r, String msg) {
		String[] strs = Pattern.compile("\n").split(msg);
		Paint paint = new Paint();
		paint.setColor(Color.LTGRAY);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		float lineadv = paint.getFontSpacing();
		float x = r.centerX();
		float y = r.centerY() - lineadv * strs.length / 2;
		for (int i = 0; i < strs.length; i++) {
			g.drawText(strs[i], x, y + i * lineadv, paint);
		}
	}

	/**
	 * Paints one page's paper into g. The current page (draw true) is painted once per clip area
	 * and clipped to it, other pages once without a clip; with draw true and no clip areas nothing
	 * is painted. A cached page bitmap is scaled onto the page unless the page is blank or in
	 * error; otherwise a plain fill, plus drawMsg for blank, error or bitmap-drawn pages.
	 */
	private void drawPaper(Canvas g, XYRect pageRect, int pageNum, boolean draw, String drawMsg) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);

		Rect toRect = pageRect.getRect();
		// Reflow pages never use the page bitmap.
		Bitmap bitmap = readMode ? null : pdfRender.getPageBitmap(pageNum);
		boolean blank = pdfRender.isPageBlank(pageNum);
		boolean error = pdfRender.isPageError(pageNum);
		boolean useBitmap = readMode && pdfRender.getDrawWithBitmap(pageNum);

		Enumeration<XYRect> enums = clipAreas.elements();
		// With draw false the condition stays true, and the break at the end stops after one pass.
		while (enums.hasMoreElements() || !draw) {
			g.save();
			if (draw) {
				XYRect r = enums.nextElement();
				g.clipRect(r.getRect());
			}

			if (bitmap != null && !blank && !error) {
				// adjust for rotation
				RectF fromRect = null;
				// The bitmap is mapped onto the page in its unrotated size, so 90 and 270 swap
				// width and height in fromRect before the canvas is turned.
				if (rotation == 0) {
					fromRect = new RectF(0, 0, pageRect.width, pageRect.height);
					g.translate(pageRect.x - scroll.x, pageRect.y - scroll.y);
				} else if (rotation == 90) {
					fromRect = new RectF(0, 0, pageRect.height, pageRect.width);
					g.translate(pageRect.x + pageRect.width - this.scroll.x, pageRect.y - scroll.y);
					g.rotate(90);
				} else if (rotation == 180) {
					fromRect = new RectF(0, 0, pageRect.width, pageRect.height);
					g.translate(pageRect.x + pageRect.width - this.scroll.x, pageRect.y + pageRect.height - this.scroll.y);
					g.rotate(180);
				} else if (rotation == 270) {
					fromRect = new RectF(0, 0, pageRect.height, pageRect.width);
					g.translate(pageRect.x - this.scroll.x, pageRect.y + pageRect.height - scroll.y);
					g.rotate(270);
				}
				RectF fr = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
				Matrix matrix = new Matrix();
				matrix.setRectToRect(fr, fromRect, Matrix.ScaleToFit.FILL);
				// A recycled bitmap cannot be drawn, so it is checked under the bitmap's lock.
				synchronized (bitmap) {
					if (!bitmap.isRecycled()) {
						// filtered, so that a bitmap made at another size keeps its small text
						paint.setFilterBitmap(true);
						g.drawBitmap(bitmap, matrix, paint);
					}
				}
			} else {
				int color;
				// Single-page layout always fills with the render background; otherwise a
				// non-current page with no special state gets light grey.
				if (isSinglePageLayout()) {
					color = pdfRender.colorMode.backColor;
				} else {
					color = (draw || blank || error || useBitmap) ?
					        pdfRender.colorMode.backColor : Color.LTGRAY;
				}
				paint.setColor(color);
				g.translate(-scroll.x, -scroll.y);
				g.drawRect(toRect, paint);
				if (drawMsg != null && (blank || error || useBitmap)) {
					drawMsg(g, toRect, drawMsg);
				}
			}
			g.restore();
			if (!draw) break;
		}
	}

	/**
	 * Draws the current page's reflow annotation blocks into bm, each with its own scale and
	 * offset and a fresh default ColorMode; in text lines a TextObj is rendered only when it
	 * differs from the previous character's, so a run of characters from one object draws it once.
	 */
	private void drawReflowAnnotations(XYRect clipRect) {
		Blocker blocker = pdfRender.pageCache.getBlocker(curPageNum);
		Vector<ReflowBlockObj> blocks;
		if (blocker != null) {
			blocks = blocker.getReflowAnnotationBlocks();
		} else {
			blocks = null;
		}
		if (blocks != null && blocks.size() > 0) {
			RenderComps comps = new RenderComps(bitmapCanvas, bitmapPaint, bm);
			for (int i = 0, numBlocks = blocks.size(); i < numBlocks; i++) {
				ReflowBlockObj block = blocks.elementAt(i);
				ColorMode colorMode = new ColorMode();
				comps.setParms(block.scaleNumerator, block.scaleDenominator, block.translateX, block.translateY, clipRect, colorMode);
				Enumeration<Object> enums = block.objs.elements();
				while (enums.hasMoreElements()) {
					Object obj = enums.nextElement();
					if (obj instanceof TextLineObj) {
						TextLineObj textLineObj = (TextLineObj) obj;
						TextObj lastTextObj = null;
						for (WordObj wordObj = textLineObj.firstWord; wordObj != null; wordObj = wordObj.nextWord) {
							for (CharObj charObj = wordObj.firstChar; charObj != null; charObj = charObj.nextChar) {
								if (charObj.textObj != lastTextObj) {
									charObj.textObj.render(comps);
									lastTextObj = charObj.textObj;
								}
							}
						}
					} else if (obj instanceof PathColl) {
						PathColl pathColl = (PathColl) obj;
						Enumeration<PathObj> e = pathColl.pathObjs.elements();
						while (e.hasMoreElements()) {
							PathObj pathObj = e.nextElement();
							pathObj.render(comps);
						}
					} else if (obj instanceof ImageColl) {
						ImageColl imageColl = (ImageColl) obj;
						Enumeration<ImageObj> e = imageColl.imageObjs.elements();
						while (e.hasMoreElements()) {
							ImageObj imageObj = e.nextElement();
							imageObj.render(comps);
						}
					}
				}
			}
		}
	}

	public final XYRect getDevRect(int pageNum) {
		return getDevRect(pageNum, false);
	}

	/**
	 * Reflow mode gives each page a screen-sized slot, the current one stretched to
	 * curPageReflowSize and later ones pushed by the extra. Page mode scales the user rect by the
	 * page's DPI, adds one pad per page along the layout axis and places the page across it by
	 * alignment or centring. loadDims loads and caches unknown sizes.
	 */
	private XYRect getDevRect(int pageNum, boolean loadDims) {
		XYRect devRect = new XYRect();
		if (readMode) {
			if (isVerticalLayout()) {
				devRect.width = screenWidth;
				int pageHeight = curPageReflowSize > 0 ? curPageReflowSize : screenHeight;
				if (pageNum == this.curPageNum) {
					devRect.height = pageHeight;
				} else {
					devRect.height = screenHeight;
				}
				devRect.x = 0;
				// Screen height 800, pad 5, current page 2 of size 2000: page 1 at 5, page 2 at
				// 810 with height 2000, page 3 at 5 + 805 * 2 + 1200 = 2815, one pad after page 2.
				devRect.y = pagePadY + (screenHeight + pagePadY) * (pageNum-1);
				if (pageNum > this.curPageNum) {
					devRect.y += pageHeight - screenHeight;
				}
			} else { // horizontal layout
				devRect.height = screenHeight;
				int pageWidth = curPageReflowSize > 0 ? curPageReflowSize : screenWidth;
				if (pageNum == this.curPageNum) {
					devRect.width = pageWidth;
				} else {
					devRect.width = screenWidth;
				}
				devRect.x = pagePadX + (screenWidth + pagePadX) * (pageNum-1);
				devRect.y = 0;
				if (pageNum > this.curPageNum) {
					devRect.x += pageWidth - screenWidth;
				}
			}
		} else {
			int dpi = hDevDPI;
			int dpi2 = vDevDPI;
			XYRect userRect = getUserRect(pageNum, loadDims);
			boolean fitPagesLayoutMode = isFitPagesLayout();
			// Fit-pages layout draws non-current pages at the default fit-page DPI; the current
			// page keeps the zoom DPI.
			if (fitPagesLayoutMode) {
				dpi = dpi2 = calcDefaultDPI();
			}
			if (pageNum == this.curPageNum) {
				devRect.width = userRect.width * hDevDPI / hUserDPI;
				devRect.height = userRect.height * vDevDPI / vUserDPI;
			} else {
				devRect.width = userRect.width * dpi / hUserDPI;
				devRect.height = userRect.height * dpi2 / vUserDPI;
			}
			if (isVerticalLayout()) {
				if (alignment == 1) {
					devRect.x = pagePadX;
				} else if (alignment == 2) {
					// Centres within the widest page at the page DPI, or within the screen less a
					// bar if that lies further right.
					devRect.x = Math.max(((maxPageWidth - userRect.width) / 2) * dpi / hUserDPI + pagePadX, (screenWidth - scrollBarWH - devRect.width) / 2);
				} else {
					devRect.x = Math.max(pagePadX, screenWidth - scrollBarWH - devRect.width - pagePadX);
				}
				// Computed in long so the product cannot overflow int before the division; one
				// pagePadY per page number leaves a gap before each page.
				devRect.y = (int) ((long) userRect.y * dpi / hUserDPI) + pagePadY * pageNum;

				// A lone page, or any page in single-page layout, shorter than the screen is
				// centred vertically; a lone narrow page with alignment 2 is centred horizontally
				// too.
				if (isSinglePageLayout() || numPages == 1) {
					if (devRect.height + pagePadY * 2 < screenHeight) {
						devRect.y += (screenHeight - (devRect.height + pagePadY * 2)) / 2;
						if (numPages == 1) {
							if (devRect.width + pagePadX * 2 < screenWidth) {
								if (alignment == 2) {
									devRect.x = (screenWidth - devRect.width) / 2;
								}
							}
						}
					}
				}
			} else {
				devRect.x = (int) ((long) userRect.x * dpi / hUserDPI) + pagePadX * pageNum;
				if (fitPagesLayoutMode) {
					devRect.y = Math.max(pagePadY, (screenHeight - scrollBarWH - devRect.height) / 2);
				} else {
					devRect.y = Math.max(((maxPageHeight - userRect.height) / 2) * dpi2 / vUserDPI + pagePadY, (screenHeight - scrollBarWH - devRect.height) / 2);
				}
				// In fit-pages layout, pages after the current one move by the current page's
				// extra width at zoom DPI over default DPI, and other pages add scroll.y so they
				// stay level on screen while the current page scrolls vertically.
				if (fitPagesLayoutMode && this.curPageNum > 0) {
					if (pageNum > this.curPageNum) {
						// adjust location for different widths based on current page
						XYRect r = getUserRect(this.curPageNum, loadDims);
						devRect.x += r.width * hDevDPI / hUserDPI - r.width * dpi / hUserDPI;
					}
					if (pageNum != this.curPageNum) {
						// adjust non-current page y location based on current page location
						devRect.y += scroll.y;
					}
				}
			}
		}
		return devRect;
	}

	/**
	 * Steps back from the most visible page while pages still reach past the viewport start, then
	 * returns the first page ending beyond it; 1 if none does.
	 */
	private int getFirstVisiblePage(XYPoint scroll) {
		int curPage = getMostVisiblePage(null);
		if (isVerticalLayout()) {
			int y = this.scroll.y;
			for (int i = curPage-1; i > 0; i--) {
				XYRect r = getDevRect(i);
				if (r.y + r.height <= y) {
					break;
				}
				curPage = i;
			}
			for (int i = curPage; i <= numPages; i++) {
				XYRect r = getDevRect(i);
				if (r.y + r.height > y) {
					return i;
				}
			}
		} else {
			int x = this.scroll.x;
			for (int i = curPage-1; i > 0; i--) {
				XYRect r = getDevRect(i);
				if (r.x + r.width <= x) {
					break;
				}
				curPage = i;
			}
			for (int i = curPage; i <= numPages; i++) {
				XYRect r = getDevRect(i);
				if (r.x + r.width > x) {
					return i;
				}
			}
		}
		return 1;
	}

	/**
	 * Walks forward from curPage until a page starts at or past the far edge of the viewport and
	 * returns the one before; if none does, the last page checked.
	 */
	private int getLastVisiblePage(int curPage, XYPoint scroll) {
		if (isVerticalLayout()) {
			int y = this.scroll.y + screenHeight;
			for (int i = curPage + 1; i <= numPages; i++) {
				XYRect r = getDevRect(i);
				if (r.y >= y) {
					return i - 1;
				}
				curPage = i;
			}
		} else {
			int x = this.scroll.x + screenWidth;
			for (int i = curPage + 1; i <= numPages; i++) {
				XYRect r = getDevRect(i);
				if (r.x >= x) {
					return i - 1;
				}
				curPage = i;
			}
		}
		return curPage;
	}

	private int numPages;

	/**
	 * Discards the cached rects and rebuilds from page 1, whose size becomes the default and the
	 * starting min and max; pages 2 to 10 are loaded at once, later ones when first asked for with
	 * loadDims.
	 */
	private void initUserRects() {
		userRects = new XYRect[numPages + 1];
		XYRect r = getUserRect(1, true);
		this.maxPageWidth = this.minPageWidth = this.defPageWidth = r.width;
		this.maxPageHeight = this.minPageHeight = this.defPageHeight = r.height;
		for (int i = 2, last = Math.min(10, numPages); i <= last; i++) {
			getUserRect(i, true);
		}
	}

	/**
	 * Total scrollable size: along the layout axis the end of the last page plus a pad, across it
	 * the widest page scaled plus both pads, or in horizontal fit-pages layout the current page's
	 * height; 0 across in reflow mode. Recomputed only after being set to (0,0).
	 */
	public final XYPoint getScrollRange() {
		boolean validScroll = (scrollRange.x != 0 || scrollRange.y != 0);
		if (!validScroll) {
			XYRect rect = getDevRect(numPages);
			if (isVerticalLayout()) {
				scrollRange.x = readMode ? 0 : maxPageWidth * hDevDPI / hUserDPI + pagePadX * 2;
				scrollRange.y = rect.y + rect.height + pagePadY;
			} else {
				scrollRange.y = readMode ? 0 : isFitPagesLayout() ? getUserRect(curPageNum, true).height * hDevDPI / hUserDPI + pagePadY * 2 : maxPageHeight * hDevDPI / hUserDPI + pagePadY * 2;
				scrollRange.x = rect.x + rect.width + pagePadX;
			}
		}
		return scrollRange;
	}

	private void invalidateScrollRange() {
		scrollRange.x = scrollRange.y = 0;
	}

	/**
	 * Returns the page holding the viewport centre (pagePoint, or the scroll when null), each
	 * extent widened by half a pad. Within a pad of the start it is 1 and near the end numPages;
	 * otherwise it steps back from curPageNum while pages reach the viewport, then scans forward,
	 * falling back to curPageNum.
	 */
	public final int getMostVisiblePage(XYPoint pagePoint) {
		int ret = 1;
		boolean horizontalLayout = !isVerticalLayout();
		if (horizontalLayout) {
			int x = pagePoint == null ? scroll.x : pagePoint.x;

			if (x <= pagePadX) {
				return ret;
			} else if (x >= getScrollRange().x - screenWidth - pagePadX) {
				return numPages;
			}

			int screenCenterX = x + screenWidth / 2;
			int halfPad = pagePadX / 2;
			for (int i = curPageNum; i > 0; i--) {
				XYRect r = getDevRect(i);
				if (r.x + r.width + halfPad <= x) {
					break;
				}
				ret = i;
			}
			for (int i = ret; i <= numPages; i++) {
				XYRect r = getDevRect(i);
				if (screenCenterX >= r.x - halfPad && screenCenterX <= r.x + r.width + halfPad) {
					return i;
				}
			}
		} else {
			int y = pagePoint == null ? scroll.y : pagePoint.y;

			if (y <= pagePadY) {
				return ret;
			} else if (y >= getScrollRange().y - screenHeight - pagePadY) {
				return numPages;
			}

			int screenCenterY = y + screenHeight / 2;
			int halfPad = pagePadY / 2;
			for (int i = this.curPageNum; i > 0; i--) {
				XYRect r = getDevRect(i);
				if (r.y + r.height + halfPad <= y) {
					break;
				}
				ret = i;
			}
			for (int i = ret; i <= numPages; i++) {
				XYRect r = getDevRect(i);
				if (screenCenterY >= r.y - halfPad && screenCenterY <= r.y + r.height + halfPad) {
					return i;
				}
			}
		}
		return curPageNum;
	}

	/**
	 * pagePoint is in screen coordinates; adding the scroll gives a layout position, matched
	 * against each page from the first visible one with a full pad either side; 1 if none.
	 */
	public final int getPageFromPoint(XYPoint pagePoint) {
		int firstPage = getFirstVisiblePage(null);
		if (isVerticalLayout()) {
			int y = pagePoint.y + this.scroll.y;
			for (int i = firstPage; i <= numPages; i++) {
				XYRect rect = getDevRect(i);
				if (y >= rect.y - pagePadY && y <= rect.y + rect.height + pagePadY) {
					return i;
				}
			}
		} else {
			int x = pagePoint.x + this.scroll.x;
			for (int i = firstPage; i <= numPages; i++) {
				XYRect rect = getDevRect(i);
				if (x >= rect.x - pagePadX && x <= rect.x + rect.width + pagePadX) {
					return i;
				}
			}
		}
		return 1;
	}

	/**
	 * The first reflow stop is the current page's corner.
	 */
	public final XYPoint getFirstReflowPos() {
		XYRect rect = getDevRect(curPageNum);
		return new XYPoint(rect.x, rect.y);
	}

	/**
	 * Follows getNextReflowPos until it returns null and keeps the last stop.
	 */
	public final XYPoint getLastReflowPos() {
		XYPoint pos = getFirstReflowPos();
		XYPoint nextPos;
		while ((nextPos = getNextReflowPos(pos)) != null) {
			pos = nextPos;
		}
		return pos;
	}

	/**
	 * Finds where the screen after pos starts: the first line, in lineLocs order, that ends past
	 * the bottom, or in horizontal layout starts past the right edge, backed off by the margin.
	 * Null when no line lies beyond, which ends stepping.
	 */
	public final XYPoint getNextReflowPos(XYPoint pos) {
		if (lineLocs != null && lineLocs.size() > 0) {
			XYRect rect = getDevRect(curPageNum);
			if (isVerticalLayout()) {
				int lastY = pos.y + screenHeight;
				for (int i = 0, numLines = lineLocs.size(); i < numLines; i++) {
					LineLocation lineLoc = lineLocs.elementAt(i);
					// Rect.y 5, pos.y 5 and screen 800 give lastY 805; a line from 780 to 820 then
					// gives nextY 5 + 780 - 10 = 775.
					if (rect.y + lineLoc.yEnd > lastY) {
						// The next screen begins at the first line that crosses the current
						// screen's end, backed off by two margins, so that line is shown whole.
						// A line taller than the screen steps one full screen instead.
						int nextY = rect.y + lineLoc.yBegin - this.margin * 2;
						return new XYPoint(rect.x, nextY > pos.y ? nextY : pos.y + screenHeight);
					}
				}
			} else {
				int lastX = pos.x + screenWidth;
				for (int i = 0, numLines = lineLocs.size(); i < numLines; i++) {
					LineLocation lineLoc = lineLocs.elementAt(i);
					if (rect.x + lineLoc.xBegin > lastX) {
						return new XYPoint(rect.x + lineLoc.xBegin - margin, rect.y);
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Walks the stops from the first and returns the last one before nuScroll, or null when
	 * nuScroll is at or before the first stop or there are no lines.
	 */
	public final XYPoint getPrevReflowPos(XYPoint nuScroll) {
		XYPoint ret = null;
		if (lineLocs != null && lineLocs.size() > 0) {
			XYPoint pos = getFirstReflowPos();
			if (isVerticalLayout()) {
				while (pos != null && pos.y < nuScroll.y) {
					ret = pos;
					pos = getNextReflowPos(pos);
				}
			} else {
				while (pos != null && pos.x < nuScroll.x) {
					ret = pos;
					pos = getNextReflowPos(pos);
				}
			}
		}
		return ret;
	}

	/**
	 * The current page always counts; others are tested for overlap only along the layout axis,
	 * and a page just touching the viewport edge counts as visible.
	 */
	public final boolean isPageVisible(int pageNum) {
		if (pageNum == curPageNum) {
			return true;
		}
		XYRect viewport = new XYRect(scroll.x, scroll.y, screenWidth, screenHeight);
		XYRect r = getDevRect(pageNum);
		if (isVerticalLayout()) {
			if (r.y > viewport.y + viewport.height) {
				return false;
			}
			if (r.y + r.height < viewport.y) {
				return false;
			}
		} else {
			if (r.x > viewport.x + viewport.width) {
				return false;
			}
			if (r.x + r.width < viewport.x) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True from the moment drawPages hands stale areas to the worker until run() finishes that
	 * render.
	 */
	public final boolean isRendering() {
		return state == RENDERER;
	}

	public final int getPagePadX() {
		return pagePadX;
	}

	public final int getPagePadY() {
		return pagePadY;
	}

	public final int getRotation() {
		return rotation;
	}

	public final int getOrientation() {
		return orientation;
	}

	public final int getLayout() {
		return layout;
	}

	/**
	 * Sets the scroll without moving bm content or marking anything stale.
	 */
	public final void updateScroll(XYPoint nuScroll) {
		scroll.x = nuScroll.x;
		scroll.y = nuScroll.y;
	}

	public final int getLastNumObjs() {
		return lastNumObjs;
	}

	public final int getScreenWidth() {
		return screenWidth;
	}

	public final int getScreenHeight() {
		return screenHeight;
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Grows bm when the larger side exceeds it and never shrinks it; reset runs first, which waits
	 * out a worker render, before the old bitmap is recycled.
	 */
	public final void updateDisplaySize(int width, int height) {
		int size = Math.max(width, height);
		if (bm != null && (bm.getWidth() < size || bm.getHeight() < size)) {
			reset(true);
			bm.recycle();
			bm = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
			bitmapCanvas.setBitmap(bm);
		}
	}

	/**
	 * cancelled is set before taking the monitor so a render holding it in run() leaves its loops
	 * and releases it; IDLE with notify keeps the worker waiting.
	 */
	private void pause() {
		cancelled = true;
		synchronized (this) {
			state = IDLE;
			notify();
		}
	}

	/**
	 * Marks the whole screen stale and nothing valid under the clipAreas lock; clear also restarts
	 * drawing from the first object. The full-screen rect uses the current screen size, so it
	 * covers the screen only if setScreenSize came first.
	 */
	public final void reset(boolean clear) {
		pause();
		synchronized (clipAreas) {
			if (clear) {
				lastNumObjs = 0;
			}
			clipAreas.removeAllElements();
			clipAreas.addElement(new XYRect(0, 0, screenWidth, screenHeight)); // assume dimensions set prior to this call
			validRect.set(0, 0, 0, 0); // assume render clears this
		}
	}

	private boolean isPagePadded() {
		return pagePadX > 0 || pagePadY > 0;
	}

	/**
	 * Returns the cached rect, or builds one: with loadDims the size is fetched, swapped for 90
	 * and 270, and cached; without, a default-size rect that is not cached. Its offset is the end
	 * of the previous cached page, or a sum over earlier pages using default sizes for unknown
	 * ones. A non-default size re-places every later cached rect and updates min, max and the
	 * scroll range.
	 */
	public final XYRect getUserRect(int pageNum, boolean loadDims) {
		XYRect rect;
		if (userRects[pageNum] != null) {
			rect = userRects[pageNum];
		} else {
			rect = new XYRect();
			if (loadDims) {
				XYDimension dim = pdfRender.getPageDimensions(pageNum, hUserDPI, vUserDPI);
				rect.width = dim.width;
				rect.height = dim.height;
				if (rotation == 90 || rotation == 270) {
					int w = rect.width;
					rect.width = rect.height;
					rect.height = w;
				}
				userRects[pageNum] = rect;
			} else {
				rect.width = defPageWidth;
				rect.height = defPageHeight;
			}
			if (isVerticalLayout()) {
				if (userRects[pageNum-1] != null) {
					XYRect r = userRects[pageNum-1];
					rect.y = r.y + r.height;
				} else {
					// Each cached earlier page resets the running offset to its own end; each
					// unknown one adds the default size.
					for (int i=1; i < pageNum; i++) {
						XYRect r = userRects[i];
						if (r != null) {
							rect.y = r.y + r.height;
						} else {
							rect.y += defPageHeight;
						}
					}
				}
				if (rect.height != defPageHeight) {
					int y = rect.y + rect.height;
					// Default height 3300 and page 3 loaded 2475 tall at y 6600: page 4, if
					// cached, moves to 9075 and later pages follow.
					for (int i=pageNum+1; i < this.userRects.length; i++) {
						XYRect r = userRects[i];
						if (r != null) {
							r.y = y;
							y += r.height;
						} else {
							y += defPageHeight;
						}
					}
				}
			} else {
				if (userRects[pageNum-1] != null) {
					XYRect r = userRects[pageNum-1];
					rect.x = r.x + r.width;
				} else {
					for (int i=1; i < pageNum; i++) {
						XYRect r = userRects[i];
						if (r != null) {
							rect.x = r.x + r.width;
						} else {
							rect.x += defPageWidth;
						}
					}
				}
				if (rect.width != defPageWidth) {
					int x = rect.x + rect.width;
					for (int i=pageNum+1; i < userRects.length; i++) {
						XYRect r = userRects[i];
						if (r != null) {
							r.x = x;
							x += r.width;
						} else {
							x += defPageWidth;
						}
					}
				}
			}
			if (rect.width != defPageWidth || rect.height != defPageHeight ||
				  rect.width < minPageWidth || rect.width > maxPageWidth ||
				  rect.height < minPageHeight || rect.height > maxPageHeight) {
				invalidateScrollRange();
				// Single-page padding is sized from the smallest page, so it is recomputed when a
				// minimum drops.
				if (rect.width < minPageWidth) {
					minPageWidth = rect.width;
					calcPagePadding();
				} else if (rect.width > maxPageWidth) {
					maxPageWidth = rect.width;
				}
				if (rect.height < minPageHeight) {
					minPageHeight = rect.height;
					calcPagePadding();
				} else if (rect.height > maxPageHeight) {
					maxPageHeight = rect.height;
				}
			}
		}
		return rect;
	}

	/**
	 * Reflow uses no side padding and 5 between pages unless single-page. Single-page page mode
	 * centres the smallest page at the lower of two DPIs, at least 40; width 480, DPI 40, smallest
	 * width 2550 gives 340 wide and pad (480 - 340) / 2 = 70. Other layouts pad 5. With neither
	 * background colour nor drawable there is no vertical pad.
	 */
	private void calcPagePadding() {
		if (readMode) {
			pagePadX = 0;
			pagePadY = isSinglePageLayout() ? 0 : 5;
		} else if (isSinglePageLayout()) {
			// calcDPI(2500) is screenRes * 2500 / 10000, a quarter of screenRes, so pages are
			// never padded as if larger than that.
			int dpi = Math.min(calcDPI(0),
						             calcDPI(2500));
			if (isHorizontalLayout()) {
				int dw = dpi * minPageWidth / hUserDPI;
				pagePadX = (screenWidth - dw) / 2;
				pagePadX = Math.max(pagePadX, 40);
				pagePadY = 5;
			} else {
				int dh = dpi * minPageHeight / vUserDPI;
				pagePadY = (screenHeight - dh) / 2 + 4;
				pagePadY = Math.max(pagePadY, 40);
				pagePadX = 5;
			}
		} else {
			pagePadX = pagePadY = 5;
		}
		if (backColor == 0 && backDrawable == null) {
			pagePadY = 0;
		}
	}

	public final void setBackDrawable(Drawable backDrawable) {
		this.backDrawable = backDrawable;
		calcPagePadding();
	}

	/**
	 * Changing layout moves every page, so the screen is reset before the change and the rects,
	 * padding and scroll range rebuilt after it.
	 */
	public final void setLayout(int layout) {
		if (this.layout != layout) {
			reset(true);
			this.layout = layout;
			initUserRects();
			calcPagePadding();
			invalidateScrollRange();
		}
	}

	/**
	 * These tests read single bits of layout, so a layout can be vertical and fit-pages at once.
	 */
	public final boolean isFitPagesLayout() {
		return (layout & 0x40000) == 0x40000;
	}

	public final boolean isVerticalLayout() {
		return (layout & 0x20000) == 0x20000;
	}

	public final boolean isHorizontalLayout() {
		return (layout & 0x10000) == 0x10000;
	}

	public final boolean isSinglePageLayout() {
		return (layout & 2) == 2;
	}

	/**
	 * Rotation swaps page sizes in getUserRect, so the cached rects are rebuilt as for a layout
	 * change.
	 */
	public final void setRotation(int rotation) {
		if (this.rotation != rotation) {
			reset(true);
			this.rotation = rotation;
			initUserRects();
			calcPagePadding();
			invalidateScrollRange();
		}
	}

	public final void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * Stores the size only; a later reset is what queues a clip area of this size.
	 */
	public final void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	/**
	 * Draws the current page into bm inside each stale clip area, on the worker or, for
	 * single-page reflow, in drawPages. Each area is clipped to the page, the canvas moved to the
	 * page corner and rotated in page mode, and the clip rect mapped into page coordinates. If not
	 * cancelled it records progress, clears the stale areas, marks the screen valid and notifies
	 * the observer with 12 and the page.
	 */
	private void render() {
		cancelled = false;
		int numObjs = 0;

		XYRect pageRect = getDevRect(curPageNum);
		Rect bounds = pageRect.getRect();

		if (isPagePadded()) {
			// The inset keeps the one-pixel page outline from being painted over.
			bounds.inset(1, 1);
		}
		bounds.offset(-scroll.x, -scroll.y);
		RenderComps comps = new RenderComps(bitmapCanvas, bitmapPaint, bm, this);
		Enumeration<XYRect> enums = clipAreas.elements();
		while (enums.hasMoreElements()) {
			if (cancelled) break;

			// Each clip area restores to this save count in finally, so an exception inside one
			// leaves no clip or transform for the next.
			int clipSaver = bitmapCanvas.getSaveCount();
			// rendering failures of a clip area are ignored
			try {
				bitmapCanvas.save();
				XYRect clipRect = new XYRect(enums.nextElement());
				bitmapCanvas.clipRect(clipRect.getRect());
				bitmapCanvas.clipRect(bounds);

				// translate and rotate if necessary
				if (rotation == 0 || readMode) {
					int dx = pageRect.x - this.scroll.x;
					int dy = pageRect.y - this.scroll.y;
					bitmapCanvas.translate(dx, dy);
					clipRect.translate(-dx, -dy);
				} else if (rotation == 90) {
					bitmapCanvas.translate(pageRect.x + pageRect.width - this.scroll.x, pageRect.y - this.scroll.y);
					bitmapCanvas.rotate(90);
					int x = clipRect.x;
					clipRect.x = clipRect.y - pageRect.y + scroll.y;
					clipRect.y = pageRect.x + pageRect.width - scroll.x - x - clipRect.width;
					int i = clipRect.width;
					clipRect.width = clipRect.height;
					clipRect.height = i;
				} else if (rotation == 180) {
					bitmapCanvas.translate(pageRect.x + pageRect.width - this.scroll.x, pageRect.y + pageRect.height - this.scroll.y);
					bitmapCanvas.rotate(180);
					clipRect.x = pageRect.x - this.scroll.x + pageRect.width - clipRect.x - clipRect.width;
					clipRect.y = pageRect.y - this.scroll.y + pageRect.height - clipRect.y - clipRect.height;
				} else if (rotation == 270) {
					bitmapCanvas.translate(pageRect.x - this.scroll.x, pageRect.y + pageRect.height - scroll.y);
					bitmapCanvas.rotate(270);
					int x = clipRect.x;
					clipRect.x = pageRect.y + pageRect.height - scroll.y - clipRect.y - clipRect.height;
					clipRect.y = x - pageRect.x + scroll.x;
					int i = clipRect.width;
					clipRect.width = clipRect.height;
					clipRect.height = i;
				}

				// Walks lineLocs in order, skipping lines outside the clip; each text line is
				// drawn at scale 1, while a block of type 1 lines is drawn whole the first time
				// one of its lines is reached.
				if (readMode) {
					int lastBackgroundBlockNum = -1;
					int lastBlockNum = -1;
					int clipRectOffX = clipRect.x + clipRect.width;
					int clipRectOffY = clipRect.y + clipRect.height;
					Vector<ReflowBlockObj> blocks = pdfRender.getReflowBlocks(curPageNum);
					if (blocks != null) {
						for (int i = 0, size = lineLocs.size(); i < size; i++) {
							if (cancelled) break;
							LineLocation lineLoc = lineLocs.elementAt(i);
							ReflowBlockObj block = blocks.elementAt(lineLoc.blockNumber);
							// Block backgrounds are painted only when the colour mode's background
							// is -1 and the block colour, ignoring alpha, is not 0xffffff. Later
							// lines of blocks with the same colour join one fill, drawn as a
							// screen-wide band per run of lines sharing a left edge; a different
							// colour ends the fill.
							if (pdfRender.colorMode.backColor == -1 && lineLoc.blockNumber > lastBackgroundBlockNum) {
								lastBackgroundBlockNum = lineLoc.blockNumber;
								if ((block.backgroundColor & 0xffffff) != 0xffffff) {
									Paint paint = new Paint();
									paint.setColor(block.backgroundColor | 0xff000000);
									paint.setStyle(Paint.Style.FILL);
									int xBegin = lineLoc.xBegin;
									int yBegin = lineLoc.yBegin;
									int yOff = lineLoc.yEnd;
									int end = i + 1;
									for (; end < size; end++) {
										LineLocation loc = lineLocs.elementAt(end);
										if (loc.blockNumber != lastBackgroundBlockNum) {
											if (blocks.elementAt(loc.blockNumber).backgroundColor != block.backgroundColor) {
												break;
											}
											lastBackgroundBlockNum = loc.blockNumber;
										}
										if (loc.xBegin != xBegin) {
											bitmapCanvas.drawRect(xBegin - margin, yBegin, xBegin - margin + (screenWidth), yOff, paint);
											xBegin = loc.xBegin;
											yBegin = loc.yBegin;
											yOff = loc.yEnd;
										} else {
											yOff = loc.yEnd;
										}
									}
									bitmapCanvas.drawRect(xBegin - margin, yBegin, xBegin - margin + (screenWidth), yOff, paint);
								}
							}
							if (lineLoc.xEnd < clipRect.x || lineLoc.yEnd < clipRect.y || lineLoc.xBegin > clipRectOffX || lineLoc.yBegin > clipRectOffY) {
								continue;
							}
							if (lineLoc.type == 0) {
								comps.setParms(1, 1, 0, 0, clipRect, pdfRender.colorMode);
								ReflowTextLineObj textLine = (ReflowTextLineObj) block.objs.elementAt(lineLoc.lineNumber);
								Enumeration<TextObj> objEnum = textLine.textObjs.elements();
								for (; objEnum.hasMoreElements(); ) {
									TextObj textObj = objEnum.nextElement();
									textObj.render(comps);
								}
								// Underlines take the colour of the line's first text object, made
								// opaque.
								if (textLine.underlines != null) {
									TextObj tObj = textLine.textObjs.firstElement();
									bitmapPaint.setColor(tObj.color | 0xff000000);
									Enumeration<XYRect> linEnum = textLine.underlines.elements();
									for (; linEnum.hasMoreElements();) {
										XYRect rect = linEnum.nextElement();
										bitmapCanvas.drawRect(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height, bitmapPaint);
									}
								}
							} else if (lineLoc.type == 1) {
								if (lineLoc.blockNumber > lastBlockNum) { // draw block only 1st time
									lastBlockNum = lineLoc.blockNumber;
									comps.setParms(block.scaleNumerator, block.scaleDenominator, block.translateX, block.translateY, clipRect, pdfRender.colorMode);
									Enumeration<Object> objEnum = block.objs.elements();
									for (; objEnum.hasMoreElements();) {
										Object obj = objEnum.nextElement();
										// draw text lines
										if (obj instanceof TextLineObj) {
											TextLineObj textLineObj = (TextLineObj) obj;
											TextObj lastTextObj = null;
											for (WordObj wordObj = textLineObj.firstWord; wordObj != null; wordObj = wordObj.nextWord) {
												for (CharObj charObj = wordObj.firstChar; charObj != null; charObj = charObj.nextChar) {
													if (charObj.textObj != lastTextObj) {
														charObj.textObj.render(comps);
														lastTextObj = charObj.textObj;
													}
												}
											}
										} else if (obj instanceof PathColl) {
											PathColl pathColl = (PathColl) obj;
											Enumeration<PathObj> e = pathColl.pathObjs.elements();
											while (e.hasMoreElements()) {
												PathObj pathObj = e.nextElement();
												pathObj.render(comps);
											}
										} else if (obj instanceof ImageColl) {
											ImageColl imageColl = (ImageColl) obj;
											Enumeration<ImageObj> e = imageColl.imageObjs.elements();
											while (e.hasMoreElements()) {
												ImageObj imageObj = e.nextElement();
												imageObj.render(comps);
											}
										}
									}
								}
							}
						}
						drawReflowAnnotations(clipRect);
					}
				} else if (!pdfRender.getDrawWithBitmap(curPageNum)) {
					comps.setParms(hDevDPI, hUserDPI, 0, 0, clipRect, pdfRender.colorMode);
					Vector<RenderObj> objs = pdfRender.getObjs(curPageNum);
					if (objs != null && objs.size() > 0) {
						if (lastNumObjs == 0 && pdfRender.getPageBitmap(curPageNum) != null) {
							bitmapCanvas.drawColor(pdfRender.colorMode.backColor); //paint page background over thumbnail image
						}
						numObjs = objs.size();
						if (numObjs > 0) {
							RenderObj obj = objs.lastElement();
							if (obj instanceof ImageObj) {
								ImageObj imgObj = (ImageObj) obj;
								// a trailing image with flag 4 set is skipped once and the flag cleared
								if ((imgObj.flags & 4) == 4) {
									imgObj.flags &= ~4;
									numObjs--;
								}
							}
						}
						// A cancel stops mid-list; lastNumObjs is then reset so the next pass
						// starts over.
						for (int i = lastNumObjs; i < numObjs; i++) {
							if (cancelled) break;
							RenderObj obj = objs.elementAt(i);
							obj.render(comps);
						}
					}
				}
			} catch (Exception e) {
			} catch (Error e) {
			} finally {
				bitmapCanvas.restoreToCount(clipSaver);
			}
		}
		if (!cancelled) {
			lastNumObjs = numObjs;
			clipAreas.removeAllElements();
			validRect.set(0, 0, screenWidth, screenHeight);
			if (pdfObserver != null) {
				pdfObserver.pdfUpdate(12, curPageNum);
			}
		} else {
			lastNumObjs = 0;
		}
	}

	/**
	 * Worker loop: waits while IDLE, renders when RENDERER, then returns to IDLE unless stop set
	 * STOP. The monitor is held while rendering and released only inside wait, which is why pause
	 * and stop set cancelled before taking it. An interrupt ends the thread only under STOP; any
	 * other throwable is rethrown unless stopping, and either way the thread ends.
	 */
	@Override
	public final void run() {
		while (true) {
			synchronized (this) {
				try {
					// The state is re-checked after each wake, so pause's notify leaves the worker
					// waiting.
					for (; state == IDLE;) {
						wait();
					}
					if (state == RENDERER) {
						render();
					}
				} catch (InterruptedException ie) {
					if (state == STOP) {
						return;
					} else {
						state = IDLE;
						continue;
					}
				} catch (Throwable t) {
					if (state != STOP) {
						state = IDLE;
						throw t;
					}
					return;
				}
				if (state != STOP) {
					state = IDLE;
					continue;
				}
				return;
			}
		}
	}

	/**
	 * Cancels any render, sets STOP and joins the worker before recycling bm, so the bitmap is not
	 * freed while the worker can still draw into it; the renderer, observer and background
	 * drawable are released after.
	 */
	public final void stop() {
		cancelled = true;
		synchronized (this) {
			state = STOP;
			notify();
		}
		if (thread != null) {
			try {
				thread.join();
			} catch (InterruptedException ie) {
			}
			thread = null;
		}
		if (bm != null) {
			bm.recycle();
			bm = null;
		}
		bitmapCanvas = null;
		pdfRender = null;
		pdfObserver = null;
		if (backDrawable != null) {
			backDrawable.setCallback(null);
			backDrawable = null;
		}
	}
}
