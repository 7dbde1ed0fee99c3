/*
 * Inserts a drawing from the scribble pad in two passes through doShapeAction. The first call
 * carries no intent and no result code, so it starts the pad with mActionID as the request code
 * and asks for the popup to close. The second call carries the pad's result. If the result is
 * RESULT_OK, the drawing is added to the current sheet inside one drawing-undo edit, resized to
 * sheet coordinates, and becomes the only selected shape. Both passes then fire a cell content
 * event, refresh the undo/redo UI and hide the popup.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.cvcalc.doc.CVShapeBounds;
import android.app.Activity;
import android.content.Intent;

import com.tf.calc.doc.Sheet;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.util.CalcShapeHelpUtil;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.drawing.edit.InsertionUtils;

import java.awt.Rectangle;

/**
 * 스케치패드로부터 도형을 삽입한다.
 */
public final class InsertShapeFromScribblePad extends AbstractInsertShape {
	
	public InsertShapeFromScribblePad(TFActivity fr, int aType) {
		super(fr, R.id.calc_act_insert_scribble);
	}
	
	@Override
	protected final void doShapeAction(TFAction.Extras extras) {
		// 결과가 없으면 스케치패드를 띄우고, 결과가 돌아오면 도형을 삽입한다.
    	Intent intent = getExtraIntent(extras);
    	// A null intent together with a null result code means the pad has not run yet. When both
    	// are present, the call is the returning result. If only one of them is present, nothing
    	// is launched or inserted, but the event and popup steps below still run.
    	Integer resultCode = this.getExtraResultCode(extras);
    	
    	final CalcEditorActivity activity = getActivity();
    	
    	if(intent == null && resultCode == null) {
    		activity.startActivityForResult(IntentUtils.createForInsertShape(getActivity()), mActionID);
    		this.setExtraClosePopup(extras, true);

    	} else if(intent != null && resultCode != null){
    		if(resultCode.intValue() == Activity.RESULT_OK) {
    			EditorBookView bookview = activity.getEditorBookView();
    			Sheet sheet = bookview.getCurrentSheet();
    			
    			DrawingUndoManager um = activity.getDrawingUndoManager();
    			
    			// beginEdit, endEdit and postEdit bracket the insertion so that the new drawing is
    			// undone as one step. They run even when insertScribble returns null.
    			um.beginEdit();
    			IShape shape = InsertionUtils.insertScribble(sheet, intent);
    			if(shape != null){
    				
    				// The pixel rectangle the drawing gets on insertion is turned into
    				// CVShapeBounds through the book view. That way the shape is placed in the
    				// sheet's own coordinate model.
    				Rectangle bounds = ((RectangularBounds)shape.getBounds()).getBounds();
    				CVShapeBounds shapeBounds = makeCVShapeBounds(bounds, bookview);
    				shape.setBounds(shapeBounds);
    				
    				if (shape != null){
    			        //selection도형이 있으면.. 해제한다.
    			        if(activity.getSelectedShapes() != null){
    			        	// Every shape in the current selection is cleared before the new shape
    			        	// is marked selected. This leaves the inserted drawing as the only
    			        	// selection.
    			        	CalcShapeHelpUtil.setSelected(activity.getSelectedShapes(), false);
    			        }
    			        
    			        // 새롭게 삽입된 Shape 을 Selected
    			        shape.setSelected(true);
    			        
    			        activity.getEditorBookView().requestFocus();
    				}
    			}
    			um.endEdit();
    			um.postEdit();
    		}
    	}
    	
    	// 이 액션이 끝났으므로 sheet적으로 이벤트를 발생하고 Selection이나 undoRedo의 UI를 갱신한다.
    	fireEvent(activity.getBookView().getCurrentSheet(), "cellContent", null, null);
    	// This step and the popup steps after it run on both passes, including a cancelled pad.
    	this.checkUndoRedoUIState();
        
        final ISPopupManager spopupManager = activity.getSPopupManager();
        // The insert-scribble item is made auto-closable again, and the popup is hidden only if it
        // is showing.
        spopupManager.setItemAutoClosable(R.id.calc_act_insert_scribble, true);
        if(spopupManager.isShowSPopupContent()){
    		spopupManager.hideSPopupContent();
        }
	}
}
