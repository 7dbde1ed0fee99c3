/*
 * Turns touch gestures on the editor view into editing actions: placing the caret, dragging
 * selection handles, selecting a word on double tap, selecting and resizing shapes, and showing
 * context menus or the soft keyboard. The outer class receives each callback and forwards it to
 * one private DefaultEditorGestureListener, which holds the gesture logic. Both share mGTContext.
 * Its mState field is reset in onDown, drives onMove, and is settled in onUp2. Its other fields
 * carry the selected shape, the start event and the menu and double-tap flags across a gesture.
 * The shape tracker must be installed with setTrackerDelegator before touch events reach onDown in
 * edit mode.
 */
package com.tf.thinkdroid.write.editor;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Editable;
import android.text.Spannable;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.tf.chart.doc.util.CalcChartUtils;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.text.TFInputConnection;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.write.editor.action.HyperlinkAction;
import com.tf.thinkdroid.write.editor.widget.WriteShapeBoundsTracker;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.thinkdroid.write.viewer.GestureHandler;
import com.tf.thinkdroid.write.viewer.action.Zoom;
import com.tf.thinkdroid.write.widget.WriteContextMenuHandler;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Selection;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.field.Field;
import com.tf.write.model.field.RootFieldPos;
import com.tf.write.model.util.ModelUtils;

import java.awt.Rectangle;

/**
 * Listens to flings on the scroll container: fling start dismisses any open context menu, and
 * fling end reruns onUpWithSelection so the selection menu comes back.
 */
public final class EditorGestureHandler extends GestureHandler implements TFScrollView.FlingListener {

    // Interfaces and Inner Classes
    private final class DefaultEditorGestureListener implements GestureListener {

        /**
         * Hides spopup.
         */
        private void hideSPopup() {
            // Acts only on screens that are not large: closes any open popup content and folds the
            // action bar if it is unfolded. A null popup manager is skipped.
            WriteEditorActivity activity = EditorGestureHandler.this.getActivity();
            if (AndroidUtils.isLargeScreen(activity) == false) {
                ISPopupManager manager = activity.getSPopupManager();
                if (manager != null) {
                    if (manager.isShowSPopupContent()) {
                        manager.hideSPopupContent(false);
                    }
                    if (manager.isActionbarFold() == false) {
                        manager.foldActionbar(false);
                    }
                }
            }
        }

        /**
         * Allows scrolling in state 0; any other state disables scrolling.
         * @param state the state to set
         */
        private void setState(int state) {
            // Case 4 and the default branch do the same thing, so scrolling stays enabled only in
            // state 0. The state goes into the shared gesture context so onMove, onUp2 and the
            // outer class all read the same value.
            switch (state) {
                case 0:
                    allowScrolling();
                    break;
                case 4:
                    disallowScrolling();
                    break;
                default:
                    disallowScrolling();
            }

            mGTContext.mState = state;
        }

        // GestureListener
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The flag is read by the default branch of onUp2 to select a word, and it is cleared
            // again at the end of onUp2.
            EditorGestureHandler.this.mGTContext.mOnDoubleTapFlow = true;

            return EditorGestureHandler.super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            boolean ret = false;

            // Outside edit mode nothing runs and false is returned, without calling the base
            // onDown.
            if (EditorGestureHandler.this.getActivity().isEditMode()) {
                // Each new touch starts idle, so a drag state left from the previous gesture
                // cannot leak into this one.
                this.setState(0);

                AndroidDocument doc = EditorGestureHandler.this.getActivity().getDocument();
                Range current = doc.getSelection().current();

                // Handle hits are tested only for a non-empty text selection. The test with true
                // is checked first and gives state 1; only if it misses is the test with false
                // tried, giving state 2.
                if (doc.getSelectionType() == AndroidDocument.SELECTION_TEXT && current.isSelection()) {
                    if (EditorGestureHandler.this.hitTestAtCaretOrHandler(current, true, e, true)) {
                        this.setState(1);
                        ret = true;

                    } else if (EditorGestureHandler.this.hitTestAtCaretOrHandler(current, false, e, true)) {
                        this.setState(2);
                        ret = true;
                    }
                }

                if (!ret) {
                    // The tracker must see the down event before getTarget, because the target is
                    // the shape found under this touch.
                    EditorGestureHandler.this.mTrackerDelegator.onDown(e);
                    IShape shape = EditorGestureHandler.this.mTrackerDelegator.getTarget();

                    if (shape != null) {
                        // Only a second touch on the already selected shape starts a move or
                        // resize. The event is copied with MotionEvent.obtain because onMove later
                        // uses it as the start event for the tracker's onScroll.
                        if (shape == EditorGestureHandler.this.mGTContext.mSelectedShape) {
                            EditorGestureHandler.this.mGTContext.mStartMotionEvent = MotionEvent.obtain(e);
                            ret = true;
                        }

                        // Any shape hit enters state 4, even a shape that is not selected yet.
                        // onUp2 then selects it only if the finger lifts on the same shape
                        // recorded here.
                        this.setState(4);
                        EditorGestureHandler.this.mGTContext.mSelectedShapeByOnDown = shape;

                    } else {
                        EditorGestureHandler.this.mGTContext.mSelectedShapeByOnDown = null;
                    }

                    // When neither a handle nor the selected shape was hit, the tracker target and
                    // the selected shape are cleared, so touching anywhere else drops the shape
                    // selection.
                    if (!ret) {
                        EditorGestureHandler.this.mTrackerDelegator.setTarget(null);
                        EditorGestureHandler.this.mGTContext.mSelectedShape = null;
                    }
                }

                // mHit makes onSingleTapConfirmed ignore taps whose down hit a handle or a shape.
                // The non-short-circuit | makes the base onDown run in every case.
                EditorGestureHandler.this.mHit = ret;
                ret = EditorGestureHandler.super.onDown(e) | ret;
            }

