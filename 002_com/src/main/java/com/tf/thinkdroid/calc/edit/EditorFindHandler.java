/*
 * Adds replace to the editor's find bar and varies find behaviour by mode: viewer mode defers to
 * the base handler, while edit mode searches with findNext and skips selection highlighting.
 * Pressing replace starts a worker thread that runs replaceText against the current sheet, stores
 * its boolean through onReplace(boolean) in lastResult, and posts this handler to the UI thread.
 * replaceThread stays set from start until threadUninstall clears it, which blocks a second
 * replace in the meantime.
 */
package com.tf.thinkdroid.calc.edit;

import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.exception.CircularRefException;
import com.tf.cvcalc.doc.CVProtectionBounds;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.formula.FormulaException;
import com.tf.thinkdroid.calc.FindHandler;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.edit.view.ProtectManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.widget.FinderView;

/**
 * The auxiliary class for the find/replace mechanism of CalcEditorActivity.
 * 
 */
final class EditorFindHandler extends FindHandler implements FinderView.OnKeywordChangeListener,
        FinderView.OnReplaceListener {
    private String replaceText = "";
    
    private Thread replaceThread;
    
    EditorFindHandler(CalcEditorActivity activity) {
        super(activity);
    }
    
    private boolean isViewerMode() {
        return ((EditorBookView) activity.getBookView()).isViewerMode();
    }

    @Override
    protected final boolean findInitially(String findText) {
        return isViewerMode() ? super.findInitially(findText) : findNext(findText);
    }
    
    @Override
    public final void installTo(FinderView finder) {
        super.installTo(finder);
        finder.setOnReplaceListener(this);
    }
    
    @Override
    public final void onClose() {
        super.onClose();
        activity.getUIStateManager().getCheckable(10).fireNotification();
    }
    
    @Override
    public final void onReplace() {
        // Nothing happens without a search term or while an earlier replace thread is still
        // registered.
        if (findText == null || replaceThread != null) {
            return;
        }
        
        closed = false;
        replaceThread = new Thread(new ReplaceRunnable(this));
        replaceThread.start();
        finder.showMessageAndHideProgress(activity.getString(R.string.calc_msg_searching));
    }
    
    final void onReplace(boolean found) {
        lastResult = found;
        activity.runOnUiThread(this);
    }

    @Override
    public final void onReplaceKeywordChange(CharSequence keyword) {
        finder.showMessageAndHideProgress(null);
        
        // An empty keyword is stored as the empty string, so replaceText is never null.
        replaceText = keyword.length() > 0 ? keyword.toString() : "";
    }
    
    final class ReplaceRunnable implements Runnable {
        private final EditorFindHandler findHandler;
        
        ReplaceRunnable(EditorFindHandler findHandler) {
            this.findHandler = findHandler;
        }
        
        @Override
        public final void run() {
            // Calls replaceText on the enclosing handler and reports the result through the
            // handler passed in; both are the same object when built by onReplace.
            findHandler.onReplace(EditorFindHandler.this.replaceText());
        }
    }
    
    /**
     * Called by ReplaceRunnable on the worker thread. If the sheet is protected and either the
     * current range holds a locked cell or cell formatting is not permitted, it shows a toast and
     * returns true; otherwise it replaces and returns true only when the active cell matches the
     * search, else false.
     */
    boolean replaceText() {
    	Sheet sh = (Sheet)activity.getBookView().getCurrentSheet();
        CVSelection curSel = sh.getSelection();
        int maxRow = sh.getLastCellRow();
        int maxCol = sh.getLastCellCol();
        
        final ProtectManager protectionManager = ((CalcEditorActivity) activity).getProtectManager();
        CVProtectionBounds protectionBounds = sh.getProtection().protectionBounds;
        if (protectionManager != null && protectionManager.isProtected() &&
                (protectionBounds.isLockedCellIn(curSel.getCurRef()) || !protectionManager.isCellFormatPermitted())) {

        activity.showToastMessage(activity.getString(R.string.calc_msg_protected_alert_toast_message));
            
            return true;
        } else if (sh.isFound(
                curSel.getActiveRow(), curSel.getActiveCol(), (byte) 0, exact,
                matchCase, findText)) {
            try {
                // Formula and circular-reference errors from replace or find are printed, and the
                // method still returns true.
                sh.replace(true, matchCase, exact, findText, replaceText,
                        maxRow, maxCol, false);
                // Move on to the next occurrence.
                sh.find(true, (byte) 0, matchCase, exact, findText, maxRow,
                        maxCol);
            } catch (FormulaException e) {
                e.printStackTrace();
            } catch (CircularRefException e) {
                e.printStackTrace();
            }
            hideSystemKeyBoard();
            
            return true;
        }
        
        return false;
    }

    @Override
    protected final void showSelection(boolean highlighted) {
        if (isViewerMode()) {
            super.showSelection(highlighted);
        }
    }
    
    @Override
    protected final void threadUninstall() {
        super.threadUninstall();
        replaceThread = null;
    }
}
