package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tf.thinkdroid.pdf.blocker.ObjRange;
import com.tf.thinkdroid.pdf.blocker.PageRect;
import com.tf.thinkdroid.pdf.cpdf.PdfAnnot;
import com.tf.thinkdroid.pdf.cpdf.PdfAnnotList;
import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.pdf.BadCatalogException;
import com.tf.thinkdroid.pdf.pdf.DamagedException;
import com.tf.thinkdroid.pdf.pdf.EncryptedException;
import com.tf.thinkdroid.pdf.pdf.OpenFileException;
import com.tf.thinkdroid.pdf.pdf.PDFError;
import com.tf.thinkdroid.pdf.render.ColorMode;
import com.tf.thinkdroid.pdf.render.RenderContext;
import com.tf.thinkdroid.pdf.render.XYPoint;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.util.Vector;

/**
 * The page view of the viewer: shows the pages through the render context, scrolls and flings
 * them, moves between pages and zoom levels, and draws search hits, progress and the active
 * drawing tool on top.
 */
public class RenderView extends View implements GestureDetector.OnGestureListener {

    /** pages kept in the render cache */
    private static final int PAGE_CACHE_SIZE = 3;

    private final RenderState rs = new RenderState();
    private final PDFHandler handler;
    private final FindManager findManager;
    private final FlingManager flingManager;
    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint();

    /** loading progress of the page, -1 when none is shown */
    private int progress = -1;
    private ObjRange findRange;
    private int findColor = 0x80ffff00;
    private ObjectSelector selector;
    private PdfAnnot activeAnnot;
    private int freehandColor = 0xffff0000;
    private float freehandWidth = 2.0f;
    private final Rect rect = new Rect();

    public RenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new PDFHandler(this, rs);
        findManager = new FindManager(this);
        flingManager = new FlingManager(this);
        gestureDetector = new GestureDetector(context, this);
        paint.setAntiAlias(true);
        // search hits only darken the page, so the word stays readable under them
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public RenderView(Context context) {
        this(context, null);
    }

    // ---------------------------------------------------------------- document

    public final RenderState getRenderState() {
        return rs;
    }

    public final FindManager getFindManager() {
        return findManager;
    }

    /**
     * Opens the document on a background thread; the handler is told when it is loaded (or
     * asks for a password, or shows the error).
     */
    public final void loadDoc(final String pathName, final String password) {
        rs.pathName = pathName;
        rs.docCancelled = false;
        rs.docError = false;
        if (rs.pdfRender == null) {
            rs.pdfRender = new CpdfRender(PAGE_CACHE_SIZE, 0, 0, 0, true, new ColorMode());
        }
        final CpdfRender render = rs.pdfRender;
        updateProgress(0);
        new Thread("TFP load") {
            public void run() {
                try {
                    render.loadFile(pathName, password, handler);
                } catch (EncryptedException e) {
                    if (PDFError.nonStandardSecurityHandler) {
                        handler.pdfUpdate(1, ResourceHelper.getStringId("tfp_err_non_standard_security_handler"));
                    } else {
                        handler.pdfUpdate(4, 0);
                    }
                } catch (DamagedException e) {
                    handler.pdfUpdate(1, ResourceHelper.getStringId("tfp_err_damaged_file"));
                } catch (BadCatalogException e) {
                    handler.pdfUpdate(1, ResourceHelper.getStringId("tfp_err_bad_catalog"));
                } catch (OpenFileException e) {
                    handler.pdfUpdate(1, ResourceHelper.getStringId("tfp_err_open_file"));
                } catch (Exception e) {
                    handler.pdfUpdate(1, ResourceHelper.getStringId("tfp_err_open_unknown"));
                } catch (OutOfMemoryError e) {
                    handler.pdfUpdate(14, 0);
                }
            }
        }.start();
    }

    /**
     * Stops loading and drawing and closes the document.
     * @param finish also close the screen
     */
    public final void closeDoc(boolean finish) {
        rs.docCancelled = true;
        flingManager.stop();
        if (rs.rc != null) {
            rs.rc.stop();
            rs.rc = null;
        }
        if (rs.pdfRender != null) {
            rs.pdfRender.close();
            rs.pdfRender = null;
        }
        rs.docLoaded = false;
        handler.close();
        if (finish && getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public final int getNumPages() {
        return rs.getNumPages();
    }

    public final int getPageNum() {
        return rs.pageNum;
    }

    // ---------------------------------------------------------------- display parameters

    public final int getScreenDPI() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int) dm.xdpi > 0 ? (int) dm.xdpi : dm.densityDpi;
    }

