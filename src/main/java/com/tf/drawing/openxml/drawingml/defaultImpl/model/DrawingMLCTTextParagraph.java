/*
 * Paragraph model: its runs, kept in order, plus optional paragraph properties and
 * end-of-paragraph character properties.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextParagraph extends DrawingMLObject {
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextRun> _EG_TextRuns = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextRun>();
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharacterProperties endParaRPr = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraphProperties pPr = null;

    /**
     * Appends to the end, so the runs keep the order in which they were added. Null and duplicate
     * items are accepted as they are.
     */
    public void addEGTextRun(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextRun item) {
        _EG_TextRuns.add(item);
    }

}
