/*
 * Copies every active shape onto the active slide, offset down and right, as one drawing-undo
 * edit. Each copy gets a new ID and container, and is moved so it does not sit on its original.
 * Then it is added to the slide. The IDs of the successful copies become the new selection, and
 * the slide is reported as changed through the document controller.
 */
package com.tf.thinkdroid.show.action;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.doc.Slide;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * The action for duplicating a shape.
 */
public final class DuplicateShapeAction extends ShowAction {

	public DuplicateShapeAction(ShowActivity activity, int actionType) {
		super(activity, R.id.show_action_duplicate_shape);
	}

	@Override
	protected void markModified() {
		ShowActivity activity = getActivity();
		Slide currentSlide = activity.getActiveSlide();
        activity.getCore().getDocumentController().shapeChanged(currentSlide);
	}

	/**
	 * Adds copied shapes to current slide.
	 */
	@Override
	protected boolean perform(TFAction.Extras extras) {
		ShowEditorActivity activity = (ShowEditorActivity) getActivity();
		boolean result = false;

		ArrayList<Long> newSelectedIDs = new ArrayList<Long>();

		ShowUndoSupport supporter = activity.getUndoSupport();
		// Opened before any copy is made, so all copies, their IDs and bounds are undone together
		// once endEdit and postEdit close the edit below.
		supporter.drawingUndoManager.beginEdit();
		// generate copied shape and add to current slide
		Slide currentSlide = activity.getActiveSlide();

		IShapeList activeShapes = getActivity().getActiveShapes();
		for (int i = 0; i < activeShapes.size(); i++) {
			IShape activeShape = activeShapes.get(i);
			// A null copy is skipped silently; it neither sets result nor enters the new
			// selection.
			IShape copied = ShowUtil.generateCopiedShape(activeShape, currentSlide, supporter.drawingUndoManager,
					true);

			if (copied != null) {
				// ShowUtil.generateCopiedShape() doesn't give a new ID, so DrawingUtil.giveNewID() does.
				copied.setContainer(currentSlide);
				DrawingUtil.giveNewID(currentSlide, copied);
				
				Dimension size = activity.getCore().getDocumentController().getAsyncShowDoc().doc.getPageSet().getPaperSize();
				
				RectangularBounds bounds = (RectangularBounds) copied.getBounds();
				// Works on a clone so the copy's current bounds object is changed only through
				// setBounds below.
				bounds = (RectangularBounds) bounds.clone();
                RectangularBounds paperBounds = new RectangularBounds(new Rectangle(size));
                int gap = 360;
                // 1. Position
                if (bounds.getY()+gap+bounds.getHeight() > paperBounds.getY()+paperBounds.getHeight()) {
                    // gap1 is the distance from the shape's bottom to the paper bottom. For
                    // example, with paper height 5400, y=4800 and height 400, 4800+360+400=5560
                    // exceeds 5400, so gap1=200 and y moves to 5000, then to 5360 in step 2.
                    int gap1 = (paperBounds.getY()+paperBounds.getHeight()) - bounds.getY() - bounds.getHeight();
                    bounds.setX(bounds.getX() + gap1);
                    bounds.setY(bounds.getY() + gap1);
                }
                
                // 2. Gap
                bounds.setX(bounds.getX() + gap);
                // Every copy is shifted by 360 on both axes, whether or not step 1 ran.
                bounds.setY(bounds.getY() + gap);
                copied.setBounds(bounds);
				
				currentSlide.addObject(copied);
				// Becomes true as soon as one copy succeeds, and stays true.
				result |= true;
				newSelectedIDs.add(copied.getShapeID());
			}
		}

		if (result) {
			// set the selection to the new Shape(s)
			Show core = activity.getCore();
			// The selection and change event are applied only when at least one copy was added.
			core.setActiveShapeIds(newSelectedIDs);

			core.getDocumentController().shapeChanged(currentSlide);
		}
		if (supporter != null) {
            supporter.drawingUndoManager.endEdit();
            supporter.drawingUndoManager.postEdit();
        }
		return result;
	}
}
