/*
 * Handles a comment reference inside a run. If no commentRangeStart has already registered a
 * comment story for the id, it creates one, adds a special-string run bound to that story to the
 * innermost open paragraph, and maps the story under the id. When the id is already mapped,
 * nothing happens here.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.docx.types.CT_MarkupRange;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>The action for &lt;w:commentReference&gt;
 * <p>tag's parent tag : &lt;r&gt;
 */
final class W_commentReferenceAction extends RTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_commentReferenceAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    public final void start(String qName, Attributes attrs) throws SAXException {
        int id = CT_MarkupRange.getId(attrs);

        // check if corresponding commentRangeStart isn't occurred
        CommentStory commentStory = wordprocessingMLHandler.commentStoryMapping.get(id);
        // A mapping found here means the range start ran first and already placed the run, so no
        // second run is added.
        if (commentStory == null) {
            int storyID = wordprocessingMLHandler.document.newStory(XML.Tag.aml_content);
            commentStory = (CommentStory) wordprocessingMLHandler.document.getStory(storyID);

            // Unlike the range-start action, this peek does not check for an empty stack and
            // assumes a paragraph is open.
            Story.Element pElem = wordprocessingMLHandler.paraElementStack.peek();

            Story paraStory = pElem.getStory();
            Story.LeafElement runElem = paraStory.createLeafElement(XML.Tag.w_r, pElem);

            // set properties
            RunProperties runProps = new RunProperties();
            runProps.setRunType(13);
            runProps.setStoryID(storyID);
            runElem.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProps));

            wordprocessingMLHandler.addRun(pElem, runElem, IDelimiterSymbols.SPECIAL_STRING);
            // Both ends get the same length, which gives a zero-width range at the paragraph
            // story's length after the run was added.
            commentStory.tempP0 = paraStory.getLength();
            commentStory.tempP1 = paraStory.getLength();

            wordprocessingMLHandler.commentStoryMapping.put(id, commentStory);
        }
	}
}
