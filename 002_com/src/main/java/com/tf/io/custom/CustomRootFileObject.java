/*
 * A FileObject subtype that declares no methods beyond FileObject.
 */
package com.tf.io.custom;

public interface CustomRootFileObject extends FileObject {

}
