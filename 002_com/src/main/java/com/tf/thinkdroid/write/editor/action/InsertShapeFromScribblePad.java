/*
 * Inserts a drawing made in the scribble pad as a shape at the caret. Outside edit mode doIt
 * returns at once. Otherwise a call with no result extras starts the scribble pad. A call with an
 * OK result builds the shape in the drawing container of the caret's leaf element, resets its
 * bounds, sets position and wrap formats on the AutoShape children of a group, and inserts it.
 * handleSPopupClose runs after either branch.
 */
package com.tf.thinkdroid.write.editor.action;

import android.app.Activity;
import android.content.Intent;

import com.tf.drawing.AutoShape;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.drawing.edit.InsertionUtils;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.drawing.DrawingUtilities;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.util.Converter;

public final class InsertShapeFromScribblePad extends AbstractInsertShape {
	public InsertShapeFromScribblePad(WriteEditorActivity activity, int a_what) {
		super(activity, R.id.write_action_insert_shape_from_scribble_pad);
	}
	
	@Override
	protected final void doIt(TFAction.Extras data) {
	    WriteEditorActivity activity = getActivity();
	    if(!activity.isEditMode()) {
	        return;
	    }
	    
        Intent resultIntent = getExtraIntent(data);
        Integer resultCode = getExtraResultCode(data);
        
		// With no extras the scribble pad is launched for a result under this action's id; a later
		// call that carries the result takes the second branch.
		if (resultIntent == null && resultCode == null) {
		    // activity for result
		    Intent i = IntentUtils.createForInsertShape(activity);
		    
		    activity.startActivityForResult(i, R.id.write_action_insert_shape_from_scribble_pad);
		    
		} else if(resultIntent != null && resultCode != null &&
		          resultCode == Activity.RESULT_OK) {
		    
			AndroidDocument doc = activity.getDocument();
			// The leaf element at the end offset of the last selection range supplies the drawing
			// container, so the scribble is anchored where the selection ends.
			Range caret = doc.getSelection().getLastRange();
			int lastOffset = caret.getEndOffset();
			Story story = doc.getStory(caret.getStory());
			Story.Element leaf = story.getLeafElement(lastOffset);
			IShape shape = InsertionUtils.insertScribble(DrawingUtilities.getDrawingContainer(leaf), resultIntent);

			if (shape != null) {
			    // Convert the scribble's size into document units.
                RectangularBounds bounds = (RectangularBounds)shape.getBounds();
                // The new bounds sit at the origin (0,0). Only width and height come from the
                // scribble, each passed through Converter.convert with the arguments 5 and 0 and
                // then rounded to an int.
                RectangularBounds resizedBounds = new RectangularBounds();
                resizedBounds.setX(0);
                resizedBounds.setY(0);
                resizedBounds.setWidth(Math.round(Converter.convert(5, bounds.getWidth(), 0)));
                resizedBounds.setHeight(Math.round(Converter.convert(5, bounds.getHeight(), 0)));
                shape.setBounds(resizedBounds);
                
                if (shape instanceof GroupShape) {
                    // set the extra format of all child auto shapes
                    GroupShape grpShape = (GroupShape)shape;
                    IShapeList shapeList = grpShape.getShapeList();
                    int shapeCnt = shapeList.size();
                    for (int i = 0; i < shapeCnt; i++) {
                        IShape childShape = shapeList.get(i);
                        if (childShape instanceof AutoShape) {
                            AutoShape autoShape = (AutoShape)childShape;
                            ExtraFormat extraFormat = new ExtraFormat();
                            // The test uses the group's own shape type, so every AutoShape child
                            // gets the same kind of format. Type 75 gives a non-absolute position
                            // with wrap type 0; any other type gives an absolute position, not
                            // below text, with wrap type 4. Children that are not AutoShapes are
                            // left unchanged.
                            if (shape.getShapeType() == 75) {
                                extraFormat.setPositionAbsolute(false);
                                extraFormat.setWrapType(0);
                            } else {
                                extraFormat.setPositionAbsolute(true);
                                extraFormat.setBelowText(false);
                                extraFormat.setWrapType(4);
                            }
                            autoShape.setExtraFormat(extraFormat);
                        }
                    }
                }
                
			    // A null result from insertScribble skips this step, but handleSPopupClose still
			    // runs below.
			    insertShape(shape);
			}
		}
		handleSPopupClose();
	}
}
