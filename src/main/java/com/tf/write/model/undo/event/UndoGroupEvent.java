package com.tf.write.model.undo.event;

import javax.swing.undo.UndoableEdit;

/**
 * Marks the start or the end of a group of edits that are undone as one step.
 */
public interface UndoGroupEvent extends UndoableEdit {
}
