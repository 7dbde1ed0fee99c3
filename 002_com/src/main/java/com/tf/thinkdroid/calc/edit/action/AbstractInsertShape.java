package com.tf.thinkdroid.calc.edit.action;

import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.util.CalcShapeHelpUtil;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.view.SheetViewGuide;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.drawing.edit.InsertionUtils;
import com.seltatec.io.RoBinary;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * Abstract class for inserting shape actions.
 * 
 * 
 */
public abstract class AbstractInsertShape extends AbstractShapeAction {
	public AbstractInsertShape(TFActivity activity, int actionID) {
		super(activity, actionID);
	}

	protected final Point getCurrentPosition() {
		Point ret = null;
		try {
			EditorBookView bookView = getActivity().getEditorBookView();
			// selection holds the active cell
			CVSelection selection = bookView.getCurrentSheet().getSelection();
			int row = selection.getActiveRow();
			int col = selection.getActiveCol();
			ret = bookView.getLocationOnView(row, col, null);
		} catch (Exception e) {
			// On any failure the cell position falls back to the origin.
			ret = new Point();
		}
		return ret;
	}

	/**
	 * Top-left corner of the union of the selected shapes' sheet bounds, or the origin on failure,
	 * which includes an empty selection.
	 */
	private Point getSelectionShapePosition() {
		Point point = null;

		try {
			CalcEditorActivity activity = getActivity();
			IShapeList selection = activity.getSelectedShapes();
			Rectangle all = null;
			SheetViewGuide sheetVG = activity.getBookView().getSheetViewGuide();

			for (int i = 0; i < selection.size(); i++) {
				// -- #1) apply rotation.
				IShape shape = selection.get(i);
				Rectangle bound = sheetVG.modelToSheet((CVShapeBounds) shape.getBounds(), false);
				double angle = shape.getRotation();
				// A shape turned nearer a quarter turn than a half turn covers its bounds swapped,
				// so the box is turned 90 degrees about its center.
				if ((45d <= angle && angle < 135d) || (225d <= angle && angle < 315d)) {
					AffineTransform trs = AffineTransform.getRotateInstance(Math.PI / 2d,
							bound.getCenterX(), bound.getCenterY());
					GeneralPath path = new GeneralPath(bound);
					path.transform(trs);
					bound.setFrame(path.getBounds2D());
				}

				// -- #2) make the union of all shapes bounds
				if (all == null) {
					all = new Rectangle(bound);
				} else {
					all.add(bound);
				}
			}
			point = new Point(all.x, all.y);
		} catch (Exception e) {
			point = new Point();
		}

		return point;
	}

	/**
	 * Insert a specified picture at the specified position.
	 * 
	 * @param data
	 *            the binary data of a picture to be inserted
	 * @param left
	 *            left margin of the shape to be insertd, in screen position
	 *            including scroll
	 * @param top
	 *            top margin of the shape to be insertd, in screen position
	 *            including scroll
	 * @param width
	 *            width of the shape to be insertd, in screen measurement
	 *            including zoom
	 * @param height
	 *            height of the shape to be insertd, in screen measurement
	 *            including zoom
	 * @param container
	 *            target shape container to insert the shape
	 * 
	 * @return the newly inserted shape
	 */
	public final IShape insertShape(RoBinary data, int left, int top, int width, int height,
			IDrawingContainer container) {
		CalcEditorActivity mActivity = getActivity();
		if (data == null) {
			return null;
		}

		EditorBookView bookView = mActivity.getEditorBookView();

		// #1 picture insertion
		Rectangle tempBounds = this.bounds;
		tempBounds.setBounds(left, top, width, height);
		CVShapeBounds bounds = bookView.viewToModel(tempBounds);

		// ---- #1-1 check overlapping with another picture
		int offsetSeq = 0;// seq for successive overlapping.
		boolean overlap = true;
		while (overlap) {
			IShapeList children = container.getShapeList();
			overlap = false;
			int length = children.size() - 1;
			for (int i = length; i >= 0; i--) {
				IShape shape = children.get(i);
				if (!ShapeTypeUtils.isPictureShape(shape.getShapeType())) {
					continue;
				}

				IClientBounds oldBounds = shape.getBounds();
				if (oldBounds instanceof CVShapeBounds) {
					CVShapeBounds oldSBounds = (CVShapeBounds) oldBounds;
					// Mutual containment means the bounds are equal; pictures that only partly
					// overlap do not move the new one.
					if (oldSBounds.contains(bounds) && bounds.contains(oldSBounds)) {
						overlap = true;
						offsetSeq++;
						break;
					}
				}
			}

			if (overlap) {
				int offset = 15 * offsetSeq;
				tempBounds.x = left + offset;
				tempBounds.y = top + offset;
				bounds = bookView.viewToModel(tempBounds);
			}
		}

		// Insertion and the selection change form one undoable edit.
		DrawingUndoManager undoManager = mActivity.getDrawingUndoManager();
		undoManager.beginEdit();
		IShape newPicShape = InsertionUtils.insertPicture(container, data, bounds);
		// Clears the old selection only once the picture exists, so a failed insert leaves the
		// selection as it was.
		if (newPicShape != null && mActivity.getSelectedShapes() != null) {
			CalcShapeHelpUtil.setSelected(mActivity.getSelectedShapes(), false);
		}
		if (newPicShape != null) {
			newPicShape.setSelected(true);
		}
		undoManager.endEdit();
		undoManager.postEdit();
		checkUndoRedoUIState();

		return newPicShape;
	}

	private Rectangle bounds = new Rectangle();

	/**
	 * Modifies the given rectangle: its size is scaled by zoom and its position moved to the
	 * active cell, or to the selected shapes' corner when there is a selection.
	 */
	protected final CVShapeBounds makeCVShapeBounds(Rectangle bounds, EditorBookView bookView) {
		float zoom = bookView.getZoomFactor();
		if (zoom != 1f) {
			bounds.width *= zoom;
			bounds.height *= zoom;
		}

		CVShapeBounds cVShapeBounds = null;
		CalcEditorActivity activity = getActivity();
		IShapeList selection = activity.getSelectedShapes();
		if (selection == null) {
			Point cellPos = getCurrentPosition();
			bounds.x = cellPos.x;
			bounds.y = cellPos.y;
			cVShapeBounds = bookView.viewToModel(bounds);
		} else {
			Point point = getSelectionShapePosition();
			bounds.x = point.x;
			bounds.y = point.y;
			cVShapeBounds = bookView.getSheetViewGuide().sheetToModel(bounds, false);
		}

		return cVShapeBounds;
	}
}
