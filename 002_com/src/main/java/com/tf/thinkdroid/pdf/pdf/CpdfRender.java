/*
 * Opens a PDF document and renders its pages on three background worker threads: a loader, a
 * refiner and a blocker. It caches each page's render objects, JPEG previews, thumbnails and text
 * blocks. Callers post work through setNewLoaderCmd, setNewRefinerCmd and setNewBlockerCmd. Each
 * of these fills a one-slot command record and notifies its worker, which waits on that record;
 * command 1 stops the worker. loadFile must run first, because it creates doc, pageCache and
 * annotList. pdfCancelled and pdfUpdate let every thread see its own cancel flag and have its
 * progress filtered before it reaches parentPdfObserver.
 */
package com.tf.thinkdroid.pdf.pdf;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.tf.thinkdroid.pdf.blocker.BlockObj;
import com.tf.thinkdroid.pdf.blocker.Blocker;
import com.tf.thinkdroid.pdf.blocker.ObjRange;
import com.tf.thinkdroid.pdf.blocker.PageRect;
import com.tf.thinkdroid.pdf.blocker.ReflowBlockObj;
import com.tf.thinkdroid.pdf.cpdf.PdfAnnotList;
import com.tf.thinkdroid.pdf.cpdf.PdfForm;
import com.tf.thinkdroid.pdf.fofi.FoFiBase;
import com.tf.thinkdroid.pdf.render.ColorMode;
import com.tf.thinkdroid.pdf.render.EncodedImage;
import com.tf.thinkdroid.pdf.render.FontObj;
import com.tf.thinkdroid.pdf.render.GroupObj;
import com.tf.thinkdroid.pdf.render.ImageObj;
import com.tf.thinkdroid.pdf.render.MarkObj;
import com.tf.thinkdroid.pdf.render.PDFObserver;
import com.tf.thinkdroid.pdf.render.PageBitmapObj;
import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.TextObj;
import com.tf.thinkdroid.pdf.render.XYDimension;
import com.tf.thinkdroid.pdf.render.XYPoint;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Implements PDFObserver so it can hand itself to displayPage, RenderOutputDev and image decoding.
 * Cancellation and progress from all of these then pass through pdfCancelled and pdfUpdate.
 */
public final class CpdfRender extends CpdfInfo implements PDFObserver {
  /**
   * When true, the loader renders each loaded page into a JPEG preview and stores it in the cache.
   */
  public boolean bitmapCacheEnabled;
	/**
	 * Created by loadFile and set to null by close, so methods that use it need a loaded document.
	 */
	public PageCache pageCache;
	public ColorMode colorMode;
	/**
	 * Shared render target: every displayPage call in this class runs inside synchronized
	 * (renderOut), so only one thread renders at a time.
	 */
	public RenderOutputDev renderOut;
  public PdfAnnotList annotList;
  /**
   * Keyed by font ID and holding weak references, so a collected font simply reads back as null.
   */
  public Hashtable<Integer, WeakReference<FontObj>> fontObjCache;
  /**
   * Read by pdfCancelled only on the loader thread, set by setNewLoaderCmd and
   * setLoadPageCancelled, and cleared by the loader before each page.
   */
  public boolean bLoadPageCancelled;
  /**
   * The refiner's cancel flag, set by setNewRefinerCmd when work moves to another page.
   */
  public boolean bRefinePageCancelled;
  /**
   * The blocker's cancel flag, set by setNewBlockerCmd when work moves to another page.
   */
  public boolean bBlockPageCancelled;
  /**
   * Set by loadFile; pages run from 1 to numPages, and the loader's planning treats 0 and numPages
   * + 1 as outside the document.
   */
  public int numPages;
  /**
   * While false, getNextThumbnail returns 0, so the loader renders no thumbnails.
   */
  public boolean thumbnailsVisible;
  /**
   * Size budget handed to PageBitmapObj for thumbnails, whether rendered or scaled down from a
   * preview.
   */
  public int thumbnailBitmapSize;
  /**
   * Receives forwarded progress and answers cancellation for threads other than the workers;
   * pauseLoading and resumeLoading swap it.
   */
  public PDFObserver parentPdfObserver;
  /**
   * Copied from the current load command by the loader so that PageCache.addToCache can size
   * images for the screen while a page renders.
   */
  int loadingScreenWidth;
  int loadingScreenHeight;

  PdfForm pdfForm;

  Thread loaderThread;
  Thread refinerThread;
  Thread blockerThread;
  /**
   * Page the loader is working on, or 0 between pages; pdfUpdate, addToCache and getObjs compare
   * against it.
   */
  int loadingPageNum;
  int refiningPageNum;
  int blockingPageNum;

  /**
   * Page most recently requested by a caller. It gets normal thread priority, full progress
   * reporting, blocks and a preview, and is never evicted.
   */
  int focusPageNum;
  /**
   * Budget used when rendering a page into reusedPageBitmapObj for its JPEG preview.
   */
  int previewBitmapSize;
  int pageBitmapSize;
  /**
   * Budget compared with PageCache.getTotalSize. At 0 the loader plans only the requested page and
   * stores no previews.
   */
  int pageCacheSize;
  /**
   * Number of pages planned around the focus page, kept between 1 and 15 by the constructor.
   */
  int maxPagesToCache;
  /**
   * One bitmap reused for preview rendering; getPageBitmap returns it only while it holds the
   * focus page in the current colour mode.
   */
  PageBitmapObj reusedPageBitmapObj;
  /**
   * Reused for every thumbnail render, which is why the loader copies its bitmap before caching
   * it.
   */
  PageBitmapObj reusedThumbnailBitmapObj;
  /**
   * Non-null between pauseLoading and resumeLoading; the page it names is skipped by both eviction
   * passes.
   */
  PageLoadInfo savedPageLoadInfo;
  PageLoadInfo pageLoadInfo;
  private PDFObserver savedPdfObserver;
  private PageBlockInfo savedPageBlockInfo;
  private PageRefineInfo savedPageRefineInfo;
  PageBlockInfo pageBlockInfo;
  PageRefineInfo pageRefineInfo;

  /**
   * Set only while loadPageText renders, so pdfCancelled and pdfUpdate can recognise that call's
   * thread.
   */
  private Thread loadPageTextThread;

  /**
   * Ascending run of page numbers whose thumbnails are wanted; setLoadPageCancelled relies on the
   * ascending order for binarySearch.
   */
  private int[] thumbnailArray = new int[0];
  /**
   * Page number to thumbnail bitmap, accessed under its own monitor.
   */
  private Hashtable<Integer, Bitmap> thumbnailCache = new Hashtable<Integer, Bitmap>();
  /**
   * Pages whose thumbnail load was cancelled; getNextThumbnail skips them until the list is
   * changed.
   */
  private Vector<Integer> thumbnailIgnoreList = new Vector<Integer>();

  private PDFObserver loadPageTextPdfObserver;

	/**
	 * Only stores settings and creates the render device; the document, page cache and worker
	 * threads come later from loadFile and the first command. maxPagesToCache outside 1..15
	 * becomes 15 (0 and 20 both give 15), and a pageBitmapSize of 0 or less becomes 2000000.
	 */
	public CpdfRender(int pageCacheSize, int maxPagesToCache, int minPageCacheSize, int pageBitmapSize,
	                  boolean bitmapCacheEnabled, ColorMode colorMode) {
	  super(null);
	  this.pageCacheSize = pageCacheSize;
	  if (maxPagesToCache > 0 && maxPagesToCache <= 15)
	    this.maxPagesToCache = maxPagesToCache;
	  else
	    this.maxPagesToCache = 15;

	  this.previewBitmapSize = 2000000;

	  if (pageBitmapSize > 0)
	    this.pageBitmapSize = pageBitmapSize;
	  else
	    this.pageBitmapSize = 2000000;

	  this.thumbnailBitmapSize = 2500;

		this.bitmapCacheEnabled = bitmapCacheEnabled;
		this.colorMode = colorMode;

		fontObjCache = new Hashtable<Integer, WeakReference<FontObj>>();
		reusedPageBitmapObj = new PageBitmapObj();
		reusedThumbnailBitmapObj = new PageBitmapObj();
		// The device reports back to this object, so progress and cancellation raised during
		// rendering go through pdfUpdate and pdfCancelled.
		renderOut = new RenderOutputDev(this);
	  renderOut.pdfObserver = this;
	  focusPageNum = 0;
	}

  /**
   * Renders a page once into renderOut and moves the result into the cache, along with its default
   * CTM and annotation objects. The whole step holds the renderOut lock, because the device's
   * object list is shared by every renderer. A cancelled render stores nothing and drops the
   * partial lists, so a half-rendered page never enters the cache.
   */
  private void loadPageObjs(final int pageNum, final int hUserDPI, final int vUserDPI) {
    synchronized (renderOut) {
      // First time rendering of the page.
      doc.displayPage(renderOut, pageNum, hUserDPI, vUserDPI, 0, false, true, false);
      if (!bLoadPageCancelled) {
        // Normal pages cache their render objects. Pages flagged bDrawWithBitmap instead become
        // one JPEG, at quality 95, of reusedPageBitmapObj wrapped as an image object.
        if (!pageCache.getDrawWithBitmap(pageNum)) {
          pageCache.setObjs(renderOut.getObjs(), renderOut.getObjsSize(), renderOut.getPageWidth(), renderOut.getPageHeight(), pageNum);
        } else {
          // the page is kept as a single image made from the page bitmap
          final EncodedImage encodedPageBitmap = new EncodedImage(reusedPageBitmapObj.getPageBitmap(), Bitmap.CompressFormat.JPEG, 95, reusedPageBitmapObj.width, reusedPageBitmapObj.height, 1, 1, false);
          final GfxDeviceRGBColorSpace colorSpace = new GfxDeviceRGBColorSpace();
          try {
            final GfxImageColorMap colorMap = new GfxImageColorMap(8, null, colorSpace);
            final EncImageObj encImgObj = new EncImageObj(null, reusedPageBitmapObj.width, reusedPageBitmapObj.height, colorMap, null, false, false, 0, null, 0, 0);
            encImgObj.setEncodedImage(encodedPageBitmap);
            // Matrix [w, 0, 0, -h, 0, h] maps the unit image square onto the page with y flipped:
            // (0,0) goes to (0,h) and (1,1) goes to (w,0).
            final int[] imgCTM = new int[6];
            imgCTM[0] = renderOut.getPageWidth();
            imgCTM[3] = -renderOut.getPageHeight();
            imgCTM[5] = renderOut.getPageHeight();
            // Page sizes are kept in hundredths, so the box is in whole units, for example 61200 →
            // 612.
            final XYRect userBBox = new XYRect(0, 0, renderOut.getPageWidth() / 100, renderOut.getPageHeight() / 100);
            final ImageObj imgObj = new ImageObj(userBBox, 0.0f, 0.0f, encImgObj, imgCTM, null, null, null);
            final Vector<RenderObj> objs = new Vector<RenderObj>();
            objs.add(imgObj);
            // Registering the image lets loadPageImages refine it later; the 100 passed to setObjs
            // is the size counted toward totalSize for this one-object page.
            pageCache.addToCache(imgObj, pageNum, null);
            pageCache.setObjs(objs, 100, renderOut.getPageWidth(), renderOut.getPageHeight(), pageNum);
          } catch (SyntaxException e) {
            e.printStackTrace();
          }
        }
        // Stored per page because the cvt* conversions and getInverseCTM read it from the cache.
        pageCache.setDefCTM(renderOut.getDefCTM(), pageNum);
        annotList.addPageAnnotObjs(pageNum, pdfForm);
        // Once the cache holds the objects, renderOut's list is reset, so the next displayPage
        // starts from nothing.
        renderOut.setObjs(null);
      } else {
        renderOut.setObjs(null);
        renderOut.setAnnotRenderObjs(null);
      }
    }
  }

