package com.tf.thinkdroid.calc.view.tab;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tf.cvcalc.doc.CVBook;

/**
 * Holds the sheet tab strip (child 0) and the views the tabs show, and keeps the strip in step
 * with the book as sheets load and change.
 */
public class TabContainer extends ViewGroup implements PropertyChangeListener, com.tf.cvcalc.doc.filter.IImportListener {

    /**
     * A child of the container that belongs to the strip (not a tab's content).
     */
    public interface InternalView {
    }

    private TabWidget tabWidget;

    public TabContainer(Context context) {
        super(context);
        init();
    }

    public TabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Makes the tab strip.
     */
    protected void init() {
        addViewInternal(new TabWidget(getContext()), 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected final void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof TabWidget) {
            tabWidget = (TabWidget) child;
        }
    }

    public final TabWidget getTabWidget() {
        return tabWidget;
    }

    public final void setTabManager(TabManager manager) {
        tabWidget.setTabManager(manager);
    }

    public final void setTabSelectionListener(TabSelectionListener listener) {
        tabWidget.setTabSelectionListener(listener);
    }

    /** Where the content of the next tab goes among the children. */
    protected int getNextTabContentIndex() {
        return getChildCount();
    }

    /** Whether the child at the index is a tab's content (which may be added or removed). */
    protected boolean isModifiableIndex(int index) {
        return index > 0 && index < getChildCount();
    }

    /**
     * Adds a tab for a sheet showing the content; content that already has a parent is only
     * referred to.
     */
    public final Tab addTab(String title, View content, boolean hidden) {
        Tab tab = tabWidget.addTab(tabWidget.getTabCount(), title, content, hidden);
        if (content != null && content.getParent() == null) {
            addViewInternal(content, getNextTabContentIndex(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return tab;
    }

    public final void setEnabled(int sheetIndex, boolean enabled) {
        tabWidget.setEnabled(sheetIndex, enabled);
    }

    /**
     * Makes the tab of the sheet the active one, as the book says.
     */
    public final void selectActiveSheetTab(int sheetIndex) {
        tabWidget.confirmActiveTab(sheetIndex);
    }

    // ------------------------------------------------------------------------------------------
    // loading

    public void bookLoaded() {
    }

    public void aSheetLoaded(int sheetIndex) {
        tabWidget.setEnabled(sheetIndex, true);
    }

    public void rowBlockLoaded(int sheetIndex, int rowIndex) {
    }

    public void allLoaded() {
        for (int i = 0; i < tabWidget.getTabCount(); i++) {
            tabWidget.setEnabled(i, true);
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if ("activeSheet".equals(evt.getPropertyName()) && evt.getSource() instanceof CVBook) {
            tabWidget.confirmActiveTab(((CVBook) evt.getSource()).getActiveSheetIndex());
        } else {
            tabWidget.invalidate();
        }
    }

    // ------------------------------------------------------------------------------------------
    // layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : tabWidget.getMeasuredHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(tabWidget, widthMeasureSpec, heightMeasureSpec);
        int contentHeight = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - tabWidget.getMeasuredHeight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != tabWidget && !(child instanceof InternalView)) {
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren(l, t, r, b);
    }

    /**
     * The contents fill the container above the tab strip, which lies at the bottom.
     */
    protected void layoutChildren(int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        int stripHeight = tabWidget.getVisibility() == View.GONE ? 0 : tabWidget.getMeasuredHeight();
        tabWidget.layout(0, h - stripHeight, w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != tabWidget && !(child instanceof InternalView)) {
                child.layout(0, 0, w, h - stripHeight);
            }
        }
    }
}