            return ret;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A hyperlink under the finger takes priority. Only when none is handled, the current
            // range is a bare caret and the press is on that caret does the caret-drag state 3
            // begin.
            WriteEditorActivity activity = EditorGestureHandler.this.getActivity();

            if (activity.isEditMode()) {
                float x = e.getX();
                float y = e.getY();

                AndroidEditorRootView editorRootView = activity.getRootView();
                Range range = editorRootView.viewToModel((int) x, (int) y, false);

                boolean hyperlink = false;
                if (range != null) {
                    hyperlink = HyperlinkAction.handleHyperlink(activity, range, editorRootView);
                }

                if (hyperlink == false) {
                    Range r = activity.getDocument().getSelection().current();

                    if (!r.isSelection() && EditorGestureHandler.this.hitTestAtCaretOrHandler(r, true, e, false)) {
                        this.setState(3);

                        // give a light vibration feedback
                        activity.getContainerView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    }
                }
            }
        }

        @Override
        public boolean onMove(MotionEvent e) {
            WriteEditorActivity activity = EditorGestureHandler.this.getActivity();
            AndroidDocument document = activity.getDocument();
            AndroidEditorRootView rootView = activity.getRootView();

            float x = e.getX();
            float y = e.getY();
            boolean ret = false;

            // The state chosen in onDown or onLongPress decides whether a move drags the caret,
            // drags a selection handle, moves or resizes a shape, or just scrolls.
            switch (EditorGestureHandler.this.mGTContext.mState) {
                case 3:
                    // State 3: scroll the view when the finger nears an edge, then move the caret
                    // to the model position under the finger.
                    EditorGestureHandler.this.autoScroll(e);

                    // Select the range that move focus from long pressed caret offset.
                    int startOffset = 0;
                    // The point is raised by a quarter of the touch slop and clamped at 0. For
                    // example, with a slop of 32 a touch at y 100 is looked up at y 92, and a
                    // touch at y 5 at y 0.
                    Range wordRange = rootView.viewToModel((int)x, Math.max(0, (int)y - (EditorGestureHandler.this.mTouchSlop / 4)), true);
                    // When no model position exists under the finger, the move is consumed and the
                    // selection is left unchanged.
                    if (wordRange == null) {
                        ret = true;
                        break;
                    }
                    startOffset = wordRange.getStartOffset();
                    final int longPressedStoryId = wordRange.getStory();
                    Story story = document.getStory(longPressedStoryId);
                    Story.LeafElement leaf = story.getLeafElement(startOffset);

                    // When the run under the caret carries field properties and the caret sits
                    // exactly at the field's result start, the caret is moved back to the field's
                    // own start offset as a collapsed range.
                    if (document.getPropertiesPool().getRunProperties(leaf.getAttributes()).getFieldProperties() != null) {
                        RootFieldPos pos = Field.searchFieldAtCur(startOffset, story);

                        if (pos != null) {
                            if (startOffset == pos.getResultStartOffset()) {
                                wordRange = new Range(longPressedStoryId, pos.startOffset, true, pos.startOffset, true);
                            }
                        }
                    }

                    // The selection is replaced from the current range to the new caret range.
                    document.select(document.getSelection().current(), wordRange, false);

                    ret = true;
                    break;
                case 2:
                case 1:
                    // States 1 and 2: the dragged handle follows the finger, and the other end of
                    // the selection stays where it is.
                    EditorGestureHandler.this.autoScroll(e);
                    Selection selection = document.getSelection();
                    Range currentRangee = selection.current();
                    int targetStoryId = currentRangee.getStory();

                    boolean isRightHandler = EditorGestureHandler.this.mGTContext.mState == 2;
                    boolean isLeftHandler = EditorGestureHandler.this.mGTContext.mState == 1;

                    // The bottom of the mark's line is the lowest point the dot-side handle may be
                    // dragged above, which keeps it from crossing onto the mark's line.
                    Rectangle markRct = rootView.modelToView(currentRangee.getStory(), currentRangee.getMark(), currentRangee.getMarkBias());
                    int markTopY = (int) markRct.getY();
                    int markBottomY = markTopY + (int) markRct.getHeight();

                    // The sampled point is shifted up by the handle slop. For example, with a slop
                    // of 40 and a touch at y 300, y becomes 260; a right-handle drag with a mark
                    // bottom at 280 is then raised to 280.
                    y -= EditorGestureHandler.this.mSelectionHandlerTouchSlop;

                    if (isRightHandler && y < markBottomY) {
                        y = markBottomY;
                    }

                    Range newRange = rootView.viewToModel(Math.round(x), Math.round(Math.max(0, y)), true);
                    Range dragRange = null;

                    // Points that fall in another story are ignored, so a handle drag never moves
                    // the selection out of its story.
                    if (newRange != null && newRange.getStory() == targetStoryId) {
                        // if a field is selected, extend the selection over the whole field.
                        int offset = isLeftHandler ? newRange.getStartOffset() : newRange.getEndOffset() - 1;
                        Story currentStory = document.getStory(newRange.getStory());
                        RootFieldPos field = Field.searchFieldAtCur(offset, currentStory);

                        if (isRightHandler) {
                            //field result middle case
                            int preStart = newRange.getDot();

                            // Right handle: if the tested offset is in a field and the dot is not
                            // at that field's result start, the dot jumps to the result end.
                            // Otherwise, if the dot lies inside a field, it is pulled back to that
                            // field's start.
                            if (field != null && field.getResultStartOffset() != preStart) {
                                preStart = field.getResultEndOffset();

                            } else {
                                RootFieldPos preField = Field.searchFieldAtCur(preStart, currentStory);

                                if (preField != null) {
                                    preStart = preField.startOffset;
                                }
                            }

                            // update range to move through the field.
                            dragRange = new Range(targetStoryId, currentRangee.getMark(), true, preStart, false);

                        } else if (isLeftHandler) {
                            // Left handle: inside a field, the mark moves to the result start;
                            // otherwise it takes the finger's mark. The current dot is kept as the
                            // fixed end.
                            if (field != null) {
                                offset = field.getResultStartOffset();

                            } else {
                                //move
                                offset = newRange.getMark();
                            }

                            // update range to move through the field.
                            dragRange = new Range(targetStoryId, offset, true, currentRangee.getDot(), false);
                        }

                        // dragRange is non-null here, since only states 1 and 2 reach this case
                        // and each builds one.
                        EditorGestureHandler.editorGestureHandlerOnMove(document, selection, dragRange);
                    }
                    ret = true;

                    break;
                // State 4 moves or resizes only a shape that onDown found already selected;
                // touching a newly hit shape scrolls as usual until it is selected on up.
                case 4:
                    if (EditorGestureHandler.this.mGTContext.mSelectedShape != null) {
                        float dx = 0.0F;
                        float dy = 0.0F;
                        // dx and dy are passed as zero, so the stored start event and the current
                        // event are the only positions given to the tracker.
                        ret = EditorGestureHandler.this.mTrackerDelegator.onScroll(EditorGestureHandler.this.mGTContext.mStartMotionEvent, e, dx, dy);

                    } else {
                        ret = EditorGestureHandler.super.onMove(e);
                    }
                    break;
                default:
                    ret = EditorGestureHandler.super.onMove(e);
            }

            return ret;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            boolean ret = true;

            // A tap whose down hit a handle or a shape is not handled as a tap.
            if (EditorGestureHandler.this.mHit) {
                ret = false;
            } else {
                WriteEditorActivity activity = EditorGestureHandler.this.getActivity();
                AndroidEditorRootView editorRootView = activity.getRootView();
                Editable editable = editorRootView.getText();

                if (editable != null) {
                    // Pending IME composing spans are removed before the caret can move, so the
                    // composition does not follow it to the new place.
                    TFInputConnection.removeComposingSpans((Spannable) editable);

                    // Taps act only in edit mode and in the idle state; otherwise true is returned
                    // and nothing changes.
                    if (activity.isEditMode() && (EditorGestureHandler.this.mGTContext.mState == 0)) {
                        ret = EditorGestureHandler.super.onSingleTapUp(e);
                        boolean showContextMenu = false;
                        final AndroidDocument document = activity.getDocument();
                        Range selectedRange = document.getSelection().current();

                        // case 0. Find the caret position at the tap point.
                        Range range = editorRootView.viewToModel((int) e.getX(), (int) e.getY(), false);

                        if (range != null) {
                            // case 1. If the tap point has a field, hyperlink toast will be shown.
                            int startOffset = range.getStartOffset();
                            RootFieldPos field = Field.searchFieldAtCur(startOffset, document.getStory(range.getStory()));

                            if (field != null) {
                                // Adjust caretPos in hyperlink field area.
                                if (startOffset > field.startOffset && startOffset <= field.getResultStartOffset()) {
                                    range = new Range(range.getStory(), field.startOffset, true, field.startOffset, true);
                                }

                                HyperlinkAction.showHyperlinkToast(activity, range);
                            }

                            // case 2. If select original range, show context menu. Otherwise, select the tap range.
                            if (selectedRange
                                .equals(range.getStory(), range.getMark(), range.getMarkBias().toString(), range.getDot(), range.getDotBias().toString())) {
                                if (EditorGestureHandler.this.mGTContext.mIsContextMenuShowing) {
                                    EditorGestureHandler.this.mGTContext.mIsContextMenuShowing = false;
                                    showContextMenu = false;

                                } else {
                                    document.setSelectionType(AndroidDocument.SELECTION_TEXT);
                                    /// the flag for showing context menu.
                                    showContextMenu = true;
                                }

                                // In case of footer or header, it is possible to move the caret to the different story.
                            } else {
                                Story nextStory = document.getStory(range.getStory());
                                Story currentStory = document.getCurrentStory();
                                // The caret may move unless the target is a header or footer story
                                // while the current story is not. Body-to-header taps are ignored;
                                // header-to-header and any-to-body taps move the caret.
                                boolean caretAvailable = EditorGestureHandler.editorGestureHandlerIsHdrFtrStory(nextStory) == false
                                    || (EditorGestureHandler.editorGestureHandlerIsHdrFtrStory(currentStory)
                                        && EditorGestureHandler.editorGestureHandlerIsHdrFtrStory(nextStory));

                                if (caretAvailable) {
                                    EditorGestureHandler.this.mGTContext.mIsContextMenuShowing = false;
                                    document.setSelectionType(AndroidDocument.SELECTION_TEXT);
                                    document.select(selectedRange, range, false);

                                    hideSPopup();
                                    // The previous range is passed so the keyboard is not reopened
                                    // when the caret did not really move.
                                    EditorGestureHandler.this.showSoftInputIfChanged(activity, range, selectedRange);
                                }
                                showContextMenu = false;
                            }

                            // if current position is not inside text, hide the soft input method.
                        } else {
                            // Tapping where no text position exists hides the soft keyboard and
                            // refreshes the action bar if the view is enabled.
                            EditorGestureHandler.this.manager.hideSoftInputFromWindow(editorRootView.getWindowToken(), 0);

                            if (editorRootView.isEnabled()) {
                                editorRootView.updateActionbar();
                            }

                            showContextMenu = false;
                        }

                        TFAction.Extras action = null;
                        // In smart zoom, the zoom action runs, and its non-null extras stop the
                        // context menu from being shown below.
                        if (editorRootView.isSmartZoom()) {
                            action = Zoom.createExtras(editorRootView.getZoomFactor(), activity.getDocument());
                            activity.getAction(R.id.write_action_zoom).action(action);
                        }

                        // case 3. show the context menu.
                        if (action == null && showContextMenu) {
                            EditorGestureHandler.this.showContextMenuOnText(selectedRange, 1, true);
                        }

                        // While the find view is editing, focus is moved back to the document view
                        // after the tap.
                        if (activity.getFinderView().isFinderViewEditing()) {
                            editorRootView.requestFocus();
                        }
                    }
                } else {
                    ret = false;
                }
            }

            return ret;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return EditorGestureHandler.super.onSingleTapUp(e);
        }

