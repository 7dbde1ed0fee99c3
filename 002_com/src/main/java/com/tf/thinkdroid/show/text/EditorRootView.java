/*
 * Serves as the editable view for a slide shape's inline text and listens to its styled document.
 * Insert, change and remove events refresh the laid-out text, move the view and grow the shape
 * when the text size changes, and mark the document and slide as modified. Keys are routed: caret
 * keys go to an activity action, page keys to the input handler, and Back leaves edit mode.
 * Touches go to a gesture detector and handler created on first use. The fields oldTextWidth and
 * oldTextHeight keep the last text size, first set in loadChildren, so adjustTextView can measure
 * growth between edits. After close, the view stops listening to the document and onDraw no longer
 * draws text or handles.
 */
package com.tf.thinkdroid.show.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.TextFormat;
import com.tf.show.doc.table.CellInfo;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.event.DocumentEvent;
import com.tf.show.doc.text.event.DocumentListener;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.text.TFMetaKeyKeyListener;
import com.tf.thinkdroid.common.text.TFTextView;
import com.tf.thinkdroid.common.util.TextSelectionUtil;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker;
import com.tf.thinkdroid.drawing.util.TypeConverter;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.table.TableCellTracker;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * This is the root view of the Editor
 */
public class EditorRootView extends RootView implements DocumentListener {
    /** The padding of TextView */
    public static float PADDING = 0;
    /**
     * Shared by every instance; created lazily in onDraw and reset on each draw rather than
     * allocated per frame.
     */
    private static Rect backgroundRect = null;
    
    /**
     * Gives access to the undo support, active shapes, slide view and mode handler used by the
     * event and input methods below.
     */
    ShowEditorActivity activity = null;
    /**
     * The inline editor parent whose toolbar is refreshed on selection changes and whose scroll
     * view is used by ensureVisibility.
     */
    EditTextInline container = null;
    /**
     * Both gesture fields are null until the first onTouchEvent and are set back to null by close.
     */
    private GestureDetector mGestureDetector;
    private GestureHandler mGestureHandler;
    /** Whether the keyboard is visible or not */
    private boolean keyboardVisible = true;
    /** The height of TextView */
    private float oldHeight = 0;
    /** Reused rect for requesting the caret area on screen */
    private Rect selectRect = new Rect();
    /** The flag whether this editor view is closed or not */
    private boolean closed = false;
    /** The width of TextView */
    private float oldTextWidth = 0;
    /** The height of TextView */
    private float oldTextHeight = 0;
    
