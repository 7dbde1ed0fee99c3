/*
 * Turns a bookmark start element into a bookmark in the document's bookmark manager. When a
 * paragraph is open, it also adds a marker run to that paragraph. The element's w:id is mapped to
 * the manager's index in invalidBookMarkIDMap. With no open paragraph, the index is queued in
 * postProcBookmarkIds instead of placing a run.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.util.algo.ArrayStack;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.docx.types.CT_Bookmark;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_bookmarkStartAction extends AnnotationTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;
    
    W_bookmarkStartAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }
    
    @Override
    public final void start(String name, Attributes atts) throws SAXException {
        
        // must have w:id
        // w:id="0"
        if (CT_Bookmark.isIdDefined(atts)) {

            // create BookMark
            WordprocessingMLHandler context = wordprocessingMLHandler;
            // addBookMark returns the new bookmark's index, which serves as its internal ID in
            // everything below.
            int idx = context.document.getBookmarkManager().addBookMark();
            BookMark bkmk = context.document.getBookmarkManager().getBookMark(idx);
            
            // create BookMark Annotation Property
            AnnotationProperties annProp = new AnnotationProperties();
            annProp.setType("Word.Bookmark.Start");
            // The annotation ID is the internal index as a string, not the file's w:id; if
            // addBookMark returns 3 the ID is "3" whatever w:id says.
            annProp.setID(idx+"");
            bkmk.bookMarkAnnotProp = annProp;
            
            // w:id
            // w:id="0"
            String docxBId = atts.getValue(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main" ,
                    "id"); 
            // Keyed by the file's w:id string so the internal index can be looked up from it.
            context.invalidBookMarkIDMap.put(docxBId, idx);
            // Counts each bookmark start that carries a w:id.
            context.currentBookmarkID++;
            
            // w:name
            // w:name="_GoBack"
            boolean hasNameTag = (atts.getValue(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main" ,
                    "name") != null);
            // The name is optional, and without it no name is set on the annotation here.
            if (hasNameTag) {
                String name2 = atts.getValue(
                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main" ,
                        "name"); 
                annProp.setName(name2); 
            }
            
            // w:colFirst
            String colFirst = atts.getValue(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main" ,
                    "colFirst");
            if (colFirst != null) {
                
            }
            
            // w:colLast
            String colLast = atts.getValue(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main" ,
                    "colLast");
            if (colLast != null) {
                
            }
            
            // attach bookmark element
            final ArrayStack paraElementStack = context.paraElementStack;
            // With no open paragraph there is nowhere to place the marker run, so only the index
            // is pushed for later handling.
            if (paraElementStack.isEmpty()) {
                context.postProcBookmarkIds.push(idx);
            } else {
                
                Story.Element para = (Story.Element) paraElementStack.peek();
                
                // create new run
                RunProperties rpr = new RunProperties();
                // The run type and bookmark ID tie this run to the bookmark, and its only text is
                // the special delimiter string.
                rpr.setRunType(14);
                rpr.setBookMarkID(idx);
                
                // insert bookmark special string character
                String specialStr = IDelimiterSymbols.SPECIAL_STRING;
                Story story = para.getStory();
                
                Story.LeafElement run = story.createLeafElement(XML.Tag.w_r, para);
                run.setAttributes(context.propsPool.addRunProperties(rpr));
                context.addRun(para, run, specialStr);
                
                // tempP0 is read after addRun, so it is the story length including the marker
                // run's text.
                bkmk.relevantStoryID = story.id;
                bkmk.tempP0 = story.getLength();
            }
        }
    }

}
