package com.tf.show.doc.text.undo;

public interface UndoableEditListener {
}