  /**
   * Asks PageCache.loadImage to re-decode each cached image of a page at the resolution the DPIs
   * and screen call for, and reports progress as a running percentage. For example, 4 images
   * report 25, 50, 75 and 100. Returns true if any image changed, so the caller can repaint.
   */
  final boolean loadPageImages(final int pageNum, final int hUserDPI, final int hDevDPI,
                               final int screenWidth, int screenHeight) {
    int imagesProgress = 0;
    int newImagesProgress;
    boolean bRepaint = false;
    final Vector<ImageObj> images = pageCache.getImageObjs(pageNum);
    int imagesSize = images.size();
    if (imagesSize > 0) {
      int imagesIndex = 0;
      final Enumeration<ImageObj> e = images.elements();
      while (e.hasMoreElements()) {
        final ImageObj imgObj = e.nextElement();
        newImagesProgress = (imagesIndex + 1) * 100 / imagesSize;

        // bRepaint is placed after the call so that every image is still processed once one has
        // already returned true.
        bRepaint = pageCache.loadImage(imgObj, CpdfRender.this, hUserDPI, hDevDPI, screenWidth, screenHeight,
                                       imagesProgress, newImagesProgress) || bRepaint;

        // Status 8 is forwarded only while the loading page is the focus page; a cancel on the
        // current thread stops after the image in hand.
        pdfUpdate(8, newImagesProgress);
        if (pdfCancelled()) {
          break;
        }
        imagesProgress = newImagesProgress;
        imagesIndex++;
      }
    }
    return bRepaint;
  }

  /**
   * Feeds a flat object list into a new Blocker, descending one level into groups, and returns
   * null if anything throws. Form marks give each top-level form its own id, and nested forms
   * share it. For example, start, start, end, end, start gives ids 1, 1, 1, 0, 2. In text-only
   * mode, paths and images are skipped.
   */
  private Blocker makeBlocks(final Vector<RenderObj> objs, final int pageWidth, final int pageHeight,
                             final boolean isLoadingTextOnly) {
    Blocker blocker = new Blocker(this, pageWidth, pageHeight);
    try {
      int pathCount = 0;
      int formDepth = 0;
      int formCount = 0;
      int currentFormId = 0;

      for (int index = 0, size = objs.size(); index < size; index++) {
        RenderObj renObj = objs.elementAt(index);
        if (renObj instanceof TextObj) {
          final TextObj textObj = ((TextObj)renObj);
          blocker.addTextObj(textObj, currentFormId);
        }
        else if (renObj instanceof PathObj) {
          // A path is added while fewer than 500 paths have been seen, or while the blocker holds
          // fewer than 500 path collections, so very path-heavy pages are capped.
          if (!isLoadingTextOnly && (pathCount < 500 || blocker.pathColls.size() < 500)) {
            blocker.addPath((PathObj)renObj, currentFormId);
          }
          pathCount++;
        }
        else if (renObj instanceof ImageObj) {
          if (!isLoadingTextOnly) {
            blocker.addImage((ImageObj)renObj, currentFormId);
          }
        }
        else if (renObj instanceof GroupObj) {
          final Vector<RenderObj> groupObjs = ((GroupObj)renObj).objs;
          final Enumeration<RenderObj> enumeration = groupObjs.elements();
          while (enumeration.hasMoreElements()) {
            renObj = enumeration.nextElement();
            if (renObj instanceof TextObj) {
              final TextObj textObj = (TextObj)renObj;
              blocker.addTextObj(textObj, currentFormId);
            }
            else if (renObj instanceof PathObj) {
              if (!isLoadingTextOnly && (pathCount < 500 || blocker.pathColls.size() < 500)) {
                final PathObj pathObj = (PathObj)renObj;
                // Inside groups, only paths and images with blend mode 0 and no transparency
                // become blocks.
                if (pathObj.getBlendMode() == 0 && !pathObj.hasTransparency()) {
                  blocker.addPath(pathObj, currentFormId);
                }
              }
              pathCount++;
            }
            else if (renObj instanceof ImageObj) {
              if (!isLoadingTextOnly) {
                final ImageObj imgObj = (ImageObj)renObj;
                if (imgObj.getBlendMode() == 0 && !imgObj.hasTransparency()) {
                  blocker.addImage(imgObj, currentFormId);
                }
              }
            }
          }
        }
        else if (renObj instanceof MarkObj) {
          // Only the depth-1 start takes a new id; the id returns to 0 when depth falls back to 0.
          if (((MarkObj)renObj).bFormStart) {
            formDepth++;
            if (formDepth == 1) {
              currentFormId = ++formCount;
            }
          } else {
            formDepth--;
            if (formDepth == 0) {
              currentFormId = 0;
            }
          }
        }
      }
      // Runs only after every object has been added, so blocks are computed over the whole page.
      blocker.makeBlocks(this);
    }
    catch (Exception e) {
      blocker = null;
    }
    return blocker;
  }

