/*
 * Applies a preset shape style to the selected shapes, in the same two passes as the image style
 * action. With no intent and no result code, doIt builds the style views and shows them as a sub
 * tab in the popup manager under this action's id. When it is called back with an intent that
 * carries a shapeStyle index and RESULT_OK, it adjusts each selected shape to that preset inside
 * one drawing undo edit and fires a shape-properties event for each shape.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tf.cvcalc.doc.CVBook;
import com.tf.drawing.IShapeList;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.spreadsheet.doc.ShapeChangeEvent;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.widget.popup.ShapeStyleViewFactory;
import com.tf.thinkdroid.drawing.util.ShapeStyleUtil;

import java.util.ArrayList;

public final class ChangeShapeStyle extends CalcEditorAction {

  public ChangeShapeStyle(TFActivity activity, int id) {
    super(activity, R.id.calc_act_shape_style);
  }

  @Override
  protected void doIt(Extras aExtras) {
    Intent intent = getExtraIntent(aExtras);
    Integer resultCode = getExtraResultCode(aExtras);
    
    if (intent == null && resultCode == null) {
      ArrayList<View> popupViews = ShapeStyleViewFactory.createPopupView(getActivity(), mActionID);
      
      ISPopupManager popupManager = getActivity().getSPopupManager();
      int actionId = mActionID;
      
      // The sub tab is created only when the format-shape tab has no shape style content yet, so
      // later opens reuse the existing tab instead of adding another.
      if (popupManager.getTabView(R.id.calc_act_format_shape).getContentView(R.string.shape_style) == null) {
        popupManager.createSubDepthTabView(actionId, 0, getActivity().getResources().getString(R.string.shape_style), popupViews);
      }

      // Switches the popup to this action's content whether the tab was just created or already
      // existed.
      popupManager.changeContent(actionId);      
      
      setExtraClosePopup(aExtras, false);
    }
    else if (intent != null && resultCode != null) {
      if (resultCode.intValue() == Activity.RESULT_OK) {
        // Falls back to -1 when the extra is absent, and that index is passed unchanged to
        // getShapeStyle.
        int shapeStyleIndex = intent.getIntExtra("shapeStyle", -1);
        
        final CalcEditorActivity activity = getActivity();
        final IShapeList selectedShapes = activity.getSelectedShapes();

        // With nothing selected, no edit is opened or posted.
        if (selectedShapes != null) {
          final DrawingUndoManager undoManager = getActivity().getDrawingUndoManager();
          undoManager.beginEdit();
          final CVBook book = activity.getBook();
          for (int i = 0; i < selectedShapes.size(); i++) {
            ShapeStyleUtil.adjustShapeStyle(selectedShapes.get(i),  ShapeStyleViewFactory.getShapeStyle(shapeStyleIndex));
            book.fireEvent(ShapeChangeEvent.create$(book.getActiveSheet(), "shapeProperties", null, selectedShapes.get(i)));
          }
          undoManager.endEdit();
          undoManager.postEdit();
          checkUndoRedoUIState();
        }
      }
    }
  }
}
