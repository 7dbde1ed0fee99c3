/*
 * Supplies the password that IWriteImporter.readContent receives when it opens a document.
 */
package com.tf.write.filter;

public interface IDocPassword {
    String getPassword();
}
