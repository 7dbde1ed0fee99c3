/*
 * Inserts a text box into the active slide through the shared insert flow. insertShape places the
 * box and links its text document to undo and to the shape, and onClick runs the action with a
 * result code in its extras.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;
import android.view.View;

import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.drawing.edit.InsertionUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;

import java.awt.Dimension;
import java.awt.Rectangle;

public final class InsertTextBoxAction extends InsertShapeAction {

    public InsertTextBoxAction(ShowEditorActivity actionHandler, int id) {
        super(actionHandler, R.id.show_action_insert_textbox);
    }

    @Override
    protected final IShape insertShape(Intent intent) {
        ShowEditorActivity activity = (ShowEditorActivity) getActivity();
        IShape shape = null;
        // With no activity, null is returned and performOnOK inserts nothing. The start size is
        // half the paper width by a tenth of its height. When the shape type is 202, createBounds
        // maps it exactly onto its 25%, 45%, 50% by 10% box with scale 1.
        if (activity != null) {            
            Slide slide = activity.getCore().getActiveSlide();
            shape = InsertionUtils.insertTextBox(slide, true, true);
            Dimension paperSize = slide.getDocument().getPageSet().getPaperSize();

            shape.setBounds(setShapeLocation(shape.getShapeID(), slide, paperSize, 
                    createBounds(shape.getShapeType(),
                            new RectangularBounds(new Rectangle((int) (paperSize.width * 0.5f), (int) (paperSize.height * 0.1f))))));

            DefaultStyledDocument doc = ((ShowClientTextbox)shape.getClientTextbox()).getDoc();
            doc.addUndoableEditListener(activity.getUndoSupport().textUndoListener);
            doc.setShapeObject(shape);
        }
        return shape;
    }

    /**
     * Insert a text box into the slide.
     */
    @Override
    public final void onClick(View view) {
        TFAction.Extras extras = new TFAction.Extras();
        // -1 is the value of Activity.RESULT_OK.
        extras.put("thinkdroid.action.result_code", -1);
        action(extras);
        ((ShowEditorActivity) getActivity()).closePopup();
    }
}
