/*
 * Changes the visual style of the selected shape in two calls. A call without an intent or result
 * code opens the shape style popup. A later call that carries a RESULT_OK intent with a
 * "shapeStyle" int applies that style to every leaf shape under the tracker's target, with groups
 * flattened. The style changes are wrapped in one drawing undo edit. That edit is then registered
 * with the document's undo manager inside a group event that also re-applies the character
 * attributes at the caret. Finally the view and action bar are redrawn.
 */
package com.tf.thinkdroid.write.editor.action;

import android.app.Activity;
import android.content.Intent;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.popup.ShapeStyleViewFactory;
import com.tf.thinkdroid.drawing.util.ShapeStyleUtil;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.editor.WriteTrackerView;
import com.tf.write.drawing.DrawingUtilities;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;
import com.tf.write.model.undo.WriteDrawingUndoManager;
import com.tf.write.model.undo.event.UndoableEditEvent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.CompoundEdit;

/**
 * It consists of show popup and change shape style.
 * 
 * 
 */
public final class FormatShapeStyle extends WriteEditModeAction {

    public FormatShapeStyle(WriteEditorActivity activity, int actionId) {
        super(activity, R.id.write_action_change_shape_style);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        Intent intent = getExtraIntent(extras);
        Integer resultCode = getExtraResultCode(extras);

        // create shape style popup dialog
        if (intent == null && resultCode == null) {
            ShapeStyleViewFactory
                    .createPopupView(getActivity(), mActionID);
            mActivity.getActionbarManager()
                    .getSubContainer();
            setExtraClosePopup(extras, false);
        }
        // change shape style
        else if (intent != null && resultCode != null
                && resultCode.intValue() == Activity.RESULT_OK) {
            WriteEditorActivity activity = getActivity();
            if (activity.isEditMode()) {
                // Gets shape style value
                int shapestyle = intent.getIntExtra("shapeStyle", -1);
                List<IShape> synshapes = getTargets();

                if (synshapes != null) {
                    DrawingUndoManager undoManager = null;
                    AndroidDocument document = getActivity().getRootView().getDocument();
                    if (document != null) {
                        undoManager = document.getUndoManager().getDrawingUndoManager();
                    }

                    // begin drawing edit
                    if (undoManager != null) {
                        // beginEdit and endEdit bracket the loop, so the style changes to all
                        // shapes form one compound drawing edit.
                        undoManager.beginEdit();
                    }

                    // Sets the shape style
                    for (int i = 0, size = synshapes.size(); i < size; i++) {
                        IShape targetShape = synshapes.get(i);
                        ShapeStyleUtil.adjustShapeStyle(targetShape,
                                ShapeStyleViewFactory.getShapeStyle(shapestyle));
                        // create effect extent
                        DrawingUtilities.createEfffectExtent(targetShape);
                    }

                    // end drawing edit
                    if (undoManager != null) {
                        undoManager.endEdit();
                        undoManager.postEdit();
                    }

                    // regenerate text event
                    AndroidEditorRootView rootView = activity.getRootView();
                    // dot is the caret position. It selects the leaf element whose run properties
                    // are re-applied below.
                    int dot = rootView.getSelectionStart();
                    AndroidDocument document2 = activity.getDocument();
                    // The compound edit is read after endEdit and postEdit, so it holds every
                    // change from the loop.
                    CompoundEdit recentUndoable = undoManager.getCurrentCompoundEdit();
                    Range currentRange = document2.getSelection().current();
                    // The character attributes at the caret are re-applied to the current range
                    // inside a group event. The text attributes do not change, but this puts a
                    // text edit and the drawing edit into one document-level group.
                    document2.startGroupEvent(currentRange);
                    document2.setCharacterAttributes(currentRange,
                            document2.getPropertiesPool()
                                    .getRunProperties(document2.getStory(currentRange.getStory())
                                            .getLeafElement(dot).getAttributes()),
                            true);

                    // register the drawing edit with the document undo manager
                    if (recentUndoable != null) {
                        // The drawing edit is handed to the document undo manager. It is then
                        // cleared from the drawing undo manager, so it is held only in the
                        // document undo manager.
                        UndoableEditEvent event = new UndoableEditEvent(
                                document2, recentUndoable);
                        document2.getUndoManager().undoableEditHappened(
                                event);
                        ((WriteDrawingUndoManager) undoManager).clearDrawingUndoableEditV();
                    }

                    // Closes the group event opened with startGroupEvent(currentRange).
                    document2.endGroupEvent();
                    // The tracker, the view and the action bar are refreshed so the new style and
                    // the action states appear.
                    rootView.getTrackerView().invalidateTracker();
                    rootView.invalidate();

                    // update actionbar
                    rootView.updateActionbar();
                }
            }
        }
    }

    @Override
    public final boolean isEnabled() {
        boolean enabled = super.isEnabled();

        List<IShape> synshapes = getTargets();
        // A target shape always yields a non-null list, even a group with no leaves, so only the
        // absence of a target disables the action.
        boolean isTargetShapeExist = (synshapes != null) ? true : false;

        return enabled && isTargetShapeExist;
    }

    /**
     * Collects leaf shapes depth-first in child order. A group contributes its children, not
     * itself. For example, a group holding one shape and a nested group of two shapes adds three
     * shapes. A null parent adds nothing.
     */
    private static void getShapes(List<IShape> list, IShape parent,
            boolean rank) {
        if (parent != null) {
            if (list == null) {
                list = new ArrayList<IShape>(1);
            }
            if (parent instanceof GroupShape) {
                GroupShape group = (GroupShape) parent;
                ShapeRange children = group.getChildren();
                for (int i = 0, size = children.size(); i < size; i++) {
                    IShape shape = children.get(i);
                    getShapes(list, shape, rank);
                }
            } else {
                list.add(parent);
            }
        }
    }

    /**
     * Returns null when there is no tracker view or no target shape. Otherwise it returns the
     * target's leaf shapes.
     */
    private List<IShape> getTargets() {
        List<IShape> list = null;
        WriteTrackerView trackerView = getActivity().getRootView()
                .getTrackerView();
        if (trackerView != null) {
            IShape targetShape = trackerView.getTargetShape();
            if (targetShape != null) {
                list = new ArrayList<IShape>();
                getShapes(list, targetShape, true);
            }
        }
        return list;
    }

}
