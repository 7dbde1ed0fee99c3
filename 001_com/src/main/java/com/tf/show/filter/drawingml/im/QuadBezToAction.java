/*
 * Handles a quadBezTo element by appending an empty quadratic Bezier segment to the last path in
 * the context's path list.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DQuadBezierTo;

import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * quadBezTo tag 에 대해 수행하는 action
 */
final class QuadBezToAction extends ShowDrawingMLAction {

    /**
     * 생성자.
     * @param handler 핸들러
     */
    public QuadBezToAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }

    @Override
    public final void start(String rawName, Attributes attributes) throws SAXException {
        DrawingMLCTPath2DChoice choice = new DrawingMLCTPath2DChoice();
        DrawingMLCTPath2DQuadBezierTo quadratic = new DrawingMLCTPath2DQuadBezierTo();

        choice.object = quadratic;
        DrawingMLCTPath2D path = null;
        // 마지막 path 에 추가한다
        Iterator itr = getDrawingMLContext().pathList.getPaths();
        while (itr.hasNext()) {
            path = (DrawingMLCTPath2D) itr.next();
        }
        path.addCTPath2DChoice(choice);
    }
}
