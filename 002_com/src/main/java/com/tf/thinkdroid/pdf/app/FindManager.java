package com.tf.thinkdroid.pdf.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.tf.thinkdroid.pdf.blocker.Blocker;
import com.tf.thinkdroid.pdf.blocker.PageRect;
import com.tf.thinkdroid.pdf.pdf.CpdfRender;

import java.util.Vector;

/**
 * Management class for finding behavior.
 */
public final class FindManager {
    int findDir = 0;
    boolean cancelled;
    boolean findMode;
    /** The index of the current hit. */
    int hitIndex;
    /** Caches the result of search text. */
    Vector<PageRect> hitRects;
    int curPageNum;
    private Handler handler;

    String curText;
    boolean paused;
    ProgressDialog progress;
    RenderView rv;
    private boolean matchCase;
    private boolean matchWord;
    private boolean[] pagesReviewed;

    private int totalHits;

    public FindManager(RenderView rv) {
        this.rv = rv;
        clearHits();
    }

    private void clearHits() {
        hitIndex = -1;
        hitRects = null;
    }

    /**
     * A cancelled progress dialog makes the next call stop everything and report false. A new
     * search text, compared without case, resets the reviewed page flags and the hit count.
     */
    private boolean preFind(String findStr) {
        boolean canFind;
        if (cancelled) {
            stop();
            canFind = false;
        } else {
            if (paused) {
                clearHits();
                paused = false;
            }
            findMode = true;

            // If the find string is different from the last find, we assume the
            // find has restarted from first and reset the internal lists.
            if (curText == null || !curText.equalsIgnoreCase(findStr)) {
                hitIndex = -1;
                // One flag per page; a page is marked only when the search leaves it in
                // switchPages.
                pagesReviewed = new boolean[rv.getNumPages()];
                totalHits = 0;
            }

            canFind = true;
        }
        return canFind;
    }

