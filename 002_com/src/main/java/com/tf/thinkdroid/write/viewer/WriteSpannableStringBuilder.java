/*
 * Keeps an Android editable text buffer and the word-processor document model in step. Edits from
 * replace, innerInsert and innerDelete are limited to the document's removable range, tagged with
 * composing state, and may reset the undo stack. Selection changes flow both ways: the model's
 * mark and dot become Android selection spans, and notified changes to those spans become model
 * ranges, with mEatSelectionChangeEvent stopping the two sides from echoing each other. Undo and
 * redo events are counted by group depth; when the outermost group closes, spans shift by the net
 * length change and the caret moves to the recorded model offset.
 */
package com.tf.thinkdroid.write.viewer;

import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;

import com.tf.common.util.format.AttributedString;
import com.tf.thinkdroid.common.text.TFSpannableStringBuilder;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Selection;
import com.tf.write.model.Story;
import com.tf.write.model.event.DocumentEvent;
import com.tf.write.model.event.DocumentListener;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.undo.event.UndoRedoDocumentEvent;

public final class WriteSpannableStringBuilder extends TFSpannableStringBuilder implements
        Selection.OnSelectionChangeListener, DocumentListener {

    /**
     * Spans whose flags equal this value exactly are treated as composing spans:
     * processUndoRelativeGap drops them, and replace uses them to detect composing input.
     */
    private final int COMPOSING_SPAN_FLAG = 289;

    /**
     * Attribute value stored as composed text on the input run properties while composing.
     */
    private final AttributedString COMPOSED_TEXT_ATTR = new AttributedString("undo");


    /**
     * mGroupCount is the nesting depth of open undo/redo groups; mUndoRedoGap is the net number of
     * characters inserted minus removed since the last pass that closed all groups.
     */
    private int mGroupCount, mUndoRedoGap;

    /**
     * Model offset where the caret goes after the next pass that closes all groups; -1 means
     * nothing is pending.
     */
    private int mUndoRedoModelOffset;

    /**
     * Index of the story this builder mirrors; starts at 0 and follows the selection's current
     * story.
     */
    private int mStory;

    /**
     * Raised while a selection change is copied from one side to the other, so that the other side
     * does not copy it back.
     */
    private boolean mEatSelectionChangeEvent = false;

    /**
     * True when the source of the latest replace carried a composing-flagged span; innerInsert
     * reads it.
     */
    private boolean isComposing = false;

    /**
     * When false, replace never offers text to mTextInterceptor.
     */
    public boolean allowTextInterception = true;

    private TextInterceptor mTextInterceptor;

    public WriteSpannableStringBuilder(WriteSpannableModel model) {
        super(model);

        mGroupCount = 0;
        mUndoRedoGap = 0;
        mUndoRedoModelOffset = -1;

        // Registering both listeners lets model selection moves and document edits, including undo
        // and redo, reach this builder.
        model.mDocument.getSelection().addOnSelectionChangeListener(this);
        model.mDocument.addDocumentListener(this);
    }

    /**
     * Example: GROUPSTART, an INSERT of 5..8 (+3), a REMOVE of 10..12 (-2), then GROUPEND leaves
     * depth 0 and a gap of +1. A span at 4..9 then becomes 5..10, with each end clamped to
     * 0..story length.
     */
    private void processUndoRelativeGap(DocumentEvent e) {
        if (e.getType() == DocumentEvent.EventType.GROUPSTART) {
            ++mGroupCount;
        } else {
            if (e.getType() == DocumentEvent.EventType.GROUPEND) {
                --mGroupCount;
            } else if (e.getType() == DocumentEvent.EventType.INSERT) {
                mUndoRedoGap += (e.getRange().getEndOffset() - e.getRange().getStartOffset());
            } else if (e.getType() == DocumentEvent.EventType.REMOVE) {
                mUndoRedoGap -= (e.getRange().getEndOffset() - e.getRange().getStartOffset());
            }

            // Once the outermost group is closed, shift all spans by the accumulated gap.
            if (mGroupCount == 0) {
                // This pass also runs for any non-group event that arrives outside a group. With a
                // zero gap no span moves, but composing spans are still removed and a pending
                // caret is still placed.
                Story story = ((WriteSpannableModel) getModel()).mDocument.getStory(mStory);

                int length = story.getLength();

                // A negative gap means the story shrank while spans may still sit past the new
                // length, so the query reaches further: a length of 20 with a gap of -4 asks for
                // 0..24.
                Object[] spans = getSpans(0, (mUndoRedoGap < 0) ? (length - mUndoRedoGap) : length,
                        Object.class);

                for (int j = 0; j < spans.length; j++) {
                    int spanStart = getSpanStart(spans[j]);
                    int spanEnd = getSpanEnd(spans[j]);
                    int spanFlag = getSpanFlags(spans[j]);

                    boolean needToCallSetSpan = false;

                    if (spanFlag == COMPOSING_SPAN_FLAG) {
                        removeSpan(spans[j]);
                    } else {
                        int startOffset = spanStart, endOffset = spanEnd;

                        // This test is true exactly when the gap is non-zero; the same holds for
                        // the end test below.
                        if ((spanStart + mUndoRedoGap) != spanStart) {
                            startOffset += mUndoRedoGap;

                            // Clamping pins a shifted start to 0 or to the story length when it
                            // moves past either end.
                            if (startOffset < 0) {
                                startOffset = 0;
                            }
                            if (startOffset > length) {
                                startOffset = length;
                            }
                            // Only a start that really moved marks the span for resetting; a start
                            // clamped back to its old value leaves the span alone.
                            if (spanStart == startOffset) {
                                startOffset = spanStart;
                            } else {
                                needToCallSetSpan = true;
                            }
                        }

                        if ((spanEnd + mUndoRedoGap) != spanEnd) {
                            endOffset += mUndoRedoGap;

                            if (endOffset < 0) {
                                endOffset = 0;
                            }
                            if (endOffset > length) {
                                endOffset = length;
                            }
                            if (spanEnd == endOffset) {
                                endOffset = spanEnd;
                            } else {
                                needToCallSetSpan = true;
                            }
                        }

                        // setSpan is called with notify false, so shifting spans does not feed
                        // selection changes back into the model. A span object that is itself
                        // Spannable first has its own composing spans cleared.
                        if (needToCallSetSpan) {
                            if (spans[j] instanceof Spannable) {
                                BaseInputConnection.removeComposingSpans((Spannable) spans[j]);
                            }
                            setSpan(false, false, spans[j], startOffset, endOffset, spanFlag);
                        }
                    }
                }

                // Clearing the gap here means the next group counts from zero.
                mUndoRedoGap = 0;

                // The caret is placed as a collapsed, forward-biased range at the recorded offset
                // in the mirrored story.
                if (mUndoRedoModelOffset != -1) {
                    Range range = new Range(mStory, mUndoRedoModelOffset, Position.Bias.Forward,
                            mUndoRedoModelOffset, Position.Bias.Forward);

                    ((WriteSpannableModel) getModel()).mDocument.getSelection().addRange(range, true);

                    mUndoRedoModelOffset = -1;
                }
            }
        }
    }

    /**
     * Every change event is passed on, so group start and end markers are counted here. For an
     * undo/redo event, the caret target is set to its start before processing, so a pass that
     * closes the groups here already uses it.
     */
    @Override
    public final void changedUpdate(DocumentEvent e) {
        if (e instanceof UndoRedoDocumentEvent) {
            mUndoRedoModelOffset = e.getRange().getStartOffset();
        }

        processUndoRelativeGap(e);
    }

    /**
     * Copies the input form of the run properties at the first deleted position onto the
     * selection, but only while the base deletion runs, then sets them back to null. If
     * super.innerDelete throws, they are not cleared.
     */
    @Override
    public final void innerDelete(int start, int length) {
        Story story =
                ((WriteSpannableModel) getModel()).mDocument.getStory(mStory);
        
        Selection selection = ((WriteSpannableModel) getModel()).mDocument.getSelection();

        RunProperties baseProperties = RunPropertiesResolver.getRunProperties(story
                .getLeafElement(start));

        RunProperties deletingRunProperties = baseProperties.copyForInput();

        selection.setDeletingRunProperties(deletingRunProperties);

        super.innerDelete(start, length);

        selection.setDeletingRunProperties(null);
    }

    /**
     * Works on a clone of the document's input run properties. While composing, the clone gets the
     * composed-text attribute; otherwise the attribute under that key is removed. The
     * input-context entry is taken off the clone around the base insert and put back afterwards.
     */
    @Override
    public final void innerInsert(int offsetStart, CharSequence tb, int start, int end) {
        RunProperties inputRunProperties = ((WriteSpannableModel) getModel()).mDocument
                .getInputRunProperties().clone();

        if (isComposing) {
            inputRunProperties.setComposedText(COMPOSED_TEXT_ATTR);
        } else if (inputRunProperties.isDefined(1073741837)) {
            inputRunProperties.remove(1073741837);
        }

        Story.Element oldInputRunProperties = null;
        boolean isInputContextDefined = inputRunProperties.isDefined(1073741836);

        if (isInputContextDefined) {
            oldInputRunProperties = inputRunProperties.getInputContext();
            inputRunProperties.remove(1073741836);
        }

        super.innerInsert(offsetStart, tb, start, end);

        if (isInputContextDefined) {
            inputRunProperties.put(1073741836, oldInputRunProperties);
        }
    }

    /**
     * Only undo/redo inserts are handled. The gap is updated first, then the caret target is set
     * to the end of the inserted range, e.g. 12 for a 4-character insert at 8, for the pass that
     * closes the group.
     */
    @Override
    public final void insertUpdate(DocumentEvent e) {
        if (e instanceof UndoRedoDocumentEvent) {
            processUndoRelativeGap(e);

            mUndoRedoModelOffset = (e.getRange().getStartOffset() + e.getRange().getLength());
        }
    }

    /**
     * A negative value for either bound clears the model's composing range. Otherwise a
     * forward-biased range is built in the current selection's story, e.g. 3..7 gives a model
     * range 3..7.
     */
    @Override
    public final void onComposingChanged(int composingStart, int composingEnd) {
        Selection selection = ((WriteSpannableModel) getModel()).mDocument.getSelection();

        if (composingStart < 0 || composingEnd < 0) {
            selection.setComposingRange(null);
        } else {
            Range current = selection.current();
            Range composingRange = new Range(current.getStory(), composingStart, Position.Bias.Forward,
                    composingEnd, Position.Bias.Forward);
            selection.setComposingRange(composingRange);
        }
    }

    @Override
    public final void onSelectionChange(Selection selection) {
    	
        // On a story switch, spans that covered the whole old story are stretched to the new
        // length, and spans ending past the current length are removed without notification,
        // before mStory is updated.
        if (mStory != selection.current().getStory()) {
            Story story = ((WriteSpannableModel) getModel()).mDocument.getStory(mStory);
            Object[] spans = getSpans(0, story.getLength(), Object.class);
            for (int i = 0; i < spans.length; i++) {
                int startIndex = getSpanStart(spans[i]);
                int endIndex = getSpanEnd(spans[i]);

                if (startIndex == 0 && endIndex == story.getLength()) {
                    setSpan(false, false, spans[i], 0, length(), getSpanFlags(spans[i]));
                } else {
                    if (endIndex > length()) {
                        removeSpan(false, spans[i]);
                    }
                }
            }
            mStory = selection.current().getStory();
        }

        // The flag is raised before writing the spans, so that setSpan, if reached with notify,
        // skips writing back to the model. It is cleared at the end in every case, which also ends
        // a guard that setSpan raised when its own model change led back here.
        if (!mEatSelectionChangeEvent) {
            mEatSelectionChangeEvent = true;
            Range range = selection.current();
            // The mark becomes SELECTION_START and the dot SELECTION_END; SPAN_INTERMEDIATE on the
            // first tells span watchers that another change follows.
            setSpan(android.text.Selection.SELECTION_START, range.getMark(), range.getMark(),
                    Spanned.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);
            setSpan(android.text.Selection.SELECTION_END, range.getDot(), range.getDot(),
                    Spanned.SPAN_POINT_POINT);
        }
        mEatSelectionChangeEvent = false;
    }

    /**
     * MetaKeyKeyListener keeps meta state as spans in this text, so removing a span can change
     * shift or alt. Both states are read again and copied to the model selection.
     */
    @Override
    public final void removeSpan(boolean notify, Object what) {
        super.removeSpan(notify, what);

        AndroidDocument doc = ((WriteSpannableModel) getModel()).mDocument;

        doc.getSelection().setShiftState(MetaKeyKeyListener.getMetaState(this, KeyEvent.META_SHIFT_ON));
        doc.getSelection().setAltState(MetaKeyKeyListener.getMetaState(this, KeyEvent.META_ALT_ON));
    }

    @Override
    public final void removeUpdate(DocumentEvent e) {
        if (e instanceof UndoRedoDocumentEvent) {
            processUndoRelativeGap(e);

            mUndoRedoModelOffset = e.getRange().getStartOffset();
        }
    }

    /**
     * Limits a deletion to what the document allows and decides the composing state. Outside
     * composition, it resets undo history when lengths change. It then either lets the interceptor
     * take the source or performs the base replace.
     */
    @Override
    public final Editable replace(boolean notify, int st, int en, CharSequence source, int start,
            int end) {
        AndroidDocument doc = ((WriteSpannableModel) getModel()).mDocument;
        Selection selection = doc.getSelection();

        if (st != en) {
            Range sourceRange = new Range(selection.current().getStory(), st, Position.Bias.Forward, en,
                    Position.Bias.Forward);

            // Example: a request for 3..10 that the document narrows to 5..8 becomes 5..8, and the
            // caret goes to 6; a narrowing to the empty range 5..5 puts the caret at 5.
            Range resultRange = doc.getRemovableRange(sourceRange);

            if (!sourceRange.equals(resultRange)) {
                st = resultRange.getStartOffset();
                en = resultRange.getEndOffset();

                int cursor = st;
                if (st != en) {
                    cursor = st + 1;
                }

                // notify is true, so the setSpan override pushes this caret into the model, with
                // input attributes left unchanged.
                setSpan(true, false, android.text.Selection.SELECTION_START, cursor, cursor,
                        Spannable.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);
                setSpan(true, false, android.text.Selection.SELECTION_END, cursor, cursor,
                        Spannable.SPAN_POINT_POINT);
            }
        }

        // The composing state is recomputed on every replace. It turns true at the first span,
        // scanning from the last, whose flags equal COMPOSING_SPAN_FLAG exactly.
        isComposing = false;

        if (source instanceof Spannable) {
            Object[] spans = ((Spannable) source).getSpans(0, ((Spannable) source).length(),
                    Object.class);

            if (spans != null) {
                for (int i = spans.length - 1; i >= 0; i--) {
                    if (((Spannable) source).getSpanFlags(spans[i]) == COMPOSING_SPAN_FLAG) {
                        isComposing = true;
                        break;
                    }
                }
            }
        }

        // isSourceEmpty holds when the source slice is 0..0; isRangeChanged holds when a non-empty
        // range is replaced by text of a different length, e.g. 4 characters replaced by 2.
        boolean isSourceEmpty = (start == 0 && end == 0);

        boolean isRangeChanged = ((en != st) && (en - st != end - start));

        // Outside composition, the undo stack is reset before the edit for either case, and again
        // after the edit when the length changed.
        if (!isComposing && (isSourceEmpty || isRangeChanged)) {
            doc.getUndoManager().resetUndoStack();
        }

        Editable editable;

        // An interceptor that accepts the source makes replace return this builder with the text
        // unchanged; any caret move made above has already happened.
        if (this.allowTextInterception && mTextInterceptor != null
                && mTextInterceptor.interceptText(source)) {

            editable = this;
        } else {
            editable = super.replace(notify, st, en, source, start, end);
        }

        if (isRangeChanged && !isComposing) {
            doc.getUndoManager().resetUndoStack();
        }

        return editable;
    }

    /**
     * After the base call, a notified change to the Android selection start or end becomes a model
     * range, unless an echo is being guarded or the document is in a group event. SELECTION_START
     * replaces the mark and keeps the dot; SELECTION_END replaces the dot and keeps the mark. Both
     * use the span start with forward bias.
     */
    @Override
    public final void setSpan(boolean notify, boolean updateInputAttributes, Object what,
            int start, int end, int flags) {
        super.setSpan(notify, updateInputAttributes, what, start, end, flags);

        AndroidDocument doc = ((WriteSpannableModel) getModel()).mDocument;

        Selection selection = doc.getSelection();

        if (notify && !mEatSelectionChangeEvent && !doc.isInGroupEvent()) {
            if (what == android.text.Selection.SELECTION_START) {
                mEatSelectionChangeEvent = true;

                Range range = selection.current();

                range = new Range(range.getStory(), start, Position.Bias.Forward, range.getDot(), range
                        .getDotBias());

                // The caller's updateInputAttributes applies only to this addRange; it is set back
                // to true afterwards.
                selection.setUpdateInputAttributes(updateInputAttributes);
                selection.addRange(range, true, true);
                selection.setUpdateInputAttributes(true);
            } else if (what == android.text.Selection.SELECTION_END) {
                mEatSelectionChangeEvent = true;
                Range range = selection.current();
                range = new Range(range.getStory(), range.getMark(), range.getMarkBias(), start,
                        Position.Bias.Forward);

                selection.setUpdateInputAttributes(updateInputAttributes);
                selection.addRange(range, true, true);
                selection.setUpdateInputAttributes(true);
            }
        }

        // Shift and alt are refreshed after every span change, whether notified or not.
        selection.setShiftState(MetaKeyKeyListener.getMetaState(this, KeyEvent.META_SHIFT_ON));
        selection.setAltState(MetaKeyKeyListener.getMetaState(this, KeyEvent.META_ALT_ON));
    }

    /**
     * Each newSpannable call returns a new builder over this factory's model, wired to its
     * interceptor; the source argument is not used.
     */
    public static final class SpannableFactory extends Spannable.Factory {

        private WriteSpannableModel model;

        private TextInterceptor mTextInterceptor;

        public SpannableFactory() {
            super();
        }

        /**
         * Use this rather than the public constructor, which leaves the model and interceptor
         * null.
         */
        public static SpannableFactory getInstance(WriteSpannableModel model, TextInterceptor textInterceptor) {

            SpannableFactory factory = new SpannableFactory();

            factory.model = model;
            factory.mTextInterceptor = textInterceptor;

            return factory;
        }

        @Override
        public final Spannable newSpannable(CharSequence source) {
            WriteSpannableStringBuilder spannableStringBuilder = new WriteSpannableStringBuilder(
                    model);
            spannableStringBuilder.setTextInterceptor(mTextInterceptor);
            return spannableStringBuilder;
        }
    }

    /**
     * Works like SpannableFactory but for Editable; newEditable also ignores its source argument.
     */
    public static final class EditableFactory extends Editable.Factory {

        private WriteSpannableModel model;

        private TextInterceptor mTextInterceptor;

        public EditableFactory() {
            super();
        }

        public static EditableFactory getInstance(WriteSpannableModel model,
                TextInterceptor textInterceptor) {

            EditableFactory factory = new EditableFactory();

            factory.model = model;
            factory.mTextInterceptor = textInterceptor;

            return factory;
        }

        @Override
        public final Editable newEditable(CharSequence source) {
            WriteSpannableStringBuilder editableStringBuilder = new WriteSpannableStringBuilder(
                    model);
            editableStringBuilder.setTextInterceptor(mTextInterceptor);
            return editableStringBuilder;
        }
    }

    /**
     * Passing null turns interception off in replace.
     */
    public final void setTextInterceptor(TextInterceptor interceptor) {
        mTextInterceptor = interceptor;
    }
}