  /**
   * Starts the loader thread on the first command other than 1, sets the loader's cancel flag as
   * needed, then posts the command into the single pageLoadInfo slot. A command posted before the
   * loader reads the previous one replaces it.
   */
  private void setNewLoaderCmd(final int command, final int pageNum, final int hUserDPI, final int vUserDPI,
                               final int hDevDPI, final int vDevDPI, final int screenWidth, final int screenHeight,
                               final boolean bReadMode, final boolean bBlockPage) {
    if (loaderThread == null && command != 1) {
      pageLoadInfo = new PageLoadInfo();
      // Loader loop: take the latest command, plan which pages to cache around it, evict others,
      // then load planned pages and render thumbnails between them. It stops early whenever a
      // newer command arrives.
      loaderThread = new Thread() {
        @Override
        public final void run() {
          // This outer catch ends the thread silently, for example on an InterruptedException from
          // wait.
          try {
            // Kept outside the inner try so the error handlers know which page failed.
            int pageNumToDraw = 0;
            // The previous request, used to tell whether the reader is moving forward or backward.
            int lastPageNum = 0;
            while (true) {
              int localCommand;
              int localPageNum;
              int localHUserDPI;
              int localVUserDPI;
              int localHDevDPI;
              boolean localBBlockPage;
              synchronized (pageLoadInfo) {
                // The flag check lets the loop handle a command posted before the thread started
                // waiting, and guards against spurious wakeups.
                while (!pageLoadInfo.bNewCommand) {
                  pageLoadInfo.wait();
                }
                // Cleared under the lock; the page loop below checks it again and leaves its pass
                // as soon as another command is posted.
                pageLoadInfo.bNewCommand = false;
                localCommand = pageLoadInfo.command;
                if (localCommand == 1)
                  return;
                // Command 3 drops every cached preview, all thumbnails and the glyph caches before
                // pages are reloaded.
                if (localCommand == 3) {
                  PageCache cache = pageCache;
                  for (int index = cache.minPageNum;  index <= cache.maxPageNum; index++) {
                    if (cache.getPageCacheInfo(index) != null) {
                      cache.clearPreviewImage(index);
                    }
                  }
                  clearThumbnailCache();
                  clearGlyphCaches();
                }
                localPageNum = pageLoadInfo.pageNum;
                localHUserDPI = pageLoadInfo.hUserDPI;
                localVUserDPI = pageLoadInfo.vUserDPI;
                localHDevDPI = pageLoadInfo.hDevDPI;
                localBBlockPage = pageLoadInfo.bBlockPage;
                // Kept in fields rather than locals because PageCache.addToCache reads them while
                // a page renders.
                loadingScreenWidth = pageLoadInfo.screenWidth;
                loadingScreenHeight = pageLoadInfo.screenHeight;
              }
              try {
                pageNumToDraw = localPageNum;
                // Marks the shared bitmap as unfinished for the focus page, so a stale render is
                // not encoded as its preview.
                if (localPageNum == focusPageNum) {
                  reusedPageBitmapObj.finished = false;
                }

                int[] adjacentPageArray;
                // With a cache budget, plan min(maxPagesToCache, numPages) pages; without one,
                // plan only the requested page.
                if (pageCacheSize > 0) {
                  int maxPagesToBeCached = Math.min(maxPagesToCache, numPages);
                  adjacentPageArray = new int[maxPagesToBeCached];
                } else {
                  adjacentPageArray = new int[1];
                }

                adjacentPageArray[0] = localPageNum;
                boolean bForwardPage = (localPageNum >= lastPageNum);
                lastPageNum = localPageNum;
                int topPageNum;
                int bottomPageNum;
                int indexForward;
                int indexBackward;
                int minPageNumToBeCached;
                int maxPageNumToBeCached;
                int index = 1;
                indexForward = 0;
                indexBackward = 0;
                maxPageNumToBeCached = localPageNum;
                minPageNumToBeCached = localPageNum;
                topPageNum = localPageNum + 1;
                bottomPageNum = localPageNum - 1;

                // When moving forward, the following loop takes more pages from the forward direction than backward.
                while (index < adjacentPageArray.length) {
                  // Example moving forward from page 10 with 5 slots: [10, 11, 9, 12, 13]. Slot 2
                  // always goes backward, and after that forward wins until it is more than twice
                  // backward plus 2. Moving backward from 10 gives [10, 9, 11, 8, 12]. When one
                  // side runs past page 1 or numPages, the slot takes the other side.
                  boolean bNeedNextForwardPage = true;
                  if (bForwardPage) {
                    if ((index == 2) || (indexForward >= indexBackward * 2 + 2)) {
                      bNeedNextForwardPage = false;
                    }
                  }
                  else {
                    bNeedNextForwardPage = false;
                    if (indexBackward > indexForward) {
                      bNeedNextForwardPage = true;
                    }
                  }
                  if (bNeedNextForwardPage) {
                    indexForward++;
                    if (topPageNum > numPages) {
                      adjacentPageArray[index] = bottomPageNum;
                      bottomPageNum--;
                    } else {
                      adjacentPageArray[index] = topPageNum;
                      topPageNum++;
                    }
                  } else {
                    indexBackward++;
                    if (bottomPageNum > 0) {
                      adjacentPageArray[index] = bottomPageNum;
                      bottomPageNum--;
                    } else {
                      adjacentPageArray[index] = topPageNum;
                      topPageNum++;
                    }
                  }
                  minPageNumToBeCached = (adjacentPageArray[index] < minPageNumToBeCached ? adjacentPageArray[index] : minPageNumToBeCached);
                  maxPageNumToBeCached = (adjacentPageArray[index] > maxPageNumToBeCached ? adjacentPageArray[index] : maxPageNumToBeCached);

                  index++;
                }

                // Eviction pass over the old range. Pages inside the new plan keep their objects
                // but lose their blockers, except the focus page. Pages outside the plan are
                // cleared completely. A page saved by pauseLoading is left alone.
                final PageCache cache = pageCache;
                int currentFocusPageNum = focusPageNum;
                for (int cacheIndex = cache.minPageNum;  cacheIndex <= cache.maxPageNum; cacheIndex++) {
                  if (!(savedPageLoadInfo != null && savedPageLoadInfo.pageNum == cacheIndex)) {
                    if (cacheIndex >= minPageNumToBeCached && cacheIndex <= maxPageNumToBeCached) {
                      if (cacheIndex != currentFocusPageNum) {
                        cache.clearBlocker(cacheIndex);
                      }
                    } else {
                      if (cache.getPageCacheInfo(cacheIndex) != null) {
                        cache.clearPage(cacheIndex);
                      }
                    }
                  }
                }

                // The range is reset to the plan; setObjs widens it again if pages outside it get
                // cached.
                cache.minPageNum = minPageNumToBeCached;
                cache.maxPageNum = maxPageNumToBeCached;

                int totalSize;
                index = 0;
                int thumbnailPageNum = 0;
                // thumbnailPageNum starts at 0, so the first page loaded is always the requested
                // page.
                while ((index < adjacentPageArray.length || thumbnailPageNum > 0) && !pageLoadInfo.bNewCommand) {
                  if (thumbnailPageNum > 0) {
                    // Thumbnails run at normal priority only when they are for the focus page, and
                    // at minimum priority otherwise.
                    setPriority((thumbnailPageNum == focusPageNum) ? Thread.NORM_PRIORITY : Thread.MIN_PRIORITY);
                    bLoadPageCancelled = false;
                    loadingPageNum = thumbnailPageNum;
                    // A thumbnail is rendered only if the cache can be trimmed to pageCacheSize −
                    // 200000. Otherwise the loop moves on to the next planned page.
                    if (cache.optimizeCache(focusPageNum, pageCacheSize - 200000)) {
                      Vector<RenderObj> thumbnailObjs = cache.getObjs(thumbnailPageNum);
                      int pageWidth;
                      int pageHeight;
                      // Pages outside the plan that have no cached objects are rendered straight
                      // from renderOut and not cached, so thumbnails do not displace planned
                      // pages. Planned pages go through loadPageObjs and stay cached.
                      if (thumbnailObjs == null && (thumbnailPageNum < minPageNumToBeCached || thumbnailPageNum > maxPageNumToBeCached)) {
                        synchronized (renderOut) {
                          doc.displayPage(renderOut, thumbnailPageNum, localHUserDPI, localVUserDPI, 0, false, true, false);
                          thumbnailObjs = renderOut.getObjs();
                          pageWidth = renderOut.getPageWidth();
                          pageHeight = renderOut.getPageHeight();
                        }
                      } else {
                        if (thumbnailObjs == null) {
                          loadPageObjs(thumbnailPageNum, localHUserDPI, localVUserDPI);
                          thumbnailObjs = cache.getObjs(thumbnailPageNum);
                        }

                        pageWidth = cache.getPageWidth(thumbnailPageNum);
                        pageHeight = cache.getPageHeight(thumbnailPageNum);
                      }

                      if (!bLoadPageCancelled) {
                        reusedThumbnailBitmapObj.adjustBitmapSize(thumbnailPageNum, thumbnailBitmapSize, pageWidth, pageHeight, colorMode);
                        reusedThumbnailBitmapObj.render(thumbnailObjs);
                        // Copied because reusedThumbnailBitmapObj's bitmap is overwritten by the
                        // next thumbnail.
                        Bitmap bmp = reusedThumbnailBitmapObj.getPageBitmap().copy(Bitmap.Config.ARGB_8888, false);
                        addThumbnailToCache(thumbnailPageNum, bmp);

                        pdfUpdate(19, thumbnailPageNum);
                      }
                      // continue keeps rendering thumbnails back to back until none remain, the
                      // cache is full or a new command arrives.
                      thumbnailPageNum = getNextThumbnail();
                      continue;
                    }
                  }

                  if (index >= adjacentPageArray.length) {
                    break;
                  }
                  pageNumToDraw = adjacentPageArray[index];
                  setPriority((pageNumToDraw == focusPageNum) ? Thread.NORM_PRIORITY : Thread.MIN_PRIORITY);
                  loadingPageNum = pageNumToDraw;
                  // Pages that failed before are skipped; if that page is the focus page, status 5
                  // is reported instead.
                  if (!cache.getPageError(pageNumToDraw)) {
                    bLoadPageCancelled = false;
                    boolean bDoLoadPage = false;
                    // Remaining budget: how far the cache's current size is below pageCacheSize.
                    totalSize = pageCacheSize - cache.getTotalSize();
                    // The focus page always loads. Other pages load when more than 500000 of
                    // budget remains, or when they are uncached and at least index + 1 pages
                    // already hold objects. For example, the fourth planned page (index 3) loads
                    // once 4 pages are stored.
                    if (pageNumToDraw == focusPageNum) {
                      bDoLoadPage = true;
                    } else if (totalSize > 500000) {
                      bDoLoadPage = true;
                    } else if (cache.getObjs(pageNumToDraw) == null) {
                      int storedCount = 0;
                      for (int i = cache.minPageNum; i <= cache.maxPageNum; i++) {
                        final PageCacheInfo aPageCacheInfo = cache.getPageCacheInfo(i);
                        if ((aPageCacheInfo != null) && (aPageCacheInfo.objsSize != 0)) {
                          storedCount++;
                        }
                      }
                      if (storedCount >= (index + 1)) {
                        bDoLoadPage = true;
                      }
                    }

                    if (bDoLoadPage) {
                      boolean bContinueLoading = false;
                      // Non-focus pages go on only if eviction can reach pageCacheSize − 200000.
                      // The focus page goes on even when it cannot.
                      if (cache.optimizeCache(focusPageNum, pageCacheSize - 200000) || pageNumToDraw == focusPageNum) {
                        bContinueLoading = true;
                      }

                      if (bContinueLoading) {
                        // A page that is already cached re-decodes its images only when the screen
                        // size differs from the one its images were decoded for.
                        if (cache.getObjs(pageNumToDraw) == null) {
                          loadPageObjs(pageNumToDraw, localHUserDPI, localVUserDPI);
                        } else {
                          final PageCacheInfo pageCacheInfo = cache.getPageCacheInfo(pageNumToDraw);
                          if (pageCacheInfo.screenWidth != loadingScreenWidth ||
                              pageCacheInfo.screenHeight != loadingScreenHeight) {
                            loadPageImages(pageNumToDraw, localHUserDPI, localHDevDPI, loadingScreenWidth, loadingScreenHeight);
                          }
                        }
                        // Records the screen size the page's images now match, which the check
                        // above compares against next time.
                        cache.getPageCacheInfo(pageNumToDraw).screenWidth = loadingScreenWidth;
                        cache.getPageCacheInfo(pageNumToDraw).screenHeight = loadingScreenHeight;

                        pdfUpdate(7, pageNumToDraw);
                        if (!bLoadPageCancelled && pageNumToDraw == focusPageNum) {
                          // For the focus page with blocks requested: build blocks (status 10),
                          // then links (status 17). A failure while extracting links is swallowed,
                          // so it never marks the page as failed.
                          if (localBBlockPage) {
                            if (loadPageBlocks(pageNumToDraw)) {
                              pdfUpdate(10, pageNumToDraw);
                              if (!bLoadPageCancelled && pageNumToDraw == focusPageNum) {
                                try {
                                  Blocker clonedBlocker = cache.getBlocker(pageNumToDraw);
                                  if (clonedBlocker != null) {
                                    clonedBlocker.getPageLinks(pageNumToDraw, CpdfRender.this);
                                    pdfUpdate(17, pageNumToDraw);
                                  }
                                } catch (Throwable e) {
                                  // ignore
                                }
                              }
                            }
                          }
                        }
                      }

                      if (!bLoadPageCancelled && pageNumToDraw == focusPageNum) {
                        pdfUpdate(15, pageNumToDraw);

                        // The preview of the focus page is taken from reusedPageBitmapObj only
                        // when that bitmap finished and holds this very page. An existing preview
                        // in the current colour mode is kept.
                        if (bitmapCacheEnabled) {
                          boolean bForegroundRenderNeeded = !getDrawWithBitmap(pageNumToDraw);
                          if (bForegroundRenderNeeded && !bitmapCacheEnabled) {
                            reusedPageBitmapObj.adjustBitmapSize(pageNumToDraw, previewBitmapSize, cache.getPageWidth(pageNumToDraw), cache.getPageHeight(pageNumToDraw), colorMode);
                            reusedPageBitmapObj.render(cache.getObjs(pageNumToDraw));
                            reusedPageBitmapObj.finished = true;
                          }
                          if (reusedPageBitmapObj.finished) {
                            if ((pageNumToDraw == reusedPageBitmapObj.pageNum) &&
                                (pageCacheSize > 0)) {
                              EncodedImage encodedPageBitmap = cache.getPreviewImage(pageNumToDraw);
                              if (encodedPageBitmap == null ||
                                  !encodedPageBitmap.colorMode.equals(colorMode)) {
                                encodedPageBitmap = new EncodedImage(reusedPageBitmapObj.getPageBitmap(), Bitmap.CompressFormat.JPEG, 95, reusedPageBitmapObj.width, reusedPageBitmapObj.height, 1, 1, false);
                                cache.setPreviewImage(encodedPageBitmap, reusedPageBitmapObj.colorMode, pageNumToDraw);
                              }
                            }
                          }
                        }
                      }

                      // Every page that reaches this point gets a preview rendered with
                      // previewBitmapSize if none exists in the current colour mode; for non-focus
                      // pages this is announced as status 16.
                      if (!bLoadPageCancelled && bitmapCacheEnabled) {
                        if (pageCacheSize > 0) {
                          EncodedImage encodedPageBitmap = cache.getPreviewImage(pageNumToDraw);
                          if (encodedPageBitmap == null ||
                              !encodedPageBitmap.colorMode.equals(colorMode)) {
                            reusedPageBitmapObj.adjustBitmapSize(pageNumToDraw, previewBitmapSize, cache.getPageWidth(pageNumToDraw), cache.getPageHeight(pageNumToDraw), colorMode);
                            reusedPageBitmapObj.render(cache.getObjs(pageNumToDraw));
                            encodedPageBitmap = new EncodedImage(reusedPageBitmapObj.getPageBitmap(), Bitmap.CompressFormat.JPEG, 95, reusedPageBitmapObj.width, reusedPageBitmapObj.height, 1, 1, false);
                            cache.setPreviewImage(encodedPageBitmap, reusedPageBitmapObj.colorMode, pageNumToDraw);
                            if (pageNumToDraw != focusPageNum) {
                              pdfUpdate(16, pageNumToDraw);
                            }
                          }
                        }
                      }
                    }
                  } else {
                    if (pageNumToDraw == focusPageNum) {
                      pdfUpdate(5, 0);
                    }
                  }
                  // Reset between pages so that pdfUpdate filtering and getObjs stop treating this
                  // page as in progress.
                  loadingPageNum = 0;
                  index++;
                  // Thumbnails start only after the first two planned pages, or right away when
                  // the plan holds a single page.
                  if (index > 1 || index == adjacentPageArray.length) {
                    thumbnailPageNum = getNextThumbnail();
                  }
                }
              }
              catch (OutOfMemoryError e) {
                // A failure marks the page as failed, which drops its objects and makes later
                // passes skip it. Out-of-memory reports status 14, any other failure status 5, and
                // the loop then waits for the next command.
                pdfUpdate(14, 0);
                pageCache.setPageError(pageNumToDraw);
                loadingPageNum = 0;
              }
              catch (Exception e) {
                pdfUpdate(5, 0);
                pageCache.setPageError(pageNumToDraw);
                loadingPageNum = 0;
              }
              catch (Error e) {
                pdfUpdate(5, 0);
                pageCache.setPageError(pageNumToDraw);
                loadingPageNum = 0;
              }
            }
          } catch (Exception e) {
          }
        }
      };
      loaderThread.setPriority(Thread.NORM_PRIORITY);
      loaderThread.start();
    }

    // Command 2 for another page cancels the work in progress when the requested page has no
    // objects, lacks a blocker while blocks are wanted, or the loading page is drawn as a bitmap.
    // Commands 1 and 3 always cancel, and command 4 never does.
    if (command == 2) {
      if (pageNum != loadingPageNum) {
        if (pageCache.getObjs(pageNum) == null) {
          bLoadPageCancelled = true;
        } else if (pageCache.getBlocker(pageNum) == null && bBlockPage) {
          bLoadPageCancelled = true;
        } else if (pageCache.getDrawWithBitmap(loadingPageNum)) {
          bLoadPageCancelled = true;
        }
      }
    } else if (command == 1) {
      bLoadPageCancelled = true;
    } else if (command == 3) {
      bLoadPageCancelled = true;
    }

    // Set before posting so the loader's priority and focus checks already see the new page when
    // it wakes.
    this.focusPageNum = pageNum;
    synchronized (pageLoadInfo) {
      pageLoadInfo.bNewCommand = true;
      pageLoadInfo.command = command;
      pageLoadInfo.pageNum = pageNum;
      pageLoadInfo.hUserDPI = hUserDPI;
      pageLoadInfo.vUserDPI = vUserDPI;
      pageLoadInfo.hDevDPI = hDevDPI;
      pageLoadInfo.vDevDPI = vDevDPI;
      pageLoadInfo.screenWidth = screenWidth;
      pageLoadInfo.screenHeight = screenHeight;
      pageLoadInfo.bReadMode = bReadMode;
      pageLoadInfo.bBlockPage = bBlockPage;
      pageLoadInfo.notify();
    }
  }