        @Override
        public boolean onUp2(MotionEvent e) {
            WriteEditorActivity activity = EditorGestureHandler.this.getActivity();

            // Outside edit mode the lift is consumed without calling the base onUp or resetting
            // any state.
            if (activity.isEditMode() == false) {
                return true;
            }

            boolean ret = EditorGestureHandler.super.onUp(e);
            AndroidEditorRootView rootView = activity.getRootView();
            // The model range under the lift point is shared by shape detection in state 4 and by
            // double-tap word selection.
            Range tappedRange = rootView.viewToModel((int)e.getX(), (int)e.getY(), false);

            switch (EditorGestureHandler.this.mGTContext.mState) {
                case 4:
                    WriteEditorActivity activity1 = EditorGestureHandler.this.getActivity();
                    AndroidEditorRootView rootView1 = activity1.getRootView();
                    AndroidDocument document1 = activity1.getDocument();
                    // The stored start event belongs to this gesture only and is dropped on lift.
                    EditorGestureHandler.this.mGTContext.mStartMotionEvent = null;
                    IShape shape = null;

                    // If the tracker reports changed bounds, the shape is the tracker's target.
                    // Otherwise, the shape is found from the leaf element at the lifted position,
                    // and only when that range is not flexible.
                    boolean isShapeBoundsChanged = EditorGestureHandler.this.mTrackerDelegator.onUp(e);

                    if (isShapeBoundsChanged) {
                        shape = EditorGestureHandler.this.mTrackerDelegator.getTarget();

                    } else {
                        if (tappedRange != null && !tappedRange.isFlexible()) { // if tapped position is inside shape
                            Story story = document1.getStory(tappedRange.getStory());
                            Story.LeafElement leaf = story.getLeafElement(tappedRange.getStartOffset());

                            if (leaf != null) {
                                shape = ModelUtils.getShape(leaf);
                            }
                        }
                    }

                    // Shape handling happens only when the finger lifts on the same shape that
                    // onDown hit.
                    if (shape == EditorGestureHandler.this.mGTContext.mSelectedShapeByOnDown) {
                        if (shape != EditorGestureHandler.this.mGTContext.mSelectedShape) {
                            // A newly selected shape: the tracker takes the event again to find
                            // the shape's run. The shape is then selected in the document, its
                            // menu is shown and the keyboard is hidden.
                            EditorGestureHandler.this.mTrackerDelegator.onDown(e);
                            Story.Element shapeElement = EditorGestureHandler.this.mTrackerDelegator.getShapeRun();
                            final boolean isShapeEditing = true;
                            EditorGestureHandler.this.mGTContext.mIsContextMenuShowing = isShapeEditing;
                            // If a shape is selected, just select the shape (do not change text selection).
                            EditorGestureHandler.this.mGTContext.mSelectedShape = shape;
                            EditorGestureHandler.editorGestureHandlerProcessForShape_SelectShape(document1, shape, shapeElement);

                            // Shapes inside a header or footer story need their tracker view
                            // redrawn explicitly.
                            if (EditorGestureHandler.isInHdrFtrElement(shapeElement)) {
                                rootView1.getTrackerView().invalidateTracker();
                            }

                            EditorGestureHandler.this.showContextMenuOnShape(activity1, e, false, shape);
                            EditorGestureHandler.this.manager.hideSoftInputFromWindow(activity1.getRootView().getWindowToken(), 0);

                        } else if (EditorGestureHandler.this.mTrackerDelegator.isChangeShapeBounds()) {
                            EditorGestureHandler.this.mGTContext.mIsContextMenuShowing = true;
                            EditorGestureHandler.this.showContextMenuOnShape(activity1, e, false, shape);

                        } else {
                            // A plain tap on the already selected shape toggles its menu, as a
                            // repeat tap does for text.
                            if (EditorGestureHandler.this.mGTContext.mIsContextMenuShowing) {
                                EditorGestureHandler.this.mGTContext.mIsContextMenuShowing = false;

                            } else {
                                EditorGestureHandler.this.mGTContext.mIsContextMenuShowing = true;
                                boolean focusInTextLayout = ModelUtils.isInlineShape(shape);
                                EditorGestureHandler.this.showContextMenuOnShape(activity1, e, isShapeBoundsChanged && focusInTextLayout,
                                    shape);
                            }
                        }

                        // When the shape is selected on a small screen, unfold the actionbar.
                        WriteEditorActivity currentActivity = EditorGestureHandler.this.getActivity();
                        // On small screens a selected shape unfolds the folded action bar.
                        if (AndroidUtils.isSmallScreen(currentActivity)) {
                            ISPopupManager popupManager = currentActivity.getSPopupManager();

                            if (popupManager.isActionbarFold()) {
                                popupManager.unFoldActionbar();
                            }
                        }
                    } else {
                        // Lifted on a different shape than the down: with no tracker target, shape
                        // and menu state are cleared; otherwise the menu is shown for the lifted
                        // shape.
                        if (EditorGestureHandler.this.mTrackerDelegator.getTarget() == null) {
                            EditorGestureHandler.this.mGTContext.mSelectedShape = null;
                            EditorGestureHandler.this.mGTContext.mIsContextMenuShowing = false;

                        } else {
                            EditorGestureHandler.this.mGTContext.mIsContextMenuShowing = true;
                            EditorGestureHandler.this.showContextMenuOnShape(activity1, e, false, shape);
                        }
                    }
                    break;
                default:
                    if (EditorGestureHandler.this.mGTContext.mOnDoubleTapFlow) {
                        if (tappedRange != null) {
                            WriteEditorActivity activity2 = EditorGestureHandler.this.getActivity();
                            AndroidDocument document2 = activity2.getDocument();
                            AndroidEditorRootView rootView2 = activity2.getRootView();
                            int state = EditorGestureHandler.this.mGTContext.mState;
                            Story story = document2.getStory(tappedRange.getStory());
                            // A double tap in a header or footer while the caret is not in one
                            // puts a collapsed caret at offset 0 of the tapped story instead of
                            // selecting a word.
                            boolean shouldRelocatedToBodyStory =
                                EditorGestureHandler.editorGestureHandlerIsHdrFtrStory(story) && document2.isCaretOnHeaderFooter() == false;

                            if (shouldRelocatedToBodyStory) {
                                int bodyStoryId = story.id;
                                int bodyStartOffset = 0;
                                boolean bodyFrontBias = true;
                                int bodyEndOffset = bodyStartOffset;
                                boolean bodyRearBias = true;
                                tappedRange = new Range(bodyStoryId, bodyStartOffset, bodyFrontBias, bodyEndOffset, bodyRearBias);

                                document2.select(document2.getSelection().current(), tappedRange, false);
                                document2.setSelectionType(AndroidDocument.SELECTION_TEXT);
                                this.hideSPopup();
                                EditorGestureHandler.this.showSoftInputIfChanged(activity2, tappedRange, null);
                            }

                            Range wordRange = null;
                            // The menu after a word selection is skipped only when a word was
                            // selected while the state was 1 or 2.
                            boolean wordTooLong = true;

                            // select the word or field result at the tapped position.
                            if (!shouldRelocatedToBodyStory) {
                                Story currentStory = activity2.getDocument().getStory(tappedRange.getStory());
                                // A field under the tap selects its whole result text; otherwise
                                // the document's word range is selected, which may be null.
                                RootFieldPos field = Field.searchFieldAtCur(tappedRange.getStartOffset(), currentStory);

                                if (field != null) {
                                    wordRange = new Range(tappedRange.getStory(), field.getResultStartOffset(), true,
                                        field.getResultEndOffset(), true);

                                } else {
                                    wordRange = document2.getWordRange(tappedRange);
                                }

                                if (wordRange != null) {
                                    document2.setSelectionType(AndroidDocument.SELECTION_TEXT);
                                    document2.select(wordRange);

                                    if (state == 2 || state == 1) {
                                        wordTooLong = false;
                                    }
                                }
                            }

                            TFAction.Extras action = null;
                            if (rootView2.isSmartZoom()) {
                                action = Zoom.createExtras(rootView2.getZoomFactor(), activity2.getDocument());
                                activity2.getAction(R.id.write_action_zoom).action(action);
                            }

                            // The word menu appears only without smart zoom and when a word range
                            // exists.
                            if (action == null && wordRange != null && wordTooLong) {
                                EditorGestureHandler.this.showContextMenuOnText(wordRange, 1, false);
                            }
                        }
                    } else if (EditorGestureHandler.this.mGTContext.mState == 1 ||
                        EditorGestureHandler.this.mGTContext.mState == 2) {
                        WriteEditorActivity activity3 = EditorGestureHandler.this.getActivity();
                        AndroidDocument document3 = activity3.getDocument();
                        int state = EditorGestureHandler.this.mGTContext.mState;
                        activity3.getRootView().updateActionbar();
                        EditorGestureHandler.this.showContextMenuOnText(document3.getSelection().current(),
                            state, false);
                    }

                    // If the base onUp did not consume the lift and the state is not idle, the
                    // state is reset to 0 and the lift is reported as consumed.
                    if (ret == false && EditorGestureHandler.this.getState() != 0) {
                        this.setState(0);
                        ret = true;
                    }
            }

            // Cleared on each lift that reaches here, so only a lift directly after onDoubleTap
            // selects a word.
            EditorGestureHandler.this.mGTContext.mOnDoubleTapFlow = false;
            return ret;
        }


