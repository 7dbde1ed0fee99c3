package com.tf.thinkdroid.pdf.cpdf;

public abstract class WidgetRenderer {
 public static class RenderAppearanceResult {}
}
