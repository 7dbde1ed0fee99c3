package com.tf.spreadsheet.doc.util;

/**
 * Makes empty documents (books) of the application.
 */
public interface IDocumentFactory {

    Object createDocument();
}
