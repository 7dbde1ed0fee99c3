/*
 * Resolves the settings part's reference to an attached template. The relationship ID from the
 * element is looked up in the settings relationships, and the target found is stored on the
 * document properties as a string.
 */
package com.tf.write.filter.docx.im;

import com.tf.base.TFLog;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.write.filter.docx.DocxConstants;
import com.tf.write.filter.docx.types.CT_Rel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_attachedTemplateAction extends SettingsTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;
    
    W_attachedTemplateAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }
    
    @Override
    public final void start(String name, Attributes atts) throws SAXException {
        
        // The relationship ID is read through CT_Rel from the element's attributes.
        String rId = CT_Rel.getId(atts);//w:id
        WordprocessingMLHandler context = wordprocessingMLHandler;
        CT_Relationships documentRelationships = context.mainHandler.getSettingsRelationships();
        // Without any settings relationships the parse stops with a SAXException, whereas an
        // unknown ID only logs a warning and leaves the attached template unset.
        if (documentRelationships == null) {
            throw new SAXException("missing resource type : " + DocxConstants.TYPE_SETTINGS); 
        }
        CT_Relationship externalLink = documentRelationships.getByID(rId);// relationship of the attached template
        if (externalLink == null) {
            TFLog.warn(TFLog.Category.WRITE, "external file(" + rId + ") is not exist in " + DocxConstants.TYPE_SETTINGS);
        } else {
            context.docPr.setAttachedTemplate(externalLink.target.toString());
        }
        
    }

}
