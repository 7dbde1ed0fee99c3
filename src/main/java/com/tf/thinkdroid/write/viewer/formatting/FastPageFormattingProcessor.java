package com.tf.thinkdroid.write.viewer.formatting;

import com.tf.base.TFLog;
import com.tf.thinkdroid.write.viewer.AbstractView;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.thinkdroid.write.viewer.DocumentView;
import com.tf.thinkdroid.write.viewer.PageView;
import com.tf.thinkdroid.write.viewer.RootView;
import com.tf.write.memory.IMemoryController;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.IFormatterBridge;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.event.DocumentEvent;
import com.tf.write.model.event.EventListenerList;

/**
 * Formats the document into pages.
 * <p>
 * While a document is loaded by the fast path, the pages whose content is completely loaded are
 * formatted every time the loader asks for some pages ({@link #loadSomePages()}); the rest is
 * formatted in the background once the load ends. Afterwards the processor is the formatter of the
 * document: a change makes the pages from the changed one on formatted again, the page holding the
 * change at once and the following pages in the background.
 */
public final class FastPageFormattingProcessor implements IFormattingProcessor, IFormatterBridge, IMemoryController {

    private final EventListenerList listenerList = new EventListenerList();

    private DocumentView mDocView;

    /** The model offset at which the next page starts. */
    private int mNextOffset = 0;

    /** True while the document is still being loaded by the fast path. */
    private boolean mLoading = false;

    /** True once the page holding the end of the document is formatted. */
    private volatile boolean mAllFormatted = false;

    /** The background formatter, or null when none runs. */
    private FormatterThread mFormatterThread;

