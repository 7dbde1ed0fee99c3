/*
 * Turns an object element into a single object run in the current paragraph. start pushes a fresh
 * W_pict onto the shared picts stack. end pops it, reads its content and, for a VML model, builds
 * a run of type 2 that refers to the shape's ID. That run is appended to the paragraph on top of
 * paraElementStack with a special-character placeholder.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.drawing.IVmlModel;
import com.tf.write.filter.drawing.W_pict;
import com.tf.write.filter.xmlmodel.vml.IPictContent;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_objectAction extends RTagAction {
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_objectAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        wordprocessingMLHandler.picts.push(new W_pict());
    }

    @Override
    public final void end(String localName) throws SAXException {
        IPictContent iPictContent = wordprocessingMLHandler.picts.pop().__content;
        // Content that is missing or is not a VML model produces no run, although the W_pict is
        // still popped.
        if (iPictContent != null && (iPictContent instanceof IVmlModel)) {
            long shapeID = ((IVmlModel) iPictContent).getShape().getShapeID();
            RunProperties runProperties = new RunProperties();
            runProperties.setShape(shapeID);
            runProperties.setRunType(2);
            // An object inside an open annotation is marked with the innermost one. With an empty
            // stack the run carries none.
            if (!wordprocessingMLHandler.annoPropsStack.isEmpty()) {
                runProperties.setAnnotationProperties(wordprocessingMLHandler.annoPropsStack.peek());
            }
            Story.Element paraElement = wordprocessingMLHandler.paraElementStack.peek();
            Story.LeafElement objectRun = paraElement.getStory().createLeafElement(XML.Tag.w_r, paraElement);
            // The run properties go into the shared propsPool, and the leaf keeps only the
            // returned index.
            objectRun.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProperties));
            wordprocessingMLHandler.addRun(paraElement, objectRun, IDelimiterSymbols.SPECIAL_STRING);
        }
    }
}
