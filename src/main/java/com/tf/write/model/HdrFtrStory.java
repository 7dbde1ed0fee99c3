package com.tf.write.model;

/**
 * The story of a header or a footer. <code>type</code> tells which pages it is for (odd, even or
 * first page), as the section properties number them.
 */
public final class HdrFtrStory extends Story {

    /** Which pages the header or footer is for. */
    public int type;

    /**
     * Package-private: header and footer stories are made only within this package.
     */
    HdrFtrStory(XML m, Document doc, int id) {
        super(m, doc, id);
    }
}
