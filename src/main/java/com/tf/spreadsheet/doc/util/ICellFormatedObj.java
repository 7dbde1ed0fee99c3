package com.tf.spreadsheet.doc.util;

public interface ICellFormatedObj {
}
