package com.tf.cvchart.doc.constant;

public interface IMarkerType {
}
