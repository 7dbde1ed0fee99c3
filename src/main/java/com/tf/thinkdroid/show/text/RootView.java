package com.tf.thinkdroid.show.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;

import com.tf.common.imageutil.IDrawingCancelInfo;

import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.Position;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.thinkdroid.common.text.TFSpannableStringBuilder;
import com.tf.thinkdroid.common.text.TFTextView;
import com.tf.thinkdroid.show.ShowUtils;

import java.awt.geom.Rectangle2D;

/**
 * The view of one shape's text: it lays the text document out in a tree of section, paragraph
 * and line views (sized in twips, drawn at the zoom factor), and keeps the selection, the caret,
 * the attributes new input gets and the input method's composing state. Its editable text is the
 * document itself (a {@link ShowSpannableModel}), so what the input method writes goes into the
 * document; the editable's selection and the view's selection follow each other.
 */
public class RootView extends TFTextView implements Selection.OnSelectionChangeListener {

    /** The text shown. */
    protected DefaultStyledDocument mDoc;

    /** The root of the laid out views. */
    protected SectionView mView;

    /** The zoom the text is drawn at. */
    protected float mZoomFactor;

    /** The width the text wraps at and the height of the text area, in pixels at zoom 1. */
    protected float mWidth;
    protected float mHeight;

    /** Whether the input method is composing text. */
    protected boolean isComposing;

    /** Whether the last composing text was committed. */
    public boolean finishedCommit = true;

    /** Whether document changes are not laid out again (while a change is being applied). */
    protected boolean skipFormatting;

    private final Selection mSelection = new Selection();

    /** Tells the drawing of the text to stop early, or null. */
    private IDrawingCancelInfo cancelInfo;

    private final Caret mCaret;

    /** The attributes typed text gets. */
    private MutableAttributeSet mInputAttributes = new SimpleAttributeSet();

