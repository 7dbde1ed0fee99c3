package com.tf.thinkdroid.calc;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.widget.FinderView;

/**
 * Finds text in the active sheet for the finder bar: each search runs off the screen's thread and
 * its result comes back through {@link #run()} on the screen's thread, which shows the found cell
 * or says nothing was found.
 */
public class FindHandler implements Runnable, FinderView.OnKeywordChangeListener, FinderView.OnNextListener,
        FinderView.OnPreviousListener, FinderView.OnCloseListener, FinderView.OnOptionsListener {

    protected final CalcViewerActivity activity;

    protected FinderView finder;

    /** The text to find; null when there is none. */
    protected String findText;

    protected boolean matchCase;

    /** Whether the whole cell must match. */
    protected boolean exact;

    /** Whether the finder was closed (a late result is then dropped). */
    protected boolean closed = true;

    /** Whether the last search found the text. */
    protected boolean lastResult;

    private boolean forward = true;

    private boolean initialSearch = true;

    /**
     * Non-null while a search runs. Another search is refused until run clears it.
     */
    private Thread findThread;

    public FindHandler(CalcViewerActivity activity) {
        this.activity = activity;
    }

    public void installTo(FinderView finder) {
        this.finder = finder;
        finder.setOnKeywordChangeListener(this);
        finder.setOnNextListener(this);
        finder.setOnPreviousListener(this);
        finder.setOnCloseListener(this);
        finder.setOnOptionsListener(this);
    }

    /**
     * Forgets the text and starts over.
     */
    public void reset() {
        findText = null;
        initialSearch = true;
        lastResult = false;
        if (finder != null) {
            finder.showMessageAndHideProgress(null);
        }
    }

    public void onKeywordChange(CharSequence key) {
        // Empty text counts as none, so search then does nothing.
        findText = key != null && key.length() > 0 ? key.toString() : null;
        initialSearch = true;
        if (finder != null) {
            finder.showMessageAndHideProgress(null);
        }
    }

    public void onReplaceKeywordChange(CharSequence key) {
    }

    public void onChangeChecked(int id, boolean isChecked) {
        // Id 0 is match case and 1 is whole cell. Any id restarts the search from the active cell.
        if (id == 0) {
            matchCase = isChecked;
        } else if (id == 1) {
            exact = isChecked;
        }
        initialSearch = true;
    }

    public void onNext() {
        search(true);
    }

    public void onPrevious() {
        search(false);
    }

    public void onClose() {
        closed = true;
        showSelection(false);
        hideSystemKeyBoard();
    }

    private void search(boolean forward) {
        // With no text to find, or a search already running, the request is ignored.
        if (findText == null || findThread != null) {
            return;
        }
        closed = false;
        this.forward = forward;
        // Taken now, so a keyword change during the search does not alter it.
        final String text = findText;
        finder.showMessageAndHideProgress(activity.getString(R.string.calc_msg_searching));
        findThread = new Thread(new Runnable() {
            public void run() {
                // Later searches go on from the found cell until a keyword or option change sets
                // initialSearch again.
                boolean found = initialSearch ? findInitially(text) : findNext(text);
                initialSearch = false;
                lastResult = found;
                // The result is shown on the screen's thread through run.
                activity.runOnUiThread(FindHandler.this);
            }
        });
        findThread.start();
    }

    /**
     * The first search for a text: from the active cell on.
     */
    protected boolean findInitially(String text) {
        return findNext(text);
    }

    /**
     * Moves the active cell to the next (or previous) cell holding the text.
     */
    protected boolean findNext(String text) {
        CVSheet sheet = activity.getBook().getActiveSheet();
        return sheet.find(forward, (byte) 0, matchCase, exact, text, sheet.getLastCellRow(),
                sheet.getLastCellCol());
    }

    /**
     * Shows the result of a search, on the screen's thread.
     */
    public void run() {
        // Cleared first, even when closed, so a new search can start.
        threadUninstall();
        if (closed) {
            // The finder was closed during the search, so the result is dropped.
            return;
        }
        if (lastResult) {
            finder.showMessageAndHideProgress(null);
            CVSelection sel = activity.getBook().getActiveSheet().getSelection();
            // The search moved the active cell, so the view scrolls to it.
            activity.getBookView().moveToCell(sel.getActiveRow(), sel.getActiveCol(), false);
            showSelection(true);
        } else {
            finder.showMessageAndHideProgress(activity.getString(R.string.msg_no_matches));
        }
    }

    /**
     * Highlights (or not) the found cell.
     */
    protected void showSelection(boolean highlighted) {
        activity.getBookView().showSelection(highlighted);
    }

    /** Forgets the search thread once it has finished. */
    protected void threadUninstall() {
        findThread = null;
    }

    protected final void hideSystemKeyBoard() {
        // With no finder installed there is no window to hide the keyboard from.
        if (finder == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(finder.getWindowToken(), 0);
        }
    }
}
