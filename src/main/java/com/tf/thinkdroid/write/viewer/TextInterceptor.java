package com.tf.thinkdroid.write.viewer;

/**
 * Takes the text that is about to be put into the document buffer before the buffer changes.
 */
public interface TextInterceptor {

    /**
     * @param cs the text being typed or inserted.
     * @return true if the text was taken (the buffer then stays unchanged), otherwise false.
     */
    boolean interceptText(CharSequence cs);
}
