package com.tf.spreadsheet.doc.util;

public interface IDocumentFactory {
}
