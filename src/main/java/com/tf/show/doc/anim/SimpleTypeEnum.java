package com.tf.show.doc.anim;

/**
 * A simple type of the presentation schema whose values are a fixed set of words; value()
 * returns the word written in the file.
 */
public interface SimpleTypeEnum {

    /**
     * In every enum here the word is a final field, fixed when the constant is created.
     */
    String value();
}
