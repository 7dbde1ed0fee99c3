package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_MarkupRange;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Story;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The end of a commented range (w:commentRangeEnd): the comment story that w:commentRangeStart
 * made for the id ends at the current end of the story it annotates.
 */
final class W_commentRangeEndAction extends AnnotationTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_commentRangeEndAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        // An end without an id, or with an id that has no comment story, is ignored.
        if (!CT_MarkupRange.isIdDefined(attrs)) {
            return;
        }
        CommentStory commentStory = h.commentStoryMapping.get(CT_MarkupRange.getId(attrs));
        if (commentStory == null) {
            return;
        }
        // Inside a paragraph the paragraph's story is used; otherwise the working story is used.
        Story story = h.paraElementStack.isEmpty() ? h.getWorkingStory() : h.paraElementStack.peek().getStory();
        if (story != null) {
            commentStory.tempP1 = story.getLength();
            // Records which story the offset belongs to. A later end with the same id overwrites
            // both values.
            commentStory.relevantStoryID = story.id;
        }
    }
}
