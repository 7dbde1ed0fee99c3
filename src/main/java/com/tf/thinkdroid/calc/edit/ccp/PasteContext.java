package com.tf.thinkdroid.calc.edit.ccp;

public class PasteContext {
}
