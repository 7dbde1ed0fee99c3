/*
 * Inserts a text box into the active sheet when the shape popup is showing and not mid-slide. The
 * box gets a default size and an empty text object. It takes the size of the first selected shape
 * when their types match, then becomes the only selected shape. Finally it fires an event that
 * starts text editing on it.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.drawing.edit.InsertionUtils;

import java.awt.Dimension;
import java.awt.Rectangle;

public final class InsertTextbox extends AbstractInsertShape {
	
	/**
	 * This is the default size in pixels. new Rectangle(shapeSize) places it at origin (0,0)
	 * before it is converted to sheet bounds.
	 */
	private Dimension shapeSize = new Dimension(150, 150);
	
	public InsertTextbox(TFActivity fr, int aType) {
		super(fr, R.id.calc_act_insert_textbox);
	}

	@Override
	protected final void doShapeAction(TFAction.Extras extras) {
		CalcEditorActivity activity = getActivity();
		
        final ISPopupManager spopupManager = activity.getSPopupManager();

        // If the popup is sliding or not showing, the call does nothing at all, and no shape is
        // created.
        if (spopupManager.isSliding() != true) {
            if (spopupManager.isShowSPopupContent()) {
                if (activity != null) {
                	this.setExtraClosePopup(extras, true);
                    // The active sheet is kept here because the text-edit event at the end is
                    // fired on it.
                    CVSheet activeSheet = activity.getBook().getActiveSheet();
            		IShape shape = InsertionUtils.insertTextBox(activity.getBook().getActiveSheet());
            		if(shape != null){
    					shape.setBounds(makeCVShapeBounds(new Rectangle(shapeSize), activity.getBookView()));
    					
				        activity.getEditorBookView().requestFocus();
    					
    		            // An empty CVTextObject is attached so the new box has a text body ready
    		            // for editing.
    		            shape.setClientTextbox(new CVTextObject());
    		            
					     // 첫번째 선택 도형과 종류가 같으면 크기를 맞추고, 기존 선택은 해제한다.
					     if (activity.getSelectedShapes() != null) {
						         IShape firstShape = activity.getSelectedShapes().get(0);
						    	 if(firstShape.getShapeType() == shape.getShapeType()){
						    		 activity.adjustBounds(shape);
						    	 }
						    	 firstShape.setSelected(false);
					     }
  					
    					shape.setSelected(true);

    					if (spopupManager.isShowSPopupContent()) {
                            // The popup is hidden with false as its argument, unlike the plain
                            // hideSPopupContent call used by other insert actions.
                            spopupManager.hideSPopupContent(false);
                        }
    					
                         // Passing the shape as the new value makes listeners start text editing
                         // on the inserted box.
                         fireEvent(activeSheet, "shapeTextEditStarted", null, shape);
            		}
                }
            }
        }
	}
}