    public RootView(Context context, DefaultStyledDocument doc, float width, float height, float zoomFactor) {
        super(context);
        this.mDoc = doc;
        this.mWidth = width;
        this.mHeight = height;
        this.mZoomFactor = zoomFactor;
        // The caret must exist before it is added as a selection listener below.
        this.mCaret = new Caret(500, this);
        mSelection.addOnSelectionChangeListener(mCaret);
        mSelection.addOnSelectionChangeListener(this);
        // Needs mDoc and mWidth, which are assigned above.
        loadChildren();
        final ShowSpannableModel model = new ShowSpannableModel(this, doc);
        setEditableFactory(new Editable.Factory() {
            @Override
            public Editable newEditable(CharSequence source) {
                // The source is ignored, so every editable the view creates wraps the document
                // model and the empty text passed below never becomes the content.
                return new TFSpannableStringBuilder(model);
            }
        });
        setText("", BufferType.EDITABLE);
        // The multi-line flag lets the input method enter line breaks.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    // ---------------------------------------------------------------------------------------------
    // model and layout

    public DefaultStyledDocument getDocument() {
        return mDoc;
    }

    /** Lays the whole document out again. */
    public void loadChildren() {
        if (mView != null) {
            // The old tree is closed before it is replaced.
            mView.close();
        }
        mView = new SectionView(mDoc, this);
        mView.loadChildren(getWrappingWidth());
    }

    /** Returns the width the text wraps at, in twips. */
    public float getWrappingWidth() {
        // mWidth is at zoom 1, so wrapping does not change with the zoom.
        return ShowUtils.pixelToTwip(mWidth);
    }

    public float getZoomFactor() {
        return mZoomFactor;
    }

    public void setZoomFactor(float zoomFactor) {
        this.mZoomFactor = zoomFactor;
        // Only redraws: the layout is kept in twips and the zoom applies at drawing.
        repaint();
    }

    /** Returns the width of the laid out text, in pixels at the zoom. */
    public float getViewWidth() {
        return mView != null ? ShowUtils.twipToPixel(mView.getZoomedWidth()) : 0f;
    }

    /** Returns the height of the laid out text, in pixels at the zoom. */
    public float getViewHeight() {
        return mView != null ? ShowUtils.twipToPixel(mView.getZoomedHeight()) : 0f;
    }

    /** Returns the box of the caret at the offset, in pixels from the view's corner. */
    public Rectangle2D.Float modelToView(int offset, Position.Bias bias) {
        // mView is set in the constructor and never cleared.
        return mView.modelToView(0f, 0f, offset, bias);
    }

    /** Returns the caret place nearest to the point, in pixels from the view's corner. */
    public Range viewToModel(float x, float y) {
        return mView.viewToModel(0f, 0f, x, y);
    }

    /**
     * Returns where the caret goes when moved in the direction from the range; magic keeps the
     * column while moving up and down.
     */
    public Range getNextVisiblePosition(int direction, Range range, Range magic) {
        return mView.getNextPosition(direction, range, magic);
    }

    /** Draws the text again. */
    public void repaint() {
        // postInvalidate works from any thread.
        postInvalidate();
    }

    /** Tells the drawing of the text to stop early, or null. */
    public void setCancelInfo(IDrawingCancelInfo cancelInfo) {
        this.cancelInfo = cancelInfo;
    }

    /**
     * Paints the laid out text (the part inside the canvas clip) from the view's corner; the views
     * are placed in twips at the zoom, so the clip is handed to them in the same unit.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mView == null) {
            return;
        }
        Renderer renderer = new Renderer(canvas);
        renderer.setCancelInfo(cancelInfo);
        Rect clip = new Rect();
        Rectangle2D allocation;
        if (canvas.getClipBounds(clip)) {
            allocation = new Rectangle2D.Float(ShowUtils.pixelToTwip(clip.left), ShowUtils.pixelToTwip(clip.top),
                    ShowUtils.pixelToTwip(clip.width()), ShowUtils.pixelToTwip(clip.height()));
        } else {
            // Without clip bounds the whole zoomed text is painted.
            allocation = new Rectangle2D.Float(0, 0, mView.getZoomedWidth(), mView.getZoomedHeight());
        }
        mView.paint(renderer, allocation, 0, 0);
    }

    /** Draws the given area (in view pixels) again. */
    public void repaint(int x, int y, int width, int height) {
        // postInvalidate takes right and bottom, so width and height are added to the corner.
        postInvalidate(x, y, x + width, y + height);
    }

    /** Stops the caret and drops the laid out views. */
    public void close() {
        mCaret.stop();
        if (mView != null) {
            mView.close();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // selection and caret

    public Selection getSelection() {
        return mSelection;
    }

    public Caret getCaret() {
        return mCaret;
    }

    public void startCaret() {
        mCaret.start();
    }

    /** Returns the start of the current range, or 0. */
    public int getSelectionStart() {
        Range r = mSelection.current();
        // 0 when there is no range.
        return r != null ? r.getStartOffset() : 0;
    }

    /** Returns the end of the current range, or 0. */
    public int getSelectionEnd() {
        Range r = mSelection.current();
        return r != null ? r.getEndOffset() : 0;
    }

    /** Takes the input attributes from the text at the caret when the selection changes. */
    public void onSelectionChange(Selection selection) {
        if (selection.getUpdateInputAttributes()) {
            updateInputAttributes();
        }
        Range r = selection.current();
        Editable text = getEditableText();
        // Comparing first stops the two selections from updating each other in a loop, since
        // setting the editable's selection calls onSelectionChanged.
        if (r != null && text != null && (android.text.Selection.getSelectionStart(text) != r.mMark
                || android.text.Selection.getSelectionEnd(text) != r.mDot)) {
            // The mark becomes the start and the dot the end, so a backward selection stays
            // backward.
            android.text.Selection.setSelection(text, r.mMark, r.mDot);
        }
        repaint();
    }

    /** The editable's selection moved (the input method typed or moved the caret): the view's follows. */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The TextView constructor can call this before the field initializers have run, so
        // mSelection may still be null.
        Range r = mSelection == null ? null : mSelection.current();
        // A negative start means the editable has no selection and is ignored; the biases are
        // reset to forward.
        if (r != null && selStart >= 0 && (r.mMark != selStart || r.mDot != selEnd)) {
            mSelection.addRange(new Range(selStart, Position.Bias.Forward, selEnd, Position.Bias.Forward), true);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // input

    public MutableAttributeSet getInputAttributes() {
        return mInputAttributes;
    }

    public void setInputAttributes(MutableAttributeSet attributes) {
        this.mInputAttributes = attributes;
    }

    /**
     * Sets the input attributes to those of the character before the caret (or at it, at the
     * start of a paragraph).
     */
    public void updateInputAttributes() {
        Range r = mSelection.current();
        if (r == null || mDoc == null) {
            return;
        }
        int offset = r.getStartOffset();
        Element paragraph = mDoc.getParagraphElement(offset);
        // A caret at a paragraph's start takes the attributes of the character at it, not of the
        // previous paragraph: with the paragraph starting at 10, offset 10 reads character 10 and
        // offset 15 reads character 14.
        int pos = (offset > paragraph.getStartOffset()) ? offset - 1 : offset;
        Element run = mDoc.getCharacterElement(pos);
        // A new set, so changing the input attributes does not change the run's set.
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        if (run != null) {
            AttributeSet a = run.getAttributes();
            attrs.addAttributes(a);
        }
        // Replaced, not modified, so a set obtained earlier from getInputAttributes keeps its
        // values.
        mInputAttributes = attrs;
    }

    public boolean isComposingMode() {
        return isComposing;
    }

    public void setComposingMode(boolean composing) {
        this.isComposing = composing;
        if (composing) {
            // Only entering composing changes finishedCommit here.
            finishedCommit = false;
        }
    }

    /** Whether composed text is waiting to be committed. */
    public boolean isCommitComposing() {
        return isComposing && !finishedCommit;
    }

    /** Sets whether document changes are not laid out again while a change is applied. */
    public void setSkipFormatting(boolean skipFormatting) {
        this.skipFormatting = skipFormatting;
    }

    /**
     * Asks for a new layout pass and a drawing after the views changed (a view was added, inserted
     * or removed); the views themselves stay. Off the UI thread the request is posted.
     */
    public void relayout() {
        // requestLayout must run on the UI thread; repaint below posts its own invalidate, so it
        // can run from any thread.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            requestLayout();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
        repaint();
    }

    /** Returns the height of the laid out text, in pixels at zoom 1. */
    public float getViewHeight2() {
        // Uses the unzoomed height, unlike getViewHeight.
        return mView != null ? ShowUtils.twipToPixel(mView.getHeight()) : 0f;
    }

    /** Returns the width of the laid out text, in twips. */
    public float getRealWidth() {
        return mView != null ? mView.getWidth() : 0f;
    }
}
