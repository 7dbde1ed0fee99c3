/*
 * Deletes shapes from the current slide with undo support, choosing what to remove by the
 * activity's show mode. In mode 1 each active shape is removed from the slide's shape list,
 * restoring the matching layout placeholder where one applies, and the active selection is
 * cleared. In mode 4 scribble shapes are removed from the direct-draw panel, either all of them or
 * the selected one, depending on the action ID. markModified reports the active slide as changed
 * to the document controller.
 */
package com.tf.thinkdroid.show.action;

import android.util.Log;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.Slide;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.SlideLayoutUtil;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.scribblepad.ScribbleShape;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.ShowScribbleShapeExistenceEdit;
import com.tf.thinkdroid.show.view.ScribbleSlideView;

public final class DeleteShapeAction extends ShowAction {
    public DeleteShapeAction(ShowActivity act, int ID) {
        super(act, ID);
    }

    /**
     * Deletes the active shapes in normal view, or the scribble shapes in direct draw mode.
     * @return whether a shape was removed from the slide in normal view
     */
    private boolean deleteActiveShape() {
        boolean succeed = false;

        ShowEditorActivity activity = (ShowEditorActivity) getActivity();
        
        if (activity.getCurrentShowMode() == 1) {
        	
            ShowUndoSupport undoManager = activity.getUndoSupport();

            if (undoManager != null) {
                // beginEdit pairs with endEdit and postEdit after the loop, so all removals in one
                // call form one drawing edit.
                undoManager.drawingUndoManager.beginEdit();
            }
            
            IShapeList shapeList = activity.getActiveShapes();

            Slide slide = null;
            
            for (int i = 0; i < shapeList.size(); i++) {
                IShape shape = shapeList.get(i);
                if (shape != null) { 
                	slide = activity.getActiveSlide();
                    try {
                    	
                    	// A shape with a resolve parent inherits from a layout shape. If that
                    	// parent is in the slide's layout and the shape is neither a header/footer
                    	// nor an empty placeholder, the layout placeholder is added back to the
                    	// slide before the shape is removed. A shape without a parent instead has
                    	// its slide's ID references updated by the solver container.
                    	IShape parentShape = (IShape) shape.getResolveParent();
                    	
                    	if (parentShape != null) {
                    		
                            boolean isRestorable = !PlaceholderUtil.isHeaderFooterPlaceholder(shape);
                            if (PlaceholderUtil.isEmptyPlaceholder(shape)) {
                                isRestorable = false;
                            }
                            
                            boolean isInLayout = ((ShapeRange) slide.getDocument().getLayout(slide).getShapeList())
                                    .contains(parentShape) && isRestorable;
                            
                            // put the layout's placeholder back on the slide
                            if (isInLayout)
                            	SlideLayoutUtil.addPlaceholder(slide, (IShape) shape.getResolveParent());
                            
                    	} else {
                        	slide.getSolverContainer().updateIDReference(slide);
                    	}
                               
                		// remove the original shape. 
                    	succeed = slide.getShapeList().remove(shape);
                    	
                    } catch (Exception e) {
                        // A failed removal is logged and skipped so the remaining shapes are still
                        // processed; succeed is overwritten per shape, so it holds the last
                        // completed remove.
                        e.printStackTrace();
                        Log.d("SeltaTec Show", "Cannot delete shape which is not in the list of the slide.");
                    }

                }
                activity.getCore().setActiveShapeIds(null, true);
            }
            if (undoManager != null) {
                undoManager.drawingUndoManager.endEdit();
                undoManager.drawingUndoManager.postEdit();
            }

        } else if (activity.getCurrentShowMode() == 4) {
            ShowUndoSupport undoManager = null;
            if (getActivity() instanceof ShowEditorActivity) {
                undoManager = ((ShowEditorActivity) getActivity()).getUndoSupport();
                undoManager.drawingUndoManager.beginEdit();
            }

            ScribbleSlideView scribbleView = (ScribbleSlideView) getActivity().findViewById(R.id.show_ui_directdraw_panel);

            ShowScribbleShapeExistenceEdit edit = null;
            // The delete-all action removes every shape on the panel and records them in one
            // existence edit; an empty panel leaves edit null.
            if (mActionID == R.id.show_action_edit_directdraw_delete_all) {

                ScribbleShape[] shape = scribbleView.getShapes();
                if (shape != null && shape.length != 0) {
                    for (ScribbleShape temp : shape) {
                        scribbleView.removeShape(temp);
                    }
                    edit = new ShowScribbleShapeExistenceEdit(activity, shape, 2);
                }

            } else {
                // Any other action ID removes only the currently selected scribble shape.
                ScribbleShape shape = scribbleView.getSelectedShape();
                scribbleView.removeShape(shape);
                edit = new ShowScribbleShapeExistenceEdit(activity, shape, 2);
            }

            // Clearing the tracker and invalidating make the panel redraw without the removed
            // shapes.
            scribbleView.clearTracker();
            scribbleView.invalidate();

            if (undoManager != null) {
                undoManager.drawingUndoManager.postEdit(edit);
                undoManager.drawingUndoManager.endEdit();
            }
        }
        // Only mode 1 can set succeed, so mode 4 and any other mode return false.
        return succeed;

    }

    /**
     * Reports only the active slide to the document controller as having changed shapes.
     */
    @Override
    protected final void markModified() {
    	ShowActivity activity = getActivity();
    	
		Slide activeSlide = activity.getActiveSlide();
		activity.getCore().getDocumentController().shapeChanged(activeSlide);
	}

    @Override
    protected final boolean perform(TFAction.Extras extras) {
        return deleteActiveShape();
    }
}
