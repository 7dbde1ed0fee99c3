package com.tf.thinkdroid.show.undo;

public class SUndoableEdit {
}