  /**
   * Same single-slot pattern as the loader. The refiner acts only on command 3, re-decoding the
   * images of an already cached page for new DPIs or screen size and sending status 9 when an
   * image changed. Command 2 still updates pageRefineInfo, whose bReadMode PageCache.loadImage
   * reads.
   */
  private void setNewRefinerCmd(final int command, final int pageNum, final int hUserDPI, final int vUserDPI,
                                final int hDevDPI, final int vDevDPI, final int screenWidth, final int screenHeight,
                                final boolean bReadMode) {
    if (refinerThread == null && command != 1) {
      pageRefineInfo = new PageRefineInfo();
      refinerThread = new Thread() {
        @Override
        public final void run() {
          try {
            int localCommand = 0;
            int localPageNum = 0;
            while (true) {
              int localHDpi = 0;
              int localHDevDPI = 0;
              int localScreenWidth = 0;
              int localScreenHeight = 0;
              synchronized (pageRefineInfo) {
                while (!pageRefineInfo.bNewCommand) {
                  pageRefineInfo.wait();
                }
                pageRefineInfo.bNewCommand = false;
                localCommand = pageRefineInfo.command;
                if (localCommand == 1)
                  return;
                localPageNum = pageRefineInfo.pageNum;
                localHDpi = pageRefineInfo.hUserDPI;
                localHDevDPI = pageRefineInfo.hDevDPI;
                localScreenWidth = pageRefineInfo.screenWidth;
                localScreenHeight = pageRefineInfo.screenHeight;
              }
              try {
                refiningPageNum = localPageNum;
                // Pages whose objects are not cached yet are left alone; the loader decodes their
                // images when it renders them.
                if ((localCommand == 3) &&
                    pageCache.getObjs(refiningPageNum) != null) {
                  bRefinePageCancelled = false;
                  if (loadPageImages(localPageNum, localHDpi, localHDevDPI, localScreenWidth, localScreenHeight)) {
                    pdfUpdate(9, localPageNum);
                  }
                }
              }
              catch (OutOfMemoryError e) {
                // Failures are handled as in the loader: status 14 or 5, then the page is marked
                // as failed.
                pdfUpdate(14, 0);
                pageCache.setPageError(localPageNum);
                refiningPageNum = 0;
              }
              catch (Exception e) {
                pdfUpdate(5, 0);
                pageCache.setPageError(localPageNum);
                refiningPageNum = 0;
              }
              catch (Error e) {
                pdfUpdate(5, 0);
                pageCache.setPageError(localPageNum);
                refiningPageNum = 0;
              }
            }
          } catch (Exception e) {
          }
        }
      };
      refinerThread.setPriority(Thread.NORM_PRIORITY);
      refinerThread.start();
    }

    // Stopping always cancels; commands 2 and 3 cancel only when they target a different page than
    // the one being refined.
    if (command == 1) {
      bRefinePageCancelled = true;
    } else if (command == 2) {
      if (pageNum != refiningPageNum) {
        bRefinePageCancelled = true;
      }
    } else if (command == 3) {
      if (pageNum != refiningPageNum) {
        bRefinePageCancelled = true;
      }
    }

    synchronized (pageRefineInfo) {
      pageRefineInfo.bNewCommand = true;
      pageRefineInfo.command = command;
      pageRefineInfo.pageNum = pageNum;
      pageRefineInfo.hUserDPI = hUserDPI;
      pageRefineInfo.vUserDPI = vUserDPI;
      pageRefineInfo.hDevDPI = hDevDPI;
      pageRefineInfo.vDevDPI = vDevDPI;
      pageRefineInfo.screenWidth = screenWidth;
      pageRefineInfo.screenHeight = screenHeight;
      pageRefineInfo.bReadMode = bReadMode;
      pageRefineInfo.notify();
    }
  }

  /**
   * Stores under the cache monitor because the loader adds thumbnails while UI calls read and
   * clear them.
   */
  void addThumbnailToCache(int pageNum, Bitmap thumbnailBitmap) {
    synchronized (thumbnailCache) {
      thumbnailCache.put(pageNum, thumbnailBitmap);
    }
  }

  /**
   * Called during rendering: it registers each decoded image under the page being loaded.
   * Bitmap-drawn pages are skipped because loadPageObjs replaces them with one image of their own.
   */
  public final void addToCache(final ImageObj imgObj, final PDFObserver parentPdfObserver) {
    if (!pageCache.getDrawWithBitmap(loadingPageNum)) {
      pageCache.addToCache(imgObj, loadingPageNum, parentPdfObserver);
    }
  }

	/**
	 * True only when annotation support is enabled and either the owner password was accepted or
	 * bit 0x20 is set in the document's permission flags.
	 */
	public final boolean allowAnnotationEdits() {
    if (doc == null) {
      throw new NullPointerException();
    }
    return PdfAnnotList.isEnabled() &&
      (doc.xref.ownerPasswordOk || (doc.xref.permFlags & 0x20) != 0);
  }
	
  /**
   * Only empties the page's image list; unlike clearPage, it neither clears bitmaps nor adjusts
   * totalSize.
   */
  public final void cleanImageCache(int pageNum) {
    pageCache.getImageObjs(pageNum).removeAllElements();
  }

  public final void cleanObjCache() {
    // remove all PDFStreams and GfxColorSpaces from objCache
    for (final Iterator e = doc.xref.objCache.entrySet().iterator(); e.hasNext();) {
      final Map.Entry entry = (Map.Entry) e.next();
      Object obj = ((WeakReference<Object>) entry.getValue()).get();
      if (obj != null) {
        if (obj instanceof PDFStream || obj instanceof GfxColorSpace) {
          e.remove();
        }
      }
    }
    if (doc.xref.colorMapCache != null) {
      doc.xref.colorMapCache.clear();
    }
  }

  /**
   * Only fonts still reachable are touched; the cache entries themselves remain.
   */
  void clearGlyphCaches() {
    if (fontObjCache != null) {
      final Enumeration<WeakReference<FontObj>> fontObjs = fontObjCache.elements();
      while (fontObjs.hasMoreElements()) {
        final WeakReference<FontObj> weakFontObj = fontObjs.nextElement();
        final FontObj fontObj = weakFontObj.get();
        if (fontObj != null) {
          fontObj.clearGlyphCache();
        }
      }
    }	  
  }

  /**
   * Every bitmap is recycled before the map is cleared, so thumbnails handed out earlier must no
   * longer be drawn.
   */
  public void clearThumbnailCache() {
    synchronized (thumbnailCache) {
      final Enumeration<Bitmap> e = thumbnailCache.elements();
      while (e.hasMoreElements()) {
        Bitmap bitmap = e.nextElement();
        if (bitmap != null) {
          bitmap.recycle();
        }
      }
      thumbnailCache.clear();
    }
  }

  @Override
	public final void close() {
    // Each worker gets command 1 and is joined before the state it uses is torn down; an
    // interrupted join is ignored and the reference is dropped anyway.
    if (loaderThread != null) {
      setNewLoaderCmd(1, 0, 0, 0, 0, 0, 0, 0, false, false);
      try {
        loaderThread.join();
      } catch (InterruptedException interruptedException) {
      }
      loaderThread = null;
    }

    if (refinerThread != null) {
      setNewRefinerCmd(1, 0, 0, 0, 0, 0, 0, 0, false);
      try {
        refinerThread.join();
      } catch (InterruptedException interruptedException) {
      }
      refinerThread = null;
    }

    if (blockerThread != null) {
      setNewBlockerCmd(1, 0, false);
      try {
        blockerThread.join();
      } catch (InterruptedException interruptedException) {
      }
      blockerThread = null;
    }
	  
    super.close();

    if (fontObjCache != null) {
      clearGlyphCaches();
      fontObjCache.clear();
      fontObjCache = null;
    }
    // Clears each cached page's objects, bitmaps, blocker and preview before the cache reference
    // is released below.
    if (this.pageCache != null) {
      PageCache cache = this.pageCache;
      for (int index = cache.minPageNum;  index <= cache.maxPageNum; index++) {
        if (cache.getPageCacheInfo(index) != null) {
          cache.clearPage(index);
        }
      }
    }
    if (this.annotList != null) {
      this.annotList.clear();
    }
    if (renderOut != null) {
      renderOut.close();
      renderOut = null;
    }

    annotList = null;
    colorMode = null;
    pageCache = null;
    pageLoadInfo = null;
    pageBlockInfo = null;
    pageRefineInfo = null;
    reusedPageBitmapObj = null;
  }

	/**
	 * Applies the inverse default CTM, then scales to hundredths, truncating toward zero. With an
	 * identity inverse, device (3, 4) gives (300, 400).
	 */
	public final XYPoint cvtDevToScaledUser(final int devX, final int devY, final int pageNum) {
    final float[] invCTM = getInverseCTM(pageNum);
    final float fScaledUserX = invCTM[0]*devX + invCTM[2]*devY + invCTM[4];
    final float fScaledUserY = invCTM[1]*devX + invCTM[3]*devY + invCTM[5];
    return new XYPoint((int)(100 * fScaledUserX), (int)(100 * fScaledUserY));
  }

	/**
	 * Divides by 100, applies the default CTM and rounds by adding 0.5 before truncation. With
	 * scale 2, (150, 250) gives 1.5·2 + 0.5 → 3 and 2.5·2 + 0.5 → 5.
	 */
	public final XYPoint cvtScaledUserToDev(int scaledUserX, int scaledUserY, final int pageNum) {
	  final float[] defCTM = pageCache.getDefCTM(pageNum);
    final float fUserX = scaledUserX/100.0f;
    final float fUserY = scaledUserY/100.0f;
    int devX = (int)(fUserX*defCTM[0] + fUserY*defCTM[2] + defCTM[4] + 0.5f);
    int devY = (int)(fUserX*defCTM[1] + fUserY*defCTM[3] + defCTM[5] + 0.5f);
    return new XYPoint(devX, devY);
  }

	/**
	 * Same transform as cvtScaledUserToDev, but for unscaled user units and in double arithmetic.
	 */
	public final XYPoint cvtUserToDev(final float userX, final float userY, final int pageNum) {
    final float[] defCTM = pageCache.getDefCTM(pageNum);
    int devX = (int)(defCTM[0]*userX + defCTM[2]*userY + defCTM[4] + 0.5);
    int devY = (int)(defCTM[1]*userX + defCTM[3]*userY + defCTM[5] + 0.5);
    return new XYPoint(devX, devY);
  }

	public final LinkDest findDest(final String name) {
    return doc.catalog.findDest(name);
  }

	public final int findPage(final PDFRef pageRef) {
		return doc.catalog.findPage(pageRef);
	}
	
  /**
   * Returns null both for an ID never stored and for a font already collected.
   */
  public final FontObj fontObjCacheGet(final int fontID) {
    FontObj fontObj;
    final WeakReference<FontObj> weakFontObj = fontObjCache.get(fontID);
    if (weakFontObj != null) {
      fontObj = weakFontObj.get();
    } else {
      fontObj = null;
    }
    return fontObj;
  }

  /**
   * Linear scan over live fonts, returning the first whose resource name matches. Hashtable order
   * is unspecified, so if two fonts share a name, either may be returned.
   */
  public final FontObj fontObjCacheGet(final String rsrcName) {
    FontObj fontObj = null;
    final Collection<WeakReference<FontObj>> fontObjs = fontObjCache.values();
    final Iterator<WeakReference<FontObj>> iterator = fontObjs.iterator();
    while (iterator.hasNext()) {
      final WeakReference<FontObj> weakFontObj = iterator.next();
      fontObj = weakFontObj.get();
      if (fontObj != null && fontObj.gfxFont != null && fontObj.gfxFont.rsrcName.equals(rsrcName)) {
        break;
      }
      fontObj = null;
    }
    return fontObj;
  }

  /**
   * Replaces any entry for the ID; the cache holds only a weak reference, so the caller must keep
   * the font reachable.
   */
  public final void fontObjCachePut(final int fontID, final FontObj fontObj) {
    WeakReference<FontObj> weakFontObj = new WeakReference<FontObj>(fontObj);
    fontObjCache.put(fontID, weakFontObj);
  }

  public final int getCachedNumPages() {
    return numPages;
  }

  public final ColorMode getColorMode() {
    return colorMode;
  }

  public final boolean getDrawWithBitmap(int pageNum) {
    return pageCache.getDrawWithBitmap(pageNum);
  }

  /**
   * Returns null until blocks have been built for the page.
   */
  public final BlockObj getImageBlockObjFromPoint(final Point devPt, final boolean bReflow, final int pageNum) {
    BlockObj imgBlockObj = null;
    final Blocker blocker = pageCache.getBlocker(pageNum);
    if (blocker != null)
      imgBlockObj = blocker.getImageBlockObjFromPoint(devPt, bReflow);
    return imgBlockObj;
  }

