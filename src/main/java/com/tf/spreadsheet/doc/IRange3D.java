package com.tf.spreadsheet.doc;

public interface IRange3D {
}