    /**
     * Create EditRootView. To create this view, there need a Document and width, height.
     * And zoom factor doesn't need to be 100 percent.
     * @param activity
     * @param text This is the document for ShapeView
     * @param w The RootView's width size
     * @param h The RootView's height size
     */
    public EditorRootView(ShowEditorActivity activity, DefaultStyledDocument text, float w, float h, float zoomFactor, EditTextInline container) {
        // The superclass receives the document, the view size and the zoom; mView and mDoc are
        // used from then on.
        super(activity, text, w, h, zoomFactor);
        this.activity = activity;
        this.container = container;
        // The pixel dimension is converted to twips and stored in a static, so each construction
        // overwrites the value that loadChildren and onDraw read.
        PADDING = ShowUtils.pixelToTwip(Math.round(activity.getResources().getDimension(R.dimen.show_edit_text_inline_padding)));
        setEnabled(true);
        // From here on insertUpdate, changedUpdate and removeUpdate run for each document edit,
        // until close removes the listener.
        text.addDocumentListener(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Taking focus at once lets dispatchKeyEvent handle keys without a first tap.
        requestFocus();
        setClickable(true);
    }
    
    /**
     * This method adjusts the view position and the shape bounds to the changed text size
     * depending on the text's anchor and alignment.
     */
    private void adjustTextView() {
        // NaN marks an axis that needs no move; the block at the end moves the view only on the
        // axes given a real value.
        float offsetX = Float.NaN;
        float offsetY = Float.NaN;
        float currentTextHeight = mView.getHeight();
        // Vertical adjustment runs only for wrapped text whose height changed since the last call.
        // A zero baseline means loadChildren has not recorded a size yet, so nothing moves.
        if ((oldTextHeight != 0 && oldTextHeight != currentTextHeight) && mView.isWrapText()) {
            int anchor = mView.mDoc.getTextFormatter().getAnchor();
            IShapeList shapes = activity.getActiveShapes();
            // For a table shape, the anchor of the selection's start cell replaces the text
            // formatter's anchor, when that cell and its properties exist.
            for (int i = 0; i < shapes.size(); i++) {
                if (shapes.get(i) instanceof ShowTableShape) {
                    MultiShapeBoundsTracker tracker = (MultiShapeBoundsTracker) activity.getActiveSlideView().getTracker();
                    TableCellTracker cellTracker = (TableCellTracker) tracker.getExtraData();
                    CellInfo ci = cellTracker.getStartCellOfSelection();
                    if (ci != null) {
                        TableCell selectedCell = ci.getSelectedCell();
                        if (selectedCell != null) {
                            TableCellProperties tcp = selectedCell.getTableCellProperties();
                            if (tcp != null) {
                                anchor = tcp.getAnchor();
                            }
                        }
                    }
                }
            }
            
            // Anchors outside the listed cases leave offsetY as NaN, so the top stays put and the
            // text grows downward. Example: with middle anchor, old height 400 and new height 600
            // twips at zoom 1, offsetY is half the pixel value of -200 twips, so the view moves up
            // by half the growth.
            switch (anchor) {
            case 1: // middle anchors
            case 4:
                offsetY = ShowUtils.twipToPixel(oldTextHeight - currentTextHeight) * getZoomFactor() * 0.5f; 
                break;
            case 2: // bottom anchors
            case 5:
                offsetY = ShowUtils.twipToPixel(oldTextHeight - currentTextHeight) * getZoomFactor();
                break;
            }
            
            // When the shape fits its text, its bounds grow by the same delta and shift so they
            // stay anchored like the view.
            if (mView.fitToShape()) {
                IShape sp = mView.mDoc.getShapeObject();
                Rectangle bounds = ShowUtil.getBounds(sp);
                float delta = currentTextHeight - oldTextHeight;
                switch (anchor) {
                case 1: // middle anchors
                case 4:
                    // Compound assignment on the int field truncates: for y = 100 and delta = 15,
                    // y becomes 92 (100 - 7.5 cut to int).
                    bounds.y -= (delta * 0.5f);
                    break;
                case 2: // bottom anchors
                case 5:
                    bounds.y -= delta;
                    break;
                }
                bounds.height += delta;
                ShowUtil.setBounds(sp, bounds);
            }
        }
        // Stored on every call, even when nothing was adjusted, so the next call compares against
        // the latest size.
        oldTextHeight = currentTextHeight;
    
        float currentTextWidth = mView.getWidth();
        // Horizontal adjustment applies only to unwrapped text, whose width follows its content.
        if ((oldTextWidth != 0 && oldTextWidth != currentTextWidth) && !mView.isWrapText()) {
            // Only the first paragraph's alignment decides which way the width grows. Alignments
            // outside the listed cases leave offsetX as NaN, so the left edge stays fixed.
            int align = ShowStyleConstants.getAlignment(getDocument().getParagraphElement(0).getAttributes());
            switch(align) {
            case 1: // center
                offsetX = (ShowUtils.twipToPixel(oldTextWidth - currentTextWidth)) * mZoomFactor * 0.5f; 
                break;
            case 2: // right
                offsetX = (ShowUtils.twipToPixel(oldTextWidth - currentTextWidth)) * mZoomFactor;
                break;
            }
            
            // As with height, fitted shapes get their x and width changed by the width delta,
            // matching the view's shift.
            if (mView.fitToShape()) {
                IShape sp = mView.mDoc.getShapeObject();
                Rectangle bounds = ShowUtil.getBounds(sp);
                float delta = currentTextWidth - oldTextWidth;
                switch (align) {
                case 1: // center
                    bounds.x -= (delta * 0.5f); 
                    break;
                case 2: // right
                    bounds.x -= delta; 
                    break;
                }
                bounds.width += delta;
                ShowUtil.setBounds(sp, bounds);
            }
        }
        // Updated unconditionally so the next width comparison starts from the current width.
        oldTextWidth = currentTextWidth;
    
        // move view to correct position
        if (!Float.isNaN(offsetX) || !Float.isNaN(offsetY)) {
            // The cast assumes the parent lays this view out with LinearLayout parameters;
            // shifting the margins is what moves the view.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            int left = params.leftMargin;
            int right = params.rightMargin;
            int top = params.topMargin;
            int bottom = params.bottomMargin;
            
            if (!Float.isNaN(offsetX)) {
                // The int += float assignment truncates the offset toward zero.
                left += offsetX;
            }
            if (!Float.isNaN(offsetY)) {
                top += offsetY;
            }
            // Right and bottom margins are written back unchanged; only left and top move.
            params.setMargins(left, top, right, bottom);
        }
    }
    
    /**
     * Mark the document to be dirty so that we can track the fact the document has been modified by the user. 
     */
    private void updateSaveState() {
        // Mark the document to be dirty so that we can track the fact that the
        // document has been modified.
        AsyncShowDoc asyncDoc = activity.getCore().getDocumentController().asyncShowDoc;
        // Without an async document, only the slide flag below is set.
        if (asyncDoc != null) {
            // The toolbar's save button is refreshed only on the first change from unmodified to
            // modified, not on every edit.
            if (!asyncDoc.isModified()) {
                asyncDoc.setModified(true);
                
                activity.getModeHandler().updateToolbarSaveButtonState();
            }
        }
        // The active slide is flagged on every edit, whatever the document state.
        activity.getCore().getActiveSlide().modified = true;
    }

    /**
     * Processes DocumentEvents. 
     * @see com.tf.show.doc.text.DefaultStyledDocument
     */
    @Override public final void changedUpdate(final DocumentEvent event) {
        // All undo operations handled separately, so return.
        if (activity.getUndoSupport().isUndoProcessing || skipFormatting) {
            // Undo replays and skipFormatting suppress both the view refresh and the modified
            // marking. Unlike insertUpdate, no size adjustment follows here.
            return;
        }
        
        if (mView != null) {
            // mView can be null before children are loaded; the save state is still updated then.
            mView.changeUpdate(event);
        }
        
        updateSaveState();
    }

    /**
     * It closes this view. When close view, we must remove this view's related objects.
     */
    public final void close() {
        // Set before the superclass closes so that onDraw, which checks the flag, stops drawing
        // text and handles.
        closed = true;
        super.close();
        // The listener added in the constructor is removed only when the document is still
        // present.
        if(mDoc != null)
            mDoc.removeDocumentListener(this);
        // With the detector cleared, a later onTouchEvent would create a new detector and handler.
        mGestureDetector = null;
        mGestureHandler = null;
    }

    /**
     * {@inheritDoc}
     */
    public boolean dispatchKeyEvent(KeyEvent e) {

        int keyCode = e.getKeyCode();
        // For Enter, the key down is swallowed and the key up is rebuilt as a key down. The
        // newline is then inserted once, on release, through the code below.
        if(keyCode == KeyEvent.KEYCODE_ENTER){
            // Hardware keyboard: the enter key is handled once, on key up,
            // and passed on as a key down event.
            if(e.getAction() != KeyEvent.ACTION_UP)
                return true;
            
           int actionType = KeyEvent.ACTION_DOWN;
           // The rebuilt event carries only the action and key code.
           e = new KeyEvent(actionType,keyCode);
        } else if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back Key
            activity.getModeHandler().resetEditMode();
            return true;
        }

        // Without focus, every key goes straight to the superclass.
        if (isFocused()) {
            if (e.getAction() == KeyEvent.ACTION_DOWN) {
                // Supported Key List
                switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:    
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_MOVE_HOME:
                // Caret and Home/End keys go to the move-caret action with the event in its
                // extras, and are consumed so the superclass does not move the caret again.
                case KeyEvent.KEYCODE_MOVE_END: {
                    TFAction.Extras extras = new TFAction.Extras(1);
                    TFAction.setExtraKeyEvent(extras, e);
                    // Update the controller extra.
                    activity.getAction(R.id.show_action_edit_text_move_caret).action(extras);
                    // Meta state on the editable text is settled and unlocked only when Shift is
                    // not held; a Shift move leaves it as it is.
                    if (!e.isShiftPressed()) {
                        TFMetaKeyKeyListener.adjustMetaAfterKeypress(getEditableText());
                        TFMetaKeyKeyListener.resetLockedMeta(getEditableText());
                    }
                    return true;
                }
                
                // Page keys on key down fall through to the superclass; they are acted on at key
                // up below.
                case KeyEvent.KEYCODE_PAGE_UP:
                case KeyEvent.KEYCODE_PAGE_DOWN:
                default:
                    break;
                }
            } else if (e.getAction() == KeyEvent.ACTION_UP) {
                switch (keyCode) {
                case KeyEvent.KEYCODE_PAGE_DOWN:
                case KeyEvent.KEYCODE_PAGE_UP: {
                    // Page Up and Page Down go to the activity's input handler with a null view,
                    // and are consumed.
                    activity.getInputHandler().onKey(null, keyCode, e); 
                    return true;
                }
                }
            }
        }
        
