/*
 * A scribble pad laid over the active slide in the editor. When drawing ends, each drawn shape is
 * converted from screen pixels to slide points and inserted into the active slide. All of these
 * inserts fall inside one beginEdit/endEdit bracket on the drawing undo manager. Each shape added
 * while drawing is recorded as its own undoable existence edit. Tapping a tracked shape opens the
 * context menu. The context is cast to ShowEditorActivity throughout, so any other context throws
 * ClassCastException.
 */
package com.tf.thinkdroid.show.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tf.drawing.util.DrawingUtil;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.widget.track.ShapeBoundsTracker;
import com.tf.thinkdroid.scribblepad.AttachableScribblePad;
import com.tf.thinkdroid.scribblepad.ScribbleShape;
import com.tf.thinkdroid.scribblepad.ScribbleUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.ShowScribbleShapeExistenceEdit;
import com.tf.thinkdroid.show.widget.ContextMenuHandler;
import com.tf.thinkdroid.show.widget.ShowScribblePadBoundsAdapter;

import java.io.IOException;

/**
 * The scribble pad for slide.
 */
public class ScribbleSlideView extends AttachableScribblePad {
    
    public ScribbleSlideView(Context context) {
        super(context);
    }
    
    public ScribbleSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public ScribbleSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public final void end() {
        ShowEditorActivity activity = (ShowEditorActivity) getContext();
        ScribbleShape[] shapes = getShapes();
        // With no shapes, insertion and undo are skipped, but the pad is still hidden and reset
        // below.
        if (shapes != null && shapes.length != 0) {
            
            // The slide view's current scale is read once and used both to unscale line widths and
            // to convert coordinates.
            float scale = activity.getActiveSlideView().getScale();
            activity.setCurrentShowMode(1);

            // Insert shapes to slide.
            ShowUndoSupport undoSupport = activity.getUndoSupport();
            undoSupport.drawingUndoManager.beginEdit();

            Slide activeSlide = activity.getActiveSlide();

            int canvasW = getWidth();
            int canvasH = getHeight();
            
            try {
                for (ScribbleShape shape : shapes) {
                    
                    // Mutates the shape itself so its stroke is stored at unzoomed size. For
                    // example, a 6 px line drawn at scale 2 becomes 3.
                    shape.setLineWidth(shape.getLineWidth() / scale);
                    
                    StringBuilder buffer = new StringBuilder(1024);
                    // Pixels are divided by RATIO_PX2PT times the view scale to get points. With a
                    // product of 2, a left edge at 100 px becomes 50.
                    Float ratio = Float.valueOf(RATIO_PX2PT * scale);
                    
                    // The serialized text starts with the canvas size, for example "800,600". A
                    // line "left,top,width,height" with rounded point values follows, then the
                    // shape's own data.
                    buffer.append(String.valueOf(canvasW))
                        .append(",")
                        .append(String.valueOf(canvasH))
                        .append("\n");
                    
                    RectF bounds = new RectF();
                    if( bounds == null ) {
                        bounds = new RectF();
                    }
                    RectF buf = new RectF();
                    shape.computeBounds(buf, true);
                    
                    ScribbleUtils.union(bounds, buf, bounds);
    
                    // convert pixel to point
                    if( ratio != null && ratio.floatValue() != 0.0f ) {
                        bounds.left /= ratio.floatValue();
                        bounds.top /= ratio.floatValue();
                        bounds.right /= ratio.floatValue();
                        bounds.bottom /= ratio.floatValue();
                    }
                    
                    // Values are rounded to whole points, so 12.6 becomes 13.
                    buffer.append(String.valueOf(Math.round(bounds.left)))
                        .append(",")
                        .append(String.valueOf(Math.round(bounds.top)))
                        .append(",")
                        .append(String.valueOf(Math.round(bounds.width())))
                        .append(",")
                        .append(String.valueOf(Math.round(bounds.height())))
                        .append("\n");
                    
                    shape.toSerializedString(buffer);
                    // Each shape is inserted as a separate scribble carrying its own text.
                    DrawingUtil.insertScribble(activeSlide, buffer.toString(), null, ScribbleSlideView.RATIO_PX2PT);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            
            if (undoSupport != null) {
                undoSupport.drawingUndoManager.endEdit();
                undoSupport.drawingUndoManager.postEdit();
            }
            activity.resetDirectDrawUndoSupport();
        }
        // Hiding the pad and clearing its shapes and pen means the next drawing session starts
        // empty. This runs whether or not anything was inserted.
        setVisibility(View.GONE);
        this.shapes.clear();
        pen = null;
        activity.setCurrentShowMode(1);
        activity.getModeHandler().setMode(1);
    }

    @Override
    protected final void initTracker(Context context) {
        ShowEditorActivity editorActivity = (ShowEditorActivity) getContext();
        // Shape bounds are tracked through a bounds adapter that is given the activity's undo
        // support.
        tracker = new ShapeBoundsTracker<ScribbleShape>(context,
                new ShowScribblePadBoundsAdapter(this,
                        editorActivity.getUndoSupport())) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap goes straight to the context menu.
                return showContextMenu(e);
            }
            
            @Override
            protected boolean showContextMenu(MotionEvent e) {
                 ShowEditorActivity activity = (ShowEditorActivity) ScribbleSlideView.this.getContext();
                 ContextMenuHandler contextMenuHandler = activity.getContextMenuHandler();
                 if (contextMenuHandler != null) {
                     activity.showUnfoldSpopup();
                     contextMenuHandler.showContextMenuWithHyperLink(
                             14, ScribbleSlideView.this,
                             2,
                             (int) e.getRawX(), (int) e.getRawY(), true, false);
                 }
                 
                 // Reports the event as unhandled whether or not a menu was shown.
                 return false;
            }
        };
    }
    
    @Override
    public final void updateUndoRedoAfterAddShape(ScribbleShape shape) {
        ShowEditorActivity activity = (ShowEditorActivity) getContext();
        // Support undo
        ShowUndoSupport undoSupport = activity.getUndoSupport();            
        if (undoSupport != null) {
            undoSupport.drawingUndoManager.beginEdit();
        }
        
        // The edit is built even without undo support, but it is posted and its bracket closed
        // only when support exists.
        ShowScribbleShapeExistenceEdit e = new ShowScribbleShapeExistenceEdit(activity, shape, 1);
        
        if (undoSupport != null) {
            undoSupport.drawingUndoManager.postEdit(e);
            undoSupport.drawingUndoManager.endEdit();
        }
        // Refreshes the undo/redo widget state so it reflects the newly recorded edit.
        activity.getModeHandler().updateUndoSupportState(activity.getWidgetStateDelegator(), true);
    }
    
}