    /**
     * Switches the page to the next or previous one.
     *
     * @param findStr
     *            the string text to search
     * @param dir
     * 	             the direction of the search
     */
    private void switchPages(String findStr, int dir) {
        // Marks the current page as reviewed. Once every page is marked, it reports no matches or
        // complete and resets. Otherwise it moves to the next page in the direction, wrapping
        // around, and shows the progress dialog.
        findDir = dir;

        int currPageNum = rv.getPageNum();
        // Page numbers are 1 based, while the array is 0 based.
        pagesReviewed[currPageNum - 1] = true;

        boolean reviewComplete = true;
        for (int i = pagesReviewed.length - 1; i >= 0; i--) {
            if (!pagesReviewed[i]) {
                reviewComplete = false;
                break;
            }
        }

        if (reviewComplete) {
            int msgId = totalHits == 0 ?
                    ResourceHelper.getStringId("tfp_find_no_matches") :
                        ResourceHelper.getStringId("tfp_find_complete");
            Toast toast = Toast.makeText(rv.getContext(), msgId,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            // we reset the finding state
            clearHits();
            curText = null;
            showProgress(null, false);
            rv.gotoPage(currPageNum, null, false, true);
        } else {
            int pageNum = rv.getNumPages();

            /*
             * how to move to the next page:
             *  1: from the first page to the last page
             *  2: from the last page to the first page
             */
            if (dir == 1) {
                // dir 1 goes forward and wraps from the last page to 1; any other value goes back
                // and wraps from 1 to the last page.
                pageNum = (currPageNum < pageNum) ? currPageNum + 1 : 1;
            } else {
                pageNum = (currPageNum > 1) ? currPageNum - 1 : pageNum;
            }
            clearHits();
            rv.gotoPage(pageNum, null, true, false);
            showProgress(findStr, true);
        }
    }

    /**
     * Calculates hit rect(s).
     *
     * @param findStr
     *            the string text to search
     * @return the number of rect(s) calculated
     */
    public final int calcHitRects(String findStr) {
        // Recomputes the hits for the current page only; an empty string or a missing blocker
        // gives 0.
        int rectNum = 0;

        if (findStr != null && findStr.length() > 0) {
            RenderState state = rv.getRenderState();

            curText = findStr;
            curPageNum = state.pageNum;

            CpdfRender render = state.pdfRender;
            Blocker blocker = render.pageCache.getBlocker(state.pageNum);
            hitRects = blocker != null ? blocker.makeSearchRects(findStr, state.readMode) : null;
            // no blocker or no result leaves the rects null
            if (hitRects != null){
                rectNum = hitRects.size();
            }
        }

        return rectNum;
    }

    /**
     * Finds the next hit.
     *
     * @param findStr
     *            the string text to search
     */
    public final void findNext(String findStr) {
        if (preFind(findStr)) {
            if (hitIndex == -1) {
                // hitIndex -1 means this page has not been searched yet. Its hits are computed and
                // added to totalHits only once per page visit.
                int num = calcHitRects(findStr);
                if (num > 0) {
                    hitIndex = 0;
                    totalHits += num;
                    // Ensures the first hit is visible.
                    rv.ensureVisible(getHitRect(hitIndex), true);
                    showProgress(null, false);
                } else {
                    switchPages(findStr, 1);
                }
            } else {
                // At the last hit on the page, the search moves on to the next page.
                if (hitIndex < hitRects.size() - 1) {
                    ++hitIndex;
                    rv.ensureVisible(getHitRect(hitIndex), true);
                } else {
                    switchPages(findStr, 1);
                }
            }
        }
    }

    /**
     * Finds the prev hit.
     * @param findStr
     *            the string text to search
     */
    public final void findPrev(String findStr) {
        if (preFind(findStr)) {
            if (hitIndex == -1) {
                int num = calcHitRects(findStr);
                if (num > 0) {
                    // A backward search enters a page at its last hit.
                    hitIndex = num - 1;
                    totalHits += num;
                    // Ensures the last hit is visible.
                    rv.ensureVisible(getHitRect(hitIndex), true);
                    showProgress(null, false);
                } else {
                    switchPages(findStr, 2);
                }
            } else {
                if (hitIndex > 0) {
                    --hitIndex;
                    rv.ensureVisible(getHitRect(hitIndex), true);
                } else {
                    switchPages(findStr, 2);
                }
            }
        }
    }

    /**
     * Returns the specified hit rectangle.
     * @param index the index of the hit
     * @return the hit rectangle for drawing
     */
    public final PageRect getHitRect(int index) {
        PageRect rect = null;
        // hitRects must be non-null here; every caller passes an index that is valid for the
        // current list.
        if (index >= 0 && index < hitRects.size()) {
            rect = hitRects.elementAt(index);
        }
        return rect;
    }

    /**
     * Returns the number of hits.
     */
    public final int getNumHits() {
        return hitRects != null ? hitRects.size() : 0;
    }

    /**
     * Dismissal goes through the handler message and the handler is dropped, so a later show
     * creates new ones. A dialog already showing is reused rather than stacked.
     */
    void showProgress(String findStr, boolean show) {
        if (show) {
            if (handler == null) {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (progress != null) {
                            progress.dismiss();
                            progress = null;
                        }
                    }
                };
            }

            if (progress == null) {
                Context ctx = rv.getContext();
                String progressMsg = Utils.replace(ctx, "tfp_finding", "%1", findStr);
                progress = ProgressDialog.show(ctx, null, progressMsg, true, true,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dlg) {
                                // Cancelling sets the flag read by preFind, so the next find call
                                // stops the search.
                                cancelled = true;
                                progress = null;
                                rv.gotoPage(rv.getPageNum(), null, false, true);
                            }
                        });

                progress.setCanceledOnTouchOutside(false);
            }
        } else {
            if (handler != null) {
                handler.sendEmptyMessage(0);
                handler = null;
            }
        }
    }

    /**
     * Stops finding.
     */
    public final void stop() {
        showProgress(null, false);
        curText = null;
        findMode = false;
        cancelled = false;
        paused = false;
        clearHits();
    }
}