	/**
	 * Looks up /key in the document info dictionary without resolving references. A string is
	 * decoded to text, a reference is returned as a PDFRef, and any other value, or info that is
	 * not a dictionary, gives null.
	 */
	public final Object getInfoStringNF(final String key) {
    if (doc == null) {
      throw new NullPointerException();
    }
    String str;
    Object retVal = null;
    final Object obj = doc.getDocInfo();
    if (obj instanceof PDFDict) {
      retVal = ((PDFDict) obj).lookupNF("/" + key);
      if (retVal instanceof PDFString) {
        str = ((PDFString) retVal).str;
        final StringBuffer buffer = new StringBuffer();
        // Text starting with the FE FF marker is read as big-endian 16-bit units, for example FE
        // FF 00 41 → "A". Other text maps each byte through the PDFDocEncoding table.
        if (str.startsWith("\u00FE\u00FF")) {
          // The bound length − 1 drops a trailing odd byte. For length 5, only index 2 is read.
          for (int index = 2, c = 0; index < str.length() - 1; index += 2) {
            c = (str.charAt(index) & 0xff) << 8 | (str.charAt(index + 1) & 0xff);
            buffer.append((char) c);
          }
        } else {
          int charValue;
          for (int index = 0; index < str.length(); index++) {
            charValue = PDFDocEncoding.enc[str.charAt(index) & 0xff];
            buffer.append((char) charValue);
          }
        }
        retVal = buffer.toString();
      }
      else if (!(retVal instanceof PDFRef)) {
        retVal = null;
      }
    }
    return retVal;
  }

	/**
	 * Inverts the 2×3 affine default CTM. For example, [2, 0, 0, −2, 0, 100] has determinant −4
	 * and gives [0.5, 0, 0, −0.5, 0, 50].
	 */
	public float[] getInverseCTM(int pageNum) {
    final float[] defCTM = pageCache.getDefCTM(pageNum);
    // An all-zero defCTM, which is what a page has before setDefCTM, gives a zero determinant and
    // non-finite results; hasCTM tests for that case.
    final float delta = defCTM[0] * defCTM[3] - defCTM[1] * defCTM[2];
    float[] invCTM = new float[6];
    // invert delta to save four divisions
    final float invDelta = 1 / delta;
    invCTM[0] = invDelta * defCTM[3];
    invCTM[1] = -invDelta * defCTM[1];
    invCTM[2] = -invDelta * defCTM[2];
    invCTM[3] = invDelta * defCTM[0];
    invCTM[4] = invDelta * (defCTM[2] * defCTM[5] - defCTM[3] * defCTM[4]);
    invCTM[5] = invDelta * (defCTM[1] * defCTM[4] - defCTM[0] * defCTM[5]);
    return invCTM;
  }

	/**
	 * Always uses the focus page, whatever page the caller is showing.
	 */
	public final Links getLinks() {
    final Page page = doc.catalog.getPage(focusPageNum);
    return new Links(page.getAnnots(), doc.catalog.baseURI);
  }

  public final int getLoadingPageNum() {
    return loadingPageNum;
  }

  /**
   * Returns the first page of thumbnailArray that has no cached thumbnail, has not failed and is
   * not ignored. It returns 0 when thumbnails are hidden or none is left, which the loader's
   * thumbnailPageNum > 0 tests depend on.
   */
  int getNextThumbnail() {
    if (thumbnailsVisible) {
      synchronized (thumbnailArray) {
        for (int i = 0; i < thumbnailArray.length; i++) {
          int pg = thumbnailArray[i];
          if (!thumbnailCache.containsKey(pg) &&
              !pageCache.getPageError(pg) &&
              !thumbnailIgnoreList.contains(pg)) {
            return pg;
          }
        }
      }
    }
    return 0;
  }

  public final ObjRange getObjRangeFromPoints(final Point beginDevPt, final Point endDevPt, final boolean bForward,
                                              final boolean bWord, final boolean bIncludeTextRotate,
                                              final boolean bReflow, final int pageNum) {
    ObjRange objRange = null;
    final Blocker blocker = pageCache.getBlocker(pageNum);
    if (blocker != null) {
      objRange = blocker.getObjRangeFromPoints(beginDevPt, endDevPt, bForward, bWord, bIncludeTextRotate, bReflow);
    }
    return objRange;
  }

  /**
   * For the page currently loading, it falls back to renderOut's in-progress list, so the caller
   * may see a partial page.
   */
  public final Vector<RenderObj> getObjs(int pageNum) {
    Vector<RenderObj> ret = pageCache.getObjs(pageNum);
    if (ret == null && pageNum == loadingPageNum)
      ret = renderOut.getObjs();
    return ret;
  }

  public final Vector<OutlineItem> getOutline() {
    return doc.outline.items;
  }

  public final Page getPage(int pageNum) {
    return doc.catalog.getPage(pageNum);
  }

  /**
   * Prefers a cached preview in the current colour mode. Otherwise it uses reusedPageBitmapObj,
   * but only if that holds the focus page in the same mode. It returns null when neither applies
   * or no document is loaded.
   */
  public final Bitmap getPageBitmap(final int pageNum) {
    Bitmap pageBitmap = null;
    if (pageCache != null) {
      EncodedImage encodedPageBitmap = pageCache.getPreviewImage(pageNum);
      if (encodedPageBitmap != null && !colorMode.equals(encodedPageBitmap.colorMode)) {
        encodedPageBitmap = null;
      }
      if (encodedPageBitmap != null) {
        pageBitmap = encodedPageBitmap.bitmap;
        if (pageBitmap != null) {
          return pageBitmap;
        }
      }
      PageBitmapObj pageBitmapObj = reusedPageBitmapObj;
      if (!(focusPageNum == pageNum && reusedPageBitmapObj.pageNum == pageNum && colorMode.equals(reusedPageBitmapObj.colorMode))) {
        pageBitmapObj = null;
      }
      if (pageBitmapObj != null) {
        pageBitmap = pageBitmapObj.getPageBitmap();
      }
    }
    return pageBitmap;
  }

  public final PageBitmapObj getPageBitmapObj() {
    return reusedPageBitmapObj;
  }

	public final XYDimension getPageDimensions(int pageNum, int displayUnitHDPI, int displayUnitVDPI) {
    XYDimension displayUnit = new XYDimension(2550, 3300); // default to US Letter size
    // Page sizes are in hundredths of points at 72 per inch, so 61200 gives 612 at 72 DPI and 2550
    // at 300 DPI. The long product keeps large DPIs from overflowing.
    try {
      int pageWidth = getPageWidth(pageNum);
      int pageHeight = getPageHeight(pageNum);
      // calculate width and height in desired display units (e.g., POINTS, INCHES)
      displayUnit.width = (int) ((long) pageWidth * displayUnitHDPI / 72 / 100);
      displayUnit.height = (int) ((long) pageHeight * displayUnitVDPI / 72 / 100);
      int rotate = getPageRotation(pageNum);
      // Rotation by 90 or 270 swaps the sides. If the rotation lookup throws, the already computed
      // unswapped size is returned; if the size lookup throws, the default is returned.
      if (rotate == 90 || rotate == 270) {
          // swap width and height
          int temp = displayUnit.width;
          displayUnit.width = displayUnit.height;
          displayUnit.height = temp;
      }
    } catch (BadPageNumException bpne) {
      System.err.println("BadPageNumException");
    } catch (NullPointerException npe) {
      System.err.println("NullPointerException");
    }
	  return displayUnit;
  }

  /**
   * Like the other blocker queries, this returns null until blocks exist for the page.
   */
  public final PageRect getPageRectFromObjRange(final ObjRange objRg, final boolean bForward,
                                                final boolean bReflow, final int pageNum) {
    PageRect rgPageRect = null;
    Blocker blocker = pageCache.getBlocker(pageNum);
    if (blocker != null) {
      rgPageRect = blocker.getPageRectFromObjRange(objRg, bForward, bReflow);
    }
    return rgPageRect;
  }

  /**
   * The text comes from the blocker's character array, so it is available only after
   * loadPageBlocks has run for the page.
   */
  public final String getPageText(int pageNum) {
    String pageText = null;
    Blocker blocker = pageCache.getBlocker(pageNum);
    if (blocker != null) {
      pageText = blocker.makeCharValArray();
    }
    return pageText;
  }

  public final Vector<ReflowBlockObj> getReflowBlocks(int pageNum) {
    Vector<ReflowBlockObj> rgReflowBlkObj = null;
    final Blocker blocker = pageCache.getBlocker(pageNum);
    if (blocker != null)
      rgReflowBlkObj = blocker.getReflowBlocks();
    return rgReflowBlkObj;
  }

  /**
   * Serves a cached thumbnail, or else scales the page's preview down to thumbnailBitmapSize and
   * caches the result. The preview is locked and checked for recycling before it is scaled. It
   * returns null when neither exists; the loader's thumbnail pass fills the gap later.
   */
  public final Bitmap getThumbnailBitmap(final int pageNum) {
    synchronized (thumbnailCache) {
      Bitmap thumbnailBitmap = null;
      thumbnailBitmap = thumbnailCache.get(pageNum);
      if (thumbnailBitmap == null) {
        EncodedImage encodedPageBitmap = pageCache.getPreviewImage(pageNum);
        if (encodedPageBitmap != null) {
          Bitmap pageBmp = encodedPageBitmap.bitmap;
          if (pageBmp != null) {
            synchronized (pageBmp) {
              if (!pageBmp.isRecycled()) {
                int width = pageCache.getPageWidth(pageNum);
                int height = pageCache.getPageHeight(pageNum);
                // calculateScaling's entries 1 and 2 are used as the target width and height.
                int dim[] = PageBitmapObj.calculateScaling(width, height, thumbnailBitmapSize);
                thumbnailBitmap = Bitmap.createScaledBitmap(pageBmp, dim[1], dim[2], true);
                addThumbnailToCache(pageNum, thumbnailBitmap);
              }
            }
          }
        }
      }
      return thumbnailBitmap;
    }
  }

  public final boolean getUseBitmapForProgress() {
    return bitmapCacheEnabled;
  }

	/**
	 * False until setDefCTM has stored a matrix, since each page record starts with six zeros.
	 */
	public final boolean hasCTM(int pageNum) {
    final float[] defCTM = pageCache.getDefCTM(pageNum);
    return (defCTM[0] != 0.0f ||
            defCTM[1] != 0.0f ||
            defCTM[2] != 0.0f ||
            defCTM[3] != 0.0f ||
            defCTM[4] != 0.0f ||
            defCTM[5] != 0.0f);
  }

  public final boolean isBitmapCacheEnabled() {
    return bitmapCacheEnabled;
  }
  
  public final boolean isFocusPage(int pageNum) {
    return pageNum == focusPageNum;
  }

	/**
	 * True only on the thread currently inside loadPageText.
	 */
	public final boolean isLoadingTextOnly() {
		return loadPageTextThread != null && loadPageTextThread == Thread.currentThread();
	}

	/**
	 * Blank means rendering produced a list of size 0 and the page has no annotation objects.
	 */
	public final boolean isPageBlank(int pageNum) {
    return pageCache.getPageCacheInfo(pageNum).bPageBlank && !annotList.hasAnnotObjs(pageNum);
  }

  public final boolean isPageError(int pageNum) {
    return pageCache.getPageError(pageNum);
  }

  public final void loadFile(
      final RandomAccessFile ramFile,
      final String password,
      final PDFObserver parentPdfObserver)
          throws OpenFileException, DamagedException, EncryptedException, BadCatalogException {
    // The observer receives progress and cancellation checks during opening.
    this.parentPdfObserver = parentPdfObserver;
    // doc is cleared first, so a failed open leaves no earlier document behind. The password is
    // passed as both the owner and user password. The cache, annotations, form and status 3 follow
    // only if opening was not cancelled.
    doc = null;
    doc = new PDFDoc(ramFile, password, password, this);
    if (!pdfCancelled()) {
      numPages = doc.getNumPages();
      pageCache = new PageCache(this);
      annotList = new PdfAnnotList(this);
      pdfForm = PdfForm.createInstance(doc.catalog.acroForm);
      pdfUpdate(3, 0);
    }
  }

