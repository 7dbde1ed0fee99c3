/*
 * Tracker view for the spreadsheet editor that installs a CalcShapeBoundsTracker for shape bounds,
 * or removes the tracker when no adapter is given.
 */
package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;

import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.app.TFConfiguration;
import com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker;
import com.tf.thinkdroid.common.widget.track.Tracker;
import com.tf.thinkdroid.drawing.edit.DrawingTrackerView;

public class CalcTrackerView extends DrawingTrackerView {
    
    public CalcTrackerView(Context context) {
        super(context);
    }

	public void setShapeBoundsAdapter(MultiShapeBoundsTracker.MultiShapeBoundsAdapter adapter, Tracker.OnTargetChangeListener<IShapeList> listener) {
        if (adapter != null) {
            Context context =getContext();
            // Minimum tracker size is 5% of TFConfiguration.DPI, truncated; e.g. 160 gives 8. The
            // context must be a CalcEditorActivity.
            int minimumSize = (int)(TFConfiguration.DPI * .05f);
            MultiShapeBoundsTracker<IShapeList> tracker = new CalcShapeBoundsTracker((CalcEditorActivity)context, adapter, minimumSize);
            tracker.setOnTargetChangeListener(listener);
            
            setTracker(tracker);
        } else {
            setTracker(null);
        }
    }

}
