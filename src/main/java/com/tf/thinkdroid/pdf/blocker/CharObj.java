package com.tf.thinkdroid.pdf.blocker;

public class CharObj {
}
