/*
 * Handles a section's footerReference tag by linking a footer story to the section properties on
 * top of the section stack, as the even, first or odd footer according to the reference type. A
 * relationship id seen before only reuses its recorded story. A new id creates a footer story,
 * pushes it on the handler's story stack, records the id, and parses the footer part from the
 * package right away. end pops that story again.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.PackageReader;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.util.TFCommonUtil;
import com.tf.write.filter.docx.DocxConstants;
import com.tf.write.filter.docx.types.CT_HdrFtrRef;
import com.tf.write.model.Document;
import com.tf.write.model.HdrFtrStory;
import com.tf.write.model.XML;
import com.tf.write.model.properties.SectionProperties;

import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * footerReference 태그를 처리한다.
 */
final class W_footerReferenceAction extends SectPrTagAction {

    /**
     * True only when start pushed a new footer story, so end pops exactly what start pushed; a
     * reused story pushes nothing.
     */
    private boolean needPop;
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_footerReferenceAction(WordprocessingMLHandler wordprocessingMLHandler) {
        needPop = false;
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String qNameRef, Attributes attributes) throws SAXException {
        int type = CT_HdrFtrRef.getType(attributes);
        String id = CT_HdrFtrRef.getId(attributes);
        // The relationship id is needed both for the reuse lookup and for opening the footer part.
        if(id == null) {
            throw new SAXException("footerReference requires id.");
        }
        SectionProperties sectProps = wordprocessingMLHandler.sectPrStack.peek();
        // 이미 있는 footer story 인지 검사
        Integer footerStoryID = wordprocessingMLHandler.processedFooterId.get(id);
        // A footer part already parsed for an earlier section is linked again with no new story
        // and no second parse; type values other than 1, 2 and 4 link nothing.
        if(footerStoryID != null) {
            switch(type){
            case 2:
                sectProps.setFooterEvenStoryID(footerStoryID);
                break;
            case 4:
                sectProps.setFooterFirstStoryID(footerStoryID);
                break;
            case 1:
                sectProps.setFooterOddStoryID(footerStoryID);
                break;
            }
            return;
        }

        needPop = true;
        Document document = wordprocessingMLHandler.document;
        int storyID = document.newStory(XML.Tag.w_ftr);
        HdrFtrStory story = (HdrFtrStory) document.getStory(storyID);
        // The type is kept on the story as well as choosing which section slot gets the new story
        // id.
        story.type=type;
        switch(type){
        case 2:
            sectProps.setFooterEvenStoryID(storyID);
            break;
        case 4:
            sectProps.setFooterFirstStoryID(storyID);
            break;
        case 1:
            sectProps.setFooterOddStoryID(storyID);
            break;
        }
        // Pushed before the part is parsed below, so that nested parse runs with this story on top
        // of the stack.
        wordprocessingMLHandler.stories.push(story);

        // process id.
        wordprocessingMLHandler.processedFooterId.put(id, storyID);

        // 이제 footer part 를 parse 해보자.
        PackageReader reader = wordprocessingMLHandler.mainHandler.getPackageReader();
        CT_Relationships relationships = wordprocessingMLHandler.mainHandler.getDocumentRelationships();
        try {
            InputStream inputStream = reader.getPartStreamByID(relationships, id, DocxConstants.TYPE_FOOTER, DocxConstants.CONTENT_FOOTER);
            // encoding detect.
            InputStream encodingIS = reader.getPartStreamByID(relationships, id, DocxConstants.TYPE_FOOTER, DocxConstants.CONTENT_FOOTER);
            // A second stream on the same part is read only to detect the encoding and is then
            // closed, so the parser reads the first stream from its start.
            String encoding = TFCommonUtil.getUTFEncoding(encodingIS);
            encodingIS.close();
            // The part name comes from resolving the relationship id, and the whole footer part is
            // parsed before this start call returns.
            wordprocessingMLHandler.mainHandler.parse(inputStream, relationships.getByID(id).toPartName(relationships), encoding);
        } catch(Exception e) {
            // Any failure locating, reading or parsing the part surfaces as a SAXException with no
            // message.
            throw new SAXException();
        }
    }

    @Override
    public final void end(String s) throws SAXException {
        if(needPop) {
            needPop = false;
            wordprocessingMLHandler.stories.pop();
        }
    }

}
