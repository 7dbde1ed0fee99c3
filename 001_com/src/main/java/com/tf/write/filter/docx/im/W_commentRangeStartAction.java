/*
 * Opens a comment range by creating a new comment story and recording it under the element's
 * markup id, so that a later commentReference with the same id finds it. When a paragraph is open,
 * a special-string run that carries the story id is added to the innermost one, which links the
 * paragraph text to the comment story. When no paragraph is open, the id is queued in
 * postProcCommentIds instead.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.util.algo.ArrayStack;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.docx.types.CT_MarkupRange;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>The action for &lt;w:commentRangeStart&gt;
 */
final class W_commentRangeStartAction extends AnnotationTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_commentRangeStartAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    public final void start(String qName, Attributes attrs) throws SAXException {
        // An element with no id is ignored entirely: no story is created and nothing is mapped.
        if (CT_MarkupRange.isIdDefined(attrs)) {
            int id = CT_MarkupRange.getId(attrs);

            int storyID = wordprocessingMLHandler.document.newStory(XML.Tag.aml_content);
            CommentStory commentStory = (CommentStory)wordprocessingMLHandler.document.getStory(storyID);
            wordprocessingMLHandler.commentStoryMapping.put(id, commentStory);

            ArrayStack paraContents = wordprocessingMLHandler.paraElementStack;
            if (paraContents.isEmpty()) {
                // no paragraph yet; the comment run is inserted later
                wordprocessingMLHandler.postProcCommentIds.push(id);
            } else {
                Story.Element pElem = (Story.Element) paraContents.peek();

                Story paraStory = pElem.getStory();
                Story.LeafElement runElem = paraStory.createLeafElement(XML.Tag.w_r, pElem);

                // set properties
                RunProperties runProps = new RunProperties();
                // The story id on these run properties is what ties the inserted run to the new
                // comment story.
                runProps.setRunType(13);
                runProps.setStoryID(storyID);
                runElem.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProps));

                wordprocessingMLHandler.addRun(pElem, runElem, IDelimiterSymbols.SPECIAL_STRING);
                // Read after addRun has returned, so tempP0 holds the paragraph story's length
                // with the new run in place.
                commentStory.tempP0 = paraStory.getLength();
            }
        }
    }
}
