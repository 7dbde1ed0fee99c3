package com.tf.thinkdroid.write.viewer.formatting;

import java.util.EventListener;

/**
 * This class represents a formatting listener who is associated with the relative model.
 */
public interface IFormattingListener extends EventListener{
    /**
     * Called when the page specified by index is formatted.
     * @param pageIndex The formatted page index
     */
    void pageFormatted(int pageIndex);

    /**
     * Called when all pages are formatted
     */
    void pageAllFormatted();
}
