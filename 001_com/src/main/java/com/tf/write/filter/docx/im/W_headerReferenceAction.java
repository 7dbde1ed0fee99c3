/*
 * Handles a section's headerReference tag by linking a header story to the section properties on
 * top of the section stack, as the even, first or odd header according to the reference type. A
 * relationship id already seen only reuses its recorded story. A new id creates a header story,
 * pushes it on the handler's story stack, records the id, and parses the header part from the
 * package before start returns. end pops the story when start pushed one.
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
 * headerReference 태그를 처리한다.
 */
final class W_headerReferenceAction extends SectPrTagAction {

    /**
     * Set only when start pushed a new header story, so end pops only its own push.
     */
    private boolean needpop;
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_headerReferenceAction(WordprocessingMLHandler wordprocessingMLHandler) {
        needpop = false;
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String qNameRef, Attributes attributes) throws SAXException {
        int type = CT_HdrFtrRef.getType(attributes);
        String id = CT_HdrFtrRef.getId(attributes);
        // Without the relationship id there is no way to find the header part or reuse a story.
        if(id == null) {
            throw new SAXException("headerReference requires id.");
        }
        SectionProperties sectProps = wordprocessingMLHandler.sectPrStack.peek();
        // 이미 있는 header story 인지 검사
        Integer headerStoryID = wordprocessingMLHandler.processedHeaderId.get(id);
        // A header part parsed for an earlier section is linked again with no new story and no
        // second parse; type values other than 1, 2 and 4 link nothing.
        if(headerStoryID != null) {
            switch(type){
            case 2:
                sectProps.setHeaderEvenStoryID(headerStoryID);
                break;
            case 4:
                sectProps.setHeaderFirstStoryID(headerStoryID);
                break;
            case 1:
                sectProps.setHeaderOddStoryID(headerStoryID);
                break;
            }
            return;
        }

        // 새로운 header story
        needpop = true;
        Document document = wordprocessingMLHandler.document;
        int storyID = document.newStory(XML.Tag.w_hdr);
        HdrFtrStory story = (HdrFtrStory) document.getStory(storyID);
        // The type goes on the story too, besides choosing the even, first or odd section slot.
        story.type=type;
        switch(type){
        case 2:
            sectProps.setHeaderEvenStoryID(storyID);
            break;
        case 4:
            sectProps.setHeaderFirstStoryID(storyID);
            break;
        case 1:
            sectProps.setHeaderOddStoryID(storyID);
            break;
        }
        // Pushed before the nested parse, so the header part is parsed with this story on top of
        // the stack.
        wordprocessingMLHandler.stories.push(story);

        // process id.
        wordprocessingMLHandler.processedHeaderId.put(id, storyID);

        // 이제 header part 를 parse 해보자.
        PackageReader reader = wordprocessingMLHandler.mainHandler.getPackageReader();
        CT_Relationships relationships = wordprocessingMLHandler.mainHandler.getDocumentRelationships();
        try {
            InputStream inputStream = reader.getPartStreamByID(relationships, id, DocxConstants.TYPE_HEADER, DocxConstants.CONTENT_HEADER);
            // encoding detect.
            InputStream encodingIS = reader.getPartStreamByID(relationships, id, DocxConstants.TYPE_HEADER, DocxConstants.CONTENT_HEADER);
            // Encoding is detected on a separate stream of the same part, which is closed, so the
            // first stream is still unread when the parser gets it.
            String encoding = TFCommonUtil.getUTFEncoding(encodingIS);
            encodingIS.close();
            // The part name is resolved from the relationship id; the whole header part is parsed
            // inside this call.
            wordprocessingMLHandler.mainHandler.parse(inputStream, relationships.getByID(id).toPartName(relationships), encoding);
        } catch(Exception e) {
            // Any failure locating, reading or parsing the part is reported as a SAXException with
            // no message.
            throw new SAXException();
        }
    }

    @Override
    public final void end(String s) throws SAXException {
        if(needpop) {
            needpop = false;
            wordprocessingMLHandler.stories.pop();
        }
    }

}