        // All other keys, including the rebuilt Enter, go through the superclass.
        return super.dispatchKeyEvent(e);
    }
    
    /**
     * {@inheritDoc}.
     * This is like back key in hardware keyboard. (Action Bar back key is different)
     */
    public boolean dispatchKeyEventPreIme(KeyEvent e) {
        // Running before the IME lets Back be seen while the soft keyboard is shown, before the
        // keyboard takes it to hide itself.
        if(activity != null){
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Recording the hidden keyboard makes the next onSelectionChange show it again.
                keyboardVisible = false;
    
                // Reset the screen scroll when the keyboard goes away in fit zoom.
                FrameLayout scroller = (FrameLayout) container.activity.findViewById(R.id.show_ui_screen_scroller);
                // Only in fit zoom, and only when scrolled, is the screen scroller returned to the
                // top once the keyboard goes.
                if (scroller != null && container.activity.getViewHandler().isFitZoom() && scroller.getScrollY() != 0) {
                    scroller.scrollTo(0, 0);
                }
            }
        }
        // The event is still passed on, so the IME handles Back as usual.
        return super.dispatchKeyEventPreIme(e);
    }
    
    /**
     * Makes visible the text which contains the rect.
     * If scroll is needed, uses requestRectangleOnScreen() on the textview itself.
     * @param range
     */
    public final void ensureVisibility(final Range range) {
        // Posted to the UI thread because requestRectangleOnScreen works on the view hierarchy,
        // and callers may not be on that thread.
        activity.runOnUiThread(new Runnable() {
            public final void run() {
                if (range != null) {
                    TFScrollView scroller = container.getParentScrollView();
                    // The mark and dot positions are united into one rect covering the whole
                    // range. If either cannot be mapped to the view, nothing is requested.
                    Rectangle2D.Float markView = modelToView(range.mMark, range.mMarkBias);
                    Rectangle markRect = markView != null ? markView.getBounds() : null;
                    Rectangle dotRect = null;
                    
                    Rect rect = null;
                    if (markRect != null) {
                        rect = new Rect(markRect.x, markRect.y, markRect.x + markRect.width, markRect.y + markRect.height);
                        
                        Rectangle2D.Float dotView = modelToView(range.mDot, range.mDotBias);
                        dotRect = dotView != null ? dotView.getBounds() : null;
                        if (dotRect != null) {
                            rect.union(dotRect.x, dotRect.y, dotRect.x + dotRect.width, dotRect.y + dotRect.height);
                            // r is the scroller's visible area, inset by 50 px on the left and top
                            // and by 100 px on the right and bottom. The right edge also excludes
                            // padding and the scrollbar width.
                            int scrollX = scroller.getScrollX()+50;
                            int scrollY = scroller.getScrollY()+50;
                            int right = scroller.getScrollX() + scroller.getWidth() - scroller.getPaddingRight()-scroller.getVerticalScrollbarWidth()-50-50;
                            int bottom = scroller.getScrollY() + scroller.getHeight() - scroller.getPaddingBottom()-50-50;
                            Rect r = new Rect(scrollX, scrollY, right, bottom);
                            
                            int hOffset = Math.round(activity.getResources().getDimension(R.dimen.show_edit_text_visibility_adjustment));
    
                            // When set, the offset brings the text to the middle of the scroller.
                            boolean centralize = false;
                            if (centralize) {
                                hOffset = scroller.getWidth()/2;
                            }
                            
                            // A range starting past the inner right edge is pushed further right
                            // by hOffset, and one at or before the inner left edge is pushed left.
                            // Either way the scroll shows some room beyond the text. Example:
                            // hOffset 30, rect.left 900 and r.right 850 give left 930, with right
                            // also moved by 30.
                            if (rect.left >= r.right) {
                                rect.left += hOffset;
                                rect.right += hOffset;
                            } else if (rect.left <= r.left) {
                                rect.left -= hOffset;
                                rect.right -= hOffset;
                            }
                            
                            // Passing true asks for an immediate scroll instead of an animated
                            // one.
                            requestRectangleOnScreen(rect, true);
                        }
                    }
                }
            }
        });
    }
    
    /**
     * {@inheritDoc}
     */
    @Override public final void finishComposingText() {
        // Ending composition hands the pending composing edit to the undo support.
        activity.getUndoSupport().postLastComposingUndoEdit();
    }
    
    /**
     * Get the EditTextInline container(parent).
     */
    public final EditTextInline getContainer() {
        return container;
    }
    
    /**
     * Reporting editable by default makes the text buffer editable.
     */
    @Override protected final boolean getDefaultEditable() {
        return true;
    }
    
    /**
     * Gets editable text.
     */
    public final Editable getText() {
        // The cast relies on setText always forcing an EDITABLE buffer.
        return (Editable) super.getText();
    }

    /**
     * Processes DocumentEvents.
     * @param event
     * @see com.tf.show.doc.text.DefaultStyledDocument
     */
    @Override
    public final void insertUpdate(final DocumentEvent event) {
        // All undo operations handled separately, so return.
        if (activity.getUndoSupport().isUndoProcessing) {
            // Only undo replays are skipped here; skipFormatting is not checked for inserts.
            return;
        }
        
        if (mView != null) {
            // The view is refreshed first, so mView's size reflects the inserted text when
            // adjustTextView compares it with the stored baselines.
            mView.changeUpdate(event);
            
            adjustTextView(); // It adjusts the view and shape to the changed text size depending on text's alignment.
        }
    
        updateSaveState();
    }
    
    @Override public final void loadChildren() {
        // After the superclass rebuilds the child view, it is placed at the padding. It is moved
        // further right by the caret handle width in twips, so a handle at the first character has
        // room.
        super.loadChildren();
        mView.setY(PADDING);
        mView.setX(PADDING + ShowUtils.pixelToTwip(TextSelectionUtil.getCaretHandleWidth()));
        
        // Baselines are set only when still zero, so a reload from removeUpdate keeps the previous
        // size for adjustTextView to compare against.
        if (oldTextHeight == 0) {
            oldTextHeight = mView.getHeight();
        }
        if (oldTextWidth == 0) {
            oldTextWidth = mView.getWidth();
        }
    }
    
    /**
     * Returning true tells the input method framework that this view accepts text input.
     */
    @Override public boolean onCheckIsTextEditor() {
        return true;
    }
    
    /**
     * Called when drawing(Invalidating) is required.
     * @param canvas This is Android canvas.
     */
    public void onDraw(Canvas canvas) {
        // The background is painted only for text set to fit its shape.
        TextFormat textFormat = mView.mDoc.getShapeObject().getTextFormat();
        
        if (textFormat != null && textFormat.isFitTextToShape()) {
            // Draw fill info
            Paint paint = AttrCache.getBackgroundPaint();
            // Drawing covering base element
            IShape sp = mDoc.getShapeObject();
            // An unfilled shape takes its fill from its container's background.
            if (!sp.getFillFormat().isFilled()) {
                sp = sp.getContainer().getBackground();
            }
            Color color = null;
            // Default color is white.
            color = new Color(255, 255, 255);
            
            // Retrieves fill color
            FillFormat ffmt = sp.getFillFormat();
            if (ffmt.isFilled()) {
                switch (ffmt.getType()) {
                case 2:
                case 3:
                    break;
                default:
                    // TypeConverter combines the fill colour, its opacity and the shape into one
                    // int for the colour.
                    color = new Color(
                        TypeConverter.convert(ffmt.getColor(), ffmt.getOpacity(), sp)
                    );
                }
            }
            paint.setColor(color.getRGB());
            if (backgroundRect == null) {
                backgroundRect = new Rect();
            }
    
            // right and bottom serve as width and height added to left and top below, not as
            // absolute edges.
            int right = Math.round(getViewWidth() - textFormat.getMarginRight());
            int bottom = Math.round(getViewHeight());
            // The left edge is the padding minus the left text margin, converted to pixels, zoomed
            // and moved one pixel right; top is the zoomed padding.
            int left = Math.round((ShowUtils.twipToPixel(PADDING - textFormat.getMarginLeft())) * mZoomFactor) + 1;
            int top = Math.round(ShowUtils.twipToPixel(PADDING) * mZoomFactor);
            
            backgroundRect.set(left, top, left + right, top +bottom);
    
            canvas.drawRect(backgroundRect, paint);
        }
        
        // The background is still painted once closed; only text, caret and handles are skipped.
        if (closed) {
            return;
        }
        super.onDraw(canvas);
        Range current = getSelection().current();
        if (current != null) {
            if (current.isSelection()) {
                // Composing mode is turned off once a range is selected.
                if(isComposing && getText() != null){
                    setComposingMode(false);
                }
                Bitmap rightHandle = TextSelectionUtil.getSelectionHandleRight();
                Bitmap leftHandle = TextSelectionUtil.getSelectionHandleLeft();
                
                // At the dot end, a line runs from the caret top past its bottom by the controller
                // padding, and the right handle hangs below it.
                Rectangle2D.Float rectangle = modelToView(current.mDot, current.mDotBias);
                if (rectangle != null) {
                    float cursorX = rectangle.x;
                    float cursorY = (rectangle.y);
                    float cursorHeight = rectangle.height;
                    canvas.drawLine(cursorX, cursorY, cursorX, cursorY + cursorHeight + TextSelectionUtil.getControllerTopPadding(), AttrCache.getLinePaint());
                    canvas.drawBitmap(rightHandle, cursorX - TextSelectionUtil.getControllerSidePadding(), cursorY + cursorHeight, null);
                }
                
                // The mark end gets the same line, with the left handle moved left by its width so
                // it sits before the mark.
                rectangle = modelToView(current.mMark, current.mMarkBias);
                if (rectangle != null) {
                    float cursorX = rectangle.x;
                    float cursorY = (rectangle.y);
                    float cursorHeight = rectangle.height;
                    canvas.drawLine(cursorX, cursorY, cursorX, cursorY + cursorHeight + TextSelectionUtil.getControllerTopPadding(), AttrCache.getLinePaint());
                    canvas.drawBitmap(leftHandle, cursorX - TextSelectionUtil.getSelectionHandleWidth() + TextSelectionUtil.getControllerSidePadding(), cursorY + cursorHeight, null);
                }
            } else {
                // With no selection, a single caret handle is drawn centred under the caret.
                Bitmap handle = TextSelectionUtil.getCaretHandle();
                
                Rectangle2D.Float rectangle = modelToView(current.mDot, current.mDotBias);
                if (rectangle != null) {
                    float cursorX = rectangle.x;
                    float cursorY = rectangle.y;
                    float cursorHeight = rectangle.height;
                    canvas.drawBitmap(handle, cursorX - handle.getWidth()/2, cursorY + cursorHeight, null);
                }
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        float currentHeight = b - t;
        // Runs only when the height changes after the first layout; the first layout just records
        // the height.
        if ((oldHeight != 0 && oldHeight != currentHeight)) {
            Selection selection = getSelection();
            if (selection != null) {
                Range range = selection.current();
                // Only a plain caret is scrolled into view, with its rect extended 20 px below to
                // cover the handle.
                if (range != null && !range.isSelection()) {
                    Rectangle2D.Float rectangle = modelToView(range.mDot, range.mDotBias);
                    if (rectangle != null) {
                        selectRect.set((int) (rectangle.x), (int)(rectangle.y), (int)(rectangle.x + rectangle.width), (int)(rectangle.y + rectangle.height + 20));
                        requestRectangleOnScreen(selectRect, true);
                    }
                }
            }
    
            // The slide view cache is invalidated for each table shape among the active shapes, so
            // the table redraws at its new height.
            IShapeList activeShapes = activity.getActiveShapes();
            for(int i=0; i<activeShapes.size();i++){
                if(activeShapes.get(i) instanceof ShowTableShape){
                    activity.getActiveSlideView().invalidateCache();
                }
            }
        }
        // Stored on every layout so each change is measured against the previous layout.
        oldHeight = currentHeight;
    }

    
    /**
     * {@inheritDoc}
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measured width
        FrameLayout screen = (FrameLayout) activity.findViewById(R.id.show_ui_screen);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        
        int parentWidth = screen.getRight();
        int parentX = screen.getLeft();
        int currentX = lp.leftMargin;
        // The width is the zoomed text width plus its x offset, in pixels, plus the caret handle
        // width, cut so the view ends at the screen's right edge. Example: parentX 0, leftMargin
        // 300, width 500, parentWidth 720 give an overflow of 80, so the width becomes 420.
        int width = Math.round(ShowUtils.twipToPixel(mView.getZoomedWidth() + mView.getZoomedX()) + TextSelectionUtil.getCaretHandleWidth());
        if (parentX + currentX + width > parentWidth) {
          width -= (parentX + currentX + width) - parentWidth;
        }
        
        // measured height
        int parentHeight = screen.getBottom();
        int parentY = screen.getTop();
        int currentY = lp.topMargin;
        // The height is computed the same way, with room for the caret handle, and cut at the
        // screen's bottom edge.
        int height = Math.round(ShowUtils.twipToPixel(mView.getZoomedHeight() + mView.getZoomedY()) + TextSelectionUtil.getCaretHandleHeight());
        if (parentY + currentY + height > parentHeight) {
            height -= (parentY + currentY + height) - parentHeight;
        }
        
        setMeasuredDimension(width, height);
    }

    /**
     * {@inheritDoc}
     */
    public final void onSelectionChange(final Selection selection) {
        // A nonzero gesture selection mode means a touch selection is in progress. Only the
        // toolbar and repaint are updated then, skipping the superclass handling and the input
        // attributes.
        if (mGestureHandler != null && mGestureHandler.getSelectionMode() != 0) {
            container.updateToolbar();
            repaint();
        } else {
            super.onSelectionChange(selection);
            updateInputAttributes();
            container.updateToolbar();
            if (!keyboardVisible) {
                // The flag is set before posting, so further selection changes within the delay do
                // not queue more runs.
                keyboardVisible = true;
                final EditorRootView editorView = this; 
                // After 500 ms the view regains focus if needed, the IME input is restarted to
                // drop old state, and the soft keyboard is shown again.
                activity.getHandler().postDelayed(new Runnable() {
                    public final void run() {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (!isFocused()) {
                            requestFocus();
                        }
                        // clears all previous states.
                        imm.restartInput(editorView);
                        imm.showSoftInput(editorView, 0);
                    }
                }, 500);
            }
        }
    }
    
    @Override public boolean onTouchEvent(MotionEvent event) {
        // The superclass always sees the event, but its result is ignored; returning true keeps
        // the rest of the gesture coming to this view.
        super.onTouchEvent(event);
        // Created on first touch, and again after close has cleared them.
        if (mGestureDetector == null) {
            mGestureHandler = new GestureHandler(this);
            mGestureDetector = new GestureDetector(getContext(), mGestureHandler);
        }
        // Moves and releases that the detector does not consume go to the handler, and its result
        // is returned.
        if (!mGestureDetector.onTouchEvent(event)) {
            if(event.getAction() == MotionEvent.ACTION_MOVE) {
                return mGestureHandler.onMove(event);
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
                return mGestureHandler.onUp(event);
            }
        }
        return true;
    }
    
    /**
     * Processes DocumentEvents.
     * @see com.tf.show.doc.text.DefaultStyledDocument
     */
    @Override
    public final void removeUpdate() {
        // All undo operations handled separately, so return.
        if (activity.getUndoSupport().isUndoProcessing || isComposing) {
            // Deletions during undo replay or IME composition cause neither a reload nor an
            // adjustment.
            return;
        }
        
        // A full reload replaces changeUpdate for removals; loadChildren keeps the nonzero
        // baselines, so adjustTextView can measure the shrink.
        loadChildren();
    
        adjustTextView();
        updateSaveState();
    }

    /**
     * Puts the given text into the text buffer, replacing any existing text.
     * @param cs
     * @param doEditable
     */
    @Override public void setText(CharSequence cs, TFTextView.BufferType doEditable) {
        // The requested buffer type is ignored and EDITABLE is always used, which the cast in
        // getText depends on.
        super.setText(cs, TFTextView.BufferType.EDITABLE);
    }
}