  /**
   * Same steps as the RandomAccessFile overload, opening by file name instead.
   */
  public final void loadFile(
      final String fileName,
      final String password,
      final PDFObserver parentPdfObserver)
          throws OpenFileException, DamagedException, EncryptedException, BadCatalogException {
    this.parentPdfObserver = parentPdfObserver;
    doc = null;
    doc = new PDFDoc(fileName, password, password, this);
    if (!pdfCancelled()) {
      numPages = doc.getNumPages();
      pageCache = new PageCache(this);
      annotList = new PdfAnnotList(this);
      pdfForm = PdfForm.createInstance(doc.catalog.acroForm);
      pdfUpdate(3, 0);
    }
  }

  /**
   * Builds a page's blocker once, from cached objects, using page dimensions in whole units. It
   * returns false when the page has no objects, already has a blocker, or bLoadPageCancelled is
   * set once building ends; in that last case the result is discarded.
   */
  public final boolean loadPageBlocks(int pageNum) {
    boolean bBlocksRendered = false;
    final Vector<RenderObj> objs = pageCache.getObjs(pageNum);
    if (objs != null) {
      int blockWidth = pageCache.getPageWidth(pageNum) / 100;
      int blockHeight = pageCache.getPageHeight(pageNum) / 100;
      if (pageCache.getBlocker(pageNum) == null) {
        Blocker blocker = makeBlocks(objs, blockWidth, blockHeight, false);
        if (!this.bLoadPageCancelled) {
          pageCache.getPageCacheInfo(pageNum).blocker = blocker;
          bBlocksRendered = true;
        }
      }
    }
    return bBlocksRendered;
  }

	/**
	 * Renders the page at 300 DPI on the caller's own thread, under the renderOut lock, and
	 * returns its text from a text-only blocker, or null. Nothing is stored in the page cache.
	 * loadPageTextThread is set only for the render, so pdfCancelled and pdfUpdate treat that
	 * thread separately.
	 */
	public final String loadPageText(final int pageNum, final PDFObserver parentPdfObserver) {
		final Vector<RenderObj> objs;
		synchronized (renderOut) {
		  loadPageTextThread = Thread.currentThread();
		  loadPageTextPdfObserver = null;
			doc.displayPage(renderOut, pageNum, 300, 300, 0, false, true, false);
			objs = renderOut.getObjs();
			loadPageTextThread = null;
			loadPageTextPdfObserver = null;
		}

		if (objs != null) {
			final Blocker blocker = makeBlocks(objs, renderOut.getPageWidth()/100, renderOut.getPageHeight()/100, true);
			if (blocker != null) {
				return blocker.makeCharValArray();
			}
		}
		return null;
	}

  /**
   * Posts command 2 to all three workers. Only the loader loads on it; the refiner and blocker
   * just update their records and cancel work on other pages.
   */
  public final void loadPdfPage(final int pageNum, final int hUserDPI, final int vUserDPI, final int hDevDPI,
                                final int vDevDPI, final int screenWidth, final int screenHeight,
                                final boolean bReadMode, final boolean bBlockPage) {
    setNewLoaderCmd(2, pageNum, hUserDPI, vUserDPI, hDevDPI, vDevDPI, screenWidth, screenHeight, bReadMode, bBlockPage);
    setNewRefinerCmd(2, pageNum, hUserDPI, vUserDPI, hDevDPI, vDevDPI, screenWidth, screenHeight, bReadMode);
    setNewBlockerCmd(2, pageNum, bReadMode);
  }

  public final void makeReflowAnnotationBlocks(int pageNum, int screenWidth, int screenHeight) {
    final Blocker blocker = pageCache.getBlocker(pageNum);
    if (blocker != null) {
      blocker.makeReflowAnnotationBlocks(pageNum, screenWidth, screenHeight);
    }
  }

  /**
   * While the focus page itself is loading, every other page may be evicted (limit 0) and the
   * result is true. Otherwise the limit is pageCacheSize − extraSize − 500000; for example,
   * 8000000 and 1000000 give 6500000. The result is false if the cache is still above it.
   */
  final boolean optimizeCache(int extraSize) {
    boolean bRet = true;
    if (loadingPageNum == focusPageNum) {
      pageCache.optimizeCache(focusPageNum, 0);
    } else {
      pageCache.optimizeCache(focusPageNum, (pageCacheSize - extraSize) - 500000);
      if (pageCache.getTotalSize() > ((pageCacheSize - extraSize) - 500000)) {
        bRet = false;
      }
    }
    return bRet;
  }

  /**
   * Copies each command record field by field, since later commands overwrite the records in
   * place, then swaps in a temporary observer. The saved load page stays protected from eviction
   * until resumeLoading.
   */
  public final void pauseLoading(PDFObserver parentPdfObserver) {
    if (pageBlockInfo != null) {
      savedPageBlockInfo = new PageBlockInfo();
      savedPageBlockInfo.command = pageBlockInfo.command;
      savedPageBlockInfo.pageNum = pageBlockInfo.pageNum;
      savedPageBlockInfo.bReadMode = pageBlockInfo.bReadMode;
    }
    if (pageRefineInfo != null) {
      savedPageRefineInfo = new PageRefineInfo();
      savedPageRefineInfo.command = pageRefineInfo.command;
      savedPageRefineInfo.pageNum = pageRefineInfo.pageNum;
      savedPageRefineInfo.hUserDPI = pageRefineInfo.hUserDPI;
      savedPageRefineInfo.vUserDPI = pageRefineInfo.vUserDPI;
      savedPageRefineInfo.hDevDPI = pageRefineInfo.hDevDPI;
      savedPageRefineInfo.vDevDPI = pageRefineInfo.vDevDPI;
      savedPageRefineInfo.screenWidth = pageRefineInfo.screenWidth;
      savedPageRefineInfo.screenHeight = pageRefineInfo.screenHeight;
      savedPageRefineInfo.bReadMode = pageRefineInfo.bReadMode;
    }
    if (pageLoadInfo != null) {
      savedPageLoadInfo = new PageLoadInfo();
      savedPageLoadInfo.command = pageLoadInfo.command;
      savedPageLoadInfo.pageNum = pageLoadInfo.pageNum;
      savedPageLoadInfo.hUserDPI = pageLoadInfo.hUserDPI;
      savedPageLoadInfo.vUserDPI = pageLoadInfo.vUserDPI;
      savedPageLoadInfo.hDevDPI = pageLoadInfo.hDevDPI;
      savedPageLoadInfo.vDevDPI = pageLoadInfo.vDevDPI;
      savedPageLoadInfo.screenWidth = pageLoadInfo.screenWidth;
      savedPageLoadInfo.screenHeight = pageLoadInfo.screenHeight;
      savedPageLoadInfo.bReadMode = pageLoadInfo.bReadMode;
      savedPageLoadInfo.bBlockPage = pageLoadInfo.bBlockPage;
    }
    savedPdfObserver = this.parentPdfObserver;
    this.parentPdfObserver = parentPdfObserver;
  }

	@Override
	public final boolean pdfCancelled() {
		final Thread currentThread = Thread.currentThread();
		if (currentThread == loaderThread) {
			return bLoadPageCancelled;
		} else if (currentThread == refinerThread) {
		  return bRefinePageCancelled;
	  } else if (currentThread == blockerThread) {
      return bBlockPageCancelled;
    } else if (currentThread == loadPageTextThread) {
		  return loadPageTextPdfObserver != null ? loadPageTextPdfObserver.pdfCancelled() : false;
		} else {
		  return parentPdfObserver != null ? parentPdfObserver.pdfCancelled() : false;
		}
	}

	@Override
  public final void pdfUpdate(final int status, final int value) {
    if (Thread.currentThread() == loadPageTextThread) {
      if (loadPageTextPdfObserver != null) {
        loadPageTextPdfObserver.pdfUpdate(status, value);
      }
    } else {
      if (parentPdfObserver != null) {
        if (loadingPageNum == focusPageNum || status == 16
            || status == 9
            || status == 15
            || status == 10
            || status == 17
            || status == 19) {
          parentPdfObserver.pdfUpdate(status, value);
        }
      }
    }
  }

  /**
   * Switches the document to another file: it closes the old file, opens the new one read-only,
   * rebuilds the stream over its whole length and points the xref at it. Cached PDFStream objects
   * are dropped because they read from the old stream. Any exception is swallowed.
   */
  public final void reopenAs(final String fileName) {
    try {
      doc.file.close();
      doc.file = new RandomAccessFile(fileName, "r");
      doc.fileName = fileName;
      doc.str = new FileStream(doc.file, 0, false, (int) doc.file.length(), null);
      doc.xref.str = doc.str;
      final Iterator e = doc.xref.objCache.entrySet().iterator();
      while (e.hasNext()) {
        final Map.Entry entry = (Map.Entry) e.next();
        Object obj = ((WeakReference<Object>) entry.getValue()).get();
        if (obj != null && obj instanceof PDFStream) {
          e.remove();
        }
      }
    } catch (final Exception e) {
    }
  }

  /**
   * The observer is restored first so updates from the reposted commands reach it; clearing
   * savedPageLoadInfo also lifts its eviction protection.
   */
  public final void resumeLoading() {
    parentPdfObserver = savedPdfObserver;
    if (savedPageLoadInfo != null) {
      setNewLoaderCmd(savedPageLoadInfo.command, savedPageLoadInfo.pageNum, savedPageLoadInfo.hUserDPI, savedPageLoadInfo.vUserDPI, savedPageLoadInfo.hDevDPI, savedPageLoadInfo.vDevDPI, savedPageLoadInfo.screenWidth, savedPageLoadInfo.screenHeight, savedPageLoadInfo.bReadMode, savedPageLoadInfo.bBlockPage);
      savedPageLoadInfo = null;
    }
    if (savedPageRefineInfo != null) {
      setNewRefinerCmd(savedPageRefineInfo.command, savedPageRefineInfo.pageNum, savedPageRefineInfo.hUserDPI, savedPageRefineInfo.vUserDPI, savedPageRefineInfo.hDevDPI, savedPageRefineInfo.vDevDPI, savedPageRefineInfo.screenWidth, savedPageRefineInfo.screenHeight, savedPageRefineInfo.bReadMode);
      savedPageRefineInfo = null;
    }
    if (savedPageBlockInfo != null) {
      setNewBlockerCmd(savedPageBlockInfo.command, savedPageBlockInfo.pageNum, savedPageBlockInfo.bReadMode);
      savedPageBlockInfo = null;
    }
  }

  /**
   * Needs an earlier load command, since it reposts command 3 with the last load parameters. The
   * loader then drops previews, thumbnails and glyph caches and reloads.
   */
  public final void setColorMode(final ColorMode colorMode) {
    this.colorMode = colorMode;
    setNewLoaderCmd(3, pageLoadInfo.pageNum, pageLoadInfo.hUserDPI, pageLoadInfo.vUserDPI, pageLoadInfo.hDevDPI, pageLoadInfo.vDevDPI, pageLoadInfo.screenWidth, pageLoadInfo.screenHeight, pageLoadInfo.bReadMode, pageLoadInfo.bBlockPage);
  }

  /**
   * A page inside the thumbnail range is added once to the ignore list, so the loader stops
   * retrying its thumbnail. Values of 0 or less skip that step, and the current load is always
   * cancelled.
   */
  public final void setLoadPageCancelled(int rejectedPage) {
    if (rejectedPage > 0) {
      if (Arrays.binarySearch(thumbnailArray, rejectedPage) >= 0)
        if (!thumbnailIgnoreList.contains(rejectedPage))
          thumbnailIgnoreList.add(rejectedPage);
    }
    bLoadPageCancelled = true;
  }

