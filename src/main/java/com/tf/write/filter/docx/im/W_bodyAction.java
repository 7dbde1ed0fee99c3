package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.Document;
import com.tf.write.model.Story;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Opens the main story for the body of the document (w:body): its paragraphs and tables land in
 * the section elements that the sectPr pre-pass made, starting with the first one.
 */
final class W_bodyAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_bodyAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "document" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        Document document = wordprocessingMLHandler.document;
        Story mainStory = document.getStory(document.getMainStory());
        // Resets to the first section element, so body content starts in the first section.
        wordprocessingMLHandler.currentSectElementIndex = 0;
        // The push here must pair with the pop in end; content read in between goes to the top of
        // stories.
        wordprocessingMLHandler.stories.push(mainStory);
    }

    @Override
    public final void end(String localName) throws SAXException {
        wordprocessingMLHandler.stories.pop();
    }
}
