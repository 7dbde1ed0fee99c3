/*
 * Handles the action that gives a selected drawing shape its own text box. It reads the run at the
 * start of the last selection range, picks the drawing container for that run's story, and, if the
 * run is a shape run whose shape is found, creates a new text-box story. It then links the shape
 * and the story through a DrawingClientTextBox and moves the selection into the new story. All of
 * this sits inside one document group event, and the shape changes also sit inside a drawing undo
 * edit.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.DrawingClientTextBox;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.util.ModelUtils;

/**
 * <p>DrawingAddTextBoxAction is a action class for the adding text box(the menu/button is format shape Add textbox).
 */
public final class DrawingAddTextBoxAction extends WriteEditModeAction {

    /**
     * The action is registered under the fixed format-shape add-textbox resource id rather than
     * the id argument.
     */
    public DrawingAddTextBoxAction(WriteEditorActivity activity, int id) {
        super(activity, R.id.write_action_format_shape_add_textbox);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    protected void doIt(Extras extras) {
    	WriteEditorActivity activity = getActivity();
    	AndroidDocument document = activity.getDocument();
    	
    	// Only the last range of the selection is used, and its start offset decides which leaf
    	// element, and so which run properties, the action works on.
    	Range sr = document.getSelection().getLastRange();
        int pos = sr.getStartOffset();
        Story.LeafElement e = document.getStory(sr.getStory()).getLeafElement(pos);
        RunProperties rp = RunPropertiesResolver.getRunProperties(e);
        IDrawingContainer drawingContainer;
        // Runs in the main story take their shapes from drawing container 0, and runs in any other
        // story from container 1.
        if (e.getStory().id == document.getMainStory()) {
            drawingContainer =
                document.getDrawingGroupContainer().getDrawingContainer(0);
        } else {
            drawingContainer =
                document.getDrawingGroupContainer().getDrawingContainer(1);
        }

        // The group event is closed after the shape-run branch whether or not a shape was changed,
        // so every start here is paired with an end.
        document.startGroupEvent(sr);
        // run type 2 is a shape run
        if (rp.getRunType() == 2) {
            // If the run's shape id matches no shape in the chosen container, the action adds
            // nothing.
            IShape targetShape = drawingContainer.findShape(rp.getShape());
            if (targetShape != null) {
                WriteEditorActivity editor = getActivity();
                DrawingUndoManager undoManager = null;

                undoManager = editor.getRootView().getDocument().getUndoManager().getDrawingUndoManager();

                // A null drawing undo manager is allowed; the shape edit then runs without undo
                // bracketing, and endEdit and postEdit are skipped too.
                if (undoManager != null) {
                    undoManager.beginEdit();
                }

                // A new story tagged as text-box content is created and given the default
                // structure before any shape refers to it.
                int storyId = document.newStory(XML.Tag.w_txbxContent);
                Story newSubStory = document.getStory(storyId);
                ModelUtils.createDefaultStructForStory(newSubStory);

                // The client text box ties the target shape to the new story id, and the shape
                // then holds it.
                DrawingClientTextBox clientTextbox = new DrawingClientTextBox(targetShape);
                clientTextbox.setTextBoxStory(storyId); 
                targetShape.setClientTextbox(clientTextbox);

                AndroidEditorRootView rootView = editor.getRootView();
                rootView.loadChildren();
                
                // The shape run also records the story id, so the run and the shape both point to
                // the same text box story.
                rp.setStoryID(storyId);// make a run for txbx story id.
                
                // select the new subStory
                document.select(storyId, 0);
                // The caret is made blinkable after the selection moves to offset 0 of the new
                // story.
                rootView.getCaret().setBlinkable(true);
                
                if (undoManager != null) {
                    undoManager.endEdit();
                    undoManager.postEdit();
                }
            }
        }
        // The root view reloads its children and redraws after the group event ends, even when no
        // text box was added.
        document.endGroupEvent();
        activity.getRootView().loadChildren();
        activity.getRootView().invalidate();
    }
}
