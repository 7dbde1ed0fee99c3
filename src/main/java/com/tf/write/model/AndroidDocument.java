package com.tf.write.model;

import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.undo.WriteAndroidUndoManager;
import com.tf.write.model.undo.WriteUndoManager;

/**
 * The document as the Android viewer and editor use it: the model of {@link Document} together with
 * the selection of the user, what kind of thing is selected and the run properties that the next
 * typed text takes.
 */
public class AndroidDocument extends Document {

    /** Selection type: text (a caret or text ranges). */
    public static final int SELECTION_TEXT = 0;
    /** Selection type: an inline shape. */
    public static final int SELECTION_INLINE_SHAPE = 1;
    /** Selection type: a floating shape. */
    public static final int SELECTION_FLOATING_SHAPE = 2;

    private final Selection selection = new Selection();

    private int selectionType = SELECTION_TEXT;

    /**
     * Replaced as a whole by setInputRunProperties.
     */
    private RunProperties inputRunProperties = new RunProperties();

    public AndroidDocument() {
        super();
    }

    /** The document type of the write module. */
    public int getType() {
        return 2;
    }

    @Override
    protected WriteUndoManager createUndoManager() {
        return new WriteAndroidUndoManager(this);
    }

    public final Selection getSelection() {
        return selection;
    }

    public final int getSelectionType() {
        return selectionType;
    }

    /**
     * Sets what the selection stands for: 0 text, 1 an inline shape, 2 a floating shape.
     */
    public final void setSelectionType(int selectionType) {
        // The value is not checked; anything other than 0 counts as a shape in isShapeSelected.
        this.selectionType = selectionType;
    }

    /** Tells whether the selection stands for a shape rather than for text. */
    public final boolean isShapeSelected() {
        return selectionType != SELECTION_TEXT;
    }

    /** The story in which the current range of the selection lies, or the main story. */
    public final Story getCurrentStory() {
        Range current = selection.current();
        // With no current range, the caret counts as being in the main story.
        if (current == null) {
            return getStory(getMainStory());
        }
        Story story = getStory(current.getStory());
        // A range whose story id resolves to no story also falls back to the main story.
        return story != null ? story : getStory(getMainStory());
    }

    /** Tells whether the caret is in a header or footer. */
    public final boolean isCaretOnHeaderFooter() {
        return getCurrentStory() instanceof HdrFtrStory;
    }

    /** Makes <code>range</code> the only selected range. */
    public final void select(Range range) {
        selection.addRange(range, true, true);
    }

    /** Puts the caret at <code>offset</code> of the story <code>storyId</code>. */
    public final void select(int storyId, int offset) {
        // A caret is an empty range: both ends at offset with forward bias.
        select(new Range(storyId, offset, Position.Bias.Forward, offset, Position.Bias.Forward));
    }

    /**
     * Selects <code>newRange</code> in place of <code>oldRange</code>; with <code>add</code> it is added
     * to the ranges already selected, which keep <code>oldRange</code>.
     */
    public final void select(Range oldRange, Range newRange, boolean add) {
        if (add) {
            selection.addRange(newRange, false, true);
        } else {
            selection.addRange(newRange, true, true);
        }
    }

    /**
     * The run properties the next typed text takes; those not defined here follow the caret.
     */
    public final RunProperties getInputRunProperties() {
        return inputRunProperties;
    }

    public final void setInputRunProperties(RunProperties inputRunProperties) {
        // The object is kept as given, not copied.
        this.inputRunProperties = inputRunProperties;
    }
}
