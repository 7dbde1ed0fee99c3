/*
 * Applies a picture style to the shape selected in the editor's tracker view. When doIt finds no
 * result in its extras, it opens the image-style popup and passes this action to it as the
 * IImageStyleAction. applyStyle wraps the chosen style as an OK result and runs the action again.
 * That second pass expands the target into leaf shapes, applies the style to each one inside a
 * single drawing undo edit, records that edit in the document's undo history within a group event,
 * and then refreshes the tracker, the view and the action bar.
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
import com.tf.thinkdroid.common.widget.popup.ImageStyleViewFactory;
import com.tf.thinkdroid.common.widget.popup.ShapeStyleViewFactory;
import com.tf.thinkdroid.drawing.image.ImageStyleUtil;
import com.tf.thinkdroid.drawing.util.ShapeStyleUtil;
import com.tf.thinkdroid.image.action.IImageStyleAction;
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
 * Changes Shape Image Style.
 *
 */
public final class FormatShapeImageStyle extends WriteEditModeAction implements IImageStyleAction {

    public FormatShapeImageStyle(WriteEditorActivity context, int actionId) {
        super(context, R.id.write_action_change_shape_image_style);
    }

    /**
     * gets the tracking shapes.
     * @param shapes
     * @param parent
     * @param isAll
     */
    private static void getShapes(List<IShape> shapes, IShape parent, boolean isAll) {
        // Group shapes are descended recursively and only non-group shapes are added, so the list
        // holds leaf shapes in child order.
        if (parent == null) {
            return;
        }

        if (shapes == null) {
            shapes = new ArrayList<IShape>(1);
        }

        if (parent instanceof GroupShape) {
            ShapeRange children = ((GroupShape) parent).getChildren();
            int len = children.size();
            for (int i = 0; i < len; i++) {
                getShapes(shapes, children.get(i), isAll);
            }
        } else {
            shapes.add(parent);
        }
    }

    /**
     * Gets target shapes.
     */
    private List<IShape> getTargets() {
        // Returns null when there is no tracker view or no target shape; a group with no children
        // yields an empty list that is not null.
        WriteTrackerView tv = getActivity().getRootView().getTrackerView();
        List<IShape> targetShapes = null;
        if (tv != null) {
            IShape target = tv.getTargetShape();
            if (target != null) {
                targetShapes = new ArrayList<IShape>();
                getShapes(targetShapes, target, true);
            }
        }

        return targetShapes;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void applyStyle(int style) {
        // Builds the same extras that doIt expects as a finished popup result: an intent carrying
        // "imageStyle" and RESULT_OK.
        TFAction.Extras extras = new TFAction.Extras();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("imageStyle", style);
        TFAction.setExtraIntent(extras, resultIntent);
        TFAction.setExtraResultCode(extras, Activity.RESULT_OK);
        // Keeps the popup open so that further styles can be tried one after another.
        TFAction.setExtraClosePopup(extras, false);
        action(extras);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected final void doIt(TFAction.Extras extras) {
        Intent resultIntent = getExtraIntent(extras);
        Integer resultCode = getExtraResultCode(extras);

        // With neither an intent nor a result code, this is the first call: it shows the popup and
        // stops.
        if (resultIntent == null && resultCode == null) {
            ImageStyleViewFactory.createPopupView(getActivity(), this);
            mActivity.getActionbarManager().getSubContainer();
            setExtraClosePopup(extras, false);
            return;
        } else if (resultIntent == null || resultCode == null || resultCode.intValue() != Activity.RESULT_OK) {
            return;
        }

        WriteEditorActivity wea = getActivity();
        if (!wea.isEditMode()) {
            return;
        }

        // Read from the key that applyStyle writes.
        int imageStyle = resultIntent.getExtras().getInt("imageStyle");

        List<IShape> targetShapes = getTargets();
        if (targetShapes == null) {
            return;
        }

        DrawingUndoManager dum = null;

        AndroidDocument rootDoc = getActivity().getRootView().getDocument();
        if (rootDoc != null) {
            dum = rootDoc.getUndoManager().getDrawingUndoManager();
        }
        // All changes between beginEdit and endEdit are collected into one drawing edit.
        if (dum != null) {
            dum.beginEdit();
        }

        for (int i = 0, len = targetShapes.size(); i < len; i++) {

            IShape shape = targetShapes.get(i);

            // The matching shape style and the effect extent are updated only for shapes whose
            // image style actually changed.
            boolean changed = ImageStyleUtil.applyImageStyle(shape, imageStyle);
            if (changed) {
                ShapeStyleUtil.adjustShapeStyle(shape, ShapeStyleViewFactory.getShapeStyle(imageStyle));

                DrawingUtilities.createEfffectExtent(shape);

            }
        }

        if (dum != null) {
            dum.endEdit();
            dum.postEdit();
        }

        AndroidEditorRootView rootView = wea.getRootView();
        int curOffset = rootView.getSelectionStart();
        AndroidDocument doc = wea.getDocument();

        CompoundEdit drawingCedit = dum.getCurrentCompoundEdit();

        Range range = doc.getSelection().current();

        // Reapplying the character attributes and registering the drawing edit happen between
        // startGroupEvent and endGroupEvent.
        doc.startGroupEvent(range);

        // not to change input context.
        doc.setCharacterAttributes(range,
                doc.getPropertiesPool().getRunProperties(
                        doc.getStory(range.getStory()).getLeafElement(curOffset).getAttributes()), true);

        // <= if drawing edit has occurred.
        if (drawingCedit != null) {

            // The drawing compound edit is added to the document undo history, and then the
            // drawing manager's stored edit is cleared.
            doc.getUndoManager().undoableEditHappened(new UndoableEditEvent(doc, drawingCedit));
            ((WriteDrawingUndoManager) dum).clearDrawingUndoableEditV();
        }


        doc.endGroupEvent();

        // The tracker is repainted first and then the whole root view, so selection handles match
        // the restyled shapes.
        rootView.getTrackerView().invalidateTracker();
        rootView.invalidate();

        rootView.updateActionbar();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isEnabled() {
        // Any non-null target list counts as styleable, including an empty one from a group with
        // no children.
        boolean defaultEnabled = super.isEnabled();

        List<IShape> targets = getTargets();

        boolean hasStyle = false;
        if (targets != null) {
            hasStyle = true;
        }

        return defaultEnabled && hasStyle;
    }

}
