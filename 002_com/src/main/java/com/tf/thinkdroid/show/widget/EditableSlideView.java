/*
 * Slide view for editing: it turns on guide drawing, renders through an EditableSlideRenderer,
 * and, when given a bounds adapter, installs a ShowMultiShapeBoundsTracker that reports target
 * changes to the supplied listener.
 */
package com.tf.thinkdroid.show.widget;

import android.content.Context;

import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.common.app.TFConfiguration;
import com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker;
import com.tf.thinkdroid.common.widget.track.Tracker;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.graphics.EditableSlideRenderer;
import com.tf.thinkdroid.show.graphics.SlideRenderer;
import com.tf.thinkdroid.show.tracker.ShowMultiShapeBoundsTracker;
import com.tf.thinkdroid.show.view.SlideViewProvider;

/**
 * Slide view that draws guides and supports editing shape bounds.
 * 
 */
public class EditableSlideView extends SlideView {

  public EditableSlideView(Context context, AsyncShowDoc doc, SlideViewProvider provider) {
    super(context, doc, provider);
    drawGuides = true;
  }

  @Override
  protected final SlideRenderer createSlideRenderer(Context context) {
    return new EditableSlideRenderer(context);
  }

  @Override
  public void setMultiShapeBoundsAdapter(MultiShapeBoundsTracker.MultiShapeBoundsAdapter adapter, Tracker.OnTargetChangeListener<IShapeList> listener) {
    if(adapter != null) {

      Context context = getContext();
      float density = TFConfiguration.DPI;
      // The tracker's distance is 5% of TFConfiguration.DPI, truncated to an int; for example a
      // DPI of 160 gives 8 and 240 gives 12.
      int dp = (int)(density * 0.05f);

      ShowMultiShapeBoundsTracker boundsTracker = new ShowMultiShapeBoundsTracker(context, adapter, dp, this);
      boundsTracker.setOnTargetChangeListener(listener);

      setTracker(boundsTracker);
    } else {
      // A null adapter removes the tracker instead of keeping the previous one.
      setTracker(null);
    }
  }
}