        /* private members */
        private DefaultEditorGestureListener() {
            super();
        }
    }

    /**
     * True when the last onDown hit a selection handle or the selected shape; read by
     * onSingleTapConfirmed.
     */
    private boolean mHit = false;
    /**
     * Finds, moves and resizes shapes. It is used without null checks, so it must be set before
     * gestures arrive.
     */
    private WriteShapeBoundsTracker<IShape> mTrackerDelegator = null;
    private GestureListener mGTListener = null;
    private InputMethodManager manager = null;

    /**
     * The false flag is passed to the base handler unchanged. The handler registers itself as a
     * fling listener on the write control container, which must be a TFScrollView.
     */
    public EditorGestureHandler(WriteEditorActivity activity) {
        super(activity, false);
        this.mGTListener = new DefaultEditorGestureListener();

        this.manager = (InputMethodManager) ((WriteEditorActivity) super.getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);

        ((TFScrollView) ((WriteEditorActivity) super.getActivity()).findViewById(R.id.write_control_container)).addFlingListener(this);
    }

    /**
     * Shows the soft input method unless the context menu is showing, a shape is selected
     * or the range equals the previous one.
     */
    private void showSoftInputIfChanged(WriteEditorActivity activity, Range range, Range previousRange) {
        // With no previous range, sameRange is false. The keyboard then shows if the view is
        // enabled, no context menu is showing and no shape is selected.
        boolean sameRange = previousRange == null ? false
            : range.equals(previousRange.getStory(), previousRange.getMark(), previousRange.getMarkBias().toString(),
                previousRange.getDot(), previousRange.getDotBias().toString());
        WriteContextMenuHandler contextMenuHandler = activity.getContextMenuHandler();
        boolean contextMenuShowing = contextMenuHandler != null && contextMenuHandler.isShowingCurrentContextMenu();
        boolean shapeSelected = this.mGTContext.mSelectedShape != null;
        AndroidRootView rootView = activity.getRootView();

        if (rootView.isEnabled() && !contextMenuShowing && !shapeSelected && !sameRange) {
            this.manager.showSoftInput(rootView, 0);
            // Input is restarted after showing so the IME reconnects at the new caret position.
            this.manager.restartInput(rootView);
        }
    }

    public static void editorGestureHandlerProcessForShape_SelectShape(AndroidDocument document, IShape shape, Story.Element shapeElement) {
        // An inline shape gets the inline-shape selection type and any other shape the floating
        // type. The selected range covers the single position of the shape element, from its start
        // to start plus 1, biased forward.
        int selectionType = ModelUtils.isInlineShape(shape) ? AndroidDocument.SELECTION_INLINE_SHAPE : AndroidDocument.SELECTION_FLOATING_SHAPE;
        document.setSelectionType(selectionType);
        document.select(new Range(shapeElement.getStory().id, shapeElement.getStartOffset(), Position.Bias.Forward, shapeElement.getStartOffset() + 1, Position.Bias.Forward));
    }

    public static boolean isInHdrFtrElement(Story.Element shapeElement) {
        // Header or footer is decided by the tag of the content root element of the element's
        // story.
        XML tag = shapeElement.getStory().getContentRootElement().getTag();
        boolean ret = tag == XML.Tag.w_hdr || tag == XML.Tag.w_ftr;

        return ret;
    }

    @Override
    protected final int getContextMenuIdOnText(Range range, boolean caritActionOnlyPossible) {
        boolean isCaret = !range.isSelection();
        WriteEditorActivity activity = (WriteEditorActivity) super.getActivity();
        int contextMenuId = 22;
        boolean showHyperlinkMenu = HyperlinkAction.isShowHyperlinkMenu(activity);

        if (!isCaret) {
            contextMenuId = showHyperlinkMenu ? 1 : 4;
        }

        // The table check uses the document's current selection, not the range argument, and only
        // runs when caret-only actions are allowed.
        if (caritActionOnlyPossible && isCaretInTable(activity)) {
            contextMenuId = 16534;
        }

        if (isSelectAll()) {
            contextMenuId = showHyperlinkMenu ? 100 : 598;
        }
        if (activity.hasClipboardContents(true)) {
            int textModeWithPaste = !isCaret ? (showHyperlinkMenu ? 2 : 8) : 50;
            contextMenuId = caritActionOnlyPossible && isCaretInTable(activity) ? 33170 : textModeWithPaste;

            if (isSelectAll()) {
                contextMenuId = showHyperlinkMenu ? 296 : 1298;
            }
        }

        return contextMenuId;
    }

    private static boolean isCaretInTable(WriteEditorActivity activity) {
        // True when the start offset of the current selection lies inside a table element of its
        // story.
        AndroidDocument doc = activity.getDocument();
        Range range = doc.getSelection().current();
        int mark = range.getStartOffset();
        Story story = doc.getStory(range.getStory());

        return story.getTableElement(mark) != null;
    }

    @Override
    public final WriteEditorActivity getActivity() {
        return (WriteEditorActivity)super.getActivity();
    }

    /**
     * Returns the screen y position of the selection mark (state 1) or dot, or -1.
     */
    private int getRawY(Range current, int gestureState) {
        // The screen y is the top of the caret rectangle plus the view's screen y. For example, a
        // rectangle at y 120 in a view placed at screen y 80 gives 200. The result is -1 when
        // modelToView returns null.
        WriteEditorActivity activity = (WriteEditorActivity)super.getActivity();
        AndroidRootView rootView = activity.getRootView();
        int[] coords = new int[2];

        rootView.getLocationOnScreen(coords);
        Rectangle rect = null;
        if (1 == gestureState) {
            rect = rootView.modelToView(current.getStory(), current.getMark(), current.getMarkBias());
        } else {
            rect = rootView.modelToView(current.getStory(), current.getDot(), current.getDotBias());
        }

        int rawY = -1;
        if (rect != null) {
            rawY = (int) (float) rect.getY() + coords[1];
        }

        return rawY;
    }

    /*
     * Returns whether the last selection range ends at the end of the current story.
     */
    private boolean isSelectAll() {
        // Only the end offset of the last range is compared with the story length; the start is
        // not checked. The story comes from the current range, or the main story when that is
        // null. For example, with a story length of 500, a last range ending at 500 counts even if
        // it starts at 300.
        boolean isSelectAll = false;
        WriteEditorActivity activity = (WriteEditorActivity)super.getActivity();
        final Range range = activity.getDocument().getSelection().current();
        int storyId = activity.getDocument().getMainStory();

        if (range != null) {
            storyId = range.getStory();
        }

        final Range rangeLast = activity.getDocument().getSelection().getLastRange();
        int len = activity.getDocument().getStory(storyId).getLength();

        if (len == rangeLast.getEndOffset()) {
            isSelectAll = true;
        }

        return isSelectAll;
    }

    @Override
    public final void showContextMenuOnText(Range r, int displayCause, boolean caritActionOnlyPossible) {
        // Input is restarted before the menu is shown so the IME state matches the selection the
        // menu acts on.
        this.manager.restartInput(this.getActivity().getRootView());
        super.showContextMenuOnText(r, displayCause, caritActionOnlyPossible);
    }

    private void showContextMenuOnShape(WriteEditorActivity activity, MotionEvent e, boolean focusInTextLayout, IShape shape) {

        AndroidRootView rootView = activity.getRootView();
        WriteContextMenuHandler contextMenuHandler = activity.getContextMenuHandler();
        // 4132 is the default shape menu. A chart host object switches it to 91012 when the region
        // check returns a value, or to -1 otherwise. A filled clipboard changes only the default
        // 4132, to 8264.
        int menuId = 4132;

        if (shape instanceof CVHostControlShape && ((CVHostControlShape) shape).getHostObj() != null &&
            ((CVHostControlShape) shape).getHostObj() instanceof ChartDoc) {

            if (CalcChartUtils.makeOneRegionHadOneRange((CVCalcChartDoc) ((CVHostControlShape) shape).getHostObj()) != null) {
                menuId = 91012;

            } else {
                menuId = -1;
            }
        }

        if (menuId == 4132 && activity.hasClipboardContents(false)) {
            menuId = 8264;
        }

        int[] lc = new int[2];
        rootView.getLocationOnScreen(lc);
        RectF trackerBounds = this.mTrackerDelegator.getShapeTrackerBounds();
        // The menu anchor is the centre of the tracker bounds, shifted into screen coordinates by
        // the view's screen position.
        float middleX = (trackerBounds.left + trackerBounds.right) / 2.0f;
        float middleY = (trackerBounds.top + trackerBounds.bottom) / 2.0f;
        middleX += lc[0];
        middleY += lc[1];
        int menuX = (int)middleX;
        int menuY = (int)middleY;

        // calculate the context menu position.
        int menuHeight = AndroidUtils.dipToPixel(activity, 40);
        // The 25 dp value is used only when the visible-frame lookup below does not run; otherwise
        // the top of the visible display frame replaces it.
        float y = AndroidUtils.dipToPixelAccurate(activity, 25.0F);

        // the top of the visible display frame is used as the upper limit of the context menu.
        if (activity != null && activity instanceof Activity) {
            Activity act = (Activity) activity;
            Rect convertRect = new Rect();
            act.getWindow().getDecorView().getWindowVisibleDisplayFrame(convertRect);
            y = convertRect.top;
        }

        float[] screenSize = AndroidUtils.getScreenSize(activity);
        int toX = (int) screenSize[0];
        // The allowed band starts one 40 dp menu height below the frame top. For example, a frame
        // top of 50 and a menu height of 80 px give fromY 130, so a centre at y 100 falls back to
        // the touch point.
        int fromY = (int) y + menuHeight;
        int toY = (int) screenSize[1] + fromY;

        // A centre inside the band always uses the normal positioning and clears the old-position
        // request; outside it, the menu is anchored at the touch point.
        if (menuX >= 0 && menuX <= toX && menuY >= fromY && menuY <= toY) {
            focusInTextLayout = false;
        } else {
            menuX = (int)(lc[0] + e.getX());
            menuY = (int)(lc[1] + e.getY());
        }

        if (focusInTextLayout) {
            contextMenuHandler.showContextMenuOldPosition(menuId, rootView, menuX, menuY);

        } else {
            contextMenuHandler.showContextMenu(menuId, rootView, 2, menuX, menuY);
        }

        this.mGTContext.mIsContextMenuShowing = true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // If a composing span starts somewhere other than the caret's dot, its spans are reset and
        // all spans are cleared before the double tap selects anything.
        AndroidEditorRootView editorRootView = this.getActivity().getRootView();
        Range range = editorRootView.getDocument().getSelection().current();
        Editable editable = editorRootView.getText();

        if (editable != null) {
            int start = TFInputConnection.getComposingSpanStart(editable);

            if (start != -1 && start != range.getDot()) {
                TFInputConnection.setComposingSpans(editable);
                editable.clearSpans();
            }
        }

        // Input is restarted so the IME drops its composition before the listener runs the
        // double-tap logic.
        this.manager.restartInput(((WriteEditorActivity)super.getActivity()).getRootView());
        return this.mGTListener.onDoubleTap(e);
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return this.mGTListener.onDown(e);
    }

    @Override
    public final void onFlingStart() {
        WriteContextMenuHandler contextMenuHandler = this.getActivity().getContextMenuHandler();

        // Dismisses the menu so it does not stay at a stale position while content scrolls.
        if (contextMenuHandler.isShowingCurrentContextMenu()) {
            contextMenuHandler.dismissContextMenu();
        }
    }

    @Override
    public final void onFlingEnd() {
        this.onUpWithSelection();
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        this.mGTListener.onLongPress(e);

        // After a long press, the text-selection menu is shown unless a shape is selected.
        if (!this.getActivity().getRootView().getDocument().isShapeSelected()) {
            this.onUpWithSelection();
        }
    }

    @Override
    public final boolean onMove(MotionEvent e) {
        // The previous move position is stored only after the listener has handled the event, so
        // during a move it still holds the last position.
        boolean skip = this.mGTListener.onMove(e);
        this.mPrevMoveX = e.getX();
        this.mPrevMoveY = e.getY();

        return skip;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return this.mGTListener.onSingleTapConfirmed(e);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return this.mGTListener.onSingleTapUp(e);
    }

    @Override
    public final boolean onUp(MotionEvent e) {
        // The base onUp is routed to onUp2, which calls the base onUp itself in edit mode.
        return this.mGTListener.onUp2(e);
    }

    public final void onUpWithSelection() {

        // A pinch consumes exactly one call: the flag is cleared and no menu is shown.
        if (this.mIsPinched) {
            this.mIsPinched = false;
            return;
        }

        AndroidEditorRootView rootView = this.getActivity().getRootView();
        AndroidDocument document = rootView.getDocument();
        AndroidRootView.SelectionController selectionController = rootView.getSelectionController();

        if (document == null) {
            return;
        }

        Range range = document.getSelection().current();

        // Nothing happens for a bare caret or an empty selection.
        if (range == null || !range.isSelection()) {
            return;
        }

        int gestureState = -1;

        AndroidRootView.SelectionController selectionController1 = this.getActivity().getRootView().getSelectionController();

        // Picks a visible handle as the menu cause, preferring the left one (1) when
        // mIsLeftHandler is set and the right one (2) otherwise. It stays -1 when neither handle
        // is visible.
        if (this.mIsLeftHandler){

            if (selectionController1.isShowLeftHandler()) {
                gestureState = 1;

            } else if (selectionController1.isShowRightHandler()) {
                gestureState = 2;
            }
        } else {
            if (selectionController1.isShowRightHandler()) {
                gestureState = 2;

            } else if (selectionController1.isShowLeftHandler()) {
                gestureState = 1;
            }
        }
        Range current = document.getSelection().current();

        if (gestureState != -1) {
            this.showContextMenuOnText(current, gestureState, false);

        } else {
            // With no visible handle, the selection state is synced from the controller's bounds
            // before checking whether a selection is shown.
            selectionController.setSelectionState(selectionController.mSelectionLeft, selectionController.mSelectionTop,
                selectionController.mSelectionRight, selectionController.mSelectionRightBottom);

            if (selectionController.mIsShowSelection) {
                boolean isAutoFit = false;

                selectionController.setSelectionState(selectionController.mSelectionLeft,
                    selectionController.mSelectionTop, selectionController.mSelectionRight, selectionController.mSelectionRightBottom);
                isAutoFit = selectionController.mIsFullSelection;

                WriteEditorActivity activity = this.getActivity();
                AndroidEditorRootView rootView3 = activity.getRootView();
                // The menu position starts at the screen y of the mark; if that cannot be found,
                // no menu is shown.
                int currentRawY = getRawY(current, 1);
                if(currentRawY != -1)
                {
                    WriteContextMenuHandler contextMenuHandler = activity.getContextMenuHandler();
                    float[] size = AndroidUtils.getScreenSize(activity);
                    int left,top,bottom;
                    // Landscape and portrait read the screen size array with swapped indices. For
                    // example, in landscape a size of 1280 by 800 gives left 640, top 400 and
                    // bottom 800.
                    if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    {
                        left=(int)(size[0]/2.0f);
                        top=(int)(size[1]/2.0f);
                        bottom=(int)size[1];
                    }
                    else
                    { //Portrait
                        left=(int)(size[1]/2.0f);
                        top=(int)(size[0]/2.0f);
                        bottom=(int)size[0];
                    }
                    // A full selection anchors the menu at top. Otherwise the dot's y replaces the
                    // mark's y when the mark's y is less than bottom minus the dot's y. For
                    // example, with bottom 800 and the mark at 300, a dot at 400 gives 400, while
                    // a dot at 600 keeps 300.
                    if(isAutoFit)
                        currentRawY = top;
                    else {
                        int rawY = getRawY(current, 2);
                        if(currentRawY < bottom - rawY)
                            currentRawY = rawY;
                    }
                    if(contextMenuHandler != null) {
                        // The menu id is chosen with caret-only actions off, and the y position
                        // goes through reCalcContextMenuY before display.
                        contextMenuHandler.showContextMenu(getContextMenuIdOnText(current, false), rootView3, 2, left, reCalcContextMenuY(activity, currentRawY));
                        this.mGTContext.mIsContextMenuShowing = true;
                    }
                }
            }
        }
    }

    /**
     * Must be called before touch events reach onDown in edit mode, because the listener and the
     * shape menu use the tracker without null checks.
     */
    public final void setTrackerDelegator(WriteShapeBoundsTracker<IShape> writeShapeBoundsTracker) {
        this.mTrackerDelegator = writeShapeBoundsTracker;
    }
}
