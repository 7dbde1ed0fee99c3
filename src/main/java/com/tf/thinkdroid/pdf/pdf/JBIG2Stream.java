package com.tf.thinkdroid.pdf.pdf;

public class JBIG2Stream {
}
