package com.tf.thinkdroid.calc.edit.ccp;

import java.util.HashMap;

/**
 * What a paste needs, by name: the source book, sheet and ranges ("book", "sheet", "ranges"), the
 * paste special options ("pasteSpecial"), whether it fills ("fill"), whether it is an undo or redo
 * ("undoRedo")... and whether the paste prepares its own undo edit.
 */
public final class PasteContext {

    /**
     * Keys are the names listed above; values are untyped, so readers cast them.
     */
    public final HashMap<String, Object> map = new HashMap<String, Object>();

    /** Whether the paste makes the undo edit of what it changes. */
    public boolean prepareUndoEdit;

    private boolean undo;

    /**
     * A paste prepares its own undo edit unless told otherwise.
     */
    public PasteContext() {
        this(true);
    }

    public PasteContext(boolean prepareUndoEdit) {
        this.prepareUndoEdit = prepareUndoEdit;
    }

    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    public Object get(String key) {
        return map.get(key);
    }

    /**
     * Whether the paste undoes an earlier change.
     */
    public boolean isUndo() {
        // Kept apart from the map: setUndoRedo writes "undoRedo" and never touches this flag, so
        // the two can differ.
        return undo;
    }

    public void setUndo(boolean undo) {
        this.undo = undo;
    }

    /**
     * Marks the paste as part of an undo or a redo.
     */
    public void setUndoRedo(boolean undoRedo) {
        map.put("undoRedo", Boolean.valueOf(undoRedo));
    }

    /**
     * Whether the paste fills a range (auto fill) rather than pasting a copy.
     */
    public boolean isFill() {
        Object fill = map.get("fill");
        // A missing key or a value that is not a Boolean counts as no fill.
        return fill instanceof Boolean && ((Boolean) fill).booleanValue();
    }
}
