/*
 * Turns a hyperlink element into a Hyperlink field in the current paragraph's story. start
 * collects the target from docLocation or a resolved relationship id, plus the anchor and tooltip,
 * builds the field instruction, and appends begin, instruction and separate runs. end appends the
 * closing end run, so runs added between the two calls sit between separate and end as the field
 * result. The handler's onResultField flag is set between the two calls. When an annotation is
 * open, each field run gets a clone of the pooled field properties carrying that annotation.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_hyperlinkAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_hyperlinkAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] {
                "p", "hyperlink", "fldSimple", "sdtContent", "smartTag", "customXml"
        });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String s, Attributes attrs) throws SAXException {
        // Called before the begin, instruction, separate and end property indexes on the handler
        // are read below.
        wordprocessingMLHandler.setDefaultFieldRunPr();
        boolean bLink = false;
        String url = null;
        String anchor = null;
        String tooltip = null;

        String parentTag = getNearestParent(wordprocessingMLHandler.tagContext);

        // Field runs go into the paragraph on top of the paragraph stack and into that paragraph's
        // story.
        Story.Element parentPara = wordprocessingMLHandler.paraElementStack.peek();
        Story story = parentPara.getStory();

        // w_hyperlink
        String lnk = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        // bLink is reused as a presence flag for each attribute in turn.
        bLink = attrs.getValue(lnk, "anchor") != null;
        if(bLink) {
            anchor = attrs.getValue(lnk, "anchor");
        }

        // tgtFrame - 무시
        bLink = attrs.getValue(lnk, "tgtFrame") != null;
        if(bLink){
        }

        // tooltip
        bLink = attrs.getValue(lnk, "tooltip") != null;
        if(bLink) {
            tooltip = attrs.getValue(lnk, "tooltip");
        }

        // docLocation, used as the link target unless r:id resolves
        bLink = attrs.getValue(lnk, "docLocation") != null;
        if(bLink) {
            url = attrs.getValue(lnk, "docLocation");
        }

        // r:id
        lnk = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
        // The relationship id is resolved against the relationships of the stream being parsed.
        // When it resolves, its target replaces any docLocation value; when the relationships or
        // the entry are missing, url keeps the docLocation value or stays null.
        bLink = attrs.getValue(lnk, "id") != null;
        if(bLink){
            CT_Relationships relationships = wordprocessingMLHandler.mainHandler.getCurrentStreamRelationships();
            if(relationships != null){
                CT_Relationship r = relationships.getByID(attrs.getValue(lnk, "id"));
                if(r != null){
                    url = r.target.toString();
                }
            }
        }

        // Field runs are written only under p, hyperlink or fldSimple; under sdtContent, smartTag
        // or customXml nothing is added, though onResultField is still set.
        if(parentTag.equals("p") || parentTag.equals("hyperlink") || parentTag.equals("fldSimple")) {
            // For url x, anchor a and tooltip t the code is ' Hyperlink "x" \l "a" \o "t" ', with
            // a leading and a trailing space; absent parts are left out.
            StringBuilder code = new StringBuilder();
            code.append(" Hyperlink");
            if(url!=null) {
                code.append(" " + "\"" + url + "\"");
            }
            if(anchor!=null) {
                code.append(" \\l " + "\"" + anchor + "\"");
            }
            if(tooltip != null) {
                code.append(" \\o " + "\"" + tooltip + "\"");
            }
            code.append(' ');

            // With an annotation open, each pooled field property set is cloned, given the
            // innermost annotation and registered again; otherwise the pooled indexes are used as
            // they are.
            if(!wordprocessingMLHandler.annoPropsStack.isEmpty()){
                AnnotationProperties annotationProperties = wordprocessingMLHandler.annoPropsStack.peek();

                // Order matters: begin mark, then instruction text, then separate mark, after
                // which the hyperlink's content forms the field result.
                Story.LeafElement run = story.createLeafElement(XML.Tag.w_r, parentPara);
                RunProperties runProps = wordprocessingMLHandler.propsPool.getRunProperties(wordprocessingMLHandler.beginFldRunPrIndex).clone();
                runProps.setAnnotationProperties(annotationProperties);
                run.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProps));
                wordprocessingMLHandler.addRun(parentPara, run, IDelimiterSymbols.SPECIAL_STRING);

                run = story.createLeafElement(XML.Tag.w_r, parentPara);
                runProps = wordprocessingMLHandler.propsPool.getRunProperties(wordprocessingMLHandler.instrFldRunPrIndex).clone();
                runProps.setAnnotationProperties(annotationProperties);
                run.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProps));
                wordprocessingMLHandler.addRun(parentPara, run, code.toString());

                run = story.createLeafElement(XML.Tag.w_r, parentPara);
                runProps = wordprocessingMLHandler.propsPool.getRunProperties(wordprocessingMLHandler.separateFldRunPrIndex).clone();
                runProps.setAnnotationProperties(annotationProperties);
                run.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProps));
                wordprocessingMLHandler.addRun(parentPara, run, IDelimiterSymbols.SPECIAL_STRING);
            } else {

                Story.LeafElement run = story.createLeafElement(XML.Tag.w_r, parentPara);
                run.setAttributes(wordprocessingMLHandler.beginFldRunPrIndex);
                wordprocessingMLHandler.addRun(parentPara, run, IDelimiterSymbols.SPECIAL_STRING);

                run = story.createLeafElement(XML.Tag.w_r, parentPara);
                run.setAttributes(wordprocessingMLHandler.instrFldRunPrIndex);
                wordprocessingMLHandler.addRun(parentPara, run, code.toString());

                run = story.createLeafElement(XML.Tag.w_r, parentPara);
                run.setAttributes(wordprocessingMLHandler.separateFldRunPrIndex);
                wordprocessingMLHandler.addRun(parentPara, run, IDelimiterSymbols.SPECIAL_STRING);
            }
        }

        // Set last, so it is true while the hyperlink's child tags are handled, and cleared first
        // thing in end.
        wordprocessingMLHandler.onResultField = true;
    }

    @Override
    public final void end(String tag) throws SAXException {
        wordprocessingMLHandler.onResultField = false;
        String parentTag = getNearestParent(wordprocessingMLHandler.tagContext);
        Story.Element parentPara = wordprocessingMLHandler.paraElementStack.peek();
        Story story = parentPara.getStory();

        // Same parent test as start, so the end run is added only where start wrote the opening
        // runs.
        if(parentTag.equals("p") || parentTag.equals("hyperlink") || parentTag.equals("fldSimple")) {
            Story.LeafElement run = story.createLeafElement(XML.Tag.w_r, parentPara);
            // The end run follows the same annotation rule as the runs written in start.
            if(!wordprocessingMLHandler.annoPropsStack.isEmpty()){
                AnnotationProperties annotationProperties = wordprocessingMLHandler.annoPropsStack.peek();

                RunProperties runProps = wordprocessingMLHandler.propsPool.getRunProperties(wordprocessingMLHandler.endFldRunPrIndex).clone();
                runProps.setAnnotationProperties(annotationProperties);
                run.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProps));
            } else {
                run.setAttributes(wordprocessingMLHandler.endFldRunPrIndex);
            }
            wordprocessingMLHandler.addRun(parentPara, run, IDelimiterSymbols.SPECIAL_STRING);
        }
    }
}
