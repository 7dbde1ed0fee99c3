package com.tf.thinkdroid.calc.view.tab;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * The tab manager of the viewer: the book is only shown, so no sheet is made, copied, hidden,
 * moved, removed or renamed.
 */
public class ViewerTabManager implements TabManager {

    protected final CalcViewerActivity activity;

    public ViewerTabManager(CalcViewerActivity activity) {
        this.activity = activity;
    }

    public String getTitleOnCreate(int index) {
        return null;
    }

    public String getTitleOnCopy(int index) {
        return null;
    }

    public boolean hideTab(int index) {
        return false;
    }

    public boolean unhideTab(int index) {
        return false;
    }

    public boolean moveTab(int index, int to) {
        return false;
    }

    public boolean removeTab(int index) {
        return false;
    }

    public boolean renameTab(int index, String name) {
        return false;
    }
}