    public final int getScrollbarWH() {
        return getVerticalScrollbarWidth();
    }

    /** @return the view's background, drawn between the pages */
    public final Drawable getBackgroundDrawable() {
        return getBackground();
    }

    public final int getBackgroundColor() {
        return 0xff888888;
    }

    /** @return the color laid over the pages (0: none) */
    public static int getColorFilter() {
        return 0;
    }

    /** @return the zoom that a newly opened document starts with for the screen's orientation */
    public final int getOrientationZoomLevel() {
        return getWidth() > getHeight() ? 1 : 0;
    }

    public final int getFreehandColor() {
        return freehandColor;
    }

    public final float getFreehandWidth() {
        return freehandWidth;
    }

    // ---------------------------------------------------------------- navigation

    /**
     * Shows a page.
     * @param scroll where to scroll to, or null for the top of the page
     * @param reflowView lay the page out again for the reading view
     * @param load start loading the page
     */
    public final void gotoPage(int pageNum, XYPoint scroll, boolean reflowView, boolean load) {
        RenderContext rc = rs.rc;
        if (rc == null || getNumPages() == 0) {
            return;
        }
        pageNum = Math.max(1, Math.min(pageNum, getNumPages()));
        if (pageNum != rs.pageNum) {
            rs.resetPageFlags();
        }
        rs.pageNum = pageNum;
        rc.setScreenSize(getWidth(), getHeight());
        calcView(reflowView, rs.readMode ? rs.readingLevel : rs.zoomLevel, scroll, pageNum);
        if (load) {
            rs.pdfRender.loadPdfPage(pageNum, rc.hUserDPI, rc.vUserDPI, rc.hDevDPI, rc.vDevDPI, getWidth(), getHeight(),
                    rs.readMode, false);
        }
        rc.reset(true);
        invalidate();
        updateSiblingViews(false);
    }

    /**
     * Lays out the view for the page and level, and sets the scroll position.
     */
    public final void calcView(boolean reflowView, int level, XYPoint scroll, int pageNum) {
        RenderContext rc = rs.rc;
        if (rc == null) {
            return;
        }
        int page = pageNum > 0 ? pageNum : rs.pageNum;
        if (rs.readMode) {
            rc.calcReflow(level, page, getWidth(), getHeight(), reflowView);
        } else {
            rc.calcPage(level, page);
        }
        if (scroll != null) {
            rs.scroll = new XYPoint(scroll);
        } else {
            XYRect r = rc.getDevRect(page);
            rs.scroll = new XYPoint(Math.max(0, r.x - rc.getPagePadX()), Math.max(0, r.y - rc.getPagePadY()));
        }
        clampScroll();
    }

    /**
     * Shows a place: a point of a page (user coordinates) or, for a name, the page itself.
     */
    public final void gotoLocation(int pageNum, int type, XYPoint point, int align, boolean load) {
        rs.location.set(type, point, align);
        gotoPage(pageNum, null, false, true);
        scrollToLocation();
    }

    public final void gotoLocation(int pageNum, int type, String text, int align, boolean load) {
        rs.location.set(type, text, align);
        gotoPage(pageNum, null, false, true);
        scrollToLocation();
    }

    /**
     * Scrolls to the location set for the page, once it can be placed.
     */
    public final void scrollToLocation() {
        RenderContext rc = rs.rc;
        if (rc == null || !rs.location.isSet()) {
            return;
        }
        if (rs.location.type == 2 && rs.location.text != null) {
            showSearchHit(rs.location.text);
            return;
        }
        if (rs.location.point == null) {
            return;
        }
        XYRect page = rc.getDevRect(rs.pageNum);
        XYPoint p = rs.location.point;
        int x = page.x + p.x * rc.hDevDPI / rc.hUserDPI;
        int y = page.y + p.y * rc.vDevDPI / rc.hUserDPI;
        if (rs.location.align == 1) {
            // centered
            rs.scroll.x = x - getWidth() / 2;
            rs.scroll.y = y - getHeight() / 2;
        } else {
            rs.scroll.y = y;
        }
        rs.location.clear();
        clampScroll();
        rc.reset(false);
        invalidate();
    }

