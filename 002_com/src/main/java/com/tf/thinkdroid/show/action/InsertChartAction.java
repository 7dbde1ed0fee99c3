/*
 * Inserts a chart into the active slide, either in place of a chart placeholder found on it or, if
 * none is found, at bounds derived from the document's paper size. A click builds extras carrying
 * a result-OK code and calls action directly. After either branch the popup is closed, the slide's
 * last shape ID becomes the active shape and the document is marked modified.
 */
package com.tf.thinkdroid.show.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.show.doc.Slide;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.calcchart.ChartActionManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowEditorActivity;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * An action to insert chart object.
 */
public final class InsertChartAction extends InsertShapeAction {
	public InsertChartAction(ShowEditorActivity owner, int desc_num) {
		super(owner, R.id.act_insert_chart);
	}
	
	@Override
	public final void action(Extras extras) {
		ShowEditorActivity activity = (ShowEditorActivity) getActivity();
		DrawingUndoManager dum = (DrawingUndoManager) activity.getUndoSupport().drawingUndoManager;
		Show show = activity.getCore();
		
		IDrawingContainer activeSlide = show.getActiveSlide();
		IShape selected = PlaceholderUtil.findChartPlaceholderToInsert((Slide)activeSlide, 10);
		
		// The placeholder branch wraps insertion, reparenting and removal in one undo edit; the
		// chart call gets a null undo manager here, whereas the other branch passes dum to it.
		if (selected != null) {
			dum.beginEdit();
			Rectangle selectedBounds = ShowUtil.getBounds(selected);
			ChartActionManager.insertChartForWriteAndShow(activity, extras, activeSlide, null, new RectangularBounds(selectedBounds));
			IShapeList shapeList = activeSlide.getShapeList();
			// The new chart is taken to be the last shape in the slide's list, so this relies on
			// the insertion appending; it inherits the placeholder's resolve parent before the
			// placeholder is removed.
			IShape lastShape = shapeList.get(shapeList.size()-1);
			lastShape.setResolveParent(selected.getResolveParent());
			shapeList.remove(selected);
			lastShape.setSelected(true);
			dum.endEdit();
			dum.postEdit();
		} else {
			Dimension size = show.getDocumentController().getAsyncShowDoc().doc.getPageSet().getPaperSize();
			ChartActionManager.insertChartForWriteAndShow(activity, extras, activeSlide, dum, new RectangularBounds(ChartActionManager.makeChartViewBounds(size.width, size.height)));
		}
		
		((ShowEditorActivity)getActivity()).closePopup();
		ArrayList<Long> selectedShapeIDs = new ArrayList<Long>();
		selectedShapeIDs.add(Long.valueOf(activeSlide.getLastShapeID()));
		show.setActiveShapeIds(selectedShapeIDs);
		 
		markModified();
	}

	@Override
	public final void onClick(View view) {
		Extras extras = new Extras();
		extras.put("thinkdroid.action.result_code", Activity.RESULT_OK);
		action(extras);
	}

	@Override
	protected final IShape insertShape(Intent intent) {
		return null;
	}
}