  /**
   * Same single-slot pattern as the loader. The blocker acts only on command 3: for a cached page
   * it builds blocks (status 10) and, if the page is still the focus page and not cancelled, its
   * links (status 17).
   */
  public void setNewBlockerCmd(final int command, final int pageNum, final boolean bReadMode) {
    if (blockerThread == null && command != 1) {
      pageBlockInfo = new PageBlockInfo();
      blockerThread = new Thread() {
        @Override
        public final void run() {
          try {
            int localCommand = 0;
            int localPageNum = 0;
            while (true) {
              synchronized (pageBlockInfo) {
                while (!pageBlockInfo.bNewCommand) {
                  pageBlockInfo.wait();
                }
                pageBlockInfo.bNewCommand = false;
                localCommand = pageBlockInfo.command;
                if (localCommand == 1)
                  return;
                localPageNum = pageBlockInfo.pageNum;
              }
              try {
                blockingPageNum = localPageNum;
                if (localCommand == 3 &&
                    pageCache.getObjs(blockingPageNum) != null) {
                  bBlockPageCancelled = false;
                  if (loadPageBlocks(localPageNum)) {
                    pdfUpdate(10, localPageNum);
                  }
                  // Link extraction only happens for the focus page; errors there are swallowed,
                  // so they never mark the page as failed.
                  if (!bBlockPageCancelled && localPageNum == CpdfRender.this.focusPageNum) {
                    try {
                      Blocker clonedBlocker = pageCache.getBlocker(localPageNum);
                      if (clonedBlocker != null) {
                        clonedBlocker.getPageLinks(localPageNum, CpdfRender.this);
                        pdfUpdate(17, localPageNum);
                      }
                    } catch (Throwable e) {
                      // ignore
                    }
                  }
                }
              }
              catch (OutOfMemoryError e) {
                // Failures are handled as in the loader: status 14 or 5, then the page is marked
                // as failed.
                pdfUpdate(14, 0);
                pageCache.setPageError(localPageNum);
                blockingPageNum = 0;
              }
              catch (Exception e) {
                pdfUpdate(5, 0);
                pageCache.setPageError(localPageNum);
                blockingPageNum = 0;
              }
              catch (Error e) {
                pdfUpdate(5, 0);
                pageCache.setPageError(localPageNum);
                blockingPageNum = 0;
              }
            }
          } catch (Exception e) {
          }
        }
      };
      blockerThread.setPriority(Thread.NORM_PRIORITY);
      blockerThread.start();
    }

    // Stopping always cancels; commands 2 and 3 cancel only when they target another page.
    if (command == 1) {
      bBlockPageCancelled = true;
    } else if (command == 2) {
      if (pageNum != blockingPageNum) {
        bBlockPageCancelled = true;
      }
    } else if (command == 3) {
      if (pageNum != blockingPageNum) {
        bBlockPageCancelled = true;
      }
    }

    synchronized (pageBlockInfo) {
      pageBlockInfo.bNewCommand = true;
      pageBlockInfo.command = command;
      pageBlockInfo.pageNum = pageNum;
      pageBlockInfo.bReadMode = bReadMode;
      pageBlockInfo.notify();
    }
  }

  /**
   * Sends command 3 only to the refiner, which re-decodes the page's images if the page is already
   * cached.
   */
  public final void setPdfPageZoom(final int pageNum, final int hUserDPI, final int vUserDPI, final int hDevDPI,
                                   final int vDevDPI, final int screenWidth, final int screenHeight,
                                   final boolean bReadMode) {
    setNewRefinerCmd(3, pageNum, hUserDPI, vUserDPI, hDevDPI, vDevDPI, screenWidth, screenHeight, bReadMode);
  }

  /**
   * Applies one priority to all three workers; the loader uses it per page to favour the focus
   * page. It returns the loader's old priority, or NORM_PRIORITY when there is no loader.
   */
  final public int setPriority(final int newPriority) {
    int oldPriority = Thread.NORM_PRIORITY;
    if (loaderThread != null) {
      oldPriority = loaderThread.getPriority();
      loaderThread.setPriority(newPriority);
    }
    if (blockerThread != null) {
      blockerThread.setPriority(newPriority);
    }
    if (refinerThread != null) {
      refinerThread.setPriority(newPriority);
    }
    return oldPriority;
  }

  /**
   * Sets the thumbnail range to start..end inclusive, so 5..9 gives [5, 6, 7, 8, 9]. The range is
   * rebuilt only when its length or first page changes, and cached thumbnails outside it are
   * recycled and removed.
   */
  public final void setThumbnailArray(int start, int end) {
    boolean change = false;
    synchronized(thumbnailArray) {
      int newLen = end - start + 1;
      if (thumbnailArray.length != newLen) {
        change = true;
      } else if ((thumbnailArray.length > 0) && (thumbnailArray[0] != start)) {
        change = true;
      }
      if (change) {
        synchronized (thumbnailCache) {
          Enumeration<Integer> e = thumbnailCache.keys();
          while (e.hasMoreElements()) {
            int cachedPageNum = e.nextElement();
            if (cachedPageNum < start || cachedPageNum > end) {
              Bitmap bitmap = thumbnailCache.get(cachedPageNum);
              if (bitmap != null) {
                bitmap.recycle();
              }
              thumbnailCache.remove(cachedPageNum);
            }
          }
        }
        thumbnailArray = new int[end - start + 1];
        for (int i = 0; i < thumbnailArray.length; i++) {
          thumbnailArray[i] = start + i;
        }
      }
    }
    // Posted after the array lock is released; it wakes the loader so it can pick up the new
    // thumbnails.
    if (change)
      thumbnailStateChanged();
  }

  /**
   * Command 4 reuses the last load parameters and cancels nothing, but the loader's pass still
   * ends at its next bNewCommand check. Nothing happens before the first load command.
   */
  public void thumbnailStateChanged() {
    if (pageLoadInfo != null) {
      setNewLoaderCmd(4, pageLoadInfo.pageNum, pageLoadInfo.hUserDPI, pageLoadInfo.vUserDPI, pageLoadInfo.hDevDPI, pageLoadInfo.vDevDPI, pageLoadInfo.screenWidth, pageLoadInfo.screenHeight, pageLoadInfo.bReadMode, pageLoadInfo.bBlockPage);
    }
  }

  /**
   * One-slot mailbox for the blocker: callers set bNewCommand and notify, and the worker clears it
   * under the same monitor.
   */
  final class PageBlockInfo {
    int pageNum;
    boolean bReadMode;
    boolean bNewCommand = false;
    int command;
  }

  /**
   * Per-page records indexed directly by page number, plus a running size estimate that drives
   * eviction. minPageNum..maxPageNum bounds every scan; it starts empty (numPages..0) and is
   * widened by setObjs.
   */
  public static final class PageCache {
		CpdfRender pdfRender;
		public PageCacheInfo[] pageCacheInfoArray;
    int minPageNum;
		int maxPageNum;
		private int totalSize;
		
		PageCache(CpdfRender pdfRender) {
			this.pdfRender = pdfRender;
			pageCacheInfoArray = new PageCacheInfo[this.pdfRender.numPages + 1];
			totalSize = 0;
			// The base estimate is 7 per xref entry plus 1200 per page, so 1000 entries and 50
			// pages give 67000.
			totalSize += this.pdfRender.doc.xref.xrefEntryTable.size*7;
			totalSize += this.pdfRender.numPages*1200;
			minPageNum = this.pdfRender.numPages;
			maxPageNum = 0;
		}

  	/**
  	 * Creates records on demand, so it never returns null for an index from 0 to numPages; a
  	 * larger index throws ArrayIndexOutOfBoundsException.
  	 */
  	PageCacheInfo getPageCacheInfo(final int pageNum) {
  		if (pageCacheInfoArray[pageNum] == null) {
  			pageCacheInfoArray[pageNum] = new PageCacheInfo();
  		}
  		return pageCacheInfoArray[pageNum];
  	}

    public final Vector<RenderObj> getObjs(final int pageNum) {
      return getPageCacheInfo(pageNum).objs;
    }

    /**
     * Hands the objects back to renderOut via recycleObjs, takes their size off the total and
     * empties the image list.
     */
    private void clearObjs(final int pageNum) {
      final PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
      pdfRender.renderOut.recycleObjs(pageCacheInfo.objs);
      totalSize -= pageCacheInfo.objsSize;
      pageCacheInfo.objs = null;
      pageCacheInfo.objsSize = 0;
      pageCacheInfo.imageObjs.removeAllElements();
    }

  	/**
  	 * A page counts as blank when it has a list but a size of 0. Its size is added to the total,
  	 * and the cached range grows to include it.
  	 */
  	final void setObjs(final Vector<RenderObj> objs, final int objsSize, final int pageWidth, final int pageHeight, final int pageNum) {
  		final PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
  		pageCacheInfo.objs = objs;
  		pageCacheInfo.objsSize = objsSize;
  		if (objs != null && objsSize == 0) {
  			pageCacheInfo.bPageBlank = true;
  		}
      pageCacheInfo.width = pageWidth;
      pageCacheInfo.height = pageHeight;
  		totalSize += objsSize;
  		if (pageNum < minPageNum) {
        minPageNum = pageNum;
      }
  		if (pageNum > maxPageNum) {
        maxPageNum = pageNum;
      }
  	}

    final int getPageWidth(final int pageNum) {
      return getPageCacheInfo(pageNum).width;
    }

    final int getPageHeight(final int pageNum) {
      return getPageCacheInfo(pageNum).height;
    }

    final boolean getPageError(final int pageNum) {
      return getPageCacheInfo(pageNum).bPageError;
    }

    /**
     * Objects are dropped first to free their memory; the flag then makes the loader skip the page
     * from then on.
     */
    final void setPageError(final int pageNum) {
      clearObjs(pageNum);
      final PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
      pageCacheInfo.bPageError = true;
    }

    /**
     * Copies the six coefficients into the record's own array.
     */
    final void setDefCTM(final float[] defCTM, final int pageNum) {
      final float[] defCTMInCache = getPageCacheInfo(pageNum).defCTM;
      for (int coeff = 0; coeff < 6; coeff++) {
        defCTMInCache[coeff] = defCTM[coeff];
      }
    }

  	/**
  	 * Returns the live array, so callers must not write to it.
  	 */
  	public final float[] getDefCTM(final int pageNum) {
  		return getPageCacheInfo(pageNum).defCTM;
  	}

    public final boolean getDrawWithBitmap(final int pageNum) {
      return getPageCacheInfo(pageNum).bDrawWithBitmap;
    }

    public final EncodedImage getPreviewImage(final int pageNum) {
      return getPageCacheInfo(pageNum).previewImage;
    }

    /**
     * The old preview's bitmap is cleared. The new image is tagged with the colour mode and its
     * size is added; clearPreviewImage takes the old size off before passing null.
     */
    public final void setPreviewImage(final EncodedImage encodedPageBitmap, final ColorMode colorMode, final int pageNum) {
      final PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
      if (pageCacheInfo.previewImage != null) {
        pageCacheInfo.previewImage.clearBitmap();
      }
      pageCacheInfo.previewImage = encodedPageBitmap;
      if (encodedPageBitmap != null) {
        encodedPageBitmap.colorMode = colorMode;
        totalSize += encodedPageBitmap.getSize();
      }
    }

    public final Blocker getBlocker(final int pageNum) {
      return getPageCacheInfo(pageNum).blocker;
    }

  	/**
  	 * Evicts one page per round until the size is within the limit or no candidate is left, and
  	 * returns false if still over. Pages after the focus are rated by their distance, the page
  	 * just before it by 1, and earlier pages by 3 × distance. With focus 10, page 13 rates 3, page
  	 * 9 rates 1 and page 8 rates 6, so page 8 goes first.
  	 */
  	final boolean optimizeCache(final int focusPageNum, final int cacheSizeLimit) {
  		int pageWithMaxRating;
  		int maxPageRating;
  		int pageRating;
  		int index;
  		boolean bRet = true;
  		int currentTotalSize = getTotalSize();
  		boolean bTryToOptimizeCache = true;
      while (currentTotalSize > cacheSizeLimit &&
             bTryToOptimizeCache == true) {
      	index = minPageNum;
      	maxPageRating = 0;
      	pageWithMaxRating = 0;
      	int lowerMinPageNum = focusPageNum;
        int upperMinPageNum = focusPageNum;
      	// Only pages with objects are candidates. The focus page rates 0, and ties keep the lower
      	// page because the test is a strict greater-than, so the focus page is never evicted.
      	for (; index <= maxPageNum; index++) {
          // the page saved by pauseLoading() stays in the cache
          if (!(pdfRender.savedPageLoadInfo != null &&
                pdfRender.savedPageLoadInfo.pageNum == index) &&
              pageCacheInfoArray[index] != null &&
        			pageCacheInfoArray[index].objsSize > 0) {
  	    		if (index - focusPageNum >= 0) {
  	    			pageRating = index - focusPageNum;
  	    		} else if (focusPageNum - index == 1) {
  	    			pageRating = 1;
  	    		} else {
  	    			pageRating = (focusPageNum - index)*3;
  	    		}
  	    		if (pageRating > maxPageRating) {
  	    			pageWithMaxRating = index;
  	    			maxPageRating = pageRating;
  	    		}
            if (index < lowerMinPageNum) {
              upperMinPageNum = index;
              lowerMinPageNum = index;
            } else {
              upperMinPageNum = index;
            }
  	    	}
        }
        // The cached range is narrowed to what the scan found, seeded with focusPageNum.
        minPageNum = lowerMinPageNum;
        maxPageNum = upperMinPageNum;
        if (pageWithMaxRating != 0) {
          clearPage(pageWithMaxRating);
          currentTotalSize = getTotalSize();
          bTryToOptimizeCache = true;
        } else {
          bTryToOptimizeCache = false;
        }
      }
      if (currentTotalSize > cacheSizeLimit) {
      	bRet = false;
      }
  	  return bRet;
    }