    /**
     * Shows a search result of the current page, given as "index:keyword" (the index-th hit of
     * the keyword on the page): the page's hits are marked and that one is scrolled into view.
     * Until the page's text is known the location stays set, and the page's blocked message
     * comes back here.
     */
    private void showSearchHit(String loc) {
        int colon = loc.indexOf(':');
        int index = Integer.parseInt(loc.substring(0, colon));
        String keyword = loc.substring(colon + 1);
        if (findManager.calcHitRects(keyword) <= index) {
            return;
        }
        rs.location.clear();
        findManager.findMode = true;
        findManager.paused = false;
        findManager.hitIndex = index;
        ensureVisible(findManager.getHitRect(index), true);
    }

    /**
     * Scrolls so that the first rectangle of r (page user coordinates of the current page) is on
     * screen.
     */
    public final void ensureVisible(PageRect r, boolean center) {
        RenderContext rc = rs.rc;
        if (rc == null || r == null || r.rects == null || r.rects.isEmpty()) {
            return;
        }
        XYRect page = rc.getDevRect(rs.pageNum);
        XYRect first = r.rects.firstElement();
        int x = page.x + first.x * rc.hDevDPI / rc.hUserDPI;
        int y = page.y + first.y * rc.vDevDPI / rc.hUserDPI;
        int w = first.width * rc.hDevDPI / rc.hUserDPI;
        int h = first.height * rc.vDevDPI / rc.hUserDPI;
        boolean visible = x >= rs.scroll.x && y >= rs.scroll.y && x + w <= rs.scroll.x + getWidth()
                && y + h <= rs.scroll.y + getHeight();
        if (!visible) {
            if (center) {
                rs.scroll.x = x + w / 2 - getWidth() / 2;
                rs.scroll.y = y + h / 2 - getHeight() / 2;
            } else {
                rs.scroll.x = x;
                rs.scroll.y = y;
            }
            clampScroll();
            rc.reset(false);
        }
        invalidate();
    }

    private void clampScroll() {
        RenderContext rc = rs.rc;
        if (rc == null) {
            return;
        }
        XYPoint range = rc.getScrollRange();
        rs.scroll.x = Math.max(0, Math.min(rs.scroll.x, range.x - getWidth()));
        rs.scroll.y = Math.max(0, Math.min(rs.scroll.y, range.y - getHeight()));
    }

    /**
     * Scrolls by (dx, dy) pixels. hint 3 marks the end of a fling, when the page that fills
     * most of the screen becomes the current page.
     */
    public final void scrollDelta(int dx, int dy, int hint) {
        RenderContext rc = rs.rc;
        if (rc == null) {
            return;
        }
        rs.scroll.x += dx;
        rs.scroll.y += dy;
        clampScroll();
        if (hint == 3 || (dx == 0 && dy == 0)) {
            syncVisiblePage();
        }
        invalidate();
    }

    /**
     * Makes the page that fills most of the screen the current page.
     */
    public final void syncVisiblePage() {
        RenderContext rc = rs.rc;
        if (rc == null || rs.readMode) {
            return;
        }
        int page = rc.getMostVisiblePage(rs.scroll);
        if (page != rs.pageNum && page >= 1) {
            rs.pageNum = page;
            rs.resetPageFlags();
            rs.pdfRender.loadPdfPage(page, rc.hUserDPI, rc.vUserDPI, rc.hDevDPI, rc.vDevDPI, getWidth(), getHeight(),
                    rs.readMode, false);
            updateSiblingViews(false);
        }
    }

    /** the back key: closes the active tool, then the document */
    public final void backPressed() {
        if (selector != null) {
            cancelSelectedObject(true);
            return;
        }
        if (findManager.findMode) {
            findManager.stop();
            invalidate();
            return;
        }
        closeDoc(true);
    }

    // ---------------------------------------------------------------- progress, search, tools

