package com.tf.thinkdroid.calc.edit.undo;

public interface IUndoSupported {
}
