package com.tf.write.filter.drawing;

/**
 * The drawing pages of a document: page 0 holds the shapes of the main text, page 1 those of the
 * headers and footers. Both slots start empty and are filled by {@link DrawingDoc#addPage}.
 */
final class PageList {
    /** The number of drawing pages of a Word document. */
    static final int PAGE_COUNT = 2;

    final DrawingDoc _doc;
    /**
     * Sized by PAGE_COUNT; a slot stays null until its page is added, so readers must check.
     */
    final Page[] _pageList = new Page[PAGE_COUNT];

    PageList(DrawingDoc doc) {
        _doc = doc;
    }
}
