package com.tf.spreadsheet.doc;

public interface IIndexedRowColInfo {
}
