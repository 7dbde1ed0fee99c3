/*
 * A TrackerView whose tracker follows shapes. setShapeBoundsAdapter installs a ShapeBoundsTracker
 * built on the given adapter and listener, or clears the tracker when the adapter is null. The two
 * target setters then hand a shape or shape list to whatever tracker is installed, and they do
 * nothing until one has been set.
 */
package com.tf.thinkdroid.drawing.edit;

import android.content.Context;
import android.util.AttributeSet;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.common.app.TFConfiguration;
import com.tf.thinkdroid.common.widget.track.ShapeBoundsTracker;
import com.tf.thinkdroid.common.widget.track.Tracker;
import com.tf.thinkdroid.common.widget.track.TrackerView;

/**
 * A view to draw shape trackers.
 */
public class DrawingTrackerView extends TrackerView {	

    public DrawingTrackerView(Context context) {
        super(context);
    }

    public DrawingTrackerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawingTrackerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setShapeBoundsAdapter(ShapeBoundsAdapter adapter, Tracker.OnTargetChangeListener<IShape> l){
    	Tracker t = null;
    	if (adapter != null){
    		Context c = getContext();
    		// The third argument is 0.05 times TFConfiguration.DPI, truncated to int; at 160 DPI,
    		// for example, it is 8.
    		t = new ShapeBoundsTracker(c, adapter, (int) (0.05f * TFConfiguration.DPI));
    		((ShapeBoundsTracker)t).setOnTargetChangeListener(l);
    	} 
		// This runs even when t is null, so a null adapter replaces any earlier tracker with none.
		setTracker(t);
    }
    
    public void setTargetShape(IShape shape){
    	Tracker t = getTracker();
		if (t != null){
    		t.setTarget(shape);
		}
    }
    
    public void setTargetShapes(IShapeList shapeList) {
        Tracker t = getTracker();
        // A null list is ignored here, while setTargetShape passes a null shape on to the tracker.
        if (t == null || shapeList == null) {
            return;
        }
        t.setTarget(shapeList);
    }
}