    public final Vector<ImageObj> getImageObjs(final int pageNum) {
      return getPageCacheInfo(pageNum).imageObjs;
    }

    final void addToCache(final ImageObj imgObj, final int pageNum, final PDFObserver parentPdfObserver) {
      // Add image obj to the list
      final PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
      // Every image is listed for later refinement, but only images with no encoded copy yet are
      // decoded here.
      pageCacheInfo.imageObjs.addElement(imgObj);
      final EncImageObj encImgObj = imgObj.encImgObj;
      if (encImgObj != null && encImgObj.encImg == null) {
        int zoomLevel = 1;
        if (pdfRender.pageLoadInfo.bReadMode) {
          final int screenBiggerSide = Math.max(pdfRender.loadingScreenWidth, pdfRender.loadingScreenHeight);
          final int screenSmallerSide = Math.min(pdfRender.loadingScreenWidth, pdfRender.loadingScreenHeight);
          final int imgBiggerSide = Math.max(encImgObj.width, encImgObj.height);
          final int imgSmallerSide = Math.min(encImgObj.width, encImgObj.height);
          // Read mode takes the smaller of the side ratios. For a 3000×2000 image on a 1000×800
          // screen, that is min(3, 2) = 2.
          zoomLevel = Math.min(imgBiggerSide / screenBiggerSide, imgSmallerSide / screenSmallerSide);
        } else {
          // Page width in whole units, at least 100. For example, page 612, screen 1224 and box
          // width 306 show the image 612 px wide, so an image 2448 wide gives zoom 4.
          int pageWidth = Math.max(pdfRender.renderOut.getPageWidth()/100, 100);
          int screenWidth = Math.max((int)(pdfRender.loadingScreenWidth/(float)pageWidth * imgObj.userBBox.width), 1);
          zoomLevel = encImgObj.width/screenWidth;
        }
        // The factor is clamped to 1..8.
        if (zoomLevel > 8) {
          zoomLevel = 8;
        } else if (zoomLevel <= 0) {
          zoomLevel = 1;
        }
        // Equals ceil(sqrt(pixels / 2.5e6)), so the decoded image stays near 2.5 million pixels.
        // 4000×2500 gives 2.
        int minScaleFactor = (int)Math.ceil(Math.sqrt(1.0f/(2.5E06f/(float)(encImgObj.width*encImgObj.height))));
        if (zoomLevel < minScaleFactor) {
          zoomLevel = minScaleFactor;
        }
        try {
          final EncodedImage encodedImage = encImgObj.makeEncodedImage(parentPdfObserver, imgObj.userBBox.width, imgObj.userBBox.height, minScaleFactor, zoomLevel, 0, 0);
          if (encodedImage != null) {
            imgObj.encImgObj.setEncodedImage(encodedImage);
          } else {
            // A null result that was not caused by cancellation sets flag bit 1 on the image;
            // exceptions leave the image undecoded.
            if (!parentPdfObserver.pdfCancelled()) {
              imgObj.flags |= 1;
            }
          }
        } catch (final Exception e) {
        }
      }
    }

  	boolean loadImage(final ImageObj imgObj, final PDFObserver parentPdfObserver, final int hUserDPI,
                      final int hDevDPI, final int screenWidth, final int screenHeight, final int loadProgress,
                      final int refineProgress) {
      final EncImageObj encImgObj = imgObj.encImgObj;
      if (encImgObj != null) {
        int minScaleFactor;
        int maxScaleFactor;
        final int imgWidth = encImgObj.width;
        int imgTrueWidth = encImgObj.getBitmapWidth();
        // The current factor is the declared width divided by the decoded bitmap width, or 100
        // when nothing is decoded, which forces a decode.
        int curZoomLevel = (imgTrueWidth > 0 ? Math.round(imgWidth / (float)imgTrueWidth) : 100);
        final float scale = hDevDPI / (float)hUserDPI;
        int reqZoomLevel;
        if (pdfRender.pageRefineInfo.bReadMode) {
          final int screenBiggerSide = Math.max(screenWidth, screenHeight);
          final int screenSmallerSide = Math.min(screenWidth, screenHeight);
          final int imgBiggerSide = Math.max(encImgObj.width, encImgObj.height);
          final int imgSmallerSide = Math.min(encImgObj.width, encImgObj.height);
          reqZoomLevel = Math.min(imgBiggerSide / screenBiggerSide, imgSmallerSide / screenSmallerSide);
        } else {
          // Required factor is the image width divided by its on-screen width at the device/user
          // DPI ratio. For example, 2400 / (300 × 1) gives 8.
          reqZoomLevel = (int) Math.floor(imgWidth / Math.max(imgObj.userBBox.width * scale, 1));
        }

        if (reqZoomLevel > 8) {
          reqZoomLevel = 8;
        } else if (reqZoomLevel <= 0) {
          reqZoomLevel = 1;
        }
        minScaleFactor = (int)Math.ceil(Math.sqrt(1.0f/(2.5E06f/(float)(encImgObj.width*encImgObj.height))));
        maxScaleFactor = Math.max(minScaleFactor, reqZoomLevel);

        // Only decodes that are coarser than needed are redone. If the compressed copy is already
        // fine enough, or at its own minimum factor, the bitmap is rebuilt from it. Otherwise the
        // image is re-decoded from its stream.
        if (curZoomLevel > maxScaleFactor) {
          int sizeBeforeLoad = encImgObj.getSize();
          int cmpImageWidth = encImgObj.encImg == null ? 0 : encImgObj.encImg.cmpImageWidth;
          int curCompZoomLevel = (cmpImageWidth > 0 ? Math.round((float)imgWidth / cmpImageWidth) : 100);
          if (curCompZoomLevel <= maxScaleFactor || curCompZoomLevel <= encImgObj.minCmpImageScaleFactor) {
            if (curZoomLevel > curCompZoomLevel) {
              // For example, factor 8 is needed down to 2 and the compressed copy is at 2, so the
              // bitmap is rebuilt at 2 / 2 = 1 from that copy.
              int imgPurgeableScaleFactor = maxScaleFactor / curCompZoomLevel;
              encImgObj.encImg.makePurgeableBitmap(imgPurgeableScaleFactor, imgPurgeableScaleFactor);
              return true;
            }
          } else {
            try {
              if (encImgObj.str != null) { // recreate the image if object reference data are available
                EncodedImage encodedImage = encImgObj.makeEncodedImage(parentPdfObserver, imgObj.userBBox.width, imgObj.userBBox.height, minScaleFactor, maxScaleFactor, loadProgress, refineProgress);
                if (encodedImage != null) {
                  imgObj.encImgObj.setEncodedImage(encodedImage);
                  // Only the size difference is added, because the old image's size is already
                  // part of the total.
                  totalSize += encodedImage.getSize() - sizeBeforeLoad;
                  return true;
                } else {
                  if (!parentPdfObserver.pdfCancelled()) {
                    imgObj.flags |= 1;
                  }
                }
              }
            } catch (final Exception e) {
            }
          }
        }
      }
      return false;
    }

    /**
     * Drops the page's objects, image bitmaps, blocker and preview, leaving the error flag and
     * default CTM.
     */
    final void clearPage(final int pageNum) {
      if (getPageCacheInfo(pageNum) != null) {
      	clearObjs(pageNum);
      	final Vector<ImageObj> images = getImageObjs(pageNum);
        final Enumeration<ImageObj> e = images.elements();
        while (e.hasMoreElements()) {
          final ImageObj imgObj = e.nextElement();
          imgObj.clearBitmaps();
        }
        images.removeAllElements();
        clearBlocker(pageNum);
        clearPreviewImage(pageNum);
      }
  	}
  	
    /**
     * Returns the blocker's objects via recycleObjs before unlinking it.
     */
    final void clearBlocker(final int pageNum) {
      final PageCacheInfo pageCacheInfo = getPageCacheInfo(pageNum);
      final Blocker blocker = pageCacheInfo.blocker;
      if (blocker != null) {
        blocker.recycleObjs();
        pageCacheInfo.blocker = null;
      }
    }

  	/**
  	 * The size is subtracted here before setPreviewImage is called with null, which adds nothing.
  	 */
  	public final void clearPreviewImage(final int pageNum) {
      final EncodedImage encodedImage = getPreviewImage(pageNum);
      if (encodedImage != null) {
        totalSize -= encodedImage.getSize();
        encodedImage.clearBitmap();
      }
      setPreviewImage(null, null, pageNum);
  	}
  	
  	/**
  	 * Adds 10×1024 for each live GfxFont and the reported size of each live FoFiBase in the xref
  	 * object cache. Collected entries count nothing, so the total can drop without any clearing.
  	 */
  	final int getTotalSize() {
  		int res = totalSize;
      final Enumeration<WeakReference<Object>> e = pdfRender.doc.xref.objCache.elements();
      Object object;
      while (e.hasMoreElements()) {
        object = e.nextElement().get();
        if (object != null) {
          if (object instanceof GfxFont) {
          	res += 10*1024;
          } else if (object instanceof FoFiBase) {
            res += ((FoFiBase) object).getSize();
          }
        }
      }
  		return res;
  	}
	}

  /**
   * One page's cached state, created on demand by getPageCacheInfo.
   */
  public static final class PageCacheInfo {
    public Vector<RenderObj> objs;
    /**
     * Size counted for objs in PageCache's total; 0 also marks the page as having nothing stored.
     */
    public int objsSize;
  	Vector<ImageObj> imageObjs;
  	boolean bPageBlank;
    public Blocker blocker;
  	boolean bPageError;
  	/**
  	 * JPEG preview tagged with the colour mode it was rendered in; readers check that tag against
  	 * the current mode.
  	 */
  	EncodedImage previewImage;
  	/**
  	 * Stays six zeros until setDefCTM; hasCTM tests for that.
  	 */
  	float[] defCTM;
  	/**
  	 * When true, loadPageObjs caches the page as one image instead of its objects, and addToCache
  	 * skips its images.
  	 */
  	boolean bDrawWithBitmap;
    /**
     * Page size in hundredths, as reported by renderOut.
     */
    public int width;
    public int height;
    /**
     * Screen size the page's images were last decoded for; the loader re-decodes when it differs.
     */
    int screenWidth;
    int screenHeight;

		PageCacheInfo() {
  		imageObjs = new Vector<ImageObj>();
  		defCTM = new float[6];
  	}
  }

  /**
   * One-slot mailbox for the loader: callers overwrite every field, set bNewCommand and notify,
   * and the loader copies the fields out under the same monitor.
   */
  final class PageLoadInfo {
    int pageNum;
    int hUserDPI;
    int vUserDPI;
    int hDevDPI;
    int vDevDPI;
    int screenWidth;
    int screenHeight;
    boolean bNewCommand = false;
    int command;
    boolean bReadMode;
    boolean bBlockPage;
  }

  /**
   * Refiner mailbox with the same protocol. Its bReadMode is also read by PageCache.loadImage to
   * choose how the zoom factor is computed.
   */
  final class PageRefineInfo {
    int pageNum;
    int hUserDPI;
    int vUserDPI;
    int hDevDPI;
    int vDevDPI;
    int screenWidth;
    int screenHeight;
    boolean bNewCommand = false;
    int command;
    boolean bReadMode;
  }
}