    public FastPageFormattingProcessor() {
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // IFormattingProcessor

    public void addIFormattingListener(IFormattingListener listener) {
        listenerList.add(IFormattingListener.class, listener);
    }

    public void removeIFormattingListener(IFormattingListener listener) {
        listenerList.remove(IFormattingListener.class, listener);
    }

    public void fastLoadChildren(DocumentView view) {
        // The pages are made while the model is loaded; see loadSomePages and endDocumentLoad.
        mDocView = view;
        mNextOffset = view.getElement().getStartOffset();
        mAllFormatted = false;
        mLoading = true;
        view.getDocument().addDocumentFormatter(this);
    }

    public void loadSomePages() {
        DocumentView docView = mDocView;
        if (docView == null || !mLoading) {
            return;
        }

        AndroidDocument document = docView.getDocument();
        document.readLock();
        try {
            // Only pages that end before the loaded content does are complete: the last page may
            // still grow while the loader appends to the model, so it is made at the end of the load.
            while (!docView.isInterruped()) {
                int loadedEnd = docView.getElement().getEndOffset();
                if (mNextOffset >= loadedEnd) {
                    break;
                }
                PageView page = formatPage(docView, mNextOffset);
                // A page ending at or past the loaded end is dropped and mNextOffset stays put, so
                // the next call formats it again from the same offset.
                if (page == null || page.getEndOffset() >= loadedEnd) {
                    break;
                }
                addPage(docView, page);
            }
        } finally {
            document.readUnlock();
        }
    }

    public void endDocumentLoad() {
        // Cleared before the formatter starts, so later changes reach reformat.
        mLoading = false;
        if (mDocView != null) {
            startFormatter();
        }
    }

    public void loadChildren(DocumentView documentView, float zoomFactor) {
        mDocView = documentView;
        mNextOffset = documentView.getElement().getStartOffset();
        mAllFormatted = false;
        mLoading = false;
        documentView.getDocument().addDocumentFormatter(this);
        startFormatter();
    }

    public void shapeChanged(DocumentEvent de) {
        reformat(de);
    }

    public void close() {
        stopFormatter();
        mDocView = null;
        // The line cache is static, so this also clears it for every other processor.
        ReformattingHelper.clearLineCache();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // IFormatterBridge

    public void pause() {
        stopFormatter();
    }

    public void insertUpdate(DocumentEvent e) {
        reformat(e);
    }

    public void removeUpdate(DocumentEvent e) {
        reformat(e);
    }

    public void changedUpdate(DocumentEvent e) {
        reformat(e);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // IMemoryController

    public void releaseMemory() {
        // The line views kept for reuse while reformatting can be made again.
        ReformattingHelper.clearLineCache();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // formatting

    /**
     * Makes one page that starts at the given offset. The page is not added to the document view.
     *
     * @return the page, or null when formatting was interrupted or made no progress
     */
    private PageView formatPage(DocumentView docView, int offset) {
        Story.Element element = docView.getElement();
        PageView page = new PageView(docView, element);

        int count = docView.getViewCount();
        if (count > 0) {
            AbstractView last = docView.getView(count - 1);
            // Pages are stacked below the last page with PAGE_PADDING between them.
            page.setY(last.getY() + last.getHeight() + IFormattingConstants.PAGE_PADDING);
        } else {
            page.setY(0);
        }

        int status = page.loadChildren(offset, docView.getWidth(), false);

        // Status 3: the formatting was interrupted and the page is incomplete.
        if (status == 3 || docView.isInterruped()) {
            return null;
        }
        // A page that takes no content would be made again and again.
        if (page.getViewCount() == 0 || page.getEndOffset() <= offset) {
            return null;
        }
        return page;
    }

    /**
     * Adds a formatted page to the document view and tells the listeners.
     */
    private void addPage(DocumentView docView, PageView page) {
        docView.add(page);
        page.invalidate();
        mNextOffset = page.getEndOffset();
        // The page holding the end of the element marks the whole document as formatted.
        if (mNextOffset >= docView.getElement().getEndOffset()) {
            mAllFormatted = true;
        }
        firePageFormatted(docView.getViewCount());
    }

    /**
     * Formats the pages from mNextOffset to the end of the document; returns true when the end
     * was reached.
     */
    private boolean formatRest(DocumentView docView, FormatterThread thread) {
        AndroidDocument document = docView.getDocument();
        while (!mAllFormatted) {
            // Checked before taking the lock so a stopped formatter does not queue for it.
            if (docView.isInterruped() || (thread != null && thread.mStopped)) {
                return false;
            }
            // The lock is taken per page, so a change of the document waits at most for one page.
            if (thread != null) {
                // This flag lets stopFormatter stop waiting for a formatter blocked on the read
                // lock, which the changing thread may hold against it.
                thread.mWaitingForLock = true;
            }
            document.readLock();
            if (thread != null) {
                thread.mWaitingForLock = false;
            }
            try {
                // Checked again under the lock: while this thread waited, close or a new load may
                // have replaced the view, or the formatter may have been stopped.
                if (mDocView != docView || (thread != null && thread.mStopped)) {
                    return false;
                }
                int end = docView.getElement().getEndOffset();
                if (mNextOffset >= end) {
                    mAllFormatted = true;
                    break;
                }
                PageView page = formatPage(docView, mNextOffset);
                if (page == null) {
                    if (docView.isInterruped()) {
                        return false;
                    }
                    // Nothing more can be placed; the document is as formatted as it gets.
                    mAllFormatted = true;
                    break;
                }
                addPage(docView, page);
            } finally {
                document.readUnlock();
            }
        }

        // This point is reached only when the end was reached. A stopped or interrupted formatter
        // returns false before it and tells no listener.
        firePageAllFormatted();
        RootView rootView = docView.mRootView;
        if (rootView != null) {
            rootView.relayout(false);
            rootView.repaint();
        }
        return true;
    }

    /**
     * Formats the pages again from the page that holds the start of the change.
     */
    private void reformat(DocumentEvent e) {
        DocumentView docView = mDocView;
        // During a fast load the pages are made by loadSomePages and endDocumentLoad, so changes
        // are not reformatted here.
        if (docView == null || mLoading || e == null) {
            return;
        }
        DocumentEvent.EventType type = e.getType();
        // Group markers cause no reformat.
        if (type == DocumentEvent.EventType.GROUPSTART || type == DocumentEvent.EventType.GROUPEND) {
            return;
        }
        Range range = e.getRange();
        if (range == null) {
            return;
        }

        // The background formatter must stop before the pages are removed, or it could add pages
        // beside the ones being rebuilt.
        stopFormatter();

        AndroidDocument document = docView.getDocument();
        RootView rootView = docView.mRootView;
        setReformatting(rootView, true);
        document.readLock();
        try {
            int pageCount = docView.getViewCount();
            int firstPage;
            int targetOffset;
            if (range.getStory() == document.getMainStory()) {
                int start = range.getStartOffset();
                firstPage = pageCount;
                for (int i = 0; i < pageCount; i++) {
                    if (start < docView.getView(i).getEndOffset()) {
                        firstPage = i;
                        break;
                    }
                }
                // Removed text may let the content of this page move up to the previous one.
                firstPage = Math.max(0, Math.min(firstPage, pageCount) - 1);
                targetOffset = range.getEndOffset();
            } else {
                // Header, footer, note and text box stories can change every page.
                firstPage = 0;
                targetOffset = -1;
            }

            // Removed from the back so the indices of the pages still to be removed do not shift.
            for (int i = pageCount - 1; i >= firstPage; i--) {
                docView.removeAt(i);
            }
            ReformattingHelper.clearLineCache();
            // The next page starts where the last kept page ends.
            mNextOffset = firstPage > 0 ? docView.getView(firstPage - 1).getEndOffset()
                    : docView.getElement().getStartOffset();
            mAllFormatted = false;

            // The pages up to the one holding the change, or up to the current one, are made at once
            // so the caret and the screen find their views.
            int curPage = docView.getCurPageIndex();
            while (!docView.isInterruped()) {
                int end = docView.getElement().getEndOffset();
                if (mNextOffset >= end) {
                    mAllFormatted = true;
                    break;
                }
                // For a main story change, pages are made until the next page would start after
                // the end of the change. Otherwise they are made until the current page exists,
                // e.g. curPage 2 stops once 3 pages are there.
                boolean done = targetOffset >= 0 ? mNextOffset > targetOffset
                        : docView.getViewCount() > curPage;
                if (done) {
                    break;
                }
                PageView page = formatPage(docView, mNextOffset);
                if (page == null) {
                    // A null page that was not interrupted made no progress, so the document
                    // counts as complete. An interrupted one is left to the background formatter.
                    mAllFormatted = !docView.isInterruped();
                    break;
                }
                addPage(docView, page);
            }
        } catch (RuntimeException ex) {
            // The exception is logged and not thrown. The pages made so far stay, and the layout
            // and the background formatter still follow.
            TFLog.debug(TFLog.Category.WRITE, "reformat", ex);
        } finally {
            document.readUnlock();
            // Reset in finally, so the screen paints again even after an exception.
            setReformatting(rootView, false);
        }

        if (rootView != null) {
            rootView.relayout(false);
            rootView.repaint();
        }

        // Either the listeners hear that all pages are made, or the rest is formatted in the
        // background.
        if (mAllFormatted) {
            firePageAllFormatted();
        } else {
            startFormatter();
        }
    }

    private static void setReformatting(RootView rootView, boolean reformatting) {
        // While reformatting, the screen neither paints nor maps positions to the half-made pages.
        if (rootView instanceof AndroidRootView) {
            ((AndroidRootView) rootView).setReformatting(reformatting);
        }
    }

    /**
     * Synchronized with stopFormatter, so at most one formatter is kept in mFormatterThread.
     */
    private synchronized void startFormatter() {
        stopFormatter();
        DocumentView docView = mDocView;
        if (docView == null) {
            return;
        }
        // The new formatter runs on the same view that an earlier stop interrupted.
        docView.alive();
        mFormatterThread = new FormatterThread(docView);
        mFormatterThread.start();
    }

    /**
     * Stops the background formatter and waits for it to end, so the document can be changed.
     */
    private synchronized void stopFormatter() {
        FormatterThread thread = mFormatterThread;
        // Cleared first, so a second stop returns at once instead of waiting for the same thread.
        mFormatterThread = null;
        if (thread == null) {
            return;
        }
        thread.mStopped = true;
        // A formatter that stops itself, for example through a listener that changes the document,
        // must not join itself.
        if (thread != Thread.currentThread()) {
            DocumentView docView = thread.mView;
            docView.interrupt();
            try {
                // A formatter waiting for the lock of a document being changed by this thread
                // ends by itself once it gets the lock, as it is stopped.
                while (thread.isAlive() && !thread.mWaitingForLock) {
                    thread.join(20);
                }
            } catch (InterruptedException e) {
                TFLog.trace(TFLog.Category.WRITE, e.getMessage(), e);
            }
            // The view was interrupted above. This runs once the formatter has ended or is blocked
            // on the lock, and it is then stopped.
            docView.alive();
        }
    }

    private void firePageFormatted(int pageNumber) {
        Object[] listeners = listenerList.getListenerList();
        // The listener list holds class and listener pairs, so it is walked two entries at a time
        // from the last pair. Listeners are told in the reverse order of adding.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == IFormattingListener.class) {
                ((IFormattingListener) listeners[i + 1]).pageFormatted(pageNumber);
            }
        }
    }

    private void firePageAllFormatted() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == IFormattingListener.class) {
                ((IFormattingListener) listeners[i + 1]).pageAllFormatted();
            }
        }
    }

    /**
     * Formats the remaining pages in the background.
     */
    private final class FormatterThread extends Thread {

        final DocumentView mView;
        volatile boolean mStopped = false;
        /** true while the formatter waits for the read lock of the document */
        volatile boolean mWaitingForLock = false;

        FormatterThread(DocumentView view) {
            super("WritePageFormatter");
            // A formatter never keeps the process alive.
            setDaemon(true);
            mView = view;
        }

        @Override
        public void run() {
            try {
                // Runs the rest without an owning lock. formatRest takes the read lock page by
                // page.
                formatRest(mView, this);
            } catch (RuntimeException e) {
                TFLog.debug(TFLog.Category.WRITE, "page formatting", e);
            }
        }
    }
}
