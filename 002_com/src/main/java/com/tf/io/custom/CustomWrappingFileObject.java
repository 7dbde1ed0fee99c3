/*
 * A FileObject subtype with no methods of its own beyond FileObject.
 */
package com.tf.io.custom;

public interface CustomWrappingFileObject extends FileObject {

}
