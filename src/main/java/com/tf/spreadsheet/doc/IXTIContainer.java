package com.tf.spreadsheet.doc;

public interface IXTIContainer {
}
