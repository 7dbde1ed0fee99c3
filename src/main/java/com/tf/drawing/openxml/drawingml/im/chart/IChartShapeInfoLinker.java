package com.tf.drawing.openxml.drawingml.im.chart;

public interface IChartShapeInfoLinker {
}
