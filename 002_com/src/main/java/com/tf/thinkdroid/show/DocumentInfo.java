/*
 * Mutable holder for a document's slide count and its slide width and height as floats.
 */
package com.tf.thinkdroid.show;

final class DocumentInfo
{
    int slideCount;
    float slideWidth, slideHeight;

    DocumentInfo(int slideCount, float slideWidth, float slideHeight)
    {
        this.slideCount = slideCount;
        this.slideWidth = slideWidth;
        this.slideHeight = slideHeight;
    }
}
