/*
 * Holds bodyPr, lstStyle and the paragraphs in ps. addP appends, so paragraphs keep the order in
 * which they were added. There is no getter, so readers iterate the public ps list.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextBody extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBodyProperties bodyPr = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextListStyle lstStyle = null;
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraph> ps = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraph>();

    public void addP(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraph item) {
        ps.add(item);
    }

}
