package com.tf.write.model.properties;

/**
 * A style that carries paragraph properties, given by their id in the properties pool.
 */
public interface ParagraphSupportedStyle {

    /**
     * ParagraphStyle returns -1 here until a value is set.
     */
    int getParagraphProperties();

    void setParagraphProperties(int paragraphProperties);
}
