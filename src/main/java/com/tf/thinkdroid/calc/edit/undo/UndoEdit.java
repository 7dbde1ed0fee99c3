package com.tf.thinkdroid.calc.edit.undo;

public class UndoEdit {
}
