package com.tf.show.filter.xml.im;

import com.tf.drawing.IShape;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.table.ShowTableShape;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles a graphic frame inside a shape tree. A plain shape is created for the frame; what the
 * frame holds replaces it while it is read: a table (TblAction), a chart (the chart handler), a
 * diagram (RelIdsAction) or an OLE object (OleObjAction, which takes its picture from VML). At
 * the end a frame that is still a plain shape gets its properties applied.
 */
final class GraphicFrameAction extends PptxTagAction {

    GraphicFrameAction(PresentationMLHandler handler) {
        super(handler, new String[] {"grpSp", "spTree"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Type 1 is the plain shape the frame keeps unless a table, chart, diagram or OLE reader
        // replaces it before the end.
        pHandler.createShape(1);
    }

    @Override
    public final void end(String localName) throws SAXException {
        IShape shape = pHandler.getCurrentShape();
        // Tables, charts and diagram groups were made complete by their own readers.
        if (shape instanceof ShowAutoShape && !(shape instanceof ShowTableShape)) {
            pHandler.makeShapeProperty();
        }
        // Cleared in every case, also for shapes their own readers completed, so nothing carries
        // into the next shape.
        pHandler.clearCurrentShapeData();
    }
}
