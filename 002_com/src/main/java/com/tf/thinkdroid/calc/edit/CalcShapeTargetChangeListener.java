/*
 * Handles the tracker switching from one shape list to another by updating each shape's selected
 * flag and announcing the result through activity events. A null new target is ignored. Otherwise
 * the selection updates run between a blockShapeSelectionChange event carrying true and one
 * carrying false. A trackerTargetChanged event carrying the new list, or null, is fired last.
 */
package com.tf.thinkdroid.calc.edit;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calc.edit.util.CalcShapeHelpUtil;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.widget.track.Tracker;

public final class CalcShapeTargetChangeListener implements Tracker.OnTargetChangeListener {

    private CalcEditorActivity activity;

    public CalcShapeTargetChangeListener(CalcEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTargetChange(Object oldTarget, Object newTarget) {
        IShapeList oldList = (IShapeList) oldTarget;
        IShapeList newList = (IShapeList) newTarget;

        // When the new target is null nothing happens, not even the events.
        if (newList != null) {
            // null check
            if (oldList != null) {
                // Both lists are replaced by range(0, size()) over their full length before they
                // are compared.
                oldList = oldList.range(0, oldList.size());
            }

            newList = newList.range(0, newList.size());

            // block selection change handling while the selection is updated
            activity.fireEvent(CVMutableEvent.obtain(this,
                    "blockShapeSelectionChange", null, true));

            if (oldList == null) {
                // With no previous list, every shape in the new list is marked selected.
                CalcShapeHelpUtil.setSelected(newList, true);
            } else {
                // An empty new selection deselects every old shape, and listeners then receive
                // null instead of an empty list.
                if (newList.size() == 0) {
                    CalcShapeHelpUtil.setSelected(oldList, false);
                    newList = null;
                } else {
                    // check selected count
                    int oldLen = oldList.size();
                    int newLen = newList.size();
                    // Shapes no longer in the list are deselected and shapes newly in the list are
                    // selected, whatever the size difference.
                    if(oldLen > 0) {
                        // Example: old {A, B} and new {B, C}: A is deselected, C is selected, and
                        // B keeps its flag; membership is tested with indexOf.
                        for(int i=0;i<oldLen;i++) {
                            IShape comp = oldList.get(i);
                            int idx = newList.indexOf(comp);
                            if(idx==-1) {
                                comp.setSelected(false);
                            }
                        }
                    }
                    if(newLen > 0) {
                        for(int i=0;i<newLen;i++) {
                            IShape comp = newList.get(i);
                            int idx = oldList.indexOf(comp);
                            if(idx==-1) {
                                comp.setSelected(true);
                            }
                        }
                    }
                    
                }
            }

            // unblock selection change handling
            activity.fireEvent(CVMutableEvent.obtain(this,
                    "blockShapeSelectionChange", null, false));

            activity.fireEvent(CVMutableEvent.obtain(this,
                    "trackerTargetChanged", null, newList));
        }
    }
}
