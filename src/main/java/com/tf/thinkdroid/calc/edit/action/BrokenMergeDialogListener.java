package com.tf.thinkdroid.calc.edit.action;

public class BrokenMergeDialogListener {
}
