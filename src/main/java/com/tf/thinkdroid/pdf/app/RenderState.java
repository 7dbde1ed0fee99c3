package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.render.RenderContext;
import com.tf.thinkdroid.pdf.render.XYPoint;

/**
 * The state of the open document in the viewer: the document and its render context, the page
 * and view settings, and the loading flags that the handler and the view share.
 */
public final class RenderState {

    /**
     * A place to show once the page is laid out: type (2 search result, 6 reading position,
     * 9 annotation ...), a point in page or reflow coordinates and an alignment.
     */
    public static final class Location {
        public int type;
        public XYPoint point;
        public String text;
        public int align;

        public final void set(int type, XYPoint point, int align) {
            this.type = type;
            this.point = point;
            this.text = null;
            this.align = align;
        }

        public final void set(int type, String text, int align) {
            this.type = type;
            this.point = null;
            this.text = text;
            this.align = align;
        }

        public final void clear() {
            type = 0;
            point = null;
            text = null;
            align = 0;
        }

        public final boolean isSet() {
            return type != 0;
        }
    }

    /** the document */
    public CpdfRender pdfRender;
    /** draws the pages; made once the document is loaded */
    public RenderContext rc;
    /** the file shown */
    public String pathName;

    /** the current page, 1-based (0 before the document is shown) */
    public int pageNum;
    /** the zoom: 0 fit page, 1 fit width, 2 fit height, 3 fit portrait, else hundredths of % */
    public int zoomLevel;
    /** reading (reflow) view and its text size level */
    public boolean readMode;
    public int readingLevel;
    public int rotation;
    public int layout;
    public int alignment;
    /** the scroll position, in device pixels */
    public XYPoint scroll = new XYPoint();
    public final Location location = new Location();

    public boolean docLoaded;
    public boolean docError;
    public boolean docCancelled;
    /** the current page's loading steps */
    public boolean pageBlocked;
    public boolean pageOptimized;
    public boolean pageFinished;
    public boolean pageLinkified;
    /** whether the last page and view of documents are remembered */
    public boolean supportsRecentDocuments = true;

    public RenderState() {
    }

    /** @return the number of pages, 0 when no document is loaded */
    public final int getNumPages() {
        return pdfRender == null ? 0 : pdfRender.numPages;
    }

    /** clears the per-page loading flags for a new page */
    public final void resetPageFlags() {
        pageBlocked = false;
        pageOptimized = false;
        pageFinished = false;
        pageLinkified = false;
    }
}
