/*
 * Holds the editor's tabs in a fixed child order: the tab widget at index 0, the tab contents, and
 * the subwidget layer as the last child. init builds the two fixed views, and content insertion,
 * modifiable-index checks, measuring and layout all depend on that order. As a property-change
 * listener, it forwards edit-session, hidden-sheet and sheet-list events to the editor tab widget.
 * When loading finishes, it enables tab editing unless the editor is in out-of-memory view mode.
 */
package com.tf.thinkdroid.calc.edit.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.filter.IImportListener;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.view.tab.TabContainer;
import com.tf.thinkdroid.calc.view.tab.TabWidget;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * The tab container that is for the editor mode.
 *
 * @see EditorTabWidget
 */
public class EditorTabContainer extends TabContainer
									 implements IImportListener, PropertyChangeListener {
	
	/**
	 * @see TabContainer#TabContainer(Context)
	 */
	public EditorTabContainer(Context context) {
		super(context);
	}
	
	/**
	 * @see TabContainer#TabContainer(Context, AttributeSet)
	 */
	public EditorTabContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * @see TabContainer#TabContainer(Context, AttributeSet, int)  
	 */
	public EditorTabContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void allLoaded() {
		super.allLoaded();
		
		TabWidget tabWidget = getTabWidget();
		// getContext() is cast to CalcEditorActivity, so this container must be created with that
		// activity as its context.
		if (!((CalcEditorActivity)getContext()).isOutOfMemoryViewMode()) {
			tabWidget.setEnableEdit(true);
		}
	}
	
	public final void blockWidgetEditing() {
		getTabWidget().blockEditing();
	}
	
	public final EditorTabWidget getEditorTabWidget() {
		return (EditorTabWidget)getTabWidget();
	}
	
	@Override
	protected final int getNextTabContentIndex() {
		// The last child is the subwidget layer, so insert new content before it.
		return getChildCount() - 1;
	}
		
	@Override
	protected final void init() {
		Context context = getContext();
		EditorTabWidget tabWidget = new EditorTabWidget(context);
		// Index -1 appends the subwidget layer after the tab widget, which makes it the last child
		// that getSubwidgetLayer and isModifiableIndex rely on.
		addViewInternal(tabWidget, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addViewInternal(tabWidget.getSubwidgetLayer(), -1, 
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	
	private SubwidgetLayer getSubwidgetLayer() {
		return (SubwidgetLayer)getChildAt(getChildCount() - 1);
	}

	/**
	 * Example: with 4 children, only indices 1 and 2 (the tab contents) can be modified.
	 */
	@Override
	protected final boolean isModifiableIndex(int index) {
		// The first view is the tab-widget and the last one is the subwidget layer.
		return index > 0 && index < getChildCount() - 1;
	}

	@Override
	protected final void layoutChildren(int l, int t, int r, int b) {
		// The layer takes the full bounds and is laid out before the parent places the remaining
		// children.
		getSubwidgetLayer().layout(l, t, r, b);
		super.layoutChildren(l, t, r, b);
	}

	@Override
	protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
		// Measured with the container's own specs before the inherited pass measures the other
		// children.
		getSubwidgetLayer().measure(widthMeasureSpec, heightMeasureSpec);
		super.measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	//////////////////////////////////////
	// for listener
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		String property = evt.getPropertyName();
		
		// Names are compared by reference with ==, so a branch matches only when the event carries
		// the same interned string literal.
		if (property == "editStarted") {
			((EditorTabWidget) getTabWidget()).setEditingSession(true);
		}
		else if (property == "editEnded") {
			((EditorTabWidget) getTabWidget()).setEditingSession(false);
		}
		else if (property == "showHiddenSheets") {
			boolean showHiddenSheets = 
				((Boolean)evt.getNewValue()).booleanValue();
			((EditorTabWidget) getTabWidget()).setShowHiddenSheets(showHiddenSheets);
		}
		else if (property == "sheetListModified") {
			// For sheetListModified, the event source must be a CVBook, and its active sheet index
			// selects the tab to confirm.
			CVBook book = (CVBook)evt.getSource();
			int currentSheet = book.getActiveSheetIndex();
			((EditorTabWidget) getTabWidget()).confirmActiveTab(currentSheet);
		}
	}
}