    /** @param value 0..100, or -1 to hide the progress */
    public final void updateProgress(int value) {
        progress = value;
        invalidate();
    }

    /** @return the message drawn over a page that is still loading, or null */
    public final String getPageMsg() {
        if (rs.docError) {
            return null;
        }
        if (progress >= 0 && progress < 100) {
            return progress + "%";
        }
        return null;
    }

    public final ObjRange getFindRange() {
        return findRange;
    }

    public final void setFindRange(ObjRange range) {
        this.findRange = range;
    }

    public final void setFindColor(int color) {
        this.findColor = color;
    }

    /** makes the page links usable once the page text is known */
    public final void calcLinks() {
        if (rs.pdfRender != null && rs.docLoaded && !rs.readMode) {
            rs.pdfRender.setNewBlockerCmd(4, rs.pageNum, false);
        }
    }

    /** lets the views beside this one (thumbnails, page number) follow the page */
    public final void updateSiblingViews(boolean pageChanged) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).invalidateOptionsMenu();
        }
    }

    /** reading aloud continues on the new page (nothing is being read here) */
    public final void continueTTS() {
    }

    public final boolean areAnnotationsVisible(int pageNum) {
        return rs.pdfRender != null && rs.pdfRender.annotList != null && rs.rc != null && rs.rc.isPageVisible(pageNum);
    }

    public final void redrawAnnotations() {
        if (rs.rc != null) {
            rs.rc.reset(true);
        }
        invalidate();
    }

    public final void activateAnnotation(PdfAnnot annot) {
        activeAnnot = annot;
        redrawAnnotations();
    }

    public final void cancelSelectedObject(boolean redraw) {
        if (selector instanceof FreehandTool) {
            // strokes not yet turned into a comment are kept
            onDrawingPath((FreehandTool) selector);
        }
        if (selector != null) {
            selector.cancel(false);
        }
        selector = null;
        activeAnnot = null;
        if (redraw) {
            invalidate();
        }
    }

    /**
     * The strokes drawn since the last pause become an ink comment of the current page; the
     * tool stays on for more strokes.
     */
    public final void onDrawingPath(FreehandTool tool) {
        CpdfRender render = rs.pdfRender;
        if (render == null || tool.drawingPaths.isEmpty()) {
            return;
        }
        Vector paths = tool.drawingPaths;
        tool.drawingPaths = new Vector<Vector<XYPoint>>();
        try {
            PdfAnnot annot = PdfAnnot.createInstance(18,
                    getResources().getString(ResourceHelper.getStringId("tfp_misc_pencil")), null, paths, null,
                    rs.pageNum, freehandColor, 0, 0f, freehandWidth, render.annotList);
            render.annotList.addUserAnnotObj(annot);
        } catch (Exception e) {
            Utils.showAlertDlg(getContext(), ResourceHelper.getStringId("tfp_err_create_page_comment"), false);
        }
        redrawAnnotations();
    }

    /**
     * Adds a sticky note at a point of the current page (page user coordinates) holding the
     * text.
     */
    final void addNote(Point point, String text) {
        CpdfRender render = rs.pdfRender;
        Vector<XYRect> at = new Vector<XYRect>();
        at.addElement(new XYRect(point.x, point.y, 1, 1));
        try {
            PdfAnnot annot = PdfAnnot.createInstance(1, null, null, at, null, rs.pageNum, 0xffff00, 0, 0f, 0f,
                    render.annotList);
            annot.setContents(text);
            render.annotList.addUserAnnotObj(annot);
        } catch (Exception e) {
            Utils.showAlertDlg(getContext(), ResourceHelper.getStringId("tfp_err_create_page_comment"), false);
        }
        redrawAnnotations();
    }

    /** @return whether comments may be added to the document, telling the user when not */
    final boolean canEditAnnotations() {
        if (rs.pdfRender == null || !rs.docLoaded || !PdfAnnotList.isEnabled()) {
            return false;
        }
        if (!rs.pdfRender.allowAnnotationEdits()) {
            Utils.showAlertDlg(getContext(), ResourceHelper.getStringId("tfp_security_comments"), false);
            return false;
        }
        return true;
    }

    /** @return the screen point of a point of the page (page user coordinates) */
    public final Point getScreenPoint(int pageNum, int x, int y) {
        RenderContext rc = rs.rc;
        if (rc == null) {
            return new Point(x, y);
        }
        XYRect page = rc.getDevRect(pageNum);
        return new Point(page.x + x * rc.hDevDPI / rc.hUserDPI - rs.scroll.x,
                page.y + y * rc.vDevDPI / rc.hUserDPI - rs.scroll.y);
    }

    /** @return the page point (page user coordinates) under a touch */
    public final Point getPagePoint(int pageNum, MotionEvent event) {
        RenderContext rc = rs.rc;
        int sx = (int) event.getX();
        int sy = (int) event.getY();
        if (rc == null || rc.hDevDPI == 0 || rc.vDevDPI == 0) {
            return new Point(sx, sy);
        }
        XYRect page = rc.getDevRect(pageNum);
        return new Point((sx + rs.scroll.x - page.x) * rc.hUserDPI / rc.hDevDPI,
                (sy + rs.scroll.y - page.y) * rc.hUserDPI / rc.vDevDPI);
    }

    // ---------------------------------------------------------------- drawing and input

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (rs.rc != null) {
            rs.rc.setScreenSize(w, h);
            if (rs.docLoaded && rs.pageNum > 0) {
                gotoPage(rs.pageNum, null, true, false);
            }
        }
    }

    protected void onDraw(Canvas canvas) {
        RenderContext rc = rs.rc;
        if (rc != null && rs.docLoaded && rs.pageNum > 0) {
            rc.drawPages(canvas, rs.scroll, getPageMsg(), true);
            // comments and form fields are drawn over the pages
            if (PdfAnnotList.isEnabled() && rs.pdfRender.annotList != null) {
                rc.drawPageAnnotations(canvas);
            }
            drawHits(canvas);
        } else {
            canvas.drawColor(getBackgroundColor());
            String msg = getPageMsg();
            if (msg != null) {
                rect.set(0, 0, getWidth(), getHeight());
                RenderContext.drawMsg(canvas, rect, msg);
            }
        }
        if (selector != null) {
            selector.draw(canvas);
        }
    }

    private void drawHits(Canvas canvas) {
        if (!findManager.findMode || findManager.hitRects == null) {
            return;
        }
        RenderContext rc = rs.rc;
        XYRect page = rc.getDevRect(rs.pageNum);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < findManager.hitRects.size(); ++i) {
            PageRect pr = findManager.hitRects.elementAt(i);
            paint.setColor(i == findManager.hitIndex ? findColor : (findColor & 0x00ffffff) | 0x40000000);
            for (int k = 0; k < pr.rects.size(); ++k) {
                XYRect r = pr.rects.elementAt(k);
                int x = page.x + r.x * rc.hDevDPI / rc.hUserDPI - rs.scroll.x;
                int y = page.y + r.y * rc.vDevDPI / rc.hUserDPI - rs.scroll.y;
                canvas.drawRect(x, y, x + r.width * rc.hDevDPI / rc.hUserDPI, y + r.height * rc.vDevDPI / rc.hUserDPI,
                        paint);
            }
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (selector != null && selector.onTouchEvent(event)) {
            invalidate();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !flingManager.isFlinging()) {
            syncVisiblePage();
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public boolean onDown(MotionEvent e) {
        flingManager.stop();
        return true;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        scrollDelta((int) distanceX, (int) distanceY, 0);
        return true;
    }

    /** a long press on the page adds a sticky note there */
    public void onLongPress(MotionEvent e) {
        if (selector != null || !canEditAnnotations()) {
            return;
        }
        final Point point = getPagePoint(rs.pageNum, e);
        new NoteDialog(getContext(), null, true, new NoteDialog.OnNoteChangeListener() {
            public void onNoteChange(String text) {
                addNote(point, text);
            }
        }).show();
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // travel about a third of a second's worth of the fling
        flingManager.start((int) (velocityX / 3), (int) (velocityY / 3), 600);
        return true;
    }

    /** starts a tool: 1 point picking, 2 freehand drawing */
    final void setSelector(ObjectSelector selector) {
        this.selector = selector;
        invalidate();
    }

    final void setFreehand(int color, float width) {
        this.freehandColor = color;
        this.freehandWidth = width;
    }
}
