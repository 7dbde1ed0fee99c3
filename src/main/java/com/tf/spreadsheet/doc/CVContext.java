package com.tf.spreadsheet.doc;

/**
 * One open document of the application: the book and what belongs to it.
 */
public class CVContext {

    private final ABookInfo bookInfo;

    public CVContext(ABookInfo bookInfo) {
        // The book info is fixed for the whole life of the context.
        this.bookInfo = bookInfo;
    }

    public final ABookInfo getBookInfo() {
        return bookInfo;
    }
}
