package com.tf.show.doc.text.undo;

public class CompoundEdit {
}
