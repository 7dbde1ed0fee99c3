package com.tf.thinkdroid.pdf.app;

public class RenderView {
}
