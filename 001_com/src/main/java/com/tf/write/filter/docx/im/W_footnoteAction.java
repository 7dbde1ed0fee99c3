/*
 * Creates a footnote story for each footnote element inside footnotes, registers it under the
 * footnote's id for later lookup by references, and keeps it on the handler's story stack while
 * the element is open.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_FtnEdn;
import com.tf.write.model.Document;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.XML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_footnoteAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_footnoteAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] {
                "footnotePr", "footnotes"
        });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String qNameRef, Attributes attributes) throws SAXException {
        // Only a footnotes parent creates a story; under footnotePr neither the model nor the
        // stack is touched.
        if(getNearestParent(wordprocessingMLHandler.tagContext).equals("footnotes")){
            Document document = wordprocessingMLHandler.document;
            int storyID = document.newStory(XML.Tag.w_footnote);
            FtnEdnStory story = (FtnEdnStory) document.getStory(storyID);
            // footnoteReference looks stories up in this map by the same id.
            wordprocessingMLHandler.footnoteMapping.put(CT_FtnEdn.getId(attributes), story);
            // The type is copied only when the attribute is present; otherwise the story keeps its
            // default.
            if(CT_FtnEdn.isTypeDefined(attributes)){
                story.type = CT_FtnEdn.getType(attributes);
            }
            wordprocessingMLHandler.stories.push(story);
        }
    }

    @Override
    public final void end(String s) {
        // Mirrors the parent test in start, so a pop happens only when start pushed.
        if("footnotes".equals(getNearestParent(wordprocessingMLHandler.tagContext)))
            wordprocessingMLHandler.stories.pop();
    }

}
