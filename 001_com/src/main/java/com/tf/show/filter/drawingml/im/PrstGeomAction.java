/*
 * Applies a prstGeom element to the shape being built. start resolves the preset name to a shape
 * type and hands the context's coordinate space to the shape for the custom and two other listed
 * types. end runs after any child elements and turns the adjust-value guides then held in the
 * context into indexed adjust values on the shape. Each method clears the context field it
 * consumes, coordinateSpace in start and adjustValues in end, so neither carries over to the next
 * geometry.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.AdjustValueConverter;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLArgument;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLFormula;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.PresetGeometry;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * prstGeom tag 에 대해 수행하는 action
 */
final class PrstGeomAction extends ShowDrawingMLAction {

    /**
     * 생성자.
     */
    public PrstGeomAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }

    @Override
    public final void start(String rawName, Attributes attributes) throws SAXException {
        IShape currentShape = getCurrentShape();

        // Without a prst attribute the shape type stays 0.
        int geoType = 0;
        if (attributes.getValue("prst") != null) {
            geoType = PresetGeometry.getId(attributes.getValue("prst"));
        }

        currentShape.setShapeType(geoType);

        // A custom type id is replaced by 999 in the shape's type property; the id returned by
        // getOriginalId is kept as an additional property unless it is -1.
        if (PresetGeometry.isCustomTypeId(geoType)) {
            // VML coordinate로 지정할 사용자 custom geometry가 아니면 우선 공장 출고 custom
            // shape가 있는지 취급한다.
            int originalId = PresetGeometry.getOriginalId(geoType);
            if(originalId != -1){
                currentShape.putAdditionalProperty(IShape.ORIGINAL_SHAPE_ID, originalId);
            }
            geoType = 999;
            currentShape.put(IShape.SHAPE_TYPE, geoType);
        }
        // Only these three type values receive the coordinate space collected in the context.
        if (geoType == 999 || geoType == 333 ||
                geoType == 334) {
            currentShape.setCoordinateSpace(
                    getDrawingMLContext().coordinateSpace);
        }
        // Cleared for every geometry, whether or not it was used, so one shape's coordinate space
        // never reaches the next.
        getDrawingMLContext().coordinateSpace = null;
    }

    @Override
    public final void end(String rawName) throws SAXException {
        Collection<DrawingMLGuide> adjustValues = getDrawingMLContext().adjustValues;
        if (adjustValues != null) {
            IShape currentShape = getCurrentShape();
            // Unrotated bounds supply the width and height; if the shape has none, a new
            // RectangularBounds is used instead.
            RectangularBounds noRotatedSize = (RectangularBounds) currentShape.getBounds();
            if (noRotatedSize == null) {
                noRotatedSize = new RectangularBounds();
            }
            Map<String, Integer> adjustMap = new HashMap<String, Integer>();
            for (DrawingMLGuide guide : adjustValues) {
                // Only VAL guides whose first argument is a DrawingMLValueArgument are kept, keyed
                // by guide name with the value truncated to int. Other formula types are skipped,
                // and a later guide with the same name overwrites an earlier one.
                if (guide.formula.type == DrawingMLFormula.Type.VAL) {
                    Object argObj = guide.formula.arguments
                            .iterator().next();
                    if (argObj instanceof DrawingMLArgument) {
                        DrawingMLArgument argument = (DrawingMLArgument) argObj;
                        if (argument instanceof DrawingMLArgument.DrawingMLValueArgument) {
                            DrawingMLArgument.DrawingMLValueArgument valArg = (DrawingMLArgument.DrawingMLValueArgument) argument;
                            adjustMap.put(guide.name, (int) valArg.value);
                        }
                    }
                }
            }
            // The converter receives the shape type set in start together with the size, and its
            // result is applied position by position as adjust index i; a null result leaves the
            // shape unchanged.
            Integer[] result = AdjustValueConverter.toVMLValues(adjustMap,
                    currentShape.getShapeType(), noRotatedSize.getWidth(),
                    noRotatedSize.getHeight());
            if (result != null) {
                for (int i = 0; i < result.length; i++) {
                    currentShape.setAdjustValue(i, result[i]);
                }
            }
        }
        // Cleared even when it was already null, so guides never carry over to the next geometry.
        getDrawingMLContext().adjustValues = null;
    }

}
