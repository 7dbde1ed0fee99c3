package com.tf.drawing.vml.export;

public class VmlExporter {
}
