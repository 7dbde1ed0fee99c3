/*
 * Turns touch gestures into text-editing actions on the Write document: dragging selection
 * handles, extending a selection after a long press on the caret, selecting a word on double tap,
 * moving the caret on a single tap, and showing the text context menu. GestureHandler receives the
 * detector callbacks, forwards each one to a GestureListener (the default editor listener when
 * requested), and then does its own bookkeeping, such as recording the previous touch point and
 * releasing the container's scroll lock. The listener records its progress in a shared
 * GestureContext: onDown sets mState, onMove reads it, and onUp2 resets it. While a drag state is
 * active, the container view is told not to intercept touches, so the drag is not taken over as
 * scrolling. autoScroll nudges the view when the finger nears an edge.
 */
package com.tf.thinkdroid.write.viewer;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.util.TextSelectionUtil;
import com.tf.thinkdroid.common.view.TFScaleGestureDetector;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.widget.WriteContextMenuHandler;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.HdrFtrStory;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Selection;
import com.tf.write.model.Story;
import com.tf.write.model.XML;

import java.awt.Rectangle;

/**
 * onDown and onSingleTapConfirmed return true whatever the listener returns, while onDoubleTap and
 * onUp return false.
 */
public class GestureHandler extends TFScaleGestureDetector.TFSimpleOnScaleGestureListener {


    /**
     * Of these return values, the handler uses only onMove's, which decides whether scrolling is
     * allowed again. onUp2 and onMove are called from the handler's own onUp and onMove.
     */
    public interface GestureListener {
        public boolean onDown(MotionEvent e);

        public boolean onSingleTapUp(MotionEvent e);

        public boolean onSingleTapConfirmed(MotionEvent e);

        public void onLongPress(MotionEvent e);

        public boolean onDoubleTap(MotionEvent e);

        public boolean onUp2(MotionEvent e);

        public boolean onMove(MotionEvent e);
    }

    /**
     * Holds the per-gesture state that the handler and its listener share; other code can reach it
     * through getGestureContext.
     */
    public final class GestureContext {
        // 0: default, 1: dragging the mark handle, 2: dragging the dot handle,
        // 3: selecting after a long press on the caret
        public int mState;
        /**
         * Set by onDoubleTap, then read and cleared by onUp2 when the finger lifts, so the word
         * selection happens on lift.
         */
        public boolean mOnDoubleTapFlow;

        public MotionEvent mStartMotionEvent;
        public IShape mSelectedShape;
        public IShape mSelectedShapeByOnDown;

        /**
         * Set when showContextMenuOnText shows a menu. Cleared by each onDown and by a tap that
         * moves the caret.
         */
        public boolean mIsContextMenuShowing;

        public GestureContext() {
            mState = 0;
        }
    }


