/*
 * Read access to three text layout settings: fit, wrap mode, anchor.
 */
package com.tf.show.doc.text;

public interface ITextFormat {

    boolean fitToShape();

    int getWrapMode();

    int getAnchor();
}
