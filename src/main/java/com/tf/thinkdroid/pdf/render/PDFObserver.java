package com.tf.thinkdroid.pdf.render;

public interface PDFObserver {
}