    /**
     * Editor behaviour for text. It reads the current selection from the activity's document and
     * turns handle drags, caret long presses, double taps and single taps into selection changes
     * and context menus.
     */
    private final class DefaultEditorGestureListener implements GestureListener {
        @Override
        public final boolean onDown(MotionEvent event) {
            // Every gesture starts in state 0, which also lets the container intercept touches
            // again.
            setState(0);
            mGTContext.mIsContextMenuShowing = false;

            // check to show the context menu
            final AndroidDocument doc = getActivity().getDocument();
            final Range selectionRange = doc.getSelection().current();
            // A handle can be hit here just for a text selection that spans characters. A
            // collapsed caret or a non-text selection stays in state 0 and returns false.
            if (doc.getSelectionType() == AndroidDocument.SELECTION_TEXT) {
                if (selectionRange.isSelection()) {
                    // the mark handle?
                    if (hitTestAtCaretOrHandler(selectionRange, true, event, true)) {
                        setState(1);
                        return true;
                    }
                    // the dot handle?
                    if (hitTestAtCaretOrHandler(selectionRange, false, event, true)) {
                        setState(2);
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public final void onLongPress(MotionEvent event) {
            final WriteActivity activity = getActivity();
            final Range selectionRange = activity.getDocument().getSelection().current();
            // The long press counts when there is no selection and it lands in the caret's box.
            // With a collapsed range, hitTestAtCaretOrHandler uses the box below the caret
            // whatever the last flag is. State 3 then lets onMove extend a selection from the
            // caret.
            if (!selectionRange.isSelection() && hitTestAtCaretOrHandler(selectionRange, true, event, false)) {
                setState(3);
                activity.getContainerView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        }

        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            // the word selection of a double tap is done in onUp2
            mGTContext.mOnDoubleTapFlow = true;
            return false;
        }

        @Override
        public final boolean onMove(MotionEvent event) {
            WriteActivity activity = getActivity();
            boolean handled = false;
            AndroidDocument document = activity.getDocument();
            AndroidRootView rootView = activity.getRootView();

            // ////////////////////////////////////////////////////
            // positioning selection handler
            float curX = event.getX();
            float curY = event.getY();
            // States 1 and 2 move one end of the existing selection, and state 3 extends from the
            // current range. Any other state reports not handled, so the handler allows scrolling
            // again.
            switch (mGTContext.mState) {
                case 1:
                case 2:
                    autoScroll(event);

                    Selection selection = document.getSelection();
                    Range rangeAtSelection = selection.current();
                    int rangeStoryId = rangeAtSelection.getStory();
                    boolean atDot = mGTContext.mState == 2 ? true : false;
                    boolean atMark = mGTContext.mState == 1 ? true : false;

                    // caret rectangle at the mark
                    Rectangle better = rootView.modelToView(rangeAtSelection.getStory(),
                            rangeAtSelection.getMark(), rangeAtSelection.getMarkBias());
                    // The mark's caret bottom is the lower limit for the dot while the dot is
                    // dragged.
                    int markCaretTop = (int) better.getY();
                    int markCaretBottom = markCaretTop + (int) better.getHeight();

                    // The finger is shifted up by mSelectionHandlerTouchSlop to reach the text
                    // line the handle belongs to. On a density 2 screen this is round(55*2)=110
                    // pixels, so a touch at y=500 maps to y=390.
                    curY -= mSelectionHandlerTouchSlop;
                    if (atDot) {
                        // Clamping keeps a dragged dot from being placed above the bottom of the
                        // mark's line. For example, if the mark's caret spans y=300..320 and the
                        // shifted y is 250, the lookup uses y=320.
                        if (curY < markCaretBottom) {
                            curY = markCaretBottom;
                        }
                    }

                    // The y passed to viewToModel is kept at 0 or above, so the upward shift
                    // cannot produce a negative coordinate near the top of the view.
                    Range curRange = rootView.viewToModel(Math.round(curX), Math.round(Math.max(0,
                            curY)), true);

                    if (curRange != null) {
                        // A point that resolves to another story, such as a header while editing
                        // body text, is ignored, which keeps both ends in one story.
                        if (curRange.getStory() == rangeStoryId) {
                            Range newSelection = null;
                            // Each new range keeps the unmoved end of the current selection and
                            // takes the dragged end from the hit point.
                            if (atDot) {
                                newSelection = new Range(rangeStoryId, rangeAtSelection.getMark(), true,
                                        curRange.getDot(), false);
                            } else if (atMark) {
                                newSelection = new Range(rangeStoryId, curRange.getMark(), true,
                                        rangeAtSelection.getDot(), false);
                            }
                            // editorGestureHandlerOnMove applies the range just under its own
                            // conditions, so a move can leave the selection unchanged.
                            editorGestureHandlerOnMove(document, selection, newSelection);
                        }
                    }
                    // The move is reported handled even when no range was applied, so the
                    // container stays blocked from scrolling for the whole drag.
                    handled = true;
                    break;

                case 3:
                    autoScroll(event);
                    // In state 3 the touch is shifted up by a quarter of mTouchSlop. At density 2
                    // that is round(30*2)=60, and 60/4=15 pixels.
                    Range curRange2 = rootView.viewToModel((int) curX,
                            Math.max(0, (int) curY - mTouchSlop / 4), false);
                    if (curRange2 != null) {
                        // The selection is extended from the current range to the hit point,
                        // without the same-cell check that handle drags go through.
                        document.select(document.getSelection().current(), curRange2, false);
                    }
                    handled = true;
                    break;

                default:
                    break;
            }
            return handled;
        }

        @Override
        public final boolean onUp2(MotionEvent event) {
            boolean handled = false;
            Range hitRange = getActivity().getRootView().viewToModel((int) event.getX(),
                    (int) event.getY(), false);

            final int state = mGTContext.mState;

            // After a double tap earlier in this gesture, the word under the lift point is
            // selected. Otherwise, a handle drag (state 1 or 2) ends by showing the context menu
            // for the resulting selection.
            if (mGTContext.mOnDoubleTapFlow) {

                if (hitRange != null) {
                    // get word range of the curXY at Document
                    AndroidDocument document = getActivity().getDocument();

                    boolean shouldDrawSelection = false;

                    int preState = mGTContext.mState;

                    Story newStory = document.getStory(hitRange.getStory());
                    // When the double tap lands in a header or footer while the caret is not
                    // already in one, it just places the caret at offset 0 of that story, and no
                    // word is selected.
                    if (editorGestureHandlerIsHdrFtrStory(newStory)
                            && !document.isCaretOnHeaderFooter()) {
                        // entering a header or footer: put the caret at the
                        // beginning of that story
                        hitRange = new Range(newStory.id, 0, true, 0, true);

                        Range curSelectRange = document.getSelection().current();
                        document.select(curSelectRange, hitRange, false);
                        document.setSelectionType(AndroidDocument.SELECTION_TEXT);

                        shouldDrawSelection = true;
                    }

                    if (!shouldDrawSelection) {
                        Range wordRange = document.getWordRange(hitRange);
                        if (wordRange != null) {
                            document.setSelectionType(AndroidDocument.SELECTION_TEXT);
                            document.select(wordRange);

                            // No menu is shown when the double tap began on a selection handle,
                            // because onDown then left state 1 or 2.
                            if (preState != 2 && preState != 1) {
                                showContextMenuOnText(wordRange, 1, false);
                            }
                        }
                    }
                }
            } else {
                if (state == 1 || state == 2) {
                    AndroidDocument doc = getActivity().getDocument();
                    int preState = mGTContext.mState;
                    Range hitSelectRange = doc.getSelection().current();
                    Range textRange = hitSelectRange;
                    // After a mark drag (state 1) the menu is placed at the mark; after a dot drag
                    // (state 2) it is placed at the dot.
                    showContextMenuOnText(textRange, preState, false);
                    handled = true;
                }
            }

            // Any non-zero state is reset here, which lets the container scroll again, and the
            // gesture is reported handled.
            if (getState() != 0) {
                setState(0);
                handled = true;
            }
            mGTContext.mOnDoubleTapFlow = false;

            return handled;
        }

        /**
         * Every non-zero state, 4 included, blocks container interception, while 0 allows it. The
         * state is stored after the scroll lock is updated.
         */
        private final void setState(int state) {
            switch (state) {
                case 0:
                    allowScrolling();
                    break;

                case 4:
                    disallowScrolling();
                    break;
                default:
                    disallowScrolling();
                    break;
            }
            mGTContext.mState = state;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            WriteActivity activity = getActivity();
            AndroidRootView rootView = activity.getRootView();
            AndroidDocument document = activity.getDocument();

            Range selectionRange = document.getSelection().current();
            Range hitRange = rootView.viewToModel((int) event.getX(), (int) event.getY(), false);

            // A tap that resolves to no text position changes nothing.
            if (hitRange != null) {
                // the same range means the tap is on the current selection
                if (selectionRange.equals(hitRange.getStory(), hitRange.getMark(),
                        hitRange.getMarkBias().toString(), hitRange.getDot(),
                        hitRange.getDotBias().toString())) {

                    if (mGTContext.mIsContextMenuShowing) {
                        mGTContext.mIsContextMenuShowing = false;
                    } else {
                        document.setSelectionType(AndroidDocument.SELECTION_TEXT);
                        showContextMenuOnText(selectionRange, 1, true);
                    }

                } else {
                    Story hitStory = document.getStory(hitRange.getStory());
                    Story curStory = document.getCurrentStory();
                    // With A for the hit story being a header or footer and B for the current
                    // story being one, the test is A && (!B || !A), which reduces to A && !B. So a
                    // tap from body text into a header or footer is ignored here.
                    if (editorGestureHandlerIsHdrFtrStory(hitStory)
                            && (!editorGestureHandlerIsHdrFtrStory(curStory) || !editorGestureHandlerIsHdrFtrStory(hitStory))) {
                        return false;
                    } else {
                        mGTContext.mIsContextMenuShowing = false;
                        document.setSelectionType(AndroidDocument.SELECTION_TEXT);
                        // The selection moves from the current range to the tapped position.
                        document.select(selectionRange, hitRange, false);
                    }
                }
            }
            return false;
        }
    }

    static public boolean editorGestureHandlerIsHdrFtrStory(Story story) {
        return story instanceof HdrFtrStory;
    }

    static public void editorGestureHandlerOnMove(AndroidDocument doc, Selection selection, Range newSelection) {
        // work around code of cross table: the selection is applied only when
        // both ends lie in the same table cell

        if (newSelection != null) {
            if (newSelection.isSelection()) {
                // An empty or reversed range, where the dot is at or before the mark, is dropped.
                // So a handle drag that would cross the other end leaves the selection unchanged.
                if (newSelection.getDot() > newSelection.getMark()) {
                    Story selectionStory = doc.getStory(newSelection.getStory());
                    // An end with Backward bias is looked up at the previous position, clamped at
                    // 0. Mark 10 Backward uses leaf 9, and mark 0 Backward stays at 0. The two
                    // ends' w_tc ancestors must be the same object for the range to be applied.
                    if (selectionStory.getLeafElement(newSelection.getMarkBias() == Position.Bias.Backward ? Math
                            .max(0, newSelection.getMark() - 1)
                            : newSelection.getMark()).getParentElementByTag(XML.Tag.w_tc)
                            == selectionStory.getLeafElement(newSelection.getDotBias() == Position.Bias.Backward ? Math
                            .max(0, newSelection.getDot() - 1) : newSelection.getDot())
                            .getParentElementByTag(XML.Tag.w_tc)) {
                        selection.addRange(newSelection, true);
                    }
                }
            }
        }
    }

    private WriteActivity mActivity;
    private GestureListener mGTListener;
    public boolean mIsPinched;
    /**
     * Set by showContextMenuOnText: true when the menu was placed at the mark (state 1).
     */
    protected boolean mIsLeftHandler;
    private boolean mIsOneFingering = false;
    protected float mDownX;
    protected float mDownY;
    /**
     * The previous touch point is seeded by onDown, updated after each onMove and reset to -1 by
     * onUp. autoScroll compares with it to find the drag direction.
     */
    protected float mPrevMoveX = -1;
    protected float mPrevMoveY = -1;

    protected int mTouchSlop = 0;
    protected int mSelectionHandlerTouchSlop;
    protected GestureContext mGTContext;


    public GestureHandler(WriteActivity activity, boolean useDefaultListener) {
        mActivity = activity;

        // Both values scale with display density. On a density 2 screen mTouchSlop is 60 pixels
        // and mSelectionHandlerTouchSlop is 110.
        mTouchSlop = Math.round(30 * activity.getResources().getDisplayMetrics().density);
        mSelectionHandlerTouchSlop = Math.round(55 * activity.getResources().getDisplayMetrics().density);

        mGTContext = new GestureContext();
        // Without the default listener, mGTListener stays null and every forwarding call is
        // skipped. What remains is coordinate tracking, the finder reset and the scroll release.
        if (useDefaultListener) {
            mGTListener = new DefaultEditorGestureListener();
        }
    }

    public WriteActivity getActivity() {
        return mActivity;
    }

    /**
     * Lets the container scroll view intercept touches again, so a finger drag scrolls the
     * document.
     */
    protected final void allowScrolling() {
        final TFScrollView container = getActivity().getContainerView();
        container.requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Scrolls the container by mTouchSlop when the finger, moving toward an edge, comes within
     * mTouchSlop of that edge. Direction comes from comparing with the previous point; when the
     * two are equal, the right and down checks apply. Vertical steps are capped at height/30: with
     * a 900-pixel-high view and a 60-pixel slop the step becomes 30 pixels. Horizontal steps are
     * not capped.
     */
    protected final void autoScroll(MotionEvent event) {
        int offsetX = 0;
        int offsetY = 0;
        TFScrollView scrollView = getActivity().getContainerView();

        boolean isLeftDirection = mPrevMoveX > event.getX() ? true : false;
        boolean isUpDirection = mPrevMoveY > event.getY() ? true : false;

        int threshold = mTouchSlop;
        int deltaDivider = 30;

        // offsetX
        if (isLeftDirection) {
            if (event.getX() - threshold < scrollView.getScrollX()) {
                offsetX = -mTouchSlop;
            }
        } else {
            if (event.getX() + threshold > scrollView.getScrollX() + scrollView.getWidth()) {
                offsetX = mTouchSlop;
            }
        }

        // offsetY
        if (isUpDirection) {
            if (event.getY() - threshold < scrollView.getScrollY()) {
                offsetY = -mTouchSlop;
                // limit delta
                if (offsetY < (-scrollView.getHeight() / deltaDivider)) {
                    offsetY = -scrollView.getHeight() / deltaDivider;
                }
            }
        } else {
            if (event.getY() + threshold > scrollView.getScrollY() + scrollView.getHeight()) {
                offsetY = mTouchSlop;
                // limit delta
                if (offsetY > scrollView.getHeight() / deltaDivider) {
                    offsetY = scrollView.getHeight() / deltaDivider;
                }
            }
        }

        // The scroll view is left alone when the finger is away from every edge.
        if (offsetX != 0 || offsetY != 0) {
            scrollView.smoothScrollBy(offsetX, offsetY);
        }
    }

    protected final void disallowScrolling() {
        getActivity().getContainerView().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Can be overridden; this version ignores fromSingleTapConfirm.
     */
    protected int getContextMenuIdOnText(Range range, boolean fromSingleTapConfirm) {
        // menu id for a selection, else for a caret
        return (range.isSelection()) ? 1 : 22;
    }

    public final GestureContext getGestureContext() {
        return mGTContext;
    }

    public final int getState() {
        return mGTContext.mState;
    }


    /**
     * Builds a touch box from the caret rectangle of the chosen end and tests whether the event
     * point lies inside it. Returns false when modelToView gives no rectangle.
     */
    protected final boolean hitTestAtCaretOrHandler(Range range, boolean atMark, MotionEvent event, boolean isSelectionHandler) {
        AndroidRootView rootView = getActivity().getRootView();
        Rectangle r = rootView.modelToView(range.getStory(),
                atMark ? range.getMark() : range.getDot(),
                atMark ? range.getMarkBias() : range.getDotBias());
        if (r != null) {
            float eventX = event.getX();
            float eventY = event.getY();
            int left, top, width, height;

            int selectionHandlerWidth = TextSelectionUtil.getSelectionHandleWidth();
            int selectionHandlerHeight = TextSelectionUtil.getSelectionHandleHeight();

            // For a selection, the box starts half a slop above the caret's bottom and is moved
            // left by the handle width at the mark. With isSelectionHandler false, the box is
            // wider and twice as tall. For a caret, the box starts at the caret bottom and reaches
            // mTouchSlop past the handle on the left and past the caret on the right.
            if (range.isSelection()) {
                if (isSelectionHandler) {
                    // Example: with slop 60, handle width 40 and the mark caret at x=200, the box
                    // runs from left 200-40-30=130, 100 pixels wide.
                    left = atMark ? r.x - selectionHandlerWidth - mTouchSlop / 2 : r.x - mTouchSlop / 2;
                    top = r.y + r.height - mTouchSlop / 2;
                    width = mTouchSlop + selectionHandlerWidth;
                    height = mTouchSlop / 2 + selectionHandlerHeight;
                } else {
                    left = atMark ? r.x - selectionHandlerWidth - 2 * mTouchSlop / 3 : r.x - 2
                            * mTouchSlop / 3;
                    top = r.y + r.height - mTouchSlop / 2;
                    width = mTouchSlop * 4 / 3 + selectionHandlerWidth;
                    height = (selectionHandlerHeight + mTouchSlop) * 2;
                }
            } else {
                left = r.x - selectionHandlerWidth - mTouchSlop;
                top = r.y + r.height;
                width = mTouchSlop * 2 + selectionHandlerWidth;
                height = r.height + mTouchSlop * 2;
            }
            // The rectangle returned by modelToView is reused to hold the hit box.
            r.setBounds(left, top, width, height);
            return r.contains(eventX, eventY);
        }

        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (mGTListener != null) {
            mGTListener.onDoubleTap(e);
        }
        return false;
    }

    /**
     * Seeds the previous-move point with the press, so the first autoScroll direction test
     * compares against where the finger went down.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        if (mGTListener != null) {
            mGTListener.onDown(e);
        }
        mDownX = e.getX();
        mDownY = e.getY();

        mPrevMoveX = mDownX;
        mPrevMoveY = mDownY;
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (mGTListener != null) {
            mGTListener.onLongPress(e);
        }
    }

    public boolean onMove(MotionEvent event) {
        boolean handled = false;
        if (mGTListener != null) {
            handled = mGTListener.onMove(event);
        }
        // Container interception is allowed again when the listener did not handle the move, so
        // handle drags keep the scroll view from taking over.
        if (!handled) {// need to allow scrolling
                       // Scroll handling
            getActivity().getRootView();
            allowScrolling();
        }
        // Updated after the listener runs, so autoScroll inside it compares with the previous
        // event rather than this one.
        mPrevMoveX = event.getX();
        mPrevMoveY = event.getY();

        return handled;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (mGTListener != null) {
            mGTListener.onSingleTapConfirmed(event);
        }

        WriteActivity activity = getActivity();
        // After the listener has acted, a visible find result is cleared and the view repainted.
        if (activity.getFinderView() != null && activity.getFinderView().isShown()) {
            activity.getFinderView().clearResult();
            activity.getRootView().repaint();
        }
        return true;
    }

    public boolean onUp(MotionEvent event) {
        if (mGTListener != null) {
            // The listener's onUp2 runs before the scroll lock is released and the previous point
            // is reset to -1.
            mGTListener.onUp2(event);
        }

        allowScrolling();

        mPrevMoveX = -1;
        mPrevMoveY = -1;

        return false;
    }
    /**
     * Keeps the menu below the action bar and notification bar. The activity's action bar height
     * is used unless it is 0 or less, in which case SPopupUIStateUtils supplies one. Example: with
     * bars of 56 and 24, y=50 becomes 80, while y=300 is unchanged.
     */
    protected final int reCalcContextMenuY(WriteActivity activity, int contextMenuShowingPositionY) {
        int actionbarHeight = getActivity().getActionbarManager().getActionbarHeight();
        if (actionbarHeight <= 0)
            actionbarHeight = SPopupUIStateUtils.getActionbarHeight(activity);
        int notificationBarHeight = (int) SPopupUIStateUtils.getNotificationBarHeight(activity);
        if ((actionbarHeight + notificationBarHeight) > contextMenuShowingPositionY) {
            contextMenuShowingPositionY = (actionbarHeight + notificationBarHeight);
        }
        return contextMenuShowingPositionY;
    }

    /**
     * Converts the chosen end's caret rectangle to screen coordinates by adding the root view's
     * screen origin and clamps y below the bars. It then asks the activity's context menu handler
     * to show the menu picked by getContextMenuIdOnText. If modelToView returns null or there is
     * no handler, nothing is shown and mIsContextMenuShowing keeps its value.
     */
    public void showContextMenuOnText(Range range, int state, boolean isChangeStatus) {
        WriteActivity activity = getActivity();
        AndroidRootView rootView = activity.getRootView();

        int[] testRet = new int[2];
        rootView.getLocationOnScreen(testRet);
        int rootOriginX = testRet[0];
        int rootOriginY = testRet[1];
        Rectangle r;
        // state 1 places the menu at the mark, any other at the dot
        if (state == 1) {
            r = rootView.modelToView(range.getStory(), range.getMark(), range.getMarkBias());
        } else {
            r = rootView.modelToView(range.getStory(), range.getDot(), range.getDotBias());
        }

        if (r != null) {
            int contextMenuShowingPositionY = (int) r.getY() + rootOriginY;
            contextMenuShowingPositionY = reCalcContextMenuY(activity, contextMenuShowingPositionY);
            int contextMenuShowingPositionX = rootOriginX + (int) r.getX();
            WriteContextMenuHandler handler = activity.getContextMenuHandler();

            if (handler != null) {
                // isChangeStatus is passed on as fromSingleTapConfirm.
                handler.showContextMenu(
                        getContextMenuIdOnText(range, isChangeStatus),
                        rootView, 2 , contextMenuShowingPositionX, contextMenuShowingPositionY);

                mGTContext.mIsContextMenuShowing = true;
                mIsLeftHandler = state == 1 ? true : false;
            }
        }
    }
}
