/*
 * Toggles the sheet tab bar between visible and invisible, and relabels the menu action to offer
 * the opposite step. It then refreshes overlaid views, sets the toggle icon from the tab bar's new
 * state, and requests layout of the tab container so its space is reallocated.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.thinkdroid.calc.CalcViewerAction;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.tab.TabWidget;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class ShowHideSheetTab extends CalcViewerAction {
    public ShowHideSheetTab(TFActivity activity, int type) {
        super(activity, R.id.calc_menu_sheet_hide_unhide);
    }

    @Override
    protected void doIt(TFAction.Extras extras) {
    	TabWidget sheetTabWidget = getActivity().getTabWidget();
        if(sheetTabWidget.getVisibility() == TabWidget.VISIBLE) {
        	sheetTabWidget.setVisibility(TabWidget.INVISIBLE);
        	setTitle(true);        	
        } 
        else {
        	sheetTabWidget.setVisibility(TabWidget.VISIBLE);
        	setTitle(false);
        }
        getActivity().updateOverlaidViews();
        getActivity().changeShowHideTabIcon(getActivity().getTabWidget().getVisibility() == TabWidget.INVISIBLE);
        
        getActivity().getTabContainer().requestLayout();
    }

    /**
     * show true picks the "unhide" label, used once the tabs are hidden.
     */
    private void setTitle(boolean show) {
		CalcViewerActivity activity = getActivity();
		activity.getActionbarManager().setTitle(R.id.calc_menu_sheet_hide_unhide,
				activity.getResources().getString(show ? R.string.calc_sheetunhide : R.string.calc_sheethide));
    }
}
