/*
 * Applies a picture style to every selected shape as one drawing undo edit. The action runs in two
 * passes. Called with no extras, doIt opens the style popup with this object as its callback. When
 * the user picks a style, applyStyle packs the index into an Intent with RESULT_OK and calls
 * action again, and that second doIt applies the style to each selected shape and fires a
 * shape-properties event for it.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.Activity;
import android.content.Intent;

import com.tf.cvcalc.doc.CVBook;
import com.tf.drawing.IShapeList;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.spreadsheet.doc.ShapeChangeEvent;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.widget.popup.ImageStyleViewFactory;
import com.tf.thinkdroid.drawing.image.ImageStyleUtil;
import com.tf.thinkdroid.image.action.IImageStyleAction;

public final class ChangeShapeImageStyle extends CalcEditorAction implements
    IImageStyleAction {
  
  public ChangeShapeImageStyle(TFActivity activity, int id) {
    super(activity, R.id.calc_act_shape_image_style);
  }
  
  /*
   * (non-Javadoc)
   * @see com.tf.thinkdroid.image.action.IImageStyleAction#applyStyle(int)
   */
  @Override
  public void applyStyle(int index) {
    Extras extras = new Extras();
    
    Intent intent = new Intent();
    intent.putExtra("imageStyle", index);
    setExtraIntent(extras, intent);
    setExtraResultCode(extras, Activity.RESULT_OK);
    // Keeps the popup open after the style is applied.
    setExtraClosePopup(extras, false);
    
    action(extras);
  }        
  
  /*
   * (non-Javadoc)
   * @see com.tf.thinkdroid.common.app.TFAction#doIt(com.tf.thinkdroid.common.app.TFAction.Extras)
   */
  @Override
  protected void doIt(Extras aExtras) {
    final Intent intent = getExtraIntent(aExtras);
    final Integer result = getExtraResultCode(aExtras);

    // First pass: nothing has been chosen yet, so only the popup is shown. If exactly one of
    // intent and result is present, neither branch runs.
    if (intent == null && result == null) {
      ImageStyleViewFactory.createPopupView(getActivity(), this);
      mActivity.getActionbarManager().getSubContainer();
      setExtraClosePopup(aExtras, false);
    }

    else if (intent != null && result != null) {
      // Any result other than RESULT_OK leaves the shapes untouched.
      if (result.intValue() == Activity.RESULT_OK) {
        final CalcEditorActivity activity = getActivity();
        
        final int style = intent.getExtras().getInt("imageStyle");
        final IShapeList shapes = activity.getSelectedShapes();
        
        // With no selected shapes, no edit is opened or posted.
        if (shapes != null) {
          final DrawingUndoManager undoManager = getActivity().getDrawingUndoManager();
          // beginEdit and endEdit bracket the whole loop, so every shape's change forms one edit
          // before postEdit records it.
          undoManager.beginEdit();

          final CVBook book = activity.getBook();
          for (int i = 0; i < shapes.size(); ++i) {
            ImageStyleUtil.applyImageStyle(shapes.get(i), style);
            book.fireEvent(ShapeChangeEvent.create$(book.getActiveSheet(), "shapeProperties", null, shapes.get(i)));
          }
          
          undoManager.endEdit();
          undoManager.postEdit();
          checkUndoRedoUIState();
        }        
      }
    }
  }
}
