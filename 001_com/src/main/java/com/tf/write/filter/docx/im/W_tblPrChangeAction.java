/*
 * Records a tracked change of table properties. Inside w:tblPr, start creates a formatting
 * annotation filled from the element's attributes by handleNewAnnotation and makes it the table
 * properties' annotation, and end pops annoPropsStack. Both methods check the same parent, so they
 * act on the same elements and do nothing under any other parent.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.TableProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_tblPrChangeAction extends TblPrTagAction
{
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tblPrChangeAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    //*******************************************************************************
    //start
    //*******************************************************************************
    public final void start(String nameSpace, Attributes atts) throws SAXException
    {
        String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);

        if(nearestParent.equals("tblPr")){
            //atts : (id, date, auth ... )
            AnnotationProperties newAnno = new AnnotationProperties();
            newAnno.setType("Word.Formatting");
            
            wordprocessingMLHandler.handleNewAnnotation(newAnno, atts);
            
            // The annotation goes onto the top of tblPrStack, the table properties still being
            // read.
            TableProperties tblProp =  wordprocessingMLHandler.tblPrStack.peek();
            AnnotationProperties anno = tblProp.getAnnotationProperties();
            // An annotation the properties already carry becomes the parent of the new one,
            // chaining successive changes.
            if(anno != null){
                newAnno.setParentProp(anno);
            }
            tblProp.setAnnotationProperties(newAnno);           
        }
    }

    /**
     * end
     */
    public final void end(String name) throws SAXException
    {
        String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);

        if(nearestParent.equals("tblPr")){
            //anno계열은 end에서 일단 전부 pop해준다.. nest를 처리하는 방법으로..
            wordprocessingMLHandler.annoPropsStack.pop();
        }
    }
}
