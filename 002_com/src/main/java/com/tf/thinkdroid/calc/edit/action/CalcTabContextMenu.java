package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.tab.EditorTabWidget;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * CalcTabContextMenu shows context menu of the tab.
 * 
 * 
 */
public final class CalcTabContextMenu extends CalcEditorAction {
    EditorTabWidget widget;

    /**
     * CalcTabContextMenu constructs an action which shows context menu of the tab.
     * 
     * @param id
     *            action ID
     */
    public CalcTabContextMenu(TFActivity activity, final int id) {
        super(activity, id);
    }

    @Override
    protected final void doIt(final TFAction.Extras extras) {
        // The tab widget is fetched lazily on first use and cached for later calls.
        if (this.widget == null) {
            this.widget = getActivity().getTabWidget();
        }
        // The action id is passed on so the widget can tell which context menu item was chosen.
        this.widget.doContextMenu(mActionID);
    }
}
