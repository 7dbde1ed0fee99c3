package com.tf.write.filter.docx.im;

import com.tf.write.model.Story;
import com.tf.write.model.bookmark.BookMark;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The end of a bookmark (w:bookmarkEnd): the bookmark that w:bookmarkStart opened with the same
 * id ends at the current end of the story; an end without a known start is ignored.
 */
final class W_bookmarkEndAction extends AnnotationTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_bookmarkEndAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        String docxId = attrs.getValue(W, "id");
        // Only ids that w:bookmarkStart recorded in invalidBookMarkIDMap are handled. A missing or
        // unknown id ends nothing.
        Integer index = docxId == null ? null : h.invalidBookMarkIDMap.get(docxId);
        if (index == null) {
            return;
        }
        BookMark bookMark = h.document.getBookmarkManager().getBookMark(index.intValue());
        // Inside a paragraph the end is taken from that paragraph's story; otherwise it comes from
        // the working story.
        Story story = h.paraElementStack.isEmpty() ? h.getWorkingStory() : h.paraElementStack.peek().getStory();
        if (story != null) {
            bookMark.tempP1 = story.getLength();
        }
        // A start that lies after the end moves the end to the start, so the range is never
        // negative.
        if (bookMark.getStartOffset() > bookMark.getEndOffset()) {
            bookMark.tempP1 = bookMark.getStartOffset();
        }
        // The bookmark is added to the document only when its end is read.
        h.document.addAnnotationElement(bookMark);
        // Removing the id turns a second end with the same id into a no-op.
        h.invalidBookMarkIDMap.remove(docxId);
    }
}
